/*
 * Server-side model of a groupware connector. It turns the bean's raw reference columns into typed
 * objects and stores commands as strings. It also ties its online state to one client connection:
 * on the server, setConnectionDetails records the current thread's connection and registers this
 * object as its listener, and connectionClosed for that same connection id stores the disconnect
 * date and sets the connector offline. Calls made away from the server are forwarded with
 * executeOnServer. The nested MonitoringTime enum turns a look-back choice into the earliest date
 * to consider.
 */
package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.beans.GroupwareKonnektorBean;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ClientConnectionListener;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GroupwareKonnektor extends GroupwareKonnektorBean implements KonnektorInterface, ClientConnectionListener {

	/**
	 * Each constant's type number equals its declaration position (0 to 6), so getByIndex, which
	 * indexes values(), and getType agree for the same constant.
	 */
	public static enum MonitoringTime {
		NIE("Kein Rückblick", 0 ),
		ONE_WEEK("Eine Woche", 1 ),
		ONE_MONTH("Ein Monat", 2 ),
		THREE_MONTH("Drei Monate", 3 ),
		SIX_MONTH("Sechs Monate", 4 ),
		ONE_YEAR("Ein Jahr", 5 ),
		EVER("Voller Rückblick",6);

		private final String text;
		private final int    type;

		private MonitoringTime(final String text, final int type) {
			this.text = text;
			this.type = type;
		}
		
		/**
		 * Both the constant's text and the argument go through the same Translator before
		 * comparing; the first match is returned, and null when no constant matches.
		 */
		public static MonitoringTime getByText(final String text, Translator dic) {
			for(MonitoringTime item : values()) {
				if(item.getText(dic).equals(dic.translate(text))) {
					return item;
				}
			}
			return null;
		}
		
		/**
		 * An index outside 0..6, negative or too large, yields null instead of an exception; for
		 * example getByIndex(3) gives THREE_MONTH and getByIndex(7) gives null.
		 */
		public static MonitoringTime getByIndex(int i) {
			final MonitoringTime[] time = values();
			if(i < time.length && i >= 0) {
				return time[i];
			}
			
			return null;
		}

		public String getText(Translator dic) {
			return dic.translate(text);
		}
		
		/**
		 * Starts from today's date with the time dropped and moves it back by the chosen span; for
		 * example ONE_WEEK gives today minus 7 days. EVER instead returns a DateUtil built from
		 * 0L, and any type outside 0..6 falls back to today like NIE.
		 */
		public DateUtil getMonitoringDate() {
			DateUtil today = new DateUtil().getOnlyDate();
			switch (type) {
			case 0: //NIE
				return today;
			case 1: //WEEK
				return today.addDay(-7);
			case 2: //MONTH
				return today.addMonth(-1);
			case 3: //THREE MONTHS
				return today.addMonth(-3);
			case 4: //SIX MONTHS
				return today.addMonth(-6);
			case 5: //ONE YEAR
				return today.addYear(-1);
			case 6: // EVER
				return new DateUtil(0L);
			default:
				return today;
			}
		}

		public int getType() {
			return this.type;
		}
		
	}

	/**
	 * Id of the connection that last called setConnectionDetails on the server; it is null before
	 * that and after that connection closed, and connectionClosed uses it to ignore every other
	 * connection.
	 */
	private Long  connectionID   = null;
	/**
	 * Server date at which the recorded connection closed; it is set back to null when a new
	 * connection registers.
	 */
	private DateUtil disconnectDate = null;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation only the DataServer instance of this object's store is notified.
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public Sprachen getAlarmMeldeSprache() {
		return (Sprachen)super.getAlarmMeldeSpracheId();
	}

	@Override
	public void setAlarmMeldeSprache(Sprachen sprache) {
		super.setAlarmMeldeSpracheId(sprache);
	}

	@Override
	public Person getAlarmEmpfaengerPerson() {
		return (Person)super.getAlarmEmpfaengerPersonId();
	}

	@Override
	public void setAlarmEmpfaengerPerson(Person person) {
		super.setAlarmEmpfaengerPersonId(person);
	}

	@Override
	public String getTreeName() {
		// Unnamed connectors get a placeholder label with their id, so tree entries stay distinct.
		if(getName() != null)
			return getName();
		return "noch kein Name vergeben " + getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Status.OnlineOfflineStatus getIsOnlineStatus() {
		// Only Online or Offline can come back from here, never Unbekannt.
		if(super.getIsOnline()) {
			return Status.OnlineOfflineStatus.Online;
		}
		return Status.OnlineOfflineStatus.Offline;
	}
	
	@Override
	public Boolean getAlarmEmpfaengerBenachrichtigt() {
		// A missing stored flag is reported as false rather than null.
		if( super.getAlarmEmpfaengerBenachrichtigt() == null) {
			return false;
		}
		return super.getAlarmEmpfaengerBenachrichtigt();
	}

	@Override
	public Location getLocation() {
		return (Location)super.getLocationId();
	}
	
	/**
	 * Commands are kept as their string form; null clears the stored command.
	 */
	@Override
	public void setCommand(Kommando kommando) {
		if(kommando == null) {
			super.setKommando(null);
		} else {
			super.setKommando(kommando.toString());
		}
	}
	
	@Override
	public Kommando getCommand() {
		if(super.getKommando() == null) {
			return null;
		} else {
			// The stored string is turned back into a Kommando with Kommando.parseString, the
			// inverse of the toString used in setCommand.
			return Kommando.parseString(super.getKommando());
		}
	}

	@Override
	public void setLocation(Location location) {
		super.setLocationId(location);
	}

	@Override
	public Collection<PersistentEMPSObject> checkDependants() {
		 return Collections.emptyList();
	}

	public MonitoringTime getMonitoringTime() {
		// The stored period must be a MonitoringTime constant name such as "ONE_MONTH";
		// Enum.valueOf throws for any other name and for null.
		return MonitoringTime.valueOf(getZeitraum());
	}

	@Override
	public void setConnectionDetails() {
		// Off the server the call is forwarded; on the server nothing changes when the thread
		// context has no connection.
		if(!isServer()) {
			executeOnServer();
		} else {
			getThreadContext().getConnection().ifPresent(connection -> {
				this.connectionID   = connection.getId();
				// Registering as listener is what makes connectionClosed run for this connection
				// later.
				connection.addConnectionListener(this);
				this.disconnectDate = null;
				
				setIsOnline(true);
				setComputerIpEmpfangen(connection.getIp());
				// A fresh connection marks the connector online, records the sender's IP and
				// resets the alarm-notified flag to false.
				setAlarmEmpfaengerBenachrichtigt(false);
			});
		}
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.zei.KonnektorInterface#getDisconnectDate()
	 */
	@Override
	public DateUtil getDisconnectDate() {
		return this.disconnectDate;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.zei.KonnektorInterface#checkConnection()
	 */
	@Override
	public Boolean checkConnection() {
		// Off the server the answer comes from the server; on the server it is the stored online
		// flag.
		if (!isServer()) {
			return(Boolean) executeOnServer();
		} else {
			return getIsOnline();
		}
	}
	
    /** {@inheritDoc} */
	@Override
	public void connectionChanged( final ClientConnection con ) {
	}

	/** {@inheritDoc} */
	@Override
	public void connectionClosed( final ClientConnection con ) {
		// Only the close of the connection recorded in connectionID counts; after it the id is
		// null, so a repeated close event changes nothing.
		if( this.connectionID != null && this.connectionID.equals(con.getId()) ) {
			this.disconnectDate = getServerDate();
			this.connectionID = null;
			setIsOnline(false);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void statisticsRequested( final long id ) {
		// wir interessieren uns nicht für Statistiken
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// The checks for the location, language and person columns all return OK entries naming
		// their column.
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
		return new TranslatableString("Groupware-Konnektor", new Object[0]);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty fixed-size list: no object receives log entries about this connector.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}

}
