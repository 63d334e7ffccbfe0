/*
 * Mirrors a connector record from a data server for the local connector process. It keeps a local
 * copy of the settings in properties files, so the connector can start and run its control units
 * before the server is reached. restoreFromProperties reads the connector id and settings and
 * rebuilds the child SteuereinheitProxy list. fetchObjectFromServer later binds or registers the
 * server object, reconciles the children and attaches a listener, which handles attribute changes,
 * new control units, deletion and commands. Getters prefer the bound server object, and
 * updateProperties writes the local copy only when something tracked has changed.
 */
package de.belnevex.emps.zei.proxies;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.base64.BASE64Decoder;
import de.belnevex.emps.konnektor.KonnektorProxyInterface;
import de.belnevex.emps.konnektor.util.IPAdresse;
import de.belnevex.emps.konnektor.util.MACAdresse;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.dataModel.zei.Steuereinheit;
import de.belnevex.emps.server.dataModel.zei.ZeiKonnektor;
import de.belnevex.emps.zei.ZeiKonnektorProzess;
import de.belnevex.emps.zei.suche.IPModul;
import de.belnevex.emps.zei.suche.LantronixXPort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class KonnektorProxy extends ZeiObjectProxy implements KonnektorProxyInterface {
	private final static Logger log = LoggerFactory.getLogger(KonnektorProxy.class);
	private final static Marker FATAL = MarkerFactory.getMarker("FATAL");


	/**
	 * The synchronized wrapper guards single calls such as add and remove; fetchObjectFromServer
	 * iterates over a copy when it removes entries during the loop.
	 */
	private final List<SteuereinheitProxy> steuereinheiten;

	/**
	 * Stays null until fetchObjectFromServer binds it, and nearly every method tests it before
	 * touching the server.
	 */
	private ZeiKonnektor konnektorObject = null;
	private KonnektorListener konnektorListener;

	/**
	 * Reacts only to events about konnektorObject itself, or to control units whose connector
	 * equals it.
	 */
	class KonnektorListener implements EMPSObjectListener {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if (theObject.equals(konnektorObject)) {
				ZeiKonnektor zeiKonnektor = (ZeiKonnektor)theObject;
				if (attribute.equals("is_aktiviert")) {
					// isAktiv is inherited state; comparing first means children are notified and
					// properties rewritten only on a real flip of activation.
					if (isAktiv.booleanValue() != zeiKonnektor.getIsAktiviert()) {
						isAktiv = zeiKonnektor.getIsAktiviert();
						if (zeiKonnektor.getIsAktiviert()) {
							log.info("Connector has been activated.");
						} else {
							log.info("Connector has been deactivated.");
						}

						// Each child is told so it can react to the parent's new activation state.
						for (SteuereinheitProxy prozessSteuereinheit : steuereinheiten) {
							prozessSteuereinheit.notifyParentStatusChanged();
						}

						updateProperties();
					}
				} else if (attribute.equals("status")) {
					// Any status change is taken as a sign of life, so the connector is marked
					// online.
					if (konnektorObject.getIsOnline() == false) {
						konnektorObject.setIsOnline(true);
					}
				} else if(attribute.equals("suche_aktiv")) {
					// Search runs only while a search value is set and the connector is activated;
					// any other combination stops it.
					if (zeiKonnektor.getSucheAktiv() != null && zeiKonnektor.getIsAktiviert()) {
						((ZeiKonnektorProzess)konnektorProzess).startSuche();
					} else {
						((ZeiKonnektorProzess)konnektorProzess).stopSuche();
					}
				} else if (attribute.equals("kommando")) {
					if (zeiKonnektor.getCommand() != null) {
						Kommando kommando = zeiKonnektor.getCommand();
						// A command already turned into an answer by erzeugeAntwort is left as it
						// is rather than executed again.
						if (kommando.isAntwort()) { return ; }
						log.info("Command: {}", kommando
						);

						// CHANGEIP parameters are, in order: module type name, old IP, MAC
						// address, new IP; a bad old IP is swallowed and leaves alteIP null, while
						// a bad new IP is logged.
						if (kommando.is(Kommando.Typ.CHANGEIP)) {
							String ipModulName = kommando.getParameter(0);
							IPAdresse alteIP = null;
							try {
								alteIP = new IPAdresse(kommando.getParameter(1));
							} catch (UnknownHostException e) {
							}
							MACAdresse macAdresse = new MACAdresse(kommando.getParameter(2));
							try {
								IPAdresse neueIP = new IPAdresse(kommando.getParameter(3));
								// The module name is matched case-insensitively against the simple
								// class name of the one supported module type.
								if (ipModulName.equalsIgnoreCase(LantronixXPort.class.getSimpleName())) {
									IPModul ipModul = new LantronixXPort(alteIP, macAdresse);
									ipModul.lmChangeIP(neueIP);
								} else {
									log.error(FATAL, "Error: Unknown IPModul " + ipModulName + " for command");
								}
							} catch (UnknownHostException e) {
								log.error(FATAL, "Command CHANGEIP: new IP-Address not valid");
							}
							// Cleared whatever the outcome, so the command is not run again.
							zeiKonnektor.setCommand(null);
						} else if (kommando.is(Kommando.Typ.SENDEMAIL)) {
							// The recipient arrives Base64-encoded in parameter 0, while subject
							// and text are plain; a decode IOException skips sending silently, but
							// the command is still cleared below.
							try {
								BASE64Decoder decoder = new BASE64Decoder();
								String empfaenger = new String(decoder.decodeBuffer(kommando.getParameter(0)));
								String betreff = kommando.getParameter(1);
								String text = kommando.getParameter(2);
								konnektorProzess.sendEmail(empfaenger, betreff, text);
							} catch (IOException e) {
							}

							zeiKonnektor.setCommand(null);
						} else if (kommando.is(Kommando.Typ.RESET)) {
							// The command is cleared before the restart, while the process can
							// still write to the server.
							zeiKonnektor.setCommand(null);
							konnektorProzess.restartKonnektor();
						} else if (kommando.is(Kommando.Typ.STOP)) {
							// Cleared before stopping, for the same reason as RESET.
							zeiKonnektor.setCommand(null);
							konnektorProzess.stopKonnektor();
						} else if (kommando.is(Kommando.Typ.LOGFILEDIR)) {
							// The relative "log" directory is resolved against the working
							// directory; the answer carries its entry names.
							File logdir = new File("log");
							zeiKonnektor.setCommand(kommando.erzeugeAntwort(logdir.list()));
						} else if (kommando.is(Kommando.Typ.LOGFILE)) {
							String logfilename = kommando.getParameter(0);
							// only plain file names inside the log directory are served
							File logfile = new File("log", new File(logfilename).getName());
							// A missing file, or one longer than Integer.MAX_VALUE bytes, gets a
							// one-element answer holding only the requested name.
							if (logfile.exists() && logfile.length() <= Integer.MAX_VALUE) {
								try {
									ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
									FileInputStream fis = new FileInputStream(logfile);
									byte[] buffer = new byte[16384];
									// Copies in 16 KiB chunks until read returns -1 (or 0).
									for (int len = fis.read(buffer); len > 0; len = fis.read(buffer)) {
										byteArrayOutputStream.write(buffer, 0, len);
									}
									fis.close();
									// The content is handed to the data server as a temporary
									// file, and the answer is the pair [requested name, temporary
									// file name]; on an exception the command is left unchanged.
									String tempfilename = konnektorProzess.getDataServer().createTemporaryFile(byteArrayOutputStream.toByteArray());
									zeiKonnektor.setCommand(kommando.erzeugeAntwort(new String[] { logfilename, tempfilename }));
								} catch (Exception e) {
									log.error("Caught Exception", e);
								}
							} else {
								zeiKonnektor.setCommand(kommando.erzeugeAntwort(new String[] { logfilename }));
							}
						} else {
							// Unknown command types are logged and cleared.
							log.warn("Unsupported command: {}", kommando);
							zeiKonnektor.setCommand(null);
						}
					}
				} else {
					// Every other attribute, such as name or alarm settings, just triggers a
					// re-persist of the local copy.
					updateProperties();
				}
			}
		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			// Until the server object is bound there is nothing to compare a unit's connector
			// with, so creation events are ignored.
			if (konnektorObject == null) {
				return ;
			}

			if (theObject instanceof Steuereinheit) {
				Steuereinheit steuereinheit = (Steuereinheit)theObject;
				if (steuereinheit.getKonnektor().equals(konnektorObject)) {
					// The id check prevents a second proxy for a unit that was already restored or
					// fetched.
					Boolean notExist = true;
					for (SteuereinheitProxy prozessSteuereinheit : steuereinheiten) {
						if (prozessSteuereinheit.getId().equals(steuereinheit.getId())) {
							notExist = false;
							break;
						}
					}
					if (notExist) {
						log.info("Control unit ID {} was added.", steuereinheit.getId());
						SteuereinheitProxy prozessSteuereinheit = new SteuereinheitProxy((ZeiKonnektorProzess)konnektorProzess, KonnektorProxy.this, steuereinheit);
						steuereinheiten.add(prozessSteuereinheit);

						updateProperties();
					}
				}
			}
		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject.equals(konnektorObject)) {
				log.info("Connector has been deleted. Exiting.");
				// Removes the local properties and rewrites the id file without an id, so the next
				// fetchObjectFromServer finds no id and registers a new connector.
				deleteProperties();
				objectId = null;
				writeKonnektorId();
				konnektorProzess.stop(0);
			}
		}
	}


	/**
	 * Fallback values restored from properties; the getters use them only while konnektorObject is
	 * null.
	 */
	private String name;
	private Boolean alarmAktiv;
	private Integer alarmZeit;
	private String alarmEmailAdresse;
	private String alarmEmailServer;
	private String alarmEmailServerBenutzer;
	private String alarmEmailServerPasswort;
	private String alarmEmailAbsender;

	/**
	 * The id lives in its own file, separate from the other connector properties.
	 */
	private final static String CONFIGFILE_ID = "konnektorid.cfg";
	private final static String STEUEREINHEITEN_PROPERTYNAME = "steuereinheiten";
	private final static String KONNEKTORID_PROPERTYNAME = "konnektorid";


	public KonnektorProxy(ZeiKonnektorProzess zeiKonnektorProzess) {
		super(zeiKonnektorProzess, null);
		steuereinheiten = Collections.synchronizedList(new LinkedList<SteuereinheitProxy>());

		name = null;
		alarmAktiv = false;
		alarmZeit = null;
		alarmEmailAdresse = null;
		alarmEmailServer = null;
		alarmEmailServerBenutzer = null;
		alarmEmailServerPasswort = null;
	}


	/**
	 * Meant to run before fetchObjectFromServer; once konnektorObject is bound, nothing here
	 * overwrites it. A missing is_aktiviert key counts as invalid configuration and leaves the
	 * constructor defaults. A steuereinheiten value of "12,15" creates proxies for ids 12 and 15,
	 * each restoring its own properties.
	 */
	public void restoreFromProperties() {
		objectId = readKonnektorId();
		if (objectId != null) {
			properties = readProperties();

			if (konnektorObject == null) {
				if (properties.getProperty("is_aktiviert") == null) {
					log.error(FATAL, "Error: Connector configuration not valid");
				} else {
					isAktiv = Boolean.parseBoolean(properties.getProperty("is_aktiviert", "false"));
					name = properties.getProperty("name");
					alarmAktiv = Boolean.parseBoolean(properties.getProperty("alarm_aktiv", "false"));
					String alarmZeitString = properties.getProperty("alarm_zeit");
					if (alarmZeitString != null) {
						alarmZeit = Integer.parseInt(alarmZeitString);
					}
					alarmEmailAdresse = properties.getProperty("alarm_email_adresse");
					alarmEmailServer = properties.getProperty("alarm_email_server");
					alarmEmailServerBenutzer = properties.getProperty("alarm_email_server_benutzer");
					alarmEmailServerPasswort = properties.getProperty("alarm_email_server_passwort");
					alarmEmailAbsender = properties.getProperty("alarm_email_absender");

					String steuereinheitenString = properties.getProperty(STEUEREINHEITEN_PROPERTYNAME);
					if (steuereinheitenString != null) {
						String[] st = steuereinheitenString.split(",");
						for (String steuereinheit : st) {
							Long steuereinheitId = Long.parseLong(steuereinheit);
							SteuereinheitProxy prozessSteuereinheit = new SteuereinheitProxy((ZeiKonnektorProzess)konnektorProzess, this, steuereinheitId);
							prozessSteuereinheit.restoreFromProperties();
							steuereinheiten.add(prozessSteuereinheit);
						}
					}
				}
			}
		} else {
			log.error(FATAL, "Connector ID couldn't be read");
		}
	}

	/**
	 * Returns null when the file gives no properties or the key is absent or empty.
	 */
	private Long readKonnektorId() {
		Properties idProperties = readPropertyFile(konnektorProzess.getConfigDirectory().getPath() + File.separator + CONFIGFILE_ID);
		if (idProperties != null && !idProperties.isEmpty()) {
			String id = idProperties.getProperty(KONNEKTORID_PROPERTYNAME);
			if (id != null && id.length() > 0) {
				return Long.parseLong(id);
			}
		}
		return null;
	}

	private void writeKonnektorId() {
		// Built fresh each call, so the file is overwritten with either the id or no entries at
		// all.
		Properties idProperties = new Properties();
		if (objectId != null) {
			idProperties.setProperty(KONNEKTORID_PROPERTYNAME, objectId.toString());
		} else {
			idProperties.remove(KONNEKTORID_PROPERTYNAME);
		}

		FileOutputStream fileOutputStream = null;
		try {
			File configFile = new File(konnektorProzess.getConfigDirectory().getPath() + File.separator + CONFIGFILE_ID);
			fileOutputStream = new FileOutputStream(configFile);
			idProperties.store(fileOutputStream, "Autogenerated File, don't touch!");
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		// Close runs as a separate step, and its failures are ignored.
		try {
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (IOException e) { }
	}

	/**
	 * Only activated children are started; the list is persisted afterwards.
	 */
	public void startSteuereinheiten() {
		for (SteuereinheitProxy prozessSteuereinheit : steuereinheiten) {
			if (prozessSteuereinheit.isAktiviert()) {
				prozessSteuereinheit.startSteuereinheit();
			}
		}
		updateProperties();
	}


	/**
	 * The third argument of propertyChanged is false for the two boolean keys and true for all
	 * others.
	 */
	private void updateProperties() {
		Boolean somethingChanged = false;
		if (propertyChanged("is_aktiviert", isAktiv.toString(), false))
			somethingChanged = true;
		if (propertyChanged("name", getName(), true))
			somethingChanged = true;
		if (propertyChanged("alarm_aktiv", getAlarmAktiv(), false))
			somethingChanged = true;
		if (propertyChanged("alarm_zeit", getAlarmZeit(), true))
			somethingChanged = true;
		if (propertyChanged("alarm_email_adresse", getAlarmEmailAdresse(), true))
			somethingChanged = true;
		if (propertyChanged("alarm_email_absender", getAlarmEmailAbsender(), true))
			somethingChanged = true;
		if (propertyChanged("alarm_email_server", getAlarmEmailServer(), true))
			somethingChanged = true;
		if (propertyChanged("alarm_email_server_benutzer", getAlarmEmailServerBenutzer(), true))
			somethingChanged = true;
		if (propertyChanged("alarm_email_server_passwort", getAlarmEmailServerPasswort(), true))
			somethingChanged = true;

		// Joins the ids of activated children with commas; for example, ids 3 (active), 5
		// (inactive) and 8 (active) give "3,8". While the connector is inactive the string stays
		// empty.
		String st = new String();
		if (isAktiv) {
			Boolean isFirst = true;
			for (Iterator<SteuereinheitProxy> iterator = steuereinheiten.iterator(); iterator.hasNext();) {
				SteuereinheitProxy prozessSteuereinheit = iterator.next();
				if (prozessSteuereinheit.isAktiviert()) {
					if (isFirst) {
						st += prozessSteuereinheit.getId();
						isFirst = false;
					} else {
						st += "," + prozessSteuereinheit.getId();
					}
				}
			}
		}
		// An empty list removes the key; a non-empty list is written only if it differs from the
		// stored value.
		if (st.isEmpty() && properties.getProperty(STEUEREINHEITEN_PROPERTYNAME) != null) {
			properties.remove(STEUEREINHEITEN_PROPERTYNAME);
			somethingChanged = true;
		} else if (!st.isEmpty() && !StringUtils.equals(properties.getProperty(STEUEREINHEITEN_PROPERTYNAME), st)) {
			properties.setProperty(STEUEREINHEITEN_PROPERTYNAME, st);
			somethingChanged = true;
		}

		// All changes are flushed by a single write.
		if (somethingChanged) {
			writeProperties();
		}
	}


	/**
	 * Like the getters below, it reads from the bound server object once one exists and from the
	 * restored field before that.
	 */
	@Override
	public Boolean getAlarmAktiv() {
		if (konnektorObject != null) {
			return konnektorObject.getAlarmAktiv();
		} else {
			return alarmAktiv;
		}
	}
	@Override
	public String getAlarmEmailServerPasswort() {
		if (konnektorObject != null) {
			return konnektorObject.getAlarmEmailServerPasswort();
		} else {
			return alarmEmailServerPasswort;
		}
	}
	@Override
	public String getAlarmEmailServerBenutzer() {
		if (konnektorObject != null) {
			return konnektorObject.getAlarmEmailServerBenutzer();
		} else {
			return alarmEmailServerBenutzer;
		}
	}
	@Override
	public String getAlarmEmailServer() {
		if (konnektorObject != null) {
			return konnektorObject.getAlarmEmailServer();
		} else {
			return alarmEmailServer;
		}
	}
	@Override
	public String getAlarmEmailAdresse() {
		if (konnektorObject != null) {
			return konnektorObject.getAlarmEmailAdresse();
		} else {
			return alarmEmailAdresse;
		}
	}
	@Override
	public String getAlarmEmailAbsender() {
		if (konnektorObject != null) {
			return konnektorObject.getAlarmEmailAbsender();
		} else {
			return alarmEmailAbsender;
		}
	}
	@Override
	public Integer getAlarmZeit() {
		if (konnektorObject != null) {
			return konnektorObject.getAlarmZeit();
		} else {
			return alarmZeit;
		}
	}
	@Override
	public String getName() {
		if (konnektorObject == null) {
			return name;
		} else {
			return konnektorObject.getName();
		}
	}


	@Override
	public void fetchObjectFromServer(DataServer server) {
		// The whole body runs only while no server object is bound, so repeated calls after a
		// successful bind do nothing.
		if (konnektorObject == null) {
			log.info("Synchronising configuration with admileo-Server");
			try {
				if (objectId != null) {
					PersistentEMPSObject object = server.getObject(objectId);
					if (object instanceof ZeiKonnektor) {
						konnektorObject = (ZeiKonnektor)object;
					}
				}


				// With no id, or an id that does not resolve to a ZeiKonnektor, a new connector is
				// registered and its id is stored at once so the next start reuses it.
				if (konnektorObject == null) {
					log.info("Connector unknown to admileo-Server. Registering");
					konnektorObject = server.createZeiKonnektor(false);
					objectId = konnektorObject.getId();
					writeKonnektorId();
				}

				konnektorListener = new KonnektorListener();
				konnektorObject.addEMPSObjectListener(konnektorListener);
			} catch (IllegalStateException e) {
				konnektorProzess.setServerConnected(false);
				return;
			}


			// Uses the activation restored from properties; iterates a copy because children
			// without a server object are removed in the loop.
			if (isAktiv) {
				for (SteuereinheitProxy prozessSteuereinheit : new LinkedList<SteuereinheitProxy>(steuereinheiten)) {
					prozessSteuereinheit.fetchObjectFromServer(server);
					if (!prozessSteuereinheit.hasEMPSObject()) {
						prozessSteuereinheit.remove();
						steuereinheiten.remove(prozessSteuereinheit);
					}
				}
			}

			// Afterwards the server's activation wins, and any server unit without a proxy gets
			// one; for example, restored {1,2} and server {1,2,3} add a proxy for 3.
			isAktiv = konnektorObject.getIsAktiviert();
			List<Steuereinheit> liste = konnektorObject.getAllSteuereinheiten();
			for(Steuereinheit steuereinheit : liste) {
				Boolean found = false;
				for(SteuereinheitProxy prozessSteuereinheit : steuereinheiten) {
					if (prozessSteuereinheit.getId().equals(steuereinheit.getId()) ) {
						found = true;
					}
				}
				if (!found) {
					SteuereinheitProxy prozessSteuereinheit = new SteuereinheitProxy((ZeiKonnektorProzess) konnektorProzess, this, steuereinheit);
					steuereinheiten.add(prozessSteuereinheit);
				}
			}

			updateProperties();
		}
	}
	@Override
	public KonnektorInterface getKonnektor() {
		return konnektorObject;
	}

	@Override
	public Boolean hasEMPSObject() {
		if (konnektorObject != null) {
			return true;
		}
		return false;
	}

	@Override
	public void aktualisiereLaufzeitinformationAufServer() {
		// Writes the local IP and host name; if the lookup fails, both are sent as null.
		if (konnektorObject != null) {
			try {
				String computerIpAdresse = null;
				String computerName = null;

				try {
					InetAddress lokaleAdresse = InetAddress.getLocalHost();
					computerIpAdresse = new IPAdresse(lokaleAdresse).toString();
					computerName = lokaleAdresse.getHostName();
				} catch (UnknownHostException e) { }

				konnektorObject.setComputerIp(computerIpAdresse);
				konnektorObject.setComputerName(computerName);
				konnektorObject.setConnectionDetails();

			} catch (IllegalStateException e) {
				konnektorProzess.setServerConnected(false);
			}
		}
	}

	@Override
	public boolean checkConnection() {
		if (konnektorObject != null) {
			try {
				return konnektorObject.checkConnection();
			} catch (IllegalStateException e) {
				konnektorProzess.setServerConnected(false);
				return false;
			}
		} else {
			return false;
		}
	}


	@Override
	public void remove() {
		for (SteuereinheitProxy prozessSteuereinheit : steuereinheiten) {
			prozessSteuereinheit.remove();
		}

		if (konnektorObject != null) {
			try {
				konnektorObject.removeEMPSObjectListener(konnektorListener);
			} catch (IllegalStateException e) {
				konnektorProzess.setServerConnected(false);
			}
		}
	}

	@Override
	protected void notifyChildStatusChanged() {
		updateProperties();
	}
	@Override
	public void notifyParentStatusChanged() { }
	@Override
	public void changeStatus(Status.OnlineOfflineStatus status) { }

	/**
	 * Returns the live synchronized list itself, not a copy.
	 */
	public List<SteuereinheitProxy> getSteuereinheiten() {
		return steuereinheiten;
	}
}
