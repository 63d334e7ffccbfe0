package de.belnevex.emps.server.exec;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;

import de.belnevex.emps.server.exec.communication.ClientConnection;

/**
 * The server's main window, or its stand-in when the server runs without one.
 */
public interface IEMPSMainWindow {

	void addClearCacheActionListener(ActionListener actionListener);

	void addWindowListener(WindowListener windowListener);

	/**
	 * Seconds without a sign of life after which a client counts as gone.
	 */
	int getClientTimeout();

	/**
	 * Seconds between two heartbeats of the clients.
	 */
	int getHeartbeatInterval();

	/**
	 * Called for each client connection as it is added, changed and removed.
	 */
	void notifyClientConnectionAdded(ClientConnection con);

	void notifyClientConnectionChanged(ClientConnection con);

	void notifyClientConnectionRemoved(ClientConnection con);

	/**
	 * These have the same signatures as on a java.awt.Window, so a frame subclass implements them
	 * as they are.
	 */
	void pack();

	void setLocationRelativeTo(Component component);

	void setVisible(boolean visible);

	void shutdownAllClients();
}
