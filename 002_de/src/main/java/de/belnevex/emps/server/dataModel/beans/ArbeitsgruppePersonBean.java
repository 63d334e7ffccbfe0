/*
 * Holds a link row joining an Arbeitsgruppe to a person, with each foreign key stored as a Long id
 * in the inherited data array and resolved back to an object with getObject. Column positions are
 * looked up once with getObjectKeys().indexOf and cached in static fields shared by all instances.
 * Subclasses supply the per-column deletion checks that the referenced tables call when they
 * cascade.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ArbeitsgruppePersonBean extends PersistentAdmileoObject implements ArbeitsgruppePersonBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)
	{
		// Skips even the superclass check once the async job is cancelled.
		if (getAsync().isCancelled()) return;
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// No table references this one, so the list is empty and invokeAll returns at once.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks "not looked up yet"; a missing column caches -1 for good. Sharing
	 * one static index assumes getObjectKeys has the same order in every instance.
	 */
	private static int arbeitsgruppeIdIndex = Integer.MAX_VALUE;
	private int getArbeitsgruppeIdIndex() {
		if(arbeitsgruppeIdIndex == Integer.MAX_VALUE)
			arbeitsgruppeIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSGRUPPE_ID);
		return arbeitsgruppeIdIndex;
	}


	/**
	 * ArbeitsgruppeBean.checkDeletion calls this for each row that references the group and adds
	 * the result as a child entry.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnArbeitsgruppeId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/*** Fremdschlüsselspalte "arbeitsgruppeId" aus dem Daten-Array holen.
	 * @return Wert der Spalte "arbeitsgruppeId".
	 */
	protected PersistentEMPSObject getArbeitsgruppeId() {
		int index = getArbeitsgruppeIdIndex();
		// A null id means no group is set and yields null without a lookup.
		Long id = ((Long)getDataElement(index));

		return id != null ? getObject(id) : null;
	}

	/*** Setzt Fremdschlüsselspalte "arbeitsgruppeId".
	 * @param Wert der Spalte "arbeitsgruppeId".
	 */
	protected void setArbeitsgruppeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ARBEITSGRUPPE_ID, null, true);
		} else {
			// Only the id is stored, so a later get resolves it again through getObject.
			setDataElement(SPALTE_ARBEITSGRUPPE_ID, newObj.getId(), true);
		}
	}

	/**
	 * Cached the same way as arbeitsgruppeIdIndex.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE)
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		return personIdIndex;
	}


	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/*** Fremdschlüsselspalte "personId" aus dem Daten-Array holen.
	 * @return Wert der Spalte "personId".
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = ((Long)getDataElement(index));

		return id != null ? getObject(id) : null;
	}

	/*** Setzt Fremdschlüsselspalte "personId".
	 * @param Wert der Spalte "personId".
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
