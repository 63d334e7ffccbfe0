// Replacement for the maker's utility library interface de.belnevex.base.util.net.SocketHandler (not available): serves each client socket that a SocketServer accepts.
package de.belnevex.base.util.net;

import java.net.Socket;

public interface SocketHandler {

	/** Called on its own thread for each accepted client. */
	void serviceRequest(Socket clientSocket);

	/** Data read from a client, for handlers that read whole requests themselves. */
	default void received(Socket client, byte[] data) {
	}
}
