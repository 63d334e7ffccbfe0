package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Persistent bean for the "zei_konnektor" table. Each column has a getter that reads by a cached
 * position in getObjectKeys() and a setter that writes by column name through setDataElement.
 */
public abstract class ZeiKonnektorBean extends PersistentAdmileoObject implements ZeiKonnektorBeanConstants {
	
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check stops before any work is queued, so neither the dependent rows nor
		// super.checkDeletion are visited.
		if (getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The dependent lookup runs under withoutAnyFlag(), so the query and the recursion
				// below do not run under whatever flags the calling thread has set.
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
					.run(() -> {
						// Loads every "steuereinheit" row whose "zei_konnektor_id" points at this
						// object. An empty list adds no children and falls through to
						// super.checkDeletion.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
								getTypeForTable("steuereinheit"),
								getDependancy(getTypeForTable("steuereinheit"), "zei_konnektor_id").getDependencies()
						);
						for( PersistentAdmileoObject objekt : dependedObjects ) {
							// Checked on each row so that a cancel during a long list stops the
							// loop early. The return leaves only the lambda, so
							// super.checkDeletion still runs afterwards.
							if (getAsync().isCancelled())
									return;
							
							DeletionCheckResultEntry child = ((SteuereinheitBean) objekt).checkDeletionForColumnZeiKonnektorId( currentObjectEntry );
							
							// The check recurses into a dependent only when addChild accepts the
							// entry. This keeps an object reached twice from being walked again.
							if ( currentObjectEntry.addChild(child))
								objekt.checkDeletion(forkJoinPool, child);
						}
					});
			}
		});
		
		// invokeAll blocks until the action has finished, so every child entry exists before the
		// inherited checks run.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmAktivIndex = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE marks "not yet looked up". A missing key caches -1 and is never looked up
	 * again. The field is static, so the first instance fixes the position for all instances of
	 * the class.
	 */
	private int getAlarmAktivIndex() {
	    if (alarmAktivIndex == Integer.MAX_VALUE) {
		    alarmAktivIndex = getObjectKeys().indexOf("alarm_aktiv");
		}
	    return alarmAktivIndex;
	}

	

	public Boolean getAlarmAktiv()
	{
		int index = getAlarmAktivIndex();
		// The cast returns null when the stored value is null. The same cast throws if the column
		// holds another type.
		return (Boolean)getDataElement(index);
	}

	public void setAlarmAktiv(Boolean alarmAktiv)
	{
		// Here false is passed as the third argument, while the reference setters pass true. The
		// same split holds for every setter in this class.
		setDataElement(SPALTE_ALARM_AKTIV, alarmAktiv, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE;
	private int getAlarmEmailAbsenderIndex() {
	    if (alarmEmailAbsenderIndex == Integer.MAX_VALUE) {
		    alarmEmailAbsenderIndex = getObjectKeys().indexOf("alarm_email_absender");
		}
	    return alarmEmailAbsenderIndex;
	}

	

	public String getAlarmEmailAbsender()
	{
		int index = getAlarmEmailAbsenderIndex();
		return (String)getDataElement(index);
	}

	public void setAlarmEmailAbsender(String alarmEmailAbsender)
	{
		setDataElement(SPALTE_ALARM_EMAIL_ABSENDER, alarmEmailAbsender, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmEmailAdresseIndex = Integer.MAX_VALUE;
	private int getAlarmEmailAdresseIndex() {
	    if (alarmEmailAdresseIndex == Integer.MAX_VALUE) {
		    alarmEmailAdresseIndex = getObjectKeys().indexOf("alarm_email_adresse");
		}
	    return alarmEmailAdresseIndex;
	}

	

	public String getAlarmEmailAdresse()
	{
		int index = getAlarmEmailAdresseIndex();
		return (String)getDataElement(index);
	}

	public void setAlarmEmailAdresse(String alarmEmailAdresse)
	{
		setDataElement(SPALTE_ALARM_EMAIL_ADRESSE, alarmEmailAdresse, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmEmailServerIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerIndex() {
	    if (alarmEmailServerIndex == Integer.MAX_VALUE) {
		    alarmEmailServerIndex = getObjectKeys().indexOf("alarm_email_server");
		}
	    return alarmEmailServerIndex;
	}

	

	public String getAlarmEmailServer()
	{
		int index = getAlarmEmailServerIndex();
		return (String)getDataElement(index);
	}

	public void setAlarmEmailServer(String alarmEmailServer)
	{
		setDataElement(SPALTE_ALARM_EMAIL_SERVER, alarmEmailServer, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerBenutzerIndex() {
	    if (alarmEmailServerBenutzerIndex == Integer.MAX_VALUE) {
		    alarmEmailServerBenutzerIndex = getObjectKeys().indexOf("alarm_email_server_benutzer");
		}
	    return alarmEmailServerBenutzerIndex;
	}

	

	public String getAlarmEmailServerBenutzer()
	{
		int index = getAlarmEmailServerBenutzerIndex();
		return (String)getDataElement(index);
	}

	public void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer)
	{
		setDataElement(SPALTE_ALARM_EMAIL_SERVER_BENUTZER, alarmEmailServerBenutzer, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerPasswortIndex() {
	    if (alarmEmailServerPasswortIndex == Integer.MAX_VALUE) {
		    alarmEmailServerPasswortIndex = getObjectKeys().indexOf("alarm_email_server_passwort");
		}
	    return alarmEmailServerPasswortIndex;
	}

	

	public String getAlarmEmailServerPasswort()
	{
		int index = getAlarmEmailServerPasswortIndex();
		return (String)getDataElement(index);
	}

	public void setAlarmEmailServerPasswort(String alarmEmailServerPasswort)
	{
		setDataElement(SPALTE_ALARM_EMAIL_SERVER_PASSWORT, alarmEmailServerPasswort, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE;
	private int getAlarmEmpfaengerBenachrichtigtIndex() {
	    if (alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE) {
		    alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf("alarm_empfaenger_benachrichtigt");
		}
	    return alarmEmpfaengerBenachrichtigtIndex;
	}

	

	public Boolean getAlarmEmpfaengerBenachrichtigt()
	{
		int index = getAlarmEmpfaengerBenachrichtigtIndex();
		return (Boolean)getDataElement(index);
	}

	public void setAlarmEmpfaengerBenachrichtigt(Boolean alarmEmpfaengerBenachrichtigt)
	{
		setDataElement(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT, alarmEmpfaengerBenachrichtigt, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
	private int getAlarmEmpfaengerPersonIdIndex() {
	    if (alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE) {
		    alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf("alarm_empfaenger_person_id");
		}
	    return alarmEmpfaengerPersonIdIndex;
	}

	
	/**
	 * Each reference column has its own deletion check. Subclasses decide how a referencing row is
	 * reported.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column stores a Long id. A null id gives null without calling getObject.
	 */
	protected PersistentEMPSObject getAlarmEmpfaengerPersonId()
	{
		int index = getAlarmEmpfaengerPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj)
	{
		// The explicit (Object) cast picks the Object overload of setDataElement for the null
		// case. The non-null case stores newObj.getId(), not the object.
		if (newObj == null) setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, (Object)null, true);
		else setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, newObj.getId(), true);
	}
	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE;
	private int getAlarmMeldeSpracheIdIndex() {
	    if (alarmMeldeSpracheIdIndex == Integer.MAX_VALUE) {
		    alarmMeldeSpracheIdIndex = getObjectKeys().indexOf("alarm_melde_sprache_id");
		}
	    return alarmMeldeSpracheIdIndex;
	}

	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAlarmMeldeSpracheId()
	{
		int index = getAlarmMeldeSpracheIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setAlarmMeldeSpracheId(PersistentEMPSObject newObj)
	{
		if (newObj == null) setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, (Object)null, true);
		else setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, newObj.getId(), true);
	}
	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int alarmZeitIndex = Integer.MAX_VALUE;
	private int getAlarmZeitIndex() {
	    if (alarmZeitIndex == Integer.MAX_VALUE) {
		    alarmZeitIndex = getObjectKeys().indexOf("alarm_zeit");
		}
	    return alarmZeitIndex;
	}

	

	public Integer getAlarmZeit()
	{
		int index = getAlarmZeitIndex();
		// The column holds an Integer. Null is passed through unchanged.
		return (Integer)getDataElement(index);
	}

	public void setAlarmZeit(Integer alarmZeit)
	{
		setDataElement(SPALTE_ALARM_ZEIT, alarmZeit, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
	    if (beschreibungIndex == Integer.MAX_VALUE) {
		    beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
	    return beschreibungIndex;
	}

	

	@Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung)
	{
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int computerIpIndex = Integer.MAX_VALUE;
	private int getComputerIpIndex() {
	    if (computerIpIndex == Integer.MAX_VALUE) {
		    computerIpIndex = getObjectKeys().indexOf("computer_ip");
		}
	    return computerIpIndex;
	}

	

	public String getComputerIp()
	{
		int index = getComputerIpIndex();
		return (String)getDataElement(index);
	}

	public void setComputerIp(String computerIp)
	{
		setDataElement(SPALTE_COMPUTER_IP, computerIp, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int computerIpEmpfangenIndex = Integer.MAX_VALUE;
	private int getComputerIpEmpfangenIndex() {
	    if (computerIpEmpfangenIndex == Integer.MAX_VALUE) {
		    computerIpEmpfangenIndex = getObjectKeys().indexOf("computer_ip_empfangen");
		}
	    return computerIpEmpfangenIndex;
	}

	

	public String getComputerIpEmpfangen()
	{
		int index = getComputerIpEmpfangenIndex();
		return (String)getDataElement(index);
	}

	public void setComputerIpEmpfangen(String computerIpEmpfangen)
	{
		setDataElement(SPALTE_COMPUTER_IP_EMPFANGEN, computerIpEmpfangen, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int computerNameIndex = Integer.MAX_VALUE;
	private int getComputerNameIndex() {
	    if (computerNameIndex == Integer.MAX_VALUE) {
		    computerNameIndex = getObjectKeys().indexOf("computer_name");
		}
	    return computerNameIndex;
	}

	

	public String getComputerName()
	{
		int index = getComputerNameIndex();
		return (String)getDataElement(index);
	}

	public void setComputerName(String computerName)
	{
		setDataElement(SPALTE_COMPUTER_NAME, computerName, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int isAktiviertIndex = Integer.MAX_VALUE;
	private int getIsAktiviertIndex() {
	    if (isAktiviertIndex == Integer.MAX_VALUE) {
		    isAktiviertIndex = getObjectKeys().indexOf("is_aktiviert");
		}
	    return isAktiviertIndex;
	}

	

	/**
	 * The result is a primitive boolean, so a null in "is_aktiviert" throws a NullPointerException
	 * during unboxing.
	 */
	public boolean getIsAktiviert()
	{
		int index = getIsAktiviertIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * The primitive is autoboxed to Boolean before it is stored, so this setter cannot write null.
	 */
	public void setIsAktiviert(boolean isAktiviert)
	{
		setDataElement(SPALTE_IS_AKTIVIERT, isAktiviert, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int isOnlineIndex = Integer.MAX_VALUE;
	private int getIsOnlineIndex() {
	    if (isOnlineIndex == Integer.MAX_VALUE) {
		    isOnlineIndex = getObjectKeys().indexOf("is_online");
		}
	    return isOnlineIndex;
	}

	

	/**
	 * As with getIsAktiviert, a null "is_online" value throws during unboxing.
	 */
	public boolean getIsOnline()
	{
		int index = getIsOnlineIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsOnline(boolean isOnline)
	{
		setDataElement(SPALTE_IS_ONLINE, isOnline, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int kommandoIndex = Integer.MAX_VALUE;
	private int getKommandoIndex() {
	    if (kommandoIndex == Integer.MAX_VALUE) {
		    kommandoIndex = getObjectKeys().indexOf("kommando");
		}
	    return kommandoIndex;
	}

	

	public String getKommando()
	{
		int index = getKommandoIndex();
		return (String)getDataElement(index);
	}

	public void setKommando(String kommando)
	{
		setDataElement(SPALTE_KOMMANDO, kommando, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int locationIdIndex = Integer.MAX_VALUE;
	private int getLocationIdIndex() {
	    if (locationIdIndex == Integer.MAX_VALUE) {
		    locationIdIndex = getObjectKeys().indexOf("location_id");
		}
	    return locationIdIndex;
	}

	
	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLocationId()
	{
		int index = getLocationIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setLocationId(PersistentEMPSObject newObj)
	{
		if (newObj == null) setDataElement(SPALTE_LOCATION_ID, (Object)null, true);
		else setDataElement(SPALTE_LOCATION_ID, newObj.getId(), true);
	}
	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
	    if (nameIndex == Integer.MAX_VALUE) {
		    nameIndex = getObjectKeys().indexOf("name");
		}
	    return nameIndex;
	}

	

	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int statusIndex = Integer.MAX_VALUE;
	private int getStatusIndex() {
	    if (statusIndex == Integer.MAX_VALUE) {
		    statusIndex = getObjectKeys().indexOf("status");
		}
	    return statusIndex;
	}

	

	public String getStatus()
	{
		int index = getStatusIndex();
		return (String)getDataElement(index);
	}

	public void setStatus(String status)
	{
		setDataElement(SPALTE_STATUS, status, false);
	}	

	/**
	 * Gibt den IndexNummer fuer die uebergebene Spalte zurueck, falls der Index nicht bestimmt werden konnte -1
	 */
	private static int sucheAktivIndex = Integer.MAX_VALUE;
	private int getSucheAktivIndex() {
	    if (sucheAktivIndex == Integer.MAX_VALUE) {
		    sucheAktivIndex = getObjectKeys().indexOf("suche_aktiv");
		}
	    return sucheAktivIndex;
	}

	

	/**
	 * The getter casts to DateUtil while the setter accepts a plain Date. A Date stored through
	 * setSucheAktiv is therefore only readable here if it is a DateUtil instance.
	 */
	public DateUtil getSucheAktiv()
	{
		int index = getSucheAktivIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setSucheAktiv(Date sucheAktiv)
	{
		setDataElement(SPALTE_SUCHE_AKTIV, sucheAktiv, false);
	}	


}
