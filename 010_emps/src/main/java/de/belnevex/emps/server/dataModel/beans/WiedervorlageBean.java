/*
 * Maps one row of the wiedervorlage table onto typed accessors and checks whether that row may be
 * deleted. The deletion check has the same shape as in WertBean, with one referencing table,
 * mdm_meldungsdaten, reached through its wiedervorlage_id column. Column positions are cached
 * lazily in static fields. Every setter goes through setDataElementAndLog. Only the person_id
 * setter passes true as the third argument; all attribute setters pass false.
 */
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
 * Stellt ein Objekt vom Typ Wiedervorlage dar.
 */
public abstract class WiedervorlageBean extends PersistentAdmileoObject implements WiedervorlageBeanConstants
{
	/**
	 * Returns a fixed true for this type.
	 */
	public static boolean isCreationLogged() {
		return true;
	}


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns before the dependent lookup and skips the inherited check.
		if(getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		
		// Assoziation mit mdm_meldungsdaten.wiedervorlage_id

		
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), 
						getDependancy(getTypeForTable("mdm_meldungsdaten"),
								"wiedervorlage_id" ).getDependencies());
	
				for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects)
				{
					if(getAsync().isCancelled())
					{
						return;
					}
						
					// The mdm_meldungsdaten row builds its entry for its wiedervorlage_id column.
					// That row is checked recursively only if addChild accepts the entry.
					final DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnWiedervorlageId(currentObjectEntry);
	
					if (currentObjectEntry.addChild(child))
					{
						mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		


		// Even with a single task, invokeAll blocks until it finishes, so the inherited check sees
		// every added child.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	


	// Attribut eMailBenachrichtigung
	private static int eMailBenachrichtigungIndex = Integer.MAX_VALUE;

	/**
	 * MAX_VALUE marks an index that has not been looked up yet. The first lookup is stored
	 * statically for all instances, and that includes a -1 when the key is absent.
	 */
	private int getEMailBenachrichtigungIndex()
	{
        if ( eMailBenachrichtigungIndex == Integer.MAX_VALUE ) {
           	eMailBenachrichtigungIndex = getObjectKeys().indexOf(SPALTE_E_MAIL_BENACHRICHTIGUNG);
        }
        return eMailBenachrichtigungIndex;
	}

	/**
	 * Casting to primitive boolean unboxes the stored element, so a null value in the column
	 * throws NullPointerException here. getErledigt behaves the same way.
	 */
	public boolean getEMailBenachrichtigung() {
		int index = getEMailBenachrichtigungIndex();
		return (boolean)getDataElement(index);
	}

	public void  setEMailBenachrichtigung(boolean eMailBenachrichtigung){
		setDataElementAndLog(SPALTE_E_MAIL_BENACHRICHTIGUNG, eMailBenachrichtigung, false);
	}


	// Attribut timezone
	private static int timezoneIndex = Integer.MAX_VALUE;

	private int getTimezoneIndex()
	{
        if ( timezoneIndex == Integer.MAX_VALUE ) {
           	timezoneIndex = getObjectKeys().indexOf(SPALTE_TIMEZONE);
        }
        return timezoneIndex;
	}

	public String getTimezone() {
		int index = getTimezoneIndex();
		return (String)getDataElement(index);
	}

	public void  setTimezone(String timezone){
		setDataElementAndLog(SPALTE_TIMEZONE, timezone, false);
	}


	// Attribut erledigt
	private static int erledigtIndex = Integer.MAX_VALUE;

	private int getErledigtIndex()
	{
        if ( erledigtIndex == Integer.MAX_VALUE ) {
           	erledigtIndex = getObjectKeys().indexOf(SPALTE_ERLEDIGT);
        }
        return erledigtIndex;
	}

	public boolean getErledigt() {
		int index = getErledigtIndex();
		return (boolean)getDataElement(index);
	}

	public void  setErledigt(boolean erledigt){
		setDataElementAndLog(SPALTE_ERLEDIGT, erledigt, false);
	}


	// Spalte person_id (FOREIGN)
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex()
	{
	    if ( personIdIndex == Integer.MAX_VALUE ) {
        	personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Turns the stored Long id into the referenced object through getObject. A null id yields
	 * null.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
	    final Long id = (Long)getDataElement(index);
	    return (id != null ? (PersistentEMPSObject)getObject(id.longValue()) : null);
	}

	/**
	 * Null clears the reference; otherwise only the object's id is stored. The third argument is
	 * true here, unlike in every attribute setter.
	 */
	protected void setPersonId(PersistentEMPSObject newObj){
		if ( newObj == null ) {
			setDataElementAndLog(SPALTE_PERSON_ID, null, true);
		}
		else {
			setDataElementAndLog(SPALTE_PERSON_ID, newObj.getId(), true);
		}

	}


	// Attribut objectId
	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex()
	{
        if ( objectIdIndex == Integer.MAX_VALUE ) {
           	objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
        }
        return objectIdIndex;
	}

	/**
	 * Unboxes to primitive long, so a null stored value throws NullPointerException.
	 */
	public long getObjectId() {
		int index = getObjectIdIndex();
		return (long)getDataElement(index);
	}

	public void  setObjectId(long objectId){
		setDataElementAndLog(SPALTE_OBJECT_ID, objectId, false);
	}


	// Attribut beschreibung
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex()
	{
        if ( beschreibungIndex == Integer.MAX_VALUE ) {
           	beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getBeschreibung so that the value is read from this row's
	 * beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void  setBeschreibung(String beschreibung){
		setDataElementAndLog(SPALTE_BESCHREIBUNG, beschreibung, false);
	}


	// Attribut betreff
	private static int betreffIndex = Integer.MAX_VALUE;

	private int getBetreffIndex()
	{
        if ( betreffIndex == Integer.MAX_VALUE ) {
           	betreffIndex = getObjectKeys().indexOf(SPALTE_BETREFF);
        }
        return betreffIndex;
	}

	public String getBetreff() {
		int index = getBetreffIndex();
		return (String)getDataElement(index);
	}

	public void  setBetreff(String betreff){
		setDataElementAndLog(SPALTE_BETREFF, betreff, false);
	}


	// Attribut termin
	private static int terminIndex = Integer.MAX_VALUE;

	private int getTerminIndex()
	{
        if ( terminIndex == Integer.MAX_VALUE ) {
           	terminIndex = getObjectKeys().indexOf(SPALTE_TERMIN);
        }
        return terminIndex;
	}

	public DateUtil getTermin() {
		int index = getTerminIndex();
		return (DateUtil)getDataElement(index);
	}

	public void  setTermin(Date termin){
		setDataElementAndLog(SPALTE_TERMIN, termin, false);
	}


	// Attribut erinnerung
	private static int erinnerungIndex = Integer.MAX_VALUE;

	private int getErinnerungIndex()
	{
        if ( erinnerungIndex == Integer.MAX_VALUE ) {
           	erinnerungIndex = getObjectKeys().indexOf(SPALTE_ERINNERUNG);
        }
        return erinnerungIndex;
	}

	public DateUtil getErinnerung() {
		int index = getErinnerungIndex();
		return (DateUtil)getDataElement(index);
	}

	public void  setErinnerung(Date erinnerung){
		setDataElementAndLog(SPALTE_ERINNERUNG, erinnerung, false);
	}
}
