/*
 * Abstract persistent bean for a cti_konnektor row that keeps its column values in a positional
 * data list. Each getter turns a SPALTE_ column name into a position in getObjectKeys(), caches
 * that position in a static field, and reads getDataElement at it. Each setter writes through
 * setDataElement by column name instead. Reference columns store a Long id, which is resolved with
 * getObject on read and taken from getId() on write. checkDeletion first visits the telefon_linie
 * rows that point here through cti_konnektor_id, attaching a child entry for each and recursing
 * into it, and only then runs the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.List;

/**
 * Implementing CtiKonnektorBeanConstants lets the accessors use the SPALTE_ names unqualified. A
 * concrete subclass must supply the four abstract checkDeletionForColumn methods, one per
 * reference column.
 */
public abstract class CtiKonnektorBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements CtiKonnektorBeanConstants {

	/**
	 * Checks the dependent telefon_linie objects for deletion, then runs the inherited checks.
	 * Does nothing if the asynchronous operation was cancelled.
	 *
	 * @param forkJoinPool Pool for Threading.
	 * @param currentObjectEntry Current Object, which is to delete.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		
		// A cancelled run stops before any dependant is queried, so neither the telefon_linie walk
		// nor the inherited check happens.
		if (getAsync().isCancelled()) {
			return;
		}
		
		// The list holds a single action, and wrapping the work in a RecursiveAction lets
		// invokeAll run it as a fork/join task.
		final List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
		
		actions.add(new java.util.concurrent.RecursiveAction(){
			@Override
			protected void compute() {
				// Looks up the table type for telefon_linie, asks for its dependency on the
				// cti_konnektor_id column, and loads the rows in that dependency with
				// getGreedyList.
				final de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(CtiKonnektorBean.this.getTypeForTable("telefon_linie"), CtiKonnektorBean.this.getDependancy(CtiKonnektorBean.this.getTypeForTable("telefon_linie"), "cti_konnektor_id").getDependencies());
				de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child;
				for (PersistentAdmileoObject obj : dependedObjects) {
					// Checked on each row so that a cancel during a long list stops early.
					// Returning only ends this action, and super.checkDeletion below is still
					// called.
					if (CtiKonnektorBean.this.getAsync().isCancelled()) {
						return;
					};
					// Every dependant must be a TelefonLinieBean or the cast throws
					// ClassCastException. That bean builds the child entry for its
					// cti_konnektor_id reference to currentObjectEntry.
					child = ((de.belnevex.emps.server.dataModel.beans.TelefonLinieBean) obj).checkDeletionForColumnCtiKonnektorId(currentObjectEntry);
					// The dependant's own deletion check, with the same pool passed on, runs only
					// when addChild returns true. Otherwise the child is not descended into.
					if (currentObjectEntry.addChild(child))
						obj.checkDeletion(forkJoinPool, child);
				}
			}
		})
		;
		
	
		// invokeAll returns only after the action has finished, so all telefon_linie children are
		// attached before the inherited check below.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		
		// Runs the checks defined in the superclass for the same entry, after the dependants are
		// handled.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position shared by all instances; Integer.MAX_VALUE marks it as not yet looked up.
	 * The same pattern repeats for every column below.
	 */
	private static int locationIdIndex = Integer.MAX_VALUE;
	/**
	 * Looks the position up on the first call only. For example, if getObjectKeys() returned [id,
	 * location_id, name], the first call stores 1 and later calls return 1 without searching. An
	 * absent key yields -1, which is cached as well, because only MAX_VALUE triggers a lookup.
	 */
	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE)
			locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);

		return locationIdIndex;
	}
	/**
	 * Implemented by a subclass to produce the deletion entry for the location_id column.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnLocationId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The column holds a Long id, not the object. A null id gives null without calling getObject,
	 * and any non-null id is resolved through getObject.
	 */
	protected PersistentEMPSObject getLocationId() {
		final int index = getLocationIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores newObj.getId() rather than the object; passing null clears the column.
	 */
	protected void setLocationId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_LOCATION_ID, null);
		else
			setDataElement(SPALTE_LOCATION_ID, newObj.getId());
	}
	/**
	 * Cache for alarm_email_absender. Like every index field here it is static, so the first
	 * instance to read it fixes the position for all others.
	 */
	private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE;
	private int getAlarmEmailAbsenderIndex() {
		if (alarmEmailAbsenderIndex == Integer.MAX_VALUE)
			alarmEmailAbsenderIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ABSENDER);

		return alarmEmailAbsenderIndex;
	}
	/**
	 * The stored element must be a String or null, since the cast throws ClassCastException for
	 * any other type. The same holds for each String getter below.
	 */
	public String getAlarmEmailAbsender() {
		final int index = getAlarmEmailAbsenderIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	/**
	 * Setters pass the column name to setDataElement, unlike getters, which read by the cached
	 * position.
	 */
	public void setAlarmEmailAbsender(String alarmEmailAbsender) {
		setDataElement(SPALTE_ALARM_EMAIL_ABSENDER, alarmEmailAbsender);
	}
	private static int aCountryIdIndex = Integer.MAX_VALUE;
	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE)
			aCountryIdIndex = getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID);

		return aCountryIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnACountryId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Same id-to-object resolution as getLocationId, for the a_country_id column.
	 */
	protected PersistentEMPSObject getACountryId() {
		final int index = getACountryIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setACountryId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_A_COUNTRY_ID, null);
		else
			setDataElement(SPALTE_A_COUNTRY_ID, newObj.getId());
	}
	private static int ortskennzahlIndex = Integer.MAX_VALUE;
	private int getOrtskennzahlIndex() {
		if (ortskennzahlIndex == Integer.MAX_VALUE)
			ortskennzahlIndex = getObjectKeys().indexOf(SPALTE_ORTSKENNZAHL);

		return ortskennzahlIndex;
	}
	/**
	 * Returns the ortskennzahl string as stored; no trimming or formatting is applied.
	 */
	public String getOrtskennzahl() {
		final int index = getOrtskennzahlIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setOrtskennzahl(String ortskennzahl) {
		setDataElement(SPALTE_ORTSKENNZAHL, ortskennzahl);
	}
	private static int externpraefixIndex = Integer.MAX_VALUE;
	private int getExternpraefixIndex() {
		if (externpraefixIndex == Integer.MAX_VALUE)
			externpraefixIndex = getObjectKeys().indexOf(SPALTE_EXTERNPRAEFIX);

		return externpraefixIndex;
	}
	public String getExternpraefix() {
		final int index = getExternpraefixIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setExternpraefix(String externpraefix) {
		setDataElement(SPALTE_EXTERNPRAEFIX, externpraefix);
	}
	private static int internpraefixIndex = Integer.MAX_VALUE;
	private int getInternpraefixIndex() {
		if (internpraefixIndex == Integer.MAX_VALUE)
			internpraefixIndex = getObjectKeys().indexOf(SPALTE_INTERNPRAEFIX);

		return internpraefixIndex;
	}
	public String getInternpraefix() {
		final int index = getInternpraefixIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setInternpraefix(String internpraefix) {
		setDataElement(SPALTE_INTERNPRAEFIX, internpraefix);
	}
	private static int rumpfnummerIndex = Integer.MAX_VALUE;
	private int getRumpfnummerIndex() {
		if (rumpfnummerIndex == Integer.MAX_VALUE)
			rumpfnummerIndex = getObjectKeys().indexOf(SPALTE_RUMPFNUMMER);

		return rumpfnummerIndex;
	}
	public String getRumpfnummer() {
		final int index = getRumpfnummerIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setRumpfnummer(String rumpfnummer) {
		setDataElement(SPALTE_RUMPFNUMMER, rumpfnummer);
	}
	private static int kommandoIndex = Integer.MAX_VALUE;
	private int getKommandoIndex() {
		if (kommandoIndex == Integer.MAX_VALUE)
			kommandoIndex = getObjectKeys().indexOf(SPALTE_KOMMANDO);

		return kommandoIndex;
	}
	/**
	 * kommando is stored and returned unchanged as a String.
	 */
	public String getKommando() {
		final int index = getKommandoIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setKommando(String kommando) {
		setDataElement(SPALTE_KOMMANDO, kommando);
	}
	private static int alarmZeitIndex = Integer.MAX_VALUE;
	private int getAlarmZeitIndex() {
		if (alarmZeitIndex == Integer.MAX_VALUE)
			alarmZeitIndex = getObjectKeys().indexOf(SPALTE_ALARM_ZEIT);

		return alarmZeitIndex;
	}
	/**
	 * A null element is returned as null, not 0, because the type stays boxed.
	 */
	public Integer getAlarmZeit() {
		final int index = getAlarmZeitIndex();
		final Integer str = (Integer) getDataElement(index);
		return str;
	}
	public void setAlarmZeit(Integer alarmZeit) {
		setDataElement(SPALTE_ALARM_ZEIT, alarmZeit);
	}
	private static int isOnlineIndex = Integer.MAX_VALUE;
	private int getIsOnlineIndex() {
		if (isOnlineIndex == Integer.MAX_VALUE)
			isOnlineIndex = getObjectKeys().indexOf(SPALTE_IS_ONLINE);

		return isOnlineIndex;
	}
	/**
	 * The Boolean is unboxed into a primitive, so a null element throws NullPointerException here;
	 * the column must be filled before this is read.
	 */
	public boolean getIsOnline() {
		final int index = getIsOnlineIndex();
		final Boolean str = (Boolean) getDataElement(index);
		return str;
	}
	/**
	 * The primitive is autoboxed to Boolean before it is stored, so this setter can never write
	 * null.
	 */
	public void setIsOnline(boolean isOnline) {
		setDataElement(SPALTE_IS_ONLINE, isOnline);
	}
	private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE;
	private int getAlarmEmpfaengerBenachrichtigtIndex() {
		if (alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE)
			alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT);

		return alarmEmpfaengerBenachrichtigtIndex;
	}
	/**
	 * Unlike getIsOnline, this returns the boxed Boolean, so a null element passes through as
	 * null.
	 */
	public Boolean getAlarmEmpfaengerBenachrichtigt() {
		final int index = getAlarmEmpfaengerBenachrichtigtIndex();
		final Boolean str = (Boolean) getDataElement(index);
		return str;
	}
	public void setAlarmEmpfaengerBenachrichtigt(Boolean alarmEmpfaengerBenachrichtigt) {
		setDataElement(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT, alarmEmpfaengerBenachrichtigt);
	}
	private static int isAktiviertIndex = Integer.MAX_VALUE;
	private int getIsAktiviertIndex() {
		if (isAktiviertIndex == Integer.MAX_VALUE)
			isAktiviertIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIVIERT);

		return isAktiviertIndex;
	}
	/**
	 * Unboxes like getIsOnline, so a null is_aktiviert element throws NullPointerException.
	 */
	public boolean getIsAktiviert() {
		final int index = getIsAktiviertIndex();
		final Boolean str = (Boolean) getDataElement(index);
		return str;
	}
	public void setIsAktiviert(boolean isAktiviert) {
		setDataElement(SPALTE_IS_AKTIVIERT, isAktiviert);
	}
	private static int computerIpEmpfangenIndex = Integer.MAX_VALUE;
	private int getComputerIpEmpfangenIndex() {
		if (computerIpEmpfangenIndex == Integer.MAX_VALUE)
			computerIpEmpfangenIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP_EMPFANGEN);

		return computerIpEmpfangenIndex;
	}
	public String getComputerIpEmpfangen() {
		final int index = getComputerIpEmpfangenIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setComputerIpEmpfangen(String computerIpEmpfangen) {
		setDataElement(SPALTE_COMPUTER_IP_EMPFANGEN, computerIpEmpfangen);
	}
	private static int computerIpIndex = Integer.MAX_VALUE;
	private int getComputerIpIndex() {
		if (computerIpIndex == Integer.MAX_VALUE)
			computerIpIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP);

		return computerIpIndex;
	}
	public String getComputerIp() {
		final int index = getComputerIpIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setComputerIp(String computerIp) {
		setDataElement(SPALTE_COMPUTER_IP, computerIp);
	}
	private static int computerNameIndex = Integer.MAX_VALUE;
	private int getComputerNameIndex() {
		if (computerNameIndex == Integer.MAX_VALUE)
			computerNameIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_NAME);

		return computerNameIndex;
	}
	public String getComputerName() {
		final int index = getComputerNameIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setComputerName(String computerName) {
		setDataElement(SPALTE_COMPUTER_NAME, computerName);
	}
	private static int statusIndex = Integer.MAX_VALUE;
	private int getStatusIndex() {
		if (statusIndex == Integer.MAX_VALUE)
			statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);

		return statusIndex;
	}
	/**
	 * status is held as a free String; nothing here restricts which values may be set.
	 */
	public String getStatus() {
		final int index = getStatusIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setStatus(String status) {
		setDataElement(SPALTE_STATUS, status);
	}
	private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE;
	private int getAlarmMeldeSpracheIdIndex() {
		if (alarmMeldeSpracheIdIndex == Integer.MAX_VALUE)
			alarmMeldeSpracheIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_MELDE_SPRACHE_ID);

		return alarmMeldeSpracheIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the alarm_melde_sprache_id id through getObject, giving null when the id is null.
	 */
	protected PersistentEMPSObject getAlarmMeldeSpracheId() {
		final int index = getAlarmMeldeSpracheIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Writes the referenced object's id, or null when newObj is null.
	 */
	protected void setAlarmMeldeSpracheId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, null);
		else
			setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, newObj.getId());
	}
	private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
	private int getAlarmEmpfaengerPersonIdIndex() {
		if (alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE)
			alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_PERSON_ID);

		return alarmEmpfaengerPersonIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Same lookup for alarm_empfaenger_person_id. The declared return type is
	 * PersistentEMPSObject, so any narrower type needs a cast by the caller.
	 */
	protected PersistentEMPSObject getAlarmEmpfaengerPersonId() {
		final int index = getAlarmEmpfaengerPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, null);
		else
			setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, newObj.getId());
	}
	private static int alarmEmailAdresseIndex = Integer.MAX_VALUE;
	private int getAlarmEmailAdresseIndex() {
		if (alarmEmailAdresseIndex == Integer.MAX_VALUE)
			alarmEmailAdresseIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ADRESSE);

		return alarmEmailAdresseIndex;
	}
	public String getAlarmEmailAdresse() {
		final int index = getAlarmEmailAdresseIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setAlarmEmailAdresse(String alarmEmailAdresse) {
		setDataElement(SPALTE_ALARM_EMAIL_ADRESSE, alarmEmailAdresse);
	}
	private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerPasswortIndex() {
		if (alarmEmailServerPasswortIndex == Integer.MAX_VALUE)
			alarmEmailServerPasswortIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_PASSWORT);

		return alarmEmailServerPasswortIndex;
	}
	public String getAlarmEmailServerPasswort() {
		final int index = getAlarmEmailServerPasswortIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setAlarmEmailServerPasswort(String alarmEmailServerPasswort) {
		setDataElement(SPALTE_ALARM_EMAIL_SERVER_PASSWORT, alarmEmailServerPasswort);
	}
	private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerBenutzerIndex() {
		if (alarmEmailServerBenutzerIndex == Integer.MAX_VALUE)
			alarmEmailServerBenutzerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_BENUTZER);

		return alarmEmailServerBenutzerIndex;
	}
	public String getAlarmEmailServerBenutzer() {
		final int index = getAlarmEmailServerBenutzerIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer) {
		setDataElement(SPALTE_ALARM_EMAIL_SERVER_BENUTZER, alarmEmailServerBenutzer);
	}
	private static int alarmEmailServerIndex = Integer.MAX_VALUE;
	private int getAlarmEmailServerIndex() {
		if (alarmEmailServerIndex == Integer.MAX_VALUE)
			alarmEmailServerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER);

		return alarmEmailServerIndex;
	}
	public String getAlarmEmailServer() {
		final int index = getAlarmEmailServerIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setAlarmEmailServer(String alarmEmailServer) {
		setDataElement(SPALTE_ALARM_EMAIL_SERVER, alarmEmailServer);
	}
	private static int alarmAktivIndex = Integer.MAX_VALUE;
	private int getAlarmAktivIndex() {
		if (alarmAktivIndex == Integer.MAX_VALUE)
			alarmAktivIndex = getObjectKeys().indexOf(SPALTE_ALARM_AKTIV);

		return alarmAktivIndex;
	}
	/**
	 * Boxed like getAlarmEmpfaengerBenachrichtigt, so a null alarm_aktiv element is returned as
	 * null.
	 */
	public Boolean getAlarmAktiv() {
		final int index = getAlarmAktivIndex();
		final Boolean str = (Boolean) getDataElement(index);
		return str;
	}
	public void setAlarmAktiv(Boolean alarmAktiv) {
		setDataElement(SPALTE_ALARM_AKTIV, alarmAktiv);
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE)
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);

		return beschreibungIndex;
	}
	/**
	 * Overrides the inherited getBeschreibung so that it reads this row's beschreibung column
	 * through the cached index.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE)
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);

		return nameIndex;
	}
	/**
	 * Overrides the inherited getName with the value of this row's name column; the element must
	 * be a String or null.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		final String str = (String) getDataElement(index);
		return str;
	}
	/**
	 * Writes by the SPALTE_NAME key; getName then reads it back through the cached position.
	 */
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}
}
