// Replacement for the maker's PIM library class de.belnevex.base.pim.Mail (not available): subject and time of receipt of a mail taken from a mail client.
package de.belnevex.base.pim;

import de.belnevex.base.util.DateUtil;

public class Mail {
	private final String subject;
	private final DateUtil receivedTime;

	public Mail(String subject, DateUtil receivedTime) {
		this.subject = subject;
		this.receivedTime = receivedTime;
	}

	public String getSubject() {
		return subject;
	}

	public DateUtil getReceivedTime() {
		return receivedTime;
	}
}
