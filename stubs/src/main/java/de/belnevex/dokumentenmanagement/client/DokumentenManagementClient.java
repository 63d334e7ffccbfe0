// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.DokumentenManagementClient (not available): tests whether a document server answers on its host and port.
package de.belnevex.dokumentenmanagement.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import de.belnevex.emps.server.dataModel.dms.DokumentenServer;

public final class DokumentenManagementClient {

	private static final int TIMEOUT_MS = 5000;

	private DokumentenManagementClient() {
	}

	/** The milliseconds a connection to the server took, or null if it cannot be reached. */
	public static Long testConnection(DokumentenServer dokumentenServer) {
		long start = System.nanoTime();
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(dokumentenServer.getHostname(), dokumentenServer.getPort()), TIMEOUT_MS);
			return (System.nanoTime() - start) / 1_000_000L;
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
	}
}
