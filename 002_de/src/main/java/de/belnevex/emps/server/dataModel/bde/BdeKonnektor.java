/*
 * Models a connector through which Datafox devices report: it tracks whether its client connection
 * is online and creates the device records attached to it. Calls made on a client are forwarded
 * with executeOnServer, so the connection state lives only in the server instance.
 * setConnectionDetails binds the current thread's connection, stores its id and marks the
 * connector online. connectionClosed later compares each closing connection with that stored id
 * and, on a match, marks the connector offline with a disconnect date. The alarm, command and
 * dependant-check members are stubs that return null or do nothing.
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

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BdeKonnektor extends BdeKonnektorBean implements KonnektorInterface, ClientConnectionListener
{
	private static final Logger log = LoggerFactory.getLogger(BdeKonnektor.class);
	/**
	 * Id of the connection bound by setConnectionDetails. While it is null, connectionClosed
	 * ignores every close event.
	 */
	private Long connectionID = null;
	/**
	 * Server time of the last matching disconnect. It is reset to null whenever a new connection
	 * is bound.
	 */
	private DateUtil disconnectDate = null;


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(DataServer.getInstance(getObjectStore()), getLocation());
	}


	@Override
	public Boolean checkConnection()
	{
		// On a client the server instance answers, and its result is cast back to Boolean.
		if(!isServer())
			return (Boolean)executeOnServer();

		return getIsOnline();
	}
	
	
	@Override
	public void connectionChanged(ClientConnection con)
	{
	}


	@Override
	public void connectionClosed(ClientConnection con)
	{
		// Only the connection recorded here takes the connector offline; closing any other
		// connection leaves the state unchanged.
		if(connectionID != null && connectionID.equals(con.getId()))
		{
			disconnectDate = getServerDate();
			connectionID = null;
			setIsOnline(false);
		}
	}

	public DatafoxGeraet persistDevice(DatafoxGeraetTyp typ, int seriennummer, long setupId)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The type's toString yields its name, so BDEMasterIV with serial 123 is named
		// "BDEMasterIV123".
		map.put("name", "" + typ + seriennummer);
		map.put("seriennummer", seriennummer);
		// A setup id of zero or below leaves the setup column out of the map.
		if(setupId > 0)
		{
			map.put("setup", setupId);
		}
		map.put("bde_konnektor_id", getId());
		map.put("typ", typ.name());

		// The value returned by createObject is resolved through getObject to the new device
		// instance.
		return (DatafoxGeraet)getDataServer().getObject(getDataServer().createObject(DatafoxGeraet.class, map));
	}

	@Override
	public void statisticsRequested(long id)
	{
	}
	
	@Override
	public Status.OnlineOfflineStatus getIsOnlineStatus()
	{
		if(super.getIsOnline())
			return Status.OnlineOfflineStatus.Online;
		else
			return Status.OnlineOfflineStatus.Offline;
	}

	
	@Override public Person getAlarmEmpfaengerPerson(){return null;}

	@Override public void setAlarmEmpfaengerPerson(Person thePerson){}

	@Override public Sprachen getAlarmMeldeSprache(){return null;}

	@Override public void setAlarmMeldeSprache(Sprachen sprache){}

	@Override
	public void setConnectionDetails()
	{
		if(!isServer())
		{
			executeOnServer();
		}
		else
		{
			// Does nothing when the current thread carries no connection. Registering this object
			// as a listener is what lets connectionClosed later match this connection's id.
			getThreadContext().getConnection().ifPresent( connection -> {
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
	public DateUtil getDisconnectDate()
	{
		return disconnectDate;
	}

	@Override
	public void setLocation(Location location)
	{
		super.setLocationId(location);
		
	}

	@Override
	public Location getLocation()
	{
		return (Location)super.getLocationId();
	}

	@Override
	public Kommando getCommand()
	{
		return null;
	}

	@Override
	public void setCommand(Kommando kommando)
	{
	}
	
    @Override
    public Collection<PersistentEMPSObject> checkDependants() {
        return null;
    }

	@Override
	public String getTreeName()
	{
		return getName();
	}
	
	public List<DatafoxGeraet> getChildren()
	{
		// As in checkConnection, client calls are forwarded to the server and the result is cast.
		if(!isServer())
			return (List<DatafoxGeraet>)executeOnServer();
		
		return getAllDatafoxGeraete();
	}

	/**
	 * Liefert alle Datafox-Geräte dieses BDE-Konnektors.
	 *
	 */
	public List<DatafoxGeraet> getAllDatafoxGeraete()
	{
		return getLazyList(DatafoxGeraet.class, getDependants(DatafoxGeraet.class));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// This connector never blocks deleting the rows it references; each of these checks
		// returns an OK entry that names its column.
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
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("BDE-Konnektor");
	}
}
