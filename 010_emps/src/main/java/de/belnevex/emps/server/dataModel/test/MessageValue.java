package de.belnevex.emps.server.dataModel.test;

import java.io.Serializable;

/**
 * The payload of a P2P message of P2PTestProgramm: who sent it and the text (null for LOGGED_ON).
 */
class MessageValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String sender;
	private final String message;

	/**
	 * Package-private, so only this test package creates messages. Neither field can change after
	 * sending.
	 */
	MessageValue(String sender, String message) {
		this.sender = sender;
		this.message = message;
	}

	public String getSender() {
		return sender;
	}

	public String getMessage() {
		return message;
	}
}
