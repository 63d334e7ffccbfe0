package de.belnevex.emps.server.exec.nogui;

import de.belnevex.emps.server.exec.IEMPSMainWindow;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.LinkedList;
import java.util.List;

/**
 * Eine Implementation von IEMPSMainWindow für den Betrieb im Nogui-Modus.
 */
public class IEMPSMainWindowAdapter implements IEMPSMainWindow {

	/**
	 * Both values are fixed at construction; without a window they are only handed back through
	 * the getters.
	 */
	private final int heartbeatInterval;
	private final int clientTimeout;

	public IEMPSMainWindowAdapter(int heartbeatInterval, int clientTimeout) {
		super();
		this.heartbeatInterval = heartbeatInterval;
		this.clientTimeout = clientTimeout;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addClearCacheActionListener(ActionListener actionListener) {
		// Kein GUI vorhanden
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addWindowListener(WindowListener windowListener) {
		// Kein GUI vorhanden
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getClientTimeout() {
		return clientTimeout;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyClientConnectionAdded(ClientConnection conn) {
		// Kein GUI vorhanden
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyClientConnectionChanged(ClientConnection con) {
		// Kein GUI vorhanden
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void notifyClientConnectionRemoved(ClientConnection con) {
		// Kein GUI vorhanden
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void pack() {
		// Kein GUI vorhanden
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLocationRelativeTo(Component component) {
		// Kein GUI vorhanden
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setVisible(boolean b) {
		// Kein GUI vorhanden
	}

	/**
	 * Works on a copy because forceShutdown may remove the connection from allInstances while
	 * iterating.
	 */
	@Override
	public void shutdownAllClients() {
		// Kopie erzeugen
		List<ClientConnection> toClose = new LinkedList<ClientConnection>();
		toClose.addAll(ClientConnection.allInstances());

		// und die Kopie durchgehen
		for (ClientConnection connection : toClose) {
			connection.forceShutdown();
		}
	}

}
