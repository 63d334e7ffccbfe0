/*
 * Barcode-reader connector record that tracks whether its reader client is online and creates the
 * Datafox devices attached to it. Calls made on a client are forwarded with executeOnServer, so
 * connection state and device lists are read on the server. setConnectionDetails binds the
 * connector to the calling thread's client connection and registers it as a listener, and
 * connectionClosed undoes that only for that same connection. The alarm, language and command
 * members of the connector interface are inert here: their getters return null and their setters
 * do nothing.
 */
package de.belnevex.emps.server.dataModel.bde;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.BdeKonnektorBean;
import de.belnevex.emps.server.dataModel.zei.Kommando;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;
import de.belnevex.emps.server.dataModel.zei.Status;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Connector is the interface between emps and the barcodereader. It provides
 * functionalities to persist devices.
 */
public class BdeKonnektor extends BdeKonnektorBean implements KonnektorInterface, ClientConnectionListener {
	private static final Logger log = LoggerFactory.getLogger(BdeKonnektor.class);
	/**
	 * Id of the client connection bound by setConnectionDetails; null while no connection is
	 * bound.
	 */
	private Long connectionID = null;
	/**
	 * Server time of the last matching disconnect, held only in this instance and reset to null
	 * when a connection is bound again.
	 */
	private DateUtil disconnectDate = null;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the data server singleton and the connector's location are notified when a
		// connector is created.
		return Arrays.asList(new PersistentEMPSObject[]{DataServer.getInstance(getObjectStore()), getLocation()});
	}

	@Override
	public Boolean checkConnection() {
		if (!isServer()) {
			return (Boolean) executeOnServer();
		} else {
			return getIsOnline();
		}
	}

	/**
	 * Close connection event. Set the variable connectionID to null and the
	 * online status to false.
	 *
	 * @param con Connection to be closed.
	 */
	@Override
	public void connectionClosed(ClientConnection con) {
		// Only the bound connection clears the state, so an older connection closing after a
		// reconnect does not mark the connector offline.
		if (connectionID != null && connectionID.equals(con.getId())) {
			disconnectDate = getServerDate();
			connectionID = null;
			setIsOnline(false);
		}
	}

	/**
	 * Persists a new device of the given type at this connector. If the given
	 * setup does not exist, the last setup of the type is used.
	 */
	public DatafoxGeraet persistDevice(DatafoxGeraetTyp typ, int seriennummer, long setupId) {
		// A setup id with no matching object falls back to the last setup of the same type, in the
		// order getAll returns them; if there are none, the id stays as passed.
		if (getObject(setupId) == null) {
			List<DatafoxSetup> setups = null;
			try {
				setups = getAll(DatafoxSetup.class, "typ=" + typ.asPGObject(), null);
			} catch (SQLException e) {
				log.error("Caught Exception", e);
			}
			if (setups.size() > 0) {
				setupId = setups.get(setups.size() - 1).getId();
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The device name is the type name followed by the serial number, e.g. BDEMasterIV and
		// 1234 give BDEMasterIV1234.
		map.put("name", typ + "" + seriennummer);
		map.put("seriennummer", seriennummer);
		// Zero means no setup, so the setup column is left out of the new row.
		if (setupId != 0L) {
			map.put("setup", setupId);
		}
		map.put("bde_konnektor_id", getId());
		try {
			map.put("typ", typ.asPGObject());
		} catch (SQLException e) {
			log.error("Caught Exception", e);
		}
		// The value createObject returns is looked up again through the data server to return the
		// new device object.
		return (DatafoxGeraet) getDataServer().getObject(getDataServer().createObject(DatafoxGeraet.class, map));
	}

	/**
	 * Change connection event.
	 */
	@Override
	public void connectionChanged(ClientConnection con) {
	}

	/**
	 * Connection event for statistics.
	 */
	@Override
	public void statisticsRequested(long id) {
	}

	/**
	 * Read out connection status.
	 *
	 * @return OnlineOfflineStatus.Online or OnlineOfflineStatus.Offline
	 */
	@Override
	public Status.OnlineOfflineStatus getIsOnlineStatus() {
		// Maps the stored online flag onto the interface's two-value status.
		if (super.getIsOnline()) {
			return Status.OnlineOfflineStatus.Online;
		} else
			return Status.OnlineOfflineStatus.Offline;
	}

	@Override
	public Person getAlarmEmpfaengerPerson() {
		return null;
	}

	/**
	 * Dummy set methode
	 */
	@Override
	public void setAlarmEmpfaengerPerson(Person thePerson) {
	}

	@Override
	public Sprachen getAlarmMeldeSprache() {
		return null;
	}

	@Override
	public void setAlarmMeldeSprache(Sprachen o) {
	}

	@Override
	public void setConnectionDetails() {
		if (!isServer()) {
			executeOnServer();
		} else {
			// The connection comes from the current thread's context, so this must run on the
			// thread serving the reader; without a connection nothing changes.
			ClientConnection connection = getThreadContext();
			if (connection != null) {
				this.connectionID = connection.getId();
				// Registering as a listener is what lets connectionClosed mark the connector
				// offline later.
				connection.addConnectionListener(this);
				disconnectDate = null;
				setIsOnline(true);
				setComputerIpEmpfangen(connection.getIp());
				// A fresh connection clears the flag recording that the alarm recipient was
				// notified.
				setAlarmEmpfaengerBenachrichtigt(false);
			}
		}
	}

	@Override
	public de.belnevex.base.util.DateUtil getDisconnectDate() {
		return disconnectDate;
	}

	@Override
	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	@Override
	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	@Override
	public Kommando getCommand() {
		return null;
	}

	@Override
	public void setCommand(Kommando kommando) {
	}

	@Override
	public Collection<PersistentEMPSObject> checkDependants() {
		// Returns null rather than an empty collection, so callers must check for null.
		return null;
	}

	@Override
	public String getTreeName() {
		return getName();
	}

	@SuppressWarnings("unchecked")
	public List<DatafoxGeraet> getChildren() {
		// Clients get the device list from the server; on the server it is built from this
		// connector's DatafoxGeraet dependants.
		if (!isServer()) {
			return (List<DatafoxGeraet>) executeOnServer();
		} else {
			return getAllDatafoxGeraete();
		}
	}

	public List<DatafoxGeraet> getAllDatafoxGeraete() {
		// Loads the DatafoxGeraet objects listed as dependants of this connector as a lazy list.
		return getLazyList(DatafoxGeraet.class, getDependants(DatafoxGeraet.class));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// The location, alarm language and alarm recipient deletion checks all return OK and name
		// their column, so none of these references blocks deletion.
		return new DeletionCheckResultEntryOK(this, "location_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "alarm_melde_sprache_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this, "alarm_empfaenger_person_id");
	}

		@Override
		public TranslatableString getKlassenname() {
			return new TranslatableString("BDE-Konnektor");
		}
}
