/*
 * Maps one row of the meldungsempfaenger table onto a persistent object, exposing seven reference
 * columns as related objects and one boolean flag. Each getter finds its column's position once
 * through a static cached index, reads the raw value at that position and, for references, turns
 * the stored Long id into an object with getObject. Setters write by column name rather than by
 * position. The deletion check stops early on cancellation, finds no dependents here and then
 * hands over to the superclass, while subclasses must supply one per-column deletion check for
 * each reference.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MeldungsempfaengerBean extends PersistentAdmileoObject implements MeldungsempfaengerBeanConstants {

	
	
	/**
	 * Runs this level of the deletion check and then delegates to the superclass with the same
	 * pool and result entry.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// Returning here also skips super.checkDeletion, so a cancelled check ends without the
		// inherited part running.
		if(getAsync().isCancelled())
			return;
		
		// The list stays empty, so invokeAll below returns at once and control goes straight to
		// the superclass.
		List<RecursiveAction> actions = new ArrayList<>();
		//Keine Abhängigkeiten gefunden
		
		RecursiveAction.invokeAll(actions);
	
		super.checkDeletion(
				forkJoinPool,
				currentObjectEntry);
	}


	/**
	 * Being static, this cache is shared by every instance; Integer.MAX_VALUE marks it as not yet
	 * looked up.
	 */
	private static int alternativFirmenrolleIdIndex = Integer.MAX_VALUE;

    private int getAlternativFirmenrolleIdIndex() {
		// Only the first caller's key list decides the cached position, so every instance must
		// list its object keys in the same order.
		if(alternativFirmenrolleIdIndex == Integer.MAX_VALUE) {
			alternativFirmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIV_FIRMENROLLE_ID);
		}

		return alternativFirmenrolleIdIndex;
	}

	/**
	 * Subclasses build the deletion-check entry for this reference column; other beans call such
	 * methods on their dependents, as MontecarloVariableBean does with
	 * checkDeletionForColumnMcVarId.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAlternativFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads by cached position instead of by name; a stored id of 42 resolves through
     * getObject(42), while a null id returns null without any lookup.
     */
    protected PersistentEMPSObject getAlternativFirmenrolleId() {

		int index = getAlternativFirmenrolleIdIndex();

		// The cast expects the stored value to be a Long or null.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Writes by column name: null clears the column, otherwise the object's id is stored; the
	 * third argument is true for every reference setter in this class.
	 */
	protected void setAlternativFirmenrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ALTERNATIV_FIRMENROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_ALTERNATIV_FIRMENROLLE_ID, newObj.getId(), true);
		}
	}



	/**
	 * Same lazy, shared position cache as above, here for alternativ_person_id.
	 */
	private static int alternativPersonIdIndex = Integer.MAX_VALUE;

    private int getAlternativPersonIdIndex() {
		if(alternativPersonIdIndex == Integer.MAX_VALUE) {
			alternativPersonIdIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIV_PERSON_ID);
		}

		return alternativPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAlternativPersonId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getAlternativPersonId() {

		int index = getAlternativPersonIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAlternativPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ALTERNATIV_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_ALTERNATIV_PERSON_ID, newObj.getId(), true);
		}
	}



	/**
	 * Same lazy, shared position cache, here for alternativ_systemrolle_id.
	 */
	private static int alternativSystemrolleIdIndex = Integer.MAX_VALUE;

    private int getAlternativSystemrolleIdIndex() {
		if(alternativSystemrolleIdIndex == Integer.MAX_VALUE) {
			alternativSystemrolleIdIndex = getObjectKeys().indexOf(SPALTE_ALTERNATIV_SYSTEMROLLE_ID);
		}

		return alternativSystemrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAlternativSystemrolleId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getAlternativSystemrolleId() {

		int index = getAlternativSystemrolleIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAlternativSystemrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ALTERNATIV_SYSTEMROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_ALTERNATIV_SYSTEMROLLE_ID, newObj.getId(), true);
		}
	}



	/**
	 * Same lazy, shared position cache, here for firmenrolle_id.
	 */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

    private int getFirmenrolleIdIndex() {
		if(firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}

		return firmenrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getFirmenrolleId() {

		int index = getFirmenrolleIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
		}
	}



	/**
	 * Position cache for the only non-reference column of this bean.
	 */
	private static int isKommtEmpfaengerIndex = Integer.MAX_VALUE;

    private int getIsKommtEmpfaengerIndex() {
		if(isKommtEmpfaengerIndex == Integer.MAX_VALUE) {
			isKommtEmpfaengerIndex = getObjectKeys().indexOf(SPALTE_IS_KOMMT_EMPFAENGER);
		}

		return isKommtEmpfaengerIndex;
	}

	/**
	 * Unboxing to a primitive boolean means a null stored value throws NullPointerException, so
	 * the column must hold a value before this is read.
	 */
	public boolean getIsKommtEmpfaenger() {

		int index = getIsKommtEmpfaengerIndex();

        return (boolean) getDataElement(index);
	}

	/**
	 * Unlike the reference setters, this passes false as the third argument.
	 */
	public void setIsKommtEmpfaenger(boolean isKommtEmpfaenger) {
		setDataElement(SPALTE_IS_KOMMT_EMPFAENGER, isKommtEmpfaenger, false);
	}



	/**
	 * Same lazy, shared position cache, here for meldungsdaten_id.
	 */
	private static int meldungsdatenIdIndex = Integer.MAX_VALUE;

    private int getMeldungsdatenIdIndex() {
		if(meldungsdatenIdIndex == Integer.MAX_VALUE) {
			meldungsdatenIdIndex = getObjectKeys().indexOf(SPALTE_MELDUNGSDATEN_ID);
		}

		return meldungsdatenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldungsdatenId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getMeldungsdatenId() {

		int index = getMeldungsdatenIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setMeldungsdatenId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_MELDUNGSDATEN_ID, null, true);
		} else {
			setDataElement(SPALTE_MELDUNGSDATEN_ID, newObj.getId(), true);
		}
	}



	/**
	 * Same lazy, shared position cache, here for person_id.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;

    private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getPersonId() {

		int index = getPersonIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}



	/**
	 * Same lazy, shared position cache, here for systemrolle_id.
	 */
	private static int systemrolleIdIndex = Integer.MAX_VALUE;

    private int getSystemrolleIdIndex() {
		if(systemrolleIdIndex == Integer.MAX_VALUE) {
			systemrolleIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ID);
		}

		return systemrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getSystemrolleId() {

		int index = getSystemrolleIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSystemrolleId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_SYSTEMROLLE_ID, null, true);
		} else {
			setDataElement(SPALTE_SYSTEMROLLE_ID, newObj.getId(), true);
		}
	}


}
