/*
 * Maps a row of x_person_religion: two references, a_religion_id and person_id, stored as Long
 * keys, plus a gueltig_ab date. Column positions are found once by name in getObjectKeys() and
 * cached in static fields; reads go by position, writes by column name. The date setter passes its
 * input through DateUtil before storing it, and the reference getters rebuild objects with
 * getObject. Subclasses provide a deletion check for each reference column.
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

public abstract class XPersonReligionBean
		extends PersistentAdmileoObject
		implements XPersonReligionBeanConstants {

	
	/**
	 * Returns without running the parent check when the async handle is cancelled.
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
	 * 'a_religion_id' Spalte
	 *
	 ***************************************************/
	private static int aReligionIdIndex = Integer.MAX_VALUE;

	/**
	 * The MAX_VALUE sentinel means unset. After the first lookup, every instance reuses the cached
	 * result, which is -1 for an unknown column.
	 */
	private int getAReligionIdIndex() {
		if (aReligionIdIndex == Integer.MAX_VALUE) {
			aReligionIdIndex = getObjectKeys().indexOf(SPALTE_A_RELIGION_ID);
		}
		return aReligionIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnAReligionId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getAReligionId() { 
		int index = getAReligionIdIndex();
		Long id = (Long) getDataElement(index);
		// Only the key is stored: null stays null, and any other value is looked up through
		// getObject.
		return id != null ? getObject(id) : null;
    } 
	
	protected void setAReligionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_RELIGION_ID, null, true);
		} else {
			setDataElement(SPALTE_A_RELIGION_ID, newObj.getId(), true);
		}
	}
	

	/**************************************************
	 *
	 * 'gueltig_ab' Spalte
	 *
	 ***************************************************/
	private static int gueltigAbIndex = Integer.MAX_VALUE;

	private int getGueltigAbIndex() {
		if (gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB);
		}
		return gueltigAbIndex;
	}
		
	/**
	 * Returns the stored value cast to DateUtil, or null when the column is empty.
	 */
	public DateUtil getGueltigAb() { 
		int index = getGueltigAbIndex();
		return (DateUtil)getDataElement(index);
    }
	
	public void setGueltigAb(Date gueltigAb) {
		// A non-null Date is wrapped in DateUtil, and the result of getOnlyDate() is stored
		// instead of the raw Date. Null clears the column. The false flag matches the other
		// plain-value setters.
		if (gueltigAb != null) {
			setDataElement(SPALTE_GUELTIG_AB, new DateUtil(gueltigAb).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_GUELTIG_AB, null, false);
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
		// Null clears person_id; otherwise newObj.getId() is written.
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	
}
