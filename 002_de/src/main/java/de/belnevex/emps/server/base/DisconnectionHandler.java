package de.belnevex.emps.server.base;

/**
 * Told by a client object store when its connection to the server is lost.
 */
public interface DisconnectionHandler {

	/**
	 * Counterpart of ReconnectListener, which is told when the connection is back.
	 */
	void disconnected();
}
