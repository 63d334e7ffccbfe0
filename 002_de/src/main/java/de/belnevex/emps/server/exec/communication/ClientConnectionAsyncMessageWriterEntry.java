/*
 * Pairs a message with the client connection it is meant for, so the two travel as one
 * unchangeable entry until the message is written.
 */
package de.belnevex.emps.server.exec.communication;

import de.belnevex.emps.server.base.EMPSMessage;

/**
 * A message waiting to be written to its client connection.
 */
final class ClientConnectionAsyncMessageWriterEntry {

	private final ClientConnection connection;

	private final EMPSMessage message;

	ClientConnectionAsyncMessageWriterEntry(ClientConnection connection, EMPSMessage message) {
		this.connection = connection;
		this.message = message;
	}

	ClientConnection getConnection() {
		return connection;
	}

	EMPSMessage getMessage() {
		return message;
	}
}
