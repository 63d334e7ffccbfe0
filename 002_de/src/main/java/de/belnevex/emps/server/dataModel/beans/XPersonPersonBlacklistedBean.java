/*
 * Maps a row of x_person_person_blacklisted, pairing two references held as Long keys in person_id
 * and person_blacklisted_id. Each getter finds its column through a static index cached on first
 * use, reads the key and resolves it with getObject. Each setter writes the given object's id by
 * column name. Subclasses supply one deletion check per column, and checkDeletion returns at once
 * when the async operation is cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonPersonBlacklistedBean
		extends PersistentAdmileoObject
		implements XPersonPersonBlacklistedBeanConstants {

	
	/**
	 * The cancellation test comes first, so a cancelled run never reaches the parent check.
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
	 * 'person_blacklisted_id' Spalte
	 *
	 ***************************************************/
	private static int personBlacklistedIdIndex = Integer.MAX_VALUE;

	/**
	 * Static and shared by all instances. It is filled from the first caller's key order and never
	 * recomputed, since indexOf cannot return the MAX_VALUE sentinel.
	 */
	private int getPersonBlacklistedIdIndex() {
		if (personBlacklistedIdIndex == Integer.MAX_VALUE) {
			personBlacklistedIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_BLACKLISTED_ID);
		}
		return personBlacklistedIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonBlacklistedId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getPersonBlacklistedId() { 
		int index = getPersonBlacklistedIdIndex();
		Long id = (Long) getDataElement(index);
		// Null in the column means no reference and returns null without calling getObject.
		return id != null ? getObject(id) : null;
    } 
	
	protected void setPersonBlacklistedId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_BLACKLISTED_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_BLACKLISTED_ID, newObj.getId(), true);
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
		// Null clears person_id; any other object is stored only by its id.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	
}
