/*
 * Mirrors one server-side Terminal for the connector. While the server object is known, the
 * getters read from it and from its terminal type; otherwise they fall back to values restored
 * from the local properties store. An inner listener reacts to server changes of activation,
 * status, address and other attributes. It starts or stops the terminal on the parent's terminal
 * interface and refreshes the stored properties. Local status changes are pushed to the server
 * while it is connected; otherwise the proxy registers as reconnect listener and re-attaches its
 * listener and status in reconnected().
 */
package de.belnevex.emps.zei.proxies;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ReconnectListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.zei.ZeiKonnektorProzess;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class TerminalProxy extends ZeiObjectProxy implements ReconnectListener {
	private static final Logger log = LoggerFactory.getLogger(TerminalProxy.class);
	private static final Marker FATAL = MarkerFactory.getMarker("FATAL");
	private String name;
	private Integer adresse;
	private Integer zeichenProZeile;
	private Integer anzahlZeilen;
	private Integer offsetErstesZeichen;
	private Terminal terminalObject;
	private final SteuereinheitProxy parent;
	private TerminalListener terminalListener;
	/**
	 * True while this proxy is registered as reconnect listener with the connector process, so
	 * changeStatus() does not register twice and remove() only deregisters when needed;
	 * reconnected() clears it.
	 */
	private boolean reconnectListenerAdded;

	/**
	 * Events for other objects are ignored by comparing against terminalObject, so one listener
	 * type can be attached without filtering at the source.
	 */
	class TerminalListener implements EMPSObjectListener {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
			if (theObject.equals(terminalObject)) {
				Terminal terminal = (Terminal) theObject;
				if (attribute.equals("is_aktiviert")) {
					// Only a real change against the cached isAktiv triggers start or stop, so
					// repeated events do not restart the terminal; the parent is notified only
					// after such a change.
					if (isAktiv.booleanValue() != terminal.getIsAktiviert()) {
						isAktiv = terminal.getIsAktiviert();
						if (!terminal.getIsAktiviert()) {
							log.info("Server: Terminal ID {} has been deactivated", terminal.getId());
							if (parent.getTerminalInterface() != null) {
								stopTerminal(true);
							}
						} else if (terminal.getIsAktiviert()) {
							log.info("Server: Terminal ID {} has been activated", terminal.getId());
							if (parent.getTerminalInterface() != null) {
								startTerminal();
							}
						}
						parent.notifyChildStatusChanged();
					}
				} else if (attribute.equals("status")) {
					// The server's status is overwritten with the local status, so the connection
					// state seen by the connector wins over a value set on the server.
					if (!terminalObject.getStatusStatus().equals(getStatus())) {
						terminalObject.setStatusStatus(getStatus());
					}
				} else if (attribute.equals("adresse")) {
					// A new address needs the terminal re-registered, so it is stopped and, if
					// active, started again before the stored properties are refreshed.
					stopTerminal(false);
					// Same start condition as the constructor: the terminal and both levels above
					// it must be active.
					if (isAktiv && parent.isAktiviert() && parent.getParent().isAktiviert()) {
						startTerminal();
					}
					updateProperties();
				} else {
					// Any other attribute, such as the name, only refreshes the stored properties.
					updateProperties();
				}
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			/* keine Handlung notwendig */
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject.equals(terminalObject)) {
				// The listener itself stays attached here; only remove() detaches it.
				log.info("Server: Terminal ID {} has been deleted", objectId);
				parent.notifyChildStatusChanged();
				deleteProperties();
			}
		}
	}

	/**
	 * Used when no server object is available; the getters then serve the values from
	 * restoreFromProperties() until fetchObjectFromServer() finds the Terminal.
	 */
	public TerminalProxy(ZeiKonnektorProzess zeiKonnektorProzess, SteuereinheitProxy parent, Long objectId) {
		super(zeiKonnektorProzess, objectId);
		this.parent = parent;
		name = null;
		adresse = null;
		zeichenProZeile = null;
		anzahlZeilen = null;
		offsetErstesZeichen = null;
		setStatus(Status.OnlineOfflineStatus.Offline);
	}

	/**
	 * If attaching the listener throws IllegalStateException, the server is marked disconnected
	 * and reconnected() attaches the same listener instance later; starting and property writing
	 * still proceed.
	 */
	public TerminalProxy(ZeiKonnektorProzess zeiKonnektorProzess, SteuereinheitProxy parent, Terminal terminal) {
		this(zeiKonnektorProzess, parent, terminal.getId());
		terminalObject = terminal;
		isAktiv = terminal.getIsAktiviert();
		terminalListener = new TerminalListener();
		try {
			terminalObject.addEMPSObjectListener(terminalListener);
		} catch (IllegalStateException e) {
			zeiKonnektorProzess.setServerConnected(false);
			zeiKonnektorProzess.addReconnectListener(this);
			reconnectListenerAdded = true;
		}

		if (isAktiv && parent.isAktiviert() && parent.getParent().isAktiviert()) {
			startTerminal();
		}

		updateProperties();
	}

	/**
	 * isAktiv is set to true because updateProperties() deletes the stored properties of inactive
	 * terminals, so stored data implies an active terminal. Missing keys leave a field unchanged;
	 * for example "adresse=5" yields adresse 5, and a non-numeric value makes parseInt throw
	 * NumberFormatException.
	 */
	public void restoreFromProperties() {
		properties = readProperties();
		if (properties != null) {
			isAktiv = true;

			name = properties.getProperty("name");

			String adresseString = properties.getProperty("adresse");
			if (adresseString != null) {
				adresse = Integer.parseInt(adresseString);
			}

			String zeichenProZeileString = properties.getProperty("zeichen_pro_zeile");
			if (zeichenProZeileString != null) {
				zeichenProZeile = Integer.parseInt(zeichenProZeileString);
			}

			String anzahlZeilenString = properties.getProperty("anzahl_zeilen");
			if (anzahlZeilenString != null) {
				anzahlZeilen = Integer.parseInt(anzahlZeilenString);
			}

			String offsetErstesZeichenString = properties.getProperty("offset_erstes_zeichen");
			if (offsetErstesZeichenString != null) {
				offsetErstesZeichen = Integer.parseInt(offsetErstesZeichenString);
			}
		} else {
			log.error(FATAL, "Error loading configuration for terminal ID " + objectId);
		}
	}

	@Override
	public String getName() {
		if (terminalObject != null) {
			return terminalObject.getName();
		}

		return name;
	}

	public Integer getAdresse() {
		if (terminalObject != null) {
			return terminalObject.getAdresse();
		}

		return adresse;
	}

	/**
	 * With a server object but no terminal type this returns null rather than the restored value.
	 */
	public Integer getZeichenProZeile() {
		if (terminalObject != null) {
			if (terminalObject.getTerminalTyp() != null) {
				return terminalObject.getTerminalTyp().getZeichenProZeile();
			}

			return null;
		}

		return zeichenProZeile;
	}

	public Integer getAnzahlZeilen() {
		if (terminalObject != null) {
			if (terminalObject.getTerminalTyp() != null) {
				return terminalObject.getTerminalTyp().getAnzahlZeilen();
			}

			return null;
		}

		return anzahlZeilen;
	}

	public Integer getOffsetErstesZeichen() {
		if (terminalObject != null) {
			if (terminalObject.getTerminalTyp() != null) {
				return terminalObject.getTerminalTyp().getOffsetErstesZeichen();
			}

			return null;
		}

		return offsetErstesZeichen;
	}

	@Override
	protected void notifyChildStatusChanged() {
		/* hierarchisch unter Terminal keine weiteren Objekte */
	}

	/**
	 * When stored properties exist but the terminal or one of the two levels above it is inactive,
	 * they are deleted, so the store holds only active terminals. Otherwise the five values are
	 * compared with propertyChanged (numeric ones flagged true) and written out once if any
	 * differs.
	 */
	private void updateProperties() {
		Boolean somethingChanged = false;

		if (!properties.isEmpty() && (!isAktiv || !parent.isAktiviert() || !parent.getParent().isAktiviert())) {
			deleteProperties();
			return;
		}

		if (isAktiv) {
			if (propertyChanged("name", getName(), false)) {
				somethingChanged = true;
			}

			if (propertyChanged("adresse", getAdresse(), true)) {
				somethingChanged = true;
			}

			if (propertyChanged("zeichen_pro_zeile", getZeichenProZeile(), true)) {
				somethingChanged = true;
			}

			if (propertyChanged("anzahl_zeilen", getAnzahlZeilen(), true)) {
				somethingChanged = true;
			}

			if (propertyChanged("offset_erstes_zeichen", getOffsetErstesZeichen(), true)) {
				somethingChanged = true;
			}

			if (somethingChanged) {
				writeProperties();
			}
		}
	}

	@Override
	public void fetchObjectFromServer(DataServer server) {
		// Acts only while terminalObject is still null, so repeated calls after a successful fetch
		// do nothing.
		if (terminalObject == null) {
			if (objectId != null) {
				try {
					PersistentEMPSObject object = server.getObject(objectId);
					if (object instanceof Terminal) {
						terminalObject = (Terminal) object;
						terminalListener = new TerminalListener();
						terminalObject.addEMPSObjectListener(terminalListener);
					}
				}
				catch (IllegalStateException e) {
					// The server is marked disconnected and the method returns without starting
					// the terminal or touching properties.
					konnektorProzess.setServerConnected(false);
					return;
				}
			}

			// Reached with terminalObject still null if the lookup returned no Terminal; nothing
			// more can be done then.
			if (terminalObject == null) {
				return;
			}

			isAktiv = terminalObject.getIsAktiviert();

			if (isAktiv && parent.isAktiviert() && parent.getParent().isAktiviert()) {
				startTerminal();
			}

			updateProperties();

			// Pushes the local status to the server after startTerminal() may have set it to
			// Online.
			if (getStatus() != null) {
				terminalObject.setStatusStatus(getStatus());
			}
		}
	}

	@Override
	public Boolean hasEMPSObject() {
		if (terminalObject != null) {
			return true;
		}

		return false;
	}

	/**
	 * Detaches from the server object and the connector; a failing deregistration only marks the
	 * server disconnected.
	 */
	public void remove() {
		if (terminalObject != null) {
			terminalObject.removeEMPSObjectListener(terminalListener);
		}

		if (reconnectListenerAdded) {
			try {
				konnektorProzess.removeReconnectListener(this);
			} catch (IllegalStateException e) {
				konnektorProzess.setServerConnected(false);
			}
		}
	}

	/**
	 * Only with a terminal interface on the parent is the terminal registered and marked Online;
	 * properties are refreshed in either case.
	 */
	public void startTerminal() {
		if (parent.getTerminalInterface() != null) {
			parent.getTerminalInterface().addTerminal(this);
			changeStatus(Status.OnlineOfflineStatus.Online);
		}

		updateProperties();
	}

	/**
	 * deaktivieren is passed on to removeTerminal; the listener passes true on deactivation and
	 * false on an address change.
	 */
	public void stopTerminal(Boolean deaktivieren) {
		if (parent.getTerminalInterface() != null) {
			parent.getTerminalInterface().removeTerminal(this, deaktivieren);
			changeStatus(Status.OnlineOfflineStatus.Offline);
		}

		updateProperties();
	}

	public Terminal getTerminal() {
		return terminalObject;
	}

	@Override
	public void notifyParentStatusChanged() {
	}

	/**
	 * disconnectedDate is set only on the first switch to Offline, so it keeps the time the outage
	 * began; going Online clears it and resets the alarm flag. The server is updated only when
	 * connected; otherwise a single reconnect registration lets reconnected() push the status
	 * later.
	 */
	@Override
	public void changeStatus(Status.OnlineOfflineStatus neuerStatus) {
		setStatus(neuerStatus);

		if (neuerStatus.equals(Status.OnlineOfflineStatus.Offline)) {
			if (disconnectedDate == null) {
				setDisconnectedDate(new Date());
			}
		} else {
			setDisconnectedDate(null);
			setAlarmNotificationSend(false);
		}

		if (terminalObject != null && konnektorProzess.isServerConnected()) {
			try {
				terminalObject.setStatusStatus(neuerStatus);
			} catch (IllegalStateException e) {
				konnektorProzess.setServerConnected(false);
				konnektorProzess.addReconnectListener(this);
				reconnectListenerAdded = true;
			}
		} else if (terminalObject != null && !reconnectListenerAdded) {
			konnektorProzess.addReconnectListener(this);
			reconnectListenerAdded = true;
		}
	}

	@Override
	public void reconnected() {
		if (terminalObject != null) {
			terminalObject.addEMPSObjectListener(terminalListener);
			terminalObject.setStatusStatus(getStatus());
			konnektorProzess.removeReconnectListener(this);
			reconnectListenerAdded = false;
		} else {
			fetchObjectFromServer(konnektorProzess.getDataServer());
		}
	}

}
