package de.belnevex.emps.server.base;

/**
 * Told when the connection to the server is there again after it was lost.
 */
public interface ReconnectListener {

	/**
	 * Counterpart of DisconnectionHandler, which is told when the connection is lost.
	 */
	void reconnected();
}
