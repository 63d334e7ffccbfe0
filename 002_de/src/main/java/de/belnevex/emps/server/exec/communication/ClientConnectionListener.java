package de.belnevex.emps.server.exec.communication;

/**
 * Told about a client connection: when its state changes, when it is closed, and when statistics
 * are asked for.
 */
public interface ClientConnectionListener {

	void connectionChanged(ClientConnection con);

	void connectionClosed(ClientConnection con);

	/**
	 * This receives an id, not the connection itself.
	 */
	void statisticsRequested(long id);
}
