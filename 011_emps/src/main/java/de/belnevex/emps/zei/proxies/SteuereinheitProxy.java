/*
 * Mirrors one control unit from the data server inside a connector process: it starts and stops a
 * TerminalInterface driver chosen by a configured class name, and it keeps a list of TerminalProxy
 * children. Each getter reads the live server object when one is bound; otherwise it reads fields
 * that restoreFromProperties filled from the local properties, so the unit can run without the
 * server. The nested listener turns server-side changes into start, stop or restart calls.
 * updateProperties writes the current configuration back to the properties and reports whether a
 * restart-relevant value changed. When the server is unreachable, the proxy registers as a
 * reconnect listener and re-attaches itself in reconnected.
 */
package de.belnevex.emps.zei.proxies;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.base64.BASE64Decoder;
import de.belnevex.base.util.base64.BASE64Encoder;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ReconnectListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import de.belnevex.emps.zei.TerminalInterface;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.datafox.Evo35Pure;
import de.belnevex.emps.zei.datafox.Evo35Universal;
import de.belnevex.emps.zei.datafox.KYOOneloc;
import de.belnevex.emps.zei.pcs.INTUS;
import de.belnevex.emps.zei.pcs.INTUS3100;
import de.belnevex.emps.zei.pcs.INTUS5300;
import de.belnevex.emps.zei.pcs.INTUS5300FP;
import de.belnevex.emps.zei.timeTouch.TimeTouchMT;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class SteuereinheitProxy extends ZeiObjectProxy implements ReconnectListener {
	private static final Logger log = LoggerFactory.getLogger(SteuereinheitProxy.class);
	private static final Marker FATAL = MarkerFactory.getMarker("FATAL"); //$NON-NLS-1$

	/**
	 * Child proxies, one per terminal. objectCreated and fetchObjectFromServer skip ids that are
	 * already present; the constructor and restoreFromProperties add without that check.
	 */
	private final List<TerminalProxy> terminals;

	/**
	 * The fields from here to passwort are read only while steuereinheitObject is null;
	 * restoreFromProperties fills them.
	 */
	private String terminalTyp;
	private TerminalInterface terminalInterface;
	private String name;
	private Boolean useIp;
	private String ipAddress;
	private Integer ipPort;
	private Integer comPort;
	private String benutzername;
	private String passwort;

	/**
	 * Null until the server-backed constructor or fetchObjectFromServer binds it; every getter
	 * branches on this reference.
	 */
	private Steuereinheit steuereinheitObject;
	private SteuereinheitListener steuereinheitListener;

	private final KonnektorProxy parent;

	class SteuereinheitListener implements EMPSObjectListener {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			// Only changes to this proxy's own unit are handled; other objects' notifications are
			// ignored.
			if (theObject.equals(steuereinheitObject)) {
				Steuereinheit steuereinheit = (Steuereinheit) theObject;
				if (attribute.equals("is_aktiviert")) { //$NON-NLS-1$
					// Comparing with the cached isAktiv ignores notifications that repeat the
					// current value. isAktiv is updated first because startSteuereinheit checks
					// it.
					if (isAktiv.booleanValue() != ((Boolean) steuereinheit.getIsAktiviert()).booleanValue()) {
						isAktiv = steuereinheit.getIsAktiviert();
						if (steuereinheit.getIsAktiviert()) {
							log.info("Server: Control unit ID {} has been activated", objectId); //$NON-NLS-1$
							startSteuereinheit();
						} else {
							log.info("Server: Control unit ID {} has been deactivated", objectId); //$NON-NLS-1$
							stopSteuereinheit(true);
						}
						parent.notifyChildStatusChanged();
					}
				} else if (attribute.equals("status")) { //$NON-NLS-1$
					// A server-side status that differs from the local one is overwritten, so the
					// local status always wins.
					if (!steuereinheitObject.getStatusStatus().equals(getStatus())) {
						steuereinheitObject.setStatusStatus(getStatus());
					}
				} else if (attribute.equals("kommando")) { //$NON-NLS-1$
					if (steuereinheit.getCommand() != null) {
						Kommando kommando = steuereinheit.getCommand();
						// Answers are skipped so that a command field holding a reply is not
						// executed again.
						if (kommando.isAntwort()) {
							return;
						}
						log.info("Command: {}", kommando); //$NON-NLS-1$
						if (kommando.is(Kommando.Typ.RESET)) {
							// Parameter 0 must be the name of a RESET constant, otherwise valueOf
							// throws IllegalArgumentException.
							Steuereinheit.RESET resetType = Steuereinheit.RESET.valueOf(kommando.getParameter(0));
							boolean done = false;
							if (isAktiv && terminalInterface != null) {
								done = terminalInterface.reset(resetType);
							}
							// The unit is stopped and deactivated on the server only when the
							// driver reports the reset as done. The driver has already been
							// cleared by then, so a later is_aktiviert=false notification only
							// updates isAktiv and notifies the parent.
							if (done) {
								stopSteuereinheit(true);
								steuereinheit.setIsAktiviert(false);
							}
						} else if (kommando.isSteuereinheit()) {
							// Unit-level commands reach only INTUS drivers; for any other driver
							// the command is dropped without a log entry.
							if (terminalInterface instanceof INTUS) {
								INTUS ti = (INTUS) terminalInterface;
								ti.kommando(kommando);
							}
						} else {
							log.warn("Unsupported command: {}", kommando); //$NON-NLS-1$
						}
						// The command is cleared after every handled, ignored or unsupported case.
						steuereinheit.setCommand(null);
					}
				} else if (isAktiv && terminalInterface != null
						&& !attribute.equals("suche_expirationdate") //$NON-NLS-1$
						&& !attribute.equals("anzeige_in_suche") //$NON-NLS-1$
						&& !attribute.equals("anzeige_im_baum")) { //$NON-NLS-1$
					if (updateProperties()) {
						log.info("Server: Configuration of control unit ID " + objectId //$NON-NLS-1$
								+ " has been changed, restarting Thread"); //$NON-NLS-1$
						restartSteuereinheit();
					}
				}
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			// A new terminal on this unit gets a proxy unless its id is already listed. The proxy
			// is not started here; updateProperties only records it.
			if (steuereinheitObject != null) {
				if (theObject instanceof Terminal) {
					Terminal terminal = (Terminal) theObject;
					if (terminal.getSteuereinheit().equals(steuereinheitObject)) {
						boolean notExist = true;
						for (TerminalProxy prozessTerminal : terminals) {
							if (prozessTerminal.getId().equals(terminal.getId())) {
								notExist = false;
								break;
							}
						}

						if (notExist) {
							log.info("Terminal ID " + terminal.getId() + " was added."); //$NON-NLS-1$
							TerminalProxy prozessTerminal = new TerminalProxy((ZeiKonnektorProzess) konnektorProzess, SteuereinheitProxy.this,
									terminal);
							terminals.add(prozessTerminal);
							updateProperties();
						}
					}
				}
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			// The driver is stopped without deactivating, and the local properties are deleted so
			// a later restoreFromProperties finds nothing for this unit.
			if (theObject.equals(steuereinheitObject)) {
				Steuereinheit steuereinheit = (Steuereinheit) theObject;
				log.info("Server: Control unit ID {} has been deleted", steuereinheit.getId()); //$NON-NLS-1$
				if (terminalInterface != null) {
					stopSteuereinheit(false);
					parent.notifyChildStatusChanged();
				}
				deleteProperties();
			}
		}
	}

	/**
	 * Tracks whether this proxy is registered for reconnects, so that remove() unregisters it and
	 * changeStatus registers it at most once.
	 */
	private Boolean reconnectListenerAdded = Boolean.valueOf(false);

	private String konfiguration;

	private String sprache;

	private static final String TERMINALS_PROPERTYNAME = "terminals"; //$NON-NLS-1$

	/**
	 * Leaves steuereinheitObject null, so the getters fall back to the fields filled by
	 * restoreFromProperties.
	 */
	public SteuereinheitProxy(ZeiKonnektorProzess zeiKonnektorProzess, KonnektorProxy parent, Long objectId) {
		super(zeiKonnektorProzess, objectId);
		this.parent = parent;
		terminals = Collections.synchronizedList(new LinkedList<TerminalProxy>());
	}

	public SteuereinheitProxy(ZeiKonnektorProzess zeiKonnektorProzess, KonnektorProxy parent, Steuereinheit steuereinheit) {
		this(zeiKonnektorProzess, parent, Long.valueOf(steuereinheit.getId()));

		this.steuereinheitObject = steuereinheit;
		this.isAktiv = steuereinheit.getIsAktiviert();
		// The driver starts before any terminal proxy is added, so the terminal loop in
		// startSteuereinheit finds an empty list at this point.
		if (isAktiv.booleanValue() && parent.isAktiviert()) {
			startSteuereinheit();
		}

		List<Terminal> liste = steuereinheit.getAllTerminals();
		for (Terminal terminal : liste) {
			TerminalProxy prozessTerminal = new TerminalProxy(zeiKonnektorProzess, this, terminal);
			terminals.add(prozessTerminal);
		}

		steuereinheitListener = new SteuereinheitListener();

		// If listener registration throws IllegalStateException, the server counts as
		// disconnected; reconnected() later adds the same listener object.
		try {
			steuereinheitObject.addEMPSObjectListener(steuereinheitListener);
		} catch (IllegalStateException e) {
			zeiKonnektorProzess.setServerConnected(false);
			zeiKonnektorProzess.addReconnectListener(this);
			reconnectListenerAdded = Boolean.valueOf(true);
		}

		updateProperties();
	}

	/**
	 * Stellt Configuration aus Properties-Objekt wieder her
	 */
	public void restoreFromProperties() {
		// isAktiv is forced true because updateProperties deletes the properties whenever the unit
		// or its parent is inactive, so stored properties imply the unit was active.
		properties = readProperties();
		if (properties != null) {
			isAktiv = true;
			terminalTyp = properties.getProperty("java_klassenname"); //$NON-NLS-1$
			name = properties.getProperty("name"); //$NON-NLS-1$
			useIp = Boolean.parseBoolean(properties.getProperty("use_ip", "false")); //$NON-NLS-1$ //$NON-NLS-2$
			ipAddress = properties.getProperty("ip_address"); //$NON-NLS-1$
			String ipPortString = properties.getProperty("ip_port"); //$NON-NLS-1$
			if (ipPortString != null) {
				// A malformed port string throws NumberFormatException out of this method.
				ipPort = Integer.parseInt(ipPortString);
			}
			String comPortString = properties.getProperty("com_port"); //$NON-NLS-1$
			if (comPortString != null) {
				comPort = Integer.parseInt(comPortString);
			}
			benutzername = properties.getProperty("benutzername"); //$NON-NLS-1$
			passwort = properties.getProperty("passwort"); //$NON-NLS-1$
			sprache = properties.getProperty("sprachen_id"); //$NON-NLS-1$
			BASE64Decoder decoder = new BASE64Decoder();
			try {
				String property = properties.getProperty("konfiguration"); //$NON-NLS-1$
				if (property != null) {
					// The stored value is Base64 of getBytes() from updateProperties; decoding
					// with the same default charset restores the original text.
					konfiguration = new String(decoder.decodeBuffer(property));
				}
			} catch (IOException e) {
				log.error("Caught Exception", e); //$NON-NLS-1$
			}
			// TerminalIds einlesen
			String terminalsString = properties.getProperty(TERMINALS_PROPERTYNAME);
			if (terminalsString != null) {
				// The value lists active terminal ids separated by commas, such as "12,15". Each
				// id becomes a proxy restored from its own properties, and an empty entry makes
				// parseLong throw.
				String[] te = terminalsString.split(","); //$NON-NLS-1$
				for (String terminal : te) {
					Long terminalId = Long.parseLong(terminal);
					TerminalProxy prozessTerminal = new TerminalProxy((ZeiKonnektorProzess) konnektorProzess, this,
							terminalId);
					prozessTerminal.restoreFromProperties();
					terminals.add(prozessTerminal);
				}
			}
		} else {
			log.error(FATAL, "Error loading configuration for control unit ID " + objectId); //$NON-NLS-1$
		}
	}

	/**
	 * Returns the server terminal type's Java class name, or null when no type is set; offline, it
	 * returns the restored value.
	 */
	public String getTerminalTyp() {
		if (steuereinheitObject != null) {
			if (steuereinheitObject.getTerminalTyp() != null) {
				return steuereinheitObject.getTerminalTyp().getJavaKlassenname();
			} else {
				return null;
			}
		} else {
			return terminalTyp;
		}
	}

	public void startSteuereinheit() {
		// Runs only with no driver running and both this unit and the parent active, so repeated
		// calls do nothing.
		if (terminalInterface == null && isAktiv.booleanValue() && parent.isAktiviert()) {
			log.info("Starting Thread for control unit ID {}", objectId); //$NON-NLS-1$
			// The status is Offline before any driver exists.
			changeStatus(Status.OnlineOfflineStatus.Offline);
			if (getTerminalTyp() != null) {
				// The driver is chosen by a case-insensitive match on the simple class name.
				// TimeTouchMT is constructed without a start() call here, while every other branch
				// calls start().
				if (getTerminalTyp().equalsIgnoreCase(TimeTouchMT.class.getSimpleName())) {
					terminalInterface = new TimeTouchMT((ZeiKonnektorProzess) konnektorProzess, this);
				} else if (getTerminalTyp().equalsIgnoreCase(INTUS5300.class.getSimpleName())) {
					terminalInterface = new INTUS5300((ZeiKonnektorProzess) konnektorProzess, this);
					terminalInterface.start();
				} else if (getTerminalTyp().equalsIgnoreCase(INTUS5300FP.class.getSimpleName())) {
					terminalInterface = new INTUS5300FP((ZeiKonnektorProzess) konnektorProzess, this);
					terminalInterface.start();
				} else if (getTerminalTyp().equalsIgnoreCase(INTUS3100.class.getSimpleName())) {
					terminalInterface = new INTUS3100((ZeiKonnektorProzess) konnektorProzess, this);
					terminalInterface.start();
				} else if (getTerminalTyp().equalsIgnoreCase(Evo35Pure.class.getSimpleName())) {
					terminalInterface = new Evo35Pure((ZeiKonnektorProzess) konnektorProzess, this);
					terminalInterface.start();
				} else if (getTerminalTyp().equalsIgnoreCase(Evo35Universal.class.getSimpleName())) {
					terminalInterface = new Evo35Universal((ZeiKonnektorProzess) konnektorProzess, this);
					terminalInterface.start();
				} else if (getTerminalTyp().equalsIgnoreCase(KYOOneloc.class.getSimpleName())) {
					terminalInterface = new KYOOneloc((ZeiKonnektorProzess) konnektorProzess, this);
					terminalInterface.start();
				} else {
					// An unknown or missing type leaves terminalInterface null: no terminal
					// starts, isRunning stays false, and the next call tries again.
					log.error(FATAL, "Error: Unknown class for control unit type " + getTerminalTyp()); //$NON-NLS-1$
				}
			} else {
				log.error(FATAL, "Error: No class for control unit ID " + objectId + " given, can't start Thread"); //$NON-NLS-1$  //$NON-NLS-2$
			}

			if (terminalInterface != null) {
				// Only active terminal proxies are started, and only after a driver exists.
				for (TerminalProxy prozessTerminal : terminals) {
					if (prozessTerminal.isAktiviert()) {
						prozessTerminal.startTerminal();
					}
				}
			}

			updateProperties();
		}
	}

	/**
	 * Returns true when a restart-relevant value changed, and also when it deletes the properties
	 * because the unit or its parent is inactive. Name changes and terminal-list changes write the
	 * properties without requesting a restart.
	 */
	private Boolean updateProperties() {
		Boolean somethingChanged = Boolean.valueOf(false);
		Boolean restartRequired = Boolean.valueOf(false);

		// With empty properties and an inactive unit, execution falls through, skips the active
		// block and returns false.
		if (!properties.isEmpty() && (isAktiv.booleanValue() == false || parent.isAktiviert() == false)) {
			deleteProperties();
			return true;
		}
		if (isAktiv.booleanValue()) {
			if (propertyChanged("name", getName(), false)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
			}
			if (propertyChanged("use_ip", getUseIp(), false)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			if (propertyChanged("benutzername", getBenutzername(), false)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			if (propertyChanged("ip_address", getIpAddress(), false)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			if (propertyChanged("ip_port", getIpPort(), true)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			if (propertyChanged("com_port", getComPort(), true)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			if (propertyChanged("passwort", getPasswort(), false)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			if (propertyChanged("java_klassenname", getTerminalTyp(), false)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			if (propertyChanged("sprachen_id", getSprache(), false)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}
			BASE64Encoder encoder = new BASE64Encoder();
			// Base64 keeps the configuration text storable in a single property; getBytes uses the
			// platform default charset.
			String confEncoded = getKonfiguration() != null ? encoder.encode(getKonfiguration().getBytes()) : null;
			if (propertyChanged("konfiguration", confEncoded, true)) { //$NON-NLS-1$
				somethingChanged = Boolean.valueOf(true);
				restartRequired = Boolean.valueOf(true);
			}

			// TerminalsIds eintragen:
			String st = ""; //$NON-NLS-1$
			Boolean isFirst = true;
			for (Iterator<TerminalProxy> iterator = terminals.iterator(); iterator.hasNext();) {
				TerminalProxy prozessTerminal = iterator.next();
				if (prozessTerminal.isAktiviert()) {
					if (isFirst) {
						st += prozessTerminal.getId();
						isFirst = false;
					} else {
						st += "," + prozessTerminal.getId(); //$NON-NLS-1$
					}
				}
			}
			// With no active terminals the key is removed rather than stored as an empty string.
			if (st.isEmpty() && properties.getProperty(TERMINALS_PROPERTYNAME) != null) {
				properties.remove(TERMINALS_PROPERTYNAME);
				somethingChanged = Boolean.valueOf(true);
			} else if (!st.isEmpty() && !StringUtils.equals(properties.getProperty(TERMINALS_PROPERTYNAME), st)) {
				properties.setProperty(TERMINALS_PROPERTYNAME, st);
				somethingChanged = Boolean.valueOf(true);
			}

			// The properties are written only when at least one entry differed.
			if (somethingChanged.booleanValue()) {
				writeProperties();
			}
		}
		return restartRequired;
	}

	@Override
	public String getName() {
		// This getter and the ones below return the server value when bound and the restored field
		// otherwise.
		if (steuereinheitObject != null) {
			return steuereinheitObject.getName();
		} else {
			return name;
		}
	}

	public Boolean getUseIp() {
		if (steuereinheitObject != null) {
			return steuereinheitObject.getUseIp();
		} else {
			return useIp;
		}
	}

	public String getIpAddress() {
		if (steuereinheitObject != null) {
			return steuereinheitObject.getIpAddress();
		} else {
			return ipAddress;
		}
	}

	public Integer getIpPort() {
		if (steuereinheitObject != null) {
			return steuereinheitObject.getIpPort();
		} else {
			return ipPort;
		}
	}

	public String getKonfiguration() {
		if (steuereinheitObject != null) {
			if (steuereinheitObject.getTerminalTyp() != null) {
				return steuereinheitObject.getTerminalTyp().getKonfiguration();
			} else {
				return null;
			}
		} else {
			return konfiguration;
		}
	}

	public Integer getComPort() {
		if (steuereinheitObject != null) {
			return steuereinheitObject.getComPort();
		} else {
			return comPort;
		}
	}

	public String getBenutzername() {
		if (steuereinheitObject != null) {
			return steuereinheitObject.getBenutzername();
		} else {
			return benutzername;
		}
	}

	public String getPasswort() {
		if (steuereinheitObject != null) {
			return steuereinheitObject.getPasswort();
		} else {
			return passwort;
		}
	}

	public String getSprache() {
		if (steuereinheitObject != null) {
			return steuereinheitObject.getSprache().getIso2();
		} else {
			return sprache;
		}
	}

	/**
	 * Stops the driver without deactivating, removes every terminal proxy and detaches both
	 * listeners.
	 */
	public void remove() {
		stopSteuereinheit(false);
		for (TerminalProxy prozessTerminal : terminals) {
			prozessTerminal.remove();
		}
		if (steuereinheitObject != null) {
			steuereinheitObject.removeEMPSObjectListener(steuereinheitListener);
		}
		if (reconnectListenerAdded.booleanValue()) {
			konnektorProzess.removeReconnectListener(this);
		}
	}

	@Override
	public void fetchObjectFromServer(DataServer server) {
		// Binding happens only once; a second call does nothing once steuereinheitObject is set.
		if (steuereinheitObject == null) {
			if (objectId != null) {
				try {
					PersistentEMPSObject object = server.getObject(objectId);
					if (object instanceof Steuereinheit) {
						this.steuereinheitObject = (Steuereinheit) object;
						steuereinheitListener = new SteuereinheitListener();
						steuereinheitObject.addEMPSObjectListener(steuereinheitListener);
					} else {
						// When the id does not belong to a Steuereinheit, the proxy stays unbound
						// and nothing below runs.
						return;
					}
				} catch (IllegalStateException e) {
					// The server counts as disconnected and binding is abandoned; this path
					// registers no reconnect listener.
					konnektorProzess.setServerConnected(false);
					return;
				}
			}
			// Terminals abfragen:
			if (isAktiv.booleanValue()) {
				for (TerminalProxy prozessTerminal : new LinkedList<TerminalProxy>(terminals)) {
					prozessTerminal.fetchObjectFromServer(server);
					if (!prozessTerminal.hasEMPSObject()) {
						prozessTerminal.remove();
						terminals.remove(prozessTerminal);
					}
				}
			}

			// The server's activation flag replaces the restored one from here on.
			this.isAktiv = steuereinheitObject.getIsAktiviert();
			if (isAktiv.booleanValue() && parent.isAktiviert()) {
				startSteuereinheit();
			}

			List<Terminal> liste = steuereinheitObject.getAllTerminals();
			for (Terminal terminal : liste) {
				// Adds proxies for server terminals not yet known; the inner loop runs through the
				// whole list even after a match.
				Boolean found = Boolean.valueOf(false);
				for (TerminalProxy prozessTerminal : terminals) {
					if (prozessTerminal.getId().equals(terminal.getId())) {
						found = Boolean.valueOf(true);
					}
				}
				if (!found.booleanValue()) {
					TerminalProxy prozessTerminal = new TerminalProxy((ZeiKonnektorProzess) konnektorProzess,
							SteuereinheitProxy.this, terminal);
					terminals.add(prozessTerminal);
				}
			}

			// If the server reports the unit inactive, this deletes the local properties.
			updateProperties();

			if (getStatus() != null) {
				steuereinheitObject.setStatusStatus(getStatus());
			}
		}
	}

	@Override
	public Boolean hasEMPSObject() {
		if (steuereinheitObject != null) {
			return Boolean.valueOf(true);
		} else {
			return Boolean.valueOf(false);
		}
	}

	/**
	 * Startet oder stoppt die Steuereinheit, je nachdem ob die Parent-Einheit aktiviert ist.
	 */
	@Override
	public void notifyParentStatusChanged() {
		// Inactive units ignore parent changes, and the parent's state decides between start and
		// stop.
		if (isAktiv.booleanValue()) {
			if (parent.isAktiviert()) {
				startSteuereinheit();
			} else {
				stopSteuereinheit(true);
			}
		}
	}

	public Boolean isRunning() {
		if (terminalInterface != null) {
			return Boolean.valueOf(true);
		} else {
			return Boolean.valueOf(false);
		}
	}

	/**
	 * Terminals stop before the driver terminates, and deaktivieren is passed unchanged to both.
	 * Does nothing when no driver runs.
	 */
	private void stopSteuereinheit(Boolean deaktivieren) {
		if (terminalInterface != null) {
			for (TerminalProxy prozessTerminal : terminals) {
				prozessTerminal.stopTerminal(deaktivieren);
			}
			terminalInterface.terminate(deaktivieren);
			terminalInterface = null;
			updateProperties();
		}
	}

	protected TerminalInterface getTerminalInterface() {
		return terminalInterface;
	}

	/**
	 * Restarts only a running driver, stopping it without deactivating; startSteuereinheit then
	 * re-reads the changed configuration through the getters.
	 */
	private void restartSteuereinheit() {
		if (terminalInterface != null) {
			stopSteuereinheit(false);
			startSteuereinheit();
		}
	}

	public KonnektorProxy getParent() {
		return parent;
	}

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
		if (steuereinheitObject != null && konnektorProzess.isServerConnected()) {
			try {
				steuereinheitObject.setStatusStatus(neuerStatus);
			} catch (IllegalStateException e) {
				konnektorProzess.setServerConnected(false);
				konnektorProzess.addReconnectListener(this);
				reconnectListenerAdded = Boolean.valueOf(true);
			}
		} else if (steuereinheitObject != null && reconnectListenerAdded.booleanValue() == false) {
			konnektorProzess.addReconnectListener(this);
			reconnectListenerAdded = Boolean.valueOf(true);
		}
	}

	@Override
	public void reconnected() {
		if (steuereinheitObject != null) {
			steuereinheitObject.addEMPSObjectListener(steuereinheitListener);
			steuereinheitObject.setStatusStatus(getStatus());
			konnektorProzess.removeReconnectListener(this);
			reconnectListenerAdded = Boolean.valueOf(false);
		} else {
			fetchObjectFromServer(konnektorProzess.getDataServer());
		}
	}

	@Override
	protected void notifyChildStatusChanged() {
		updateProperties();
	}

	/**
	 * Returns the live synchronized list, not a copy.
	 */
	public List<TerminalProxy> getTerminals() {
		return terminals;
	}

	@Override
	public Status.OnlineOfflineStatus getStatus() {
		// A missing status is reported as Offline, so callers never receive null.
		if (super.getStatus() == null) {
			return Status.OnlineOfflineStatus.Offline;
		} else {
			return super.getStatus();
		}
	}

	public Steuereinheit getSteuereinheit() {
		return steuereinheitObject;
	}
}
