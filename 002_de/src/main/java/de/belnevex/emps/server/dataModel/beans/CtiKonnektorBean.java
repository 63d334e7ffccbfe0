/*
 * Maps one row of the cti_konnektor table onto a persistent object. Each column gets a lazily
 * cached slot index, a getter that reads that slot through getDataElement and casts it, and a
 * setter that writes by column name through setDataElement. Columns that hold ids of other objects
 * get protected accessors that turn the stored Long into an object through getObject and back
 * through getId, plus an abstract per-column deletion hook. checkDeletion walks the telefon_linie
 * rows that depend on this connector through cti_konnektor_id, attaches and recurses into an entry
 * for each, and only then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

 /**
  * Implementing the constants interface lets every SPALTE_ column name be used unqualified, and
  * concrete subclasses must supply the checkDeletionForColumn methods declared abstract below.
  */
 public abstract class CtiKonnektorBean extends PersistentAdmileoObject implements CtiKonnektorBeanConstants {

	/**
	 * Returns without touching currentObjectEntry when the async operation is already cancelled.
	 * Otherwise the dependents are handled inside one RecursiveAction, and invokeAll returns only
	 * once that task is done, rethrowing any exception it threw. So super.checkDeletion runs after
	 * every telefon_linie child has been attached, or after the loop stopped on cancellation.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)	{
		if (getAsync().isCancelled())
			return;
		
		// Exactly one task is added to this list, so invokeAll waits on that single action.
		List<RecursiveAction> aktionsliste = new ArrayList<RecursiveAction>();
			aktionsliste.add(new RecursiveAction() {
			@Override
			protected void compute()
			{		
				// The load, the loop and the recursion into each line all run inside this one call
				// on the object store's flag handler.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Collects, as one greedy list, the telefon_linie objects that the dependency
					// for the cti_konnektor_id column reports.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("telefon_linie"), getDependancy(getTypeForTable("telefon_linie"), "cti_konnektor_id").getDependencies());
					for (PersistentAdmileoObject telefon_linie : dependedObjects) {
						// Cancellation is checked for each line so a long scan can stop early. The
						// return only leaves the lambda, so super.checkDeletion below still runs.
						if (getAsync().isCancelled())
							return;

						// The line builds its own entry for the reference in its cti_konnektor_id
						// column, given this connector's entry. The cast requires every object of
						// the telefon_linie type to be a TelefonLinieBean, otherwise it throws
						// ClassCastException.
						DeletionCheckResultEntry child = ((TelefonLinieBean)telefon_linie).checkDeletionForColumnCtiKonnektorId(currentObjectEntry);
						// Recursion happens only when addChild reports true. When it returns
						// false, that line's own dependents are not examined from here.
						if (currentObjectEntry.addChild(child)) {
							// Passing child rather than currentObjectEntry hangs the line's
							// dependents under the line's entry, so the results form a tree.
							telefon_linie.checkDeletion(forkJoinPool, child);
						}
					}
				});
				
			}});
		RecursiveAction.invokeAll(aktionsliste);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
    
    /**
     * Cached position of a_country_id in getObjectKeys(), where Integer.MAX_VALUE means not looked
     * up yet. The field is static, so the first instance to ask fixes the index for all
     * CtiKonnektorBean objects, which relies on every instance having the same key order. The same
     * pattern repeats for each column below.
     */
    private static int aCountryIdIndex = Integer.MAX_VALUE;
    /**
     * Any result other than Integer.MAX_VALUE, including a negative not-found value, is kept, and
     * the lookup is never repeated.
     */
    private int getACountryIdIndex() {
    	if(aCountryIdIndex == Integer.MAX_VALUE)
    		aCountryIdIndex = getObjectKeys().indexOf(SPALTE_A_COUNTRY_ID);
    	return aCountryIdIndex;
    }
    
    /**
     * Subclasses build the entry for this connector's reference through a_country_id, given the
     * entry of the object being checked, in the same way the loop above asks each telefon_linie
     * for its cti_konnektor_id entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the stored id at the cached slot and resolves it with getObject. An empty column
     * yields null without a lookup, and a slot holding 42L returns getObject(42).
     */
    protected PersistentEMPSObject getACountryId() {
    	final int index = getACountryIdIndex();
    	// The cast requires the slot to hold a Long or null; any other number type throws
    	// ClassCastException.
    	final Long id = (Long)getDataElement(index);
		return (id!=null)? getObject(id) : null;
    }

    /**
     * Stores only the referenced object's id under the column name, or null to clear the
     * reference. Reference setters pass true as the third setDataElement argument, while the plain
     * attribute setters below pass false.
     */
    protected void setACountryId(PersistentEMPSObject newObj) {
    	if(newObj == null)
    		setDataElement(SPALTE_A_COUNTRY_ID, null, true);
    	else
    		setDataElement(SPALTE_A_COUNTRY_ID, newObj.getId(), true);
    }

    //Attribute
    
    
    
    private static int alarmAktivIndex = Integer.MAX_VALUE;
    private int getAlarmAktivIndex() {
    	if(alarmAktivIndex == Integer.MAX_VALUE)
    		alarmAktivIndex = getObjectKeys().indexOf(SPALTE_ALARM_AKTIV);
    	return alarmAktivIndex;
    }


    /**
     * Returns the boxed value unchanged, so a null column comes back as null rather than false,
     * unlike getIsAktiviert.
     */
    public Boolean getAlarmAktiv() {
    	final int index = getAlarmAktivIndex();
    	return (Boolean)getDataElement(index);
    }
    /**
     * Attribute setters do no checking, and the value goes straight to setDataElement under the
     * column name.
     */
    public void setAlarmAktiv(Boolean alarmAktiv) {
		setDataElement(SPALTE_ALARM_AKTIV, alarmAktiv, false);
    }

    
    
    private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE;
    private int getAlarmEmailAbsenderIndex() {
    	if(alarmEmailAbsenderIndex == Integer.MAX_VALUE)
    		alarmEmailAbsenderIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ABSENDER);
    	return alarmEmailAbsenderIndex;
    }


    public String getAlarmEmailAbsender() {
    	final int index = getAlarmEmailAbsenderIndex();
    	return (String)getDataElement(index);
    }
    public void setAlarmEmailAbsender(String alarmEmailAbsender) {
		setDataElement(SPALTE_ALARM_EMAIL_ABSENDER, alarmEmailAbsender, false);
    }

    
    
    private static int alarmEmailAdresseIndex = Integer.MAX_VALUE;
    private int getAlarmEmailAdresseIndex() {
    	if(alarmEmailAdresseIndex == Integer.MAX_VALUE)
    		alarmEmailAdresseIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_ADRESSE);
    	return alarmEmailAdresseIndex;
    }


    public String getAlarmEmailAdresse() {
    	final int index = getAlarmEmailAdresseIndex();
    	return (String)getDataElement(index);
    }
    public void setAlarmEmailAdresse(String alarmEmailAdresse) {
		setDataElement(SPALTE_ALARM_EMAIL_ADRESSE, alarmEmailAdresse, false);
    }

    
    
    private static int alarmEmailServerIndex = Integer.MAX_VALUE;
    private int getAlarmEmailServerIndex() {
    	if(alarmEmailServerIndex == Integer.MAX_VALUE)
    		alarmEmailServerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER);
    	return alarmEmailServerIndex;
    }


    public String getAlarmEmailServer() {
    	final int index = getAlarmEmailServerIndex();
    	return (String)getDataElement(index);
    }
    public void setAlarmEmailServer(String alarmEmailServer) {
		setDataElement(SPALTE_ALARM_EMAIL_SERVER, alarmEmailServer, false);
    }

    
    
    private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE;
    private int getAlarmEmailServerBenutzerIndex() {
    	if(alarmEmailServerBenutzerIndex == Integer.MAX_VALUE)
    		alarmEmailServerBenutzerIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_BENUTZER);
    	return alarmEmailServerBenutzerIndex;
    }


    public String getAlarmEmailServerBenutzer() {
    	final int index = getAlarmEmailServerBenutzerIndex();
    	return (String)getDataElement(index);
    }
    public void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer) {
		setDataElement(SPALTE_ALARM_EMAIL_SERVER_BENUTZER, alarmEmailServerBenutzer, false);
    }

    
    
    private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE;
    private int getAlarmEmailServerPasswortIndex() {
    	if(alarmEmailServerPasswortIndex == Integer.MAX_VALUE)
    		alarmEmailServerPasswortIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMAIL_SERVER_PASSWORT);
    	return alarmEmailServerPasswortIndex;
    }


    public String getAlarmEmailServerPasswort() {
    	final int index = getAlarmEmailServerPasswortIndex();
    	return (String)getDataElement(index);
    }
    public void setAlarmEmailServerPasswort(String alarmEmailServerPasswort) {
		setDataElement(SPALTE_ALARM_EMAIL_SERVER_PASSWORT, alarmEmailServerPasswort, false);
    }

    
    
    private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE;
    private int getAlarmEmpfaengerBenachrichtigtIndex() {
    	if(alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE)
    		alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT);
    	return alarmEmpfaengerBenachrichtigtIndex;
    }


    public Boolean getAlarmEmpfaengerBenachrichtigt() {
    	final int index = getAlarmEmpfaengerBenachrichtigtIndex();
    	return (Boolean)getDataElement(index);
    }
    public void setAlarmEmpfaengerBenachrichtigt(Boolean alarmEmpfaengerBenachrichtigt) {
		setDataElement(SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT, alarmEmpfaengerBenachrichtigt, false);
    }

    
    
    private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
    private int getAlarmEmpfaengerPersonIdIndex() {
    	if(alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE)
    		alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_EMPFAENGER_PERSON_ID);
    	return alarmEmpfaengerPersonIdIndex;
    }

    
    /**
     * Deletion hook for the alarm_empfaenger_person_id reference, the counterpart of
     * checkDeletionForColumnACountryId.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the stored id exactly as getACountryId does: null stays null, otherwise
     * getObject(id).
     */
    protected PersistentEMPSObject getAlarmEmpfaengerPersonId() {
    	final int index = getAlarmEmpfaengerPersonIdIndex();
    	final Long id = (Long)getDataElement(index);
		return (id!=null)? getObject(id) : null;
    }

    protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj) {
    	if(newObj == null)
    		setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, null, true);
    	else
    		setDataElement(SPALTE_ALARM_EMPFAENGER_PERSON_ID, newObj.getId(), true);
    }

    private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE;
    private int getAlarmMeldeSpracheIdIndex() {
    	if(alarmMeldeSpracheIdIndex == Integer.MAX_VALUE)
    		alarmMeldeSpracheIdIndex = getObjectKeys().indexOf(SPALTE_ALARM_MELDE_SPRACHE_ID);
    	return alarmMeldeSpracheIdIndex;
    }

    
    /**
     * Deletion hook for the alarm_melde_sprache_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getAlarmMeldeSpracheId() {
    	final int index = getAlarmMeldeSpracheIdIndex();
    	final Long id = (Long)getDataElement(index);
		return (id!=null)? getObject(id) : null;
    }

    protected void setAlarmMeldeSpracheId(PersistentEMPSObject newObj) {
    	if(newObj == null)
    		setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, null, true);
    	else
    		setDataElement(SPALTE_ALARM_MELDE_SPRACHE_ID, newObj.getId(), true);
    }

    
    
    private static int alarmZeitIndex = Integer.MAX_VALUE;
    private int getAlarmZeitIndex() {
    	if(alarmZeitIndex == Integer.MAX_VALUE)
    		alarmZeitIndex = getObjectKeys().indexOf(SPALTE_ALARM_ZEIT);
    	return alarmZeitIndex;
    }


    /**
     * alarm_zeit is held as a boxed Integer, so an unset column returns null, not 0.
     */
    public Integer getAlarmZeit() {
    	final int index = getAlarmZeitIndex();
    	return (Integer)getDataElement(index);
    }
    public void setAlarmZeit(Integer alarmZeit) {
		setDataElement(SPALTE_ALARM_ZEIT, alarmZeit, false);
    }

    
    
    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
    	if(beschreibungIndex == Integer.MAX_VALUE)
    		beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
    	return beschreibungIndex;
    }


    /**
     * Overrides the inherited accessor so the description comes straight from the beschreibung
     * column.
     */
    @Override
    public String getBeschreibung() {
    	final int index = getBeschreibungIndex();
    	return (String)getDataElement(index);
    }
    public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }

    
    
    private static int computerIpIndex = Integer.MAX_VALUE;
    private int getComputerIpIndex() {
    	if(computerIpIndex == Integer.MAX_VALUE)
    		computerIpIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP);
    	return computerIpIndex;
    }


    public String getComputerIp() {
    	final int index = getComputerIpIndex();
    	return (String)getDataElement(index);
    }
    public void setComputerIp(String computerIp) {
		setDataElement(SPALTE_COMPUTER_IP, computerIp, false);
    }

    
    
    private static int computerIpEmpfangenIndex = Integer.MAX_VALUE;
    private int getComputerIpEmpfangenIndex() {
    	if(computerIpEmpfangenIndex == Integer.MAX_VALUE)
    		computerIpEmpfangenIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_IP_EMPFANGEN);
    	return computerIpEmpfangenIndex;
    }


    public String getComputerIpEmpfangen() {
    	final int index = getComputerIpEmpfangenIndex();
    	return (String)getDataElement(index);
    }
    public void setComputerIpEmpfangen(String computerIpEmpfangen) {
		setDataElement(SPALTE_COMPUTER_IP_EMPFANGEN, computerIpEmpfangen, false);
    }

    
    
    private static int computerNameIndex = Integer.MAX_VALUE;
    private int getComputerNameIndex() {
    	if(computerNameIndex == Integer.MAX_VALUE)
    		computerNameIndex = getObjectKeys().indexOf(SPALTE_COMPUTER_NAME);
    	return computerNameIndex;
    }


    public String getComputerName() {
    	final int index = getComputerNameIndex();
    	return (String)getDataElement(index);
    }
    public void setComputerName(String computerName) {
		setDataElement(SPALTE_COMPUTER_NAME, computerName, false);
    }

    
    
    private static int externpraefixIndex = Integer.MAX_VALUE;
    private int getExternpraefixIndex() {
    	if(externpraefixIndex == Integer.MAX_VALUE)
    		externpraefixIndex = getObjectKeys().indexOf(SPALTE_EXTERNPRAEFIX);
    	return externpraefixIndex;
    }


    public String getExternpraefix() {
    	final int index = getExternpraefixIndex();
    	return (String)getDataElement(index);
    }
    public void setExternpraefix(String externpraefix) {
		setDataElement(SPALTE_EXTERNPRAEFIX, externpraefix, false);
    }

    
    
    private static int internpraefixIndex = Integer.MAX_VALUE;
    private int getInternpraefixIndex() {
    	if(internpraefixIndex == Integer.MAX_VALUE)
    		internpraefixIndex = getObjectKeys().indexOf(SPALTE_INTERNPRAEFIX);
    	return internpraefixIndex;
    }


    public String getInternpraefix() {
    	final int index = getInternpraefixIndex();
    	return (String)getDataElement(index);
    }
    public void setInternpraefix(String internpraefix) {
		setDataElement(SPALTE_INTERNPRAEFIX, internpraefix, false);
    }

    
    
    private static int isAktiviertIndex = Integer.MAX_VALUE;
    private int getIsAktiviertIndex() {
    	if(isAktiviertIndex == Integer.MAX_VALUE)
    		isAktiviertIndex = getObjectKeys().indexOf(SPALTE_IS_AKTIVIERT);
    	return isAktiviertIndex;
    }


    /**
     * Unlike the boxed getters, this unboxes the stored Boolean, so a null in is_aktiviert throws
     * NullPointerException instead of returning false.
     */
    public boolean getIsAktiviert() {
    	final int index = getIsAktiviertIndex();
    	return (Boolean)getDataElement(index);
    }
    /**
     * The primitive parameter is autoboxed, so this setter can never store null.
     */
    public void setIsAktiviert(boolean isAktiviert) {
		setDataElement(SPALTE_IS_AKTIVIERT, isAktiviert, false);
    }

    
    
    private static int isOnlineIndex = Integer.MAX_VALUE;
    private int getIsOnlineIndex() {
    	if(isOnlineIndex == Integer.MAX_VALUE)
    		isOnlineIndex = getObjectKeys().indexOf(SPALTE_IS_ONLINE);
    	return isOnlineIndex;
    }


    /**
     * Same unboxing as getIsAktiviert: is_online must hold a non-null value.
     */
    public boolean getIsOnline() {
    	final int index = getIsOnlineIndex();
    	return (Boolean)getDataElement(index);
    }
    public void setIsOnline(boolean isOnline) {
		setDataElement(SPALTE_IS_ONLINE, isOnline, false);
    }

    
    
    private static int kommandoIndex = Integer.MAX_VALUE;
    private int getKommandoIndex() {
    	if(kommandoIndex == Integer.MAX_VALUE)
    		kommandoIndex = getObjectKeys().indexOf(SPALTE_KOMMANDO);
    	return kommandoIndex;
    }


    public String getKommando() {
    	final int index = getKommandoIndex();
    	return (String)getDataElement(index);
    }
    public void setKommando(String kommando) {
		setDataElement(SPALTE_KOMMANDO, kommando, false);
    }

    
    
    private static int locationIdIndex = Integer.MAX_VALUE;
    private int getLocationIdIndex() {
    	if(locationIdIndex == Integer.MAX_VALUE)
    		locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
    	return locationIdIndex;
    }

    
    /**
     * Deletion hook for the location_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getLocationId() {
    	final int index = getLocationIdIndex();
    	final Long id = (Long)getDataElement(index);
		return (id!=null)? getObject(id) : null;
    }

    protected void setLocationId(PersistentEMPSObject newObj) {
    	if(newObj == null)
    		setDataElement(SPALTE_LOCATION_ID, null, true);
    	else
    		setDataElement(SPALTE_LOCATION_ID, newObj.getId(), true);
    }

    
    
    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
    	if(nameIndex == Integer.MAX_VALUE)
    		nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
    	return nameIndex;
    }


    /**
     * Overrides the inherited name accessor to read the name column of this row.
     */
    @Override
    public String getName() {
    	final int index = getNameIndex();
    	return (String)getDataElement(index);
    }
    public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
    }

    
    
    private static int ortskennzahlIndex = Integer.MAX_VALUE;
    private int getOrtskennzahlIndex() {
    	if(ortskennzahlIndex == Integer.MAX_VALUE)
    		ortskennzahlIndex = getObjectKeys().indexOf(SPALTE_ORTSKENNZAHL);
    	return ortskennzahlIndex;
    }


    public String getOrtskennzahl() {
    	final int index = getOrtskennzahlIndex();
    	return (String)getDataElement(index);
    }
    public void setOrtskennzahl(String ortskennzahl) {
		setDataElement(SPALTE_ORTSKENNZAHL, ortskennzahl, false);
    }

    
    
    private static int rumpfnummerIndex = Integer.MAX_VALUE;
    private int getRumpfnummerIndex() {
    	if(rumpfnummerIndex == Integer.MAX_VALUE)
    		rumpfnummerIndex = getObjectKeys().indexOf(SPALTE_RUMPFNUMMER);
    	return rumpfnummerIndex;
    }


    public String getRumpfnummer() {
    	final int index = getRumpfnummerIndex();
    	return (String)getDataElement(index);
    }
    public void setRumpfnummer(String rumpfnummer) {
		setDataElement(SPALTE_RUMPFNUMMER, rumpfnummer, false);
    }

    
    
    private static int statusIndex = Integer.MAX_VALUE;
    private int getStatusIndex() {
    	if(statusIndex == Integer.MAX_VALUE)
    		statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
    	return statusIndex;
    }


    /**
     * status is plain text, and its setter passes any string through without restricting the
     * values.
     */
    public String getStatus() {
    	final int index = getStatusIndex();
    	return (String)getDataElement(index);
    }
    public void setStatus(String status) {
		setDataElement(SPALTE_STATUS, status, false);
    }

}
