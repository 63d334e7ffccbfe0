/*
 * Holds one row of fertigungs_zeit: start and ende timestamps, a meldung text, and five id
 * reference columns (the start and end geraet ids, fertigung, person and zustand). Timestamp
 * getters cast the stored value to DateUtil, while the setters accept a java.util.Date. Reference
 * getters resolve a stored Long id through getObject. Every reference column declares an abstract
 * checkDeletionForColumn method for subclasses, but this class's own deletion check adds no child
 * actions before deferring to the superclass. Column indexes are resolved once by name and cached
 * in static fields shared by all instances.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class FertigungsZeitBean extends PersistentAdmileoObject implements FertigungsZeitBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous run returns without calling the superclass check.
		if(getAsync().isCancelled()) return;

		// The action list is left empty, so invokeAll has nothing to run and control passes
		// straight to the superclass.
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
 	/**
 	 * Static, so the first instance to ask fills it for all; a -1 from indexOf is also cached, as
 	 * only Integer.MAX_VALUE triggers a lookup.
 	 */
 	private static int endeIndex = Integer.MAX_VALUE;

	private int getEndeIndex() {

		if (endeIndex == Integer.MAX_VALUE) {
			endeIndex = getObjectKeys().indexOf(SPALTE_ENDE);
		}

		return endeIndex;
	}

	

	public DateUtil getEnde() {
		int index = getEndeIndex();

		// The stored element is cast to DateUtil, so the column value must be a DateUtil or null;
		// anything else throws ClassCastException.
		return (DateUtil) getDataElement(index);

	}
	/**
	 * Passes the Date to setDataElement with false, as the other plain columns do.
	 */
	public void setEnde(Date ende) {

		setDataElement(SPALTE_ENDE, ende, false);

	}

 	private static int endeDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	private int getEndeDatafoxGeraetIdIndex() {
		if (endeDatafoxGeraetIdIndex == Integer.MAX_VALUE) {
			endeDatafoxGeraetIdIndex = getObjectKeys().indexOf(SPALTE_ENDE_DATAFOX_GERAET_ID);
		}
		return endeDatafoxGeraetIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getEndeDatafoxGeraetId() {
		int index = getEndeDatafoxGeraetIdIndex();

		// A null id yields null without calling getObject; otherwise getObject resolves the id to
		// the referenced object.
		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setEndeDatafoxGeraetId(PersistentEMPSObject newObj) {

			// Null clears the reference; otherwise only the object's getId is written, with true
			// as the reference columns pass.
			if (newObj == null) {
				setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, newObj.getId(), true);
			}

		
	}
 
 	/**
 	 * Example: if fertigung_id were the third key, indexOf returns 2, which is cached and used by
 	 * every later read on any instance.
 	 */
 	private static int fertigungIdIndex = Integer.MAX_VALUE;

	private int getFertigungIdIndex() {
		if (fertigungIdIndex == Integer.MAX_VALUE) {
			fertigungIdIndex = getObjectKeys().indexOf(SPALTE_FERTIGUNG_ID);
		}
		return fertigungIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnFertigungId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getFertigungId() {
		int index = getFertigungIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setFertigungId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_FERTIGUNG_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_FERTIGUNG_ID, newObj.getId(), true);
			}

		
	}
 
 	private static int meldungIndex = Integer.MAX_VALUE;

	private int getMeldungIndex() {

		if (meldungIndex == Integer.MAX_VALUE) {
			meldungIndex = getObjectKeys().indexOf(SPALTE_MELDUNG);
		}

		return meldungIndex;
	}

	

	public String getMeldung() {
		int index = getMeldungIndex();

		// Returns the column as a String; null passes through the cast unchanged.
		return (String) getDataElement(index);

	}
	public void setMeldung(String meldung) {

		setDataElement(SPALTE_MELDUNG, meldung, false);

	}

 	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setPersonId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_PERSON_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
			}

		
	}
 
 	private static int startIndex = Integer.MAX_VALUE;

	private int getStartIndex() {

		if (startIndex == Integer.MAX_VALUE) {
			startIndex = getObjectKeys().indexOf(SPALTE_START);
		}

		return startIndex;
	}

	

	public DateUtil getStart() {
		int index = getStartIndex();

		// Casts to DateUtil as getEnde does; a value of another type throws ClassCastException.
		return (DateUtil) getDataElement(index);

	}
	public void setStart(Date start) {

		setDataElement(SPALTE_START, start, false);

	}

 	private static int startDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	private int getStartDatafoxGeraetIdIndex() {
		if (startDatafoxGeraetIdIndex == Integer.MAX_VALUE) {
			startDatafoxGeraetIdIndex = getObjectKeys().indexOf(SPALTE_START_DATAFOX_GERAET_ID);
		}
		return startDatafoxGeraetIdIndex;
	}
	
	/**
	 * Not called from this class's own checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getStartDatafoxGeraetId() {
		int index = getStartDatafoxGeraetIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setStartDatafoxGeraetId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				setDataElement(SPALTE_START_DATAFOX_GERAET_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_START_DATAFOX_GERAET_ID, newObj.getId(), true);
			}

		
	}
 
 	/**
 	 * Shared static cache, filled on the first getZustandId call from any instance.
 	 */
 	private static int zustandIdIndex = Integer.MAX_VALUE;

	private int getZustandIdIndex() {
		if (zustandIdIndex == Integer.MAX_VALUE) {
			zustandIdIndex = getObjectKeys().indexOf(SPALTE_ZUSTAND_ID);
		}
		return zustandIdIndex;
	}
	
	/**
	 * Abstract like the other per-column checks, so every concrete subclass has to implement all
	 * five.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZustandId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Interne nicht offengelegte Methode
	 * 
	 * @return Das "PersistentEMPSObject" auf den referenziert wird oder null
	 */
	protected PersistentEMPSObject getZustandId() {
		int index = getZustandIdIndex();

		Long id = (Long) getDataElement(index);

			return id != null ? getObject(id) : null;

		
	}

	protected void setZustandId(PersistentEMPSObject newObj) {

			if (newObj == null) {
				// Clearing stores null in zustand_id; a non-null object contributes only its id.
				setDataElement(SPALTE_ZUSTAND_ID, null, true);
			}
			
			else {
				setDataElement(SPALTE_ZUSTAND_ID, newObj.getId(), true);
			}

		
	}
 
 }
