/*
 * Represents a connector that owns control units (Steuereinheit), tracks whether its client
 * connection is online, and runs a time-limited device search. Methods that need server state call
 * executeOnServer when they run off the server, so the work happens in the server copy.
 * setConnectionDetails records the current connection and registers this object as its listener,
 * so connectionClosed can later mark the connector offline. setIsOnline(false) ends the search and
 * marks every unit and terminal as Unbekannt. setSucheAktiv starts or stops a periodic thread that
 * clears the search once it has been active longer than SUCHE_TIMEOUT.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Threadable;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.ZeiKonnektorBean;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ZeiKonnektor extends	//
		ZeiKonnektorBean implements	//
		KonnektorInterface, ClientConnectionListener {

	/**
	 * Seconds after the stored search start at which the timeout thread clears the search.
	 */
	public static final int SUCHE_TIMEOUT = 120;
	/**
	 * Seconds between timeout checks, passed to the thread as SUCHE_INTERVAL * 1000. A search
	 * started at time t is cleared at the first check after t+120s, so it can end up to about 30
	 * seconds late.
	 */
	public static final int SUCHE_INTERVAL = 30;

	/**
	 * Id of the connection seen by the last setConnectionDetails call, or null. connectionClosed
	 * compares against it, so closing some other connection leaves this connector's state alone.
	 */
	private Long connectionID = null;
	/**
	 * Server time at which the recorded connection closed; reset to null when a new connection is
	 * recorded.
	 */
	private DateUtil disconnectDate = null;

	/**
	 * Created on first use by getSucheTimeoutThread and reused after that.
	 */
	private ControlleableThread sucheTimeoutThread = null;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getLocation());
	}

	@Override
	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	@Override
	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	@Override
	public Sprachen getAlarmMeldeSprache() {
		return (Sprachen) super.getAlarmMeldeSpracheId();
	}

	@Override
	public void setAlarmMeldeSprache(Sprachen sprache) {
		super.setAlarmMeldeSpracheId(sprache);
	}

	@Override
	public Person getAlarmEmpfaengerPerson() {
		return (Person) super.getAlarmEmpfaengerPersonId();
	}

	@Override
	public void setAlarmEmpfaengerPerson(Person person) {
		super.setAlarmEmpfaengerPersonId(person);
	}

	@Override
	public String getTreeName() {
		if (getName() != null) {
			return getName();
		} else {
			// Without a name, the tree shows a translated placeholder followed by the id.
			return new TranslatableString("noch kein Name vergeben ").getString() + getId();
		}
	}

	@Override
	public Boolean getAlarmAktiv() {
		// A stored null is reported as false.
		if (super.getAlarmAktiv() == null) {
			return false;
		} else {
			return super.getAlarmAktiv();
		}
	}

	@Override
	public Status.OnlineOfflineStatus getIsOnlineStatus() {
		// Maps the stored flag to only Online or Offline; this method never returns Unbekannt.
		if (super.getIsOnline()) {
			return Status.OnlineOfflineStatus.Online;
		} else {
			return Status.OnlineOfflineStatus.Offline;
		}
	}

	@Override
	public Boolean getAlarmEmpfaengerBenachrichtigt() {
		if (super.getAlarmEmpfaengerBenachrichtigt() == null) {
			return false;
		} else {
			return super.getAlarmEmpfaengerBenachrichtigt();
		}
	}

	public List<Steuereinheit> getAllSteuereinheiten() {
		return getLazyList(Steuereinheit.class, getDependants(Steuereinheit.class));
	}

	public Steuereinheit createSteuereinheit(Boolean isAktiviert, ATerminalTyp terminalTyp, Boolean anzeigeImBaum,
			String ip, Integer port, String name, String seriennummer, String macadresse) {

		// Keys are column names; zei_konnektor_id links the new unit to this connector, and its
		// language is the system language of the DataServer.
		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("zei_konnektor_id", this);
		map.put("a_terminal_typ_id", terminalTyp);
		map.put("is_aktiviert", isAktiviert);
		map.put("anzeige_im_baum", anzeigeImBaum);
		map.put("ip_address", ip);
		map.put("ip_port", port);
		map.put("name", name);
		map.put("seriennummer", seriennummer);
		map.put("macadresse", macadresse);
		map.put("sprachen_id", DataServer.getInstance(getObjectStore()).getSystemSprache());

		return (Steuereinheit) getObject(createObject(Steuereinheit.class, map));
	}

	public Steuereinheit getOrCreateAndUpdateSteuereinheit(ATerminalTyp terminalTyp, String ip, Integer port,
			String name, String seriennummer, String macadresse) {

		if (!isServer())
			return (Steuereinheit) executeOnServer(terminalTyp, ip, port, name, seriennummer, macadresse);

		Steuereinheit steuereinheit = null;

		// An existing unit matches when its non-null MAC equals macadresse or its non-null serial
		// equals seriennummer. If both arguments are null, nothing is searched and a new unit is
		// always created.
		if (macadresse != null || seriennummer != null) {
			for (Steuereinheit thisSteuereinheit : getAllSteuereinheiten()) {
				if ((thisSteuereinheit.getMacadresse() != null && thisSteuereinheit.getMacadresse().equals(macadresse))
						|| (thisSteuereinheit.getSeriennummer() != null
								&& thisSteuereinheit.getSeriennummer().equals(seriennummer))) {
					steuereinheit = thisSteuereinheit;
					// Units already shown in the tree keep their stored address and port. Only
					// search-only units take the reported ip and port, and a terminal type is
					// filled in only when none is set.
					if (!steuereinheit.getAnzeigeImBaum()) {
						if (steuereinheit.getTerminalTyp() == null) {
							steuereinheit.setTerminalTyp(terminalTyp);
						}
						steuereinheit.setIpAddress(ip);
						steuereinheit.setIpPort(port);
					}
					// The first matching unit wins, even if later ones also match.
					break;
				}
			}
		}

		if (steuereinheit == null) {
			// New units start deactivated and hidden from the tree, so they appear only in the
			// search list until changed.
			steuereinheit = createSteuereinheit(false, terminalTyp, false, ip, port, name, seriennummer, macadresse);
		}

		// Every unit returned, whether found or created, is flagged as part of the current search.
		steuereinheit.setAnzeigeInSuche(true);

		return steuereinheit;
	}

	public void deleteAllSteuereinheitenAusSuche() {
		if (!isServer()) {
			executeOnServer();
		} else {
			List<Steuereinheit> liste = getAllSteuereinheiten();
			Iterator<Steuereinheit> i = liste.iterator();
			while (i.hasNext()) {
				Steuereinheit thisSteuereinheit = i.next();
				// Units known only from a search are deleted. Units in the tree stay, but drop
				// their search flag.
				if (!thisSteuereinheit.getAnzeigeImBaum()) {
					thisSteuereinheit.removeFromSystem();
				} else if (thisSteuereinheit.getAnzeigeInSuche()) {
					thisSteuereinheit.setAnzeigeInSuche(false);
				}
			}
		}
	}

	public List<Steuereinheit> getAllSteuereinheitenTTE() {
		if (!isServer()) {
			return (List<Steuereinheit>) executeOnServer();
		} else {
			List<Steuereinheit> ret = new ArrayList<>();
			for (Steuereinheit steuereinheit : getAllSteuereinheiten()) {
				if (steuereinheit.getAnzeigeImBaum()) {
					ret.add(steuereinheit);
				}
			}
			return ret;
		}
	}

	public List<Steuereinheit> getAllSteuereinheitenSuche() {
		if (!isServer()) {
			return (List<Steuereinheit>) executeOnServer();
		} else {
			List<Steuereinheit> ret = new ArrayList<>();
			for (Steuereinheit steuereinheit : getAllSteuereinheiten()) {
				if (steuereinheit.getAnzeigeInSuche()) {
					ret.add(steuereinheit);
				}
			}
			return ret;
		}
	}

	/**
	 * Uses the same filter as getAllSteuereinheitenTTE: only units shown in the tree.
	 */
	public List<Steuereinheit> getChildren() {
		if (!isServer()) {
			return (List<Steuereinheit>) executeOnServer();
		} else {
			List<Steuereinheit> ret = new ArrayList<>();
			for (Steuereinheit thisSteuereinheit : getAllSteuereinheiten()) {
				if (thisSteuereinheit.getAnzeigeImBaum()) {
					ret.add(thisSteuereinheit);
				}
			}
			return ret;
		}
	}

	@Override
	public Collection<PersistentEMPSObject> checkDependants() {
		// All units count as dependants, including search-only ones.
		List<PersistentEMPSObject> all = new LinkedList<PersistentEMPSObject>();
		List<Steuereinheit> steuereinheit = getAllSteuereinheiten();
		all.addAll(steuereinheit);
		return all;
	}

	@Override
	public void setCommand(Kommando kommando) {
		if (kommando == null) {
			super.setKommando(null);
			return;
		}
		// Repeating the stored command first writes null and then the command again, so the value
		// changes twice instead of not at all.
		if (kommando.toString().equals(super.getKommando())) {
			super.setKommando(null);
		}
		super.setKommando(kommando.toString());
	}

	@Override
	public Kommando getCommand() {
		if (super.getKommando() == null) {
			return null;
		}
		// Rebuilds the Kommando from its stored string form.
		return Kommando.parseString(super.getKommando());
	}

	@Override
	@Deprecated
	public String getKommando() {
		return super.getKommando();
	}

	@Override
	@Deprecated
	public void setKommando(String kommando) {
		super.setKommando(kommando);
	}

	@Override
	public void setConnectionDetails() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// Does nothing when the current thread context has no connection. Otherwise the
			// listener registration is what later routes connectionClosed to this object.
			getThreadContext().getConnection().ifPresent(connection -> {
				connectionID = connection.getId();
				connection.addConnectionListener(this);

				disconnectDate = null;
				setIsOnline(true);
				setComputerIpEmpfangen(connection.getIp());
				setAlarmEmpfaengerBenachrichtigt(false);
			});
		}
	}

	@Override
	public DateUtil getDisconnectDate() {
		return disconnectDate;
	}

	@Override
	public Boolean checkConnection() {
		if (!isServer())
			return (Boolean) executeOnServer();
		// Reports the stored flag; it does not probe the connection.
		return getIsOnline();
	}

	@Override
	public void connectionChanged(ClientConnection con) {
	}

	@Override
	public void connectionClosed(ClientConnection con) {
		// Only the connection recorded in setConnectionDetails counts; closings of other
		// connections are ignored.
		if (connectionID != null && connectionID.equals(con.getId())) {
			disconnectDate = getServerDate();
			connectionID = null;
			setIsOnline(false);
		}
	}

	@Override
	public void statisticsRequested(long id) {
	}

	@Override
	public void setSucheAktiv(Date sucheAktiv) {
		if (!isServer()) {
			executeOnServer();
		} else {
			// The value is stored before the thread starts, so the thread's first check already
			// sees the new start time.
			super.setSucheAktiv(sucheAktiv);
			if (sucheAktiv != null) {
				getSucheTimeoutThread().start();
			} else {
				getSucheTimeoutThread().stop();
			}
		}
	}

	private ControlleableThread getSucheTimeoutThread() {
		if (sucheTimeoutThread == null) {
			sucheTimeoutThread = new ControlleableThread("SucheTimeout Konnektor " + getName(), new Threadable() {

				@Override
				public void doInThreadUntilStop() {
					DateUtil sucheAktiv = getSucheAktiv();

					// Example: search start 12:00:00, check at 12:02:10 is after 12:02:00, so the
					// search is cleared.
					if (sucheAktiv != null && getServerDate().after(sucheAktiv.addSeconds(SUCHE_TIMEOUT))) {
						// Clearing through setSucheAktiv(null) also stops this thread from inside
						// its own loop.
						setSucheAktiv(null);
					}
				}

				@Override
				public void doInThread() {
				}

			}, SUCHE_INTERVAL * 1000);
		}

		return sucheTimeoutThread;
	}

	@Override
	public void setIsOnline(boolean online) {
		super.setIsOnline(online);

		// Going offline ends any search and sets every unit and its terminals to Unbekannt,
		// because their real state is no longer reported.
		if (!online) {
			setSucheAktiv(null);
			// Steuereinheiten und Terminals nicht mehr online
			List<Steuereinheit> listeSteuereinheiten = getAllSteuereinheiten();
			for (Steuereinheit steuereinheit : listeSteuereinheiten) {
				steuereinheit.setStatusStatus(Status.OnlineOfflineStatus.Unbekannt);

				List<Terminal> listeTerminals = steuereinheit.getAllTerminals();
				for (Terminal terminal : listeTerminals) {
					terminal.setStatusStatus(Status.OnlineOfflineStatus.Unbekannt);
				}
			}
		}
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// Removing the referenced location never blocks this connector; the entry only names the
		// column.
		return new DeletionCheckResultEntryOK(this, "location_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry parent) {
		// Removing the referenced alarm language never blocks this connector.
		return new DeletionCheckResultEntryOK(this, "alarm_melde_sprache_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry parent) {
		// Removing the referenced alarm recipient never blocks this connector.
		return new DeletionCheckResultEntryOK(this, "alarm_empfaenger_person_id");
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("ZEI-Konnektor");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to this object are logged to no other targets.
		return Arrays.asList();
	}
}
