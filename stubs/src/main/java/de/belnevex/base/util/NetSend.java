// Replacement for the maker's utility library class de.belnevex.base.util.NetSend (not available): sends a short message to a user's Windows session with the msg command.
package de.belnevex.base.util;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetSend {

	private static final Logger LOG = LoggerFactory.getLogger(NetSend.class);

	private String message;
	private String empfaenger;

	public void setMessage(String message) {
		this.message = message;
	}

	/** the computer that gets the message */
	public void setEmpfaenger(String empfaenger) {
		this.empfaenger = empfaenger;
	}

	/** true if the message went out */
	public boolean send() {
		if (message == null || empfaenger == null) {
			return false;
		}
		try {
			return new ProcessBuilder("msg", "*", "/server:" + empfaenger, message).start().waitFor() == 0;
		} catch (IOException e) {
			LOG.warn("Nachricht an {} nicht gesendet: {}", empfaenger, e.getMessage());
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
	}
}
