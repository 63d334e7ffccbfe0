package de.belnevex.emps.server.dataModel.zei;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collection;

/**
 * A connector process of the server (BDE, CTI, groupware): where it runs, whether it is active
 * and connected, the command it is sent, and whom it alarms when the connection is lost.
 */
public interface KonnektorInterface {

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	String getComputerName();

	String getComputerIp();

	/** The address the server received the connection from. */
	String getComputerIpEmpfangen();

	/** The name shown in the location tree. */
	String getTreeName();

	Location getLocation();

	void setLocation(Location location);

	boolean getIsAktiviert();

	void setIsAktiviert(boolean isAktiviert);

	boolean getIsOnline();

	/**
	 * Unlike getIsOnline, this can also report Unbekannt or Deaktiviert.
	 */
	Status.OnlineOfflineStatus getIsOnlineStatus();

	/** Whether the connector process is connected to the server. */
	Boolean checkConnection();

	/** Registers the connection of the calling connector process as the connection of this connector. */
	void setConnectionDetails();

	/** When the connection was lost; null while connected. */
	DateUtil getDisconnectDate();

	/**
	 * The command sent to the connector process; see Kommando for its text form.
	 */
	Kommando getCommand();

	void setCommand(Kommando kommando);

	/**
	 * The person alarmed when the connection is lost. The alarm text is in getAlarmMeldeSprache.
	 */
	Person getAlarmEmpfaengerPerson();

	void setAlarmEmpfaengerPerson(Person person);

	Sprachen getAlarmMeldeSprache();

	void setAlarmMeldeSprache(Sprachen sprache);

	Collection<PersistentEMPSObject> checkDependants();

	/**
	 * Whether the alarm is sent at all; getAlarmZeit gives the delay.
	 */
	Boolean getAlarmAktiv();

	void setAlarmAktiv(Boolean alarmAktiv);

	/** Minutes without connection after which the alarm is sent. */
	Integer getAlarmZeit();

	void setAlarmZeit(Integer alarmZeit);

	/**
	 * Mail server, its logon, the sender and the recipient address used for the alarm by e-mail.
	 */
	String getAlarmEmailServer();

	void setAlarmEmailServer(String alarmEmailServer);

	String getAlarmEmailServerBenutzer();

	void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer);

	String getAlarmEmailServerPasswort();

	void setAlarmEmailServerPasswort(String alarmEmailServerPasswort);

	String getAlarmEmailAbsender();

	void setAlarmEmailAbsender(String alarmEmailAbsender);

	String getAlarmEmailAdresse();

	void setAlarmEmailAdresse(String alarmEmailAdresse);

	boolean addEMPSObjectListener(EMPSObjectListener listener);

	void removeEMPSObjectListener(EMPSObjectListener listener);

	void removeFromSystem();
}
