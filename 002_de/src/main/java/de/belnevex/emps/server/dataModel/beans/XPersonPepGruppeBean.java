/*
 * Maps a row of x_person_pep_gruppe, which links two objects through the pep_gruppe_id and
 * person_id columns. Column positions are looked up once in getObjectKeys() and kept in static
 * fields shared by all instances. Getters resolve the stored Long key with getObject, and setters
 * store the id of the given object. Subclasses provide a deletion check for each reference column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonPepGruppeBean
		extends PersistentAdmileoObject
		implements XPersonPepGruppeBeanConstants {

	
	/**
	 * Skips the parent deletion check altogether when the async handle is already cancelled.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
	
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);
	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**************************************************
	 *
	 * 'pep_gruppe_id' Spalte
	 *
	 ***************************************************/
	private static int pepGruppeIdIndex = Integer.MAX_VALUE;

	/**
	 * MAX_VALUE means not yet looked up. indexOf never returns that value, so the first result, -1
	 * included, stays cached.
	 */
	private int getPepGruppeIdIndex() {
		if (pepGruppeIdIndex == Integer.MAX_VALUE) {
			pepGruppeIdIndex = getObjectKeys().indexOf(SPALTE_PEP_GRUPPE_ID);
		}
		return pepGruppeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPepGruppeId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getPepGruppeId() { 
		int index = getPepGruppeIdIndex();
		Long id = (Long) getDataElement(index);
		// A null key yields null; otherwise the object is fetched by id through getObject.
		return id != null ? getObject(id) : null;
    } 
	
	protected void setPepGruppeId(PersistentEMPSObject newObj) {
		// Passing null clears the column; both reference setters in this class pass true as the
		// flag.
		if (newObj == null) {
			setDataElement(SPALTE_PEP_GRUPPE_ID, null, true);
		} else {
			setDataElement(SPALTE_PEP_GRUPPE_ID, newObj.getId(), true);
		}
	}
	

	/**************************************************
	 *
	 * 'person_id' Spalte
	 *
	 ***************************************************/
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getPersonId() { 
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    } 
	
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	
}
