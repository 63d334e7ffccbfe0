/*
 * Maps a row of the soe_x_ort_postleitzahl_standort table onto a persistent object with one text
 * column and three columns that hold ids of other persistent objects. Each getter finds its
 * column's position in getObjectKeys() on first use and caches it in a static field that all
 * instances share, then reads getDataElement at that position. Setters write by column name
 * through setDataElement. Id columns are turned into objects through getObject on read and back
 * into Long ids on write, while the per-column deletion checks are left abstract.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SoeXOrtPostleitzahlStandortBean extends PersistentAdmileoObject implements SoeXOrtPostleitzahlStandortBeanConstants{

	/**
	 * When the async task has been cancelled this returns without any check; otherwise it runs the
	 * RecursiveAction list through invokeAll, to which this class adds nothing, and then hands the
	 * same pool and entry to the inherited check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()){ 
			return;
		} 		
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position not yet looked up; after the first lookup it keeps the
	 * found index, or the -1 that indexOf gives for an absent key, so the search is not repeated.
	 */
	private static int ortsteilIndex = Integer.MAX_VALUE;

	private int getOrtsteilIndex() {
		if (ortsteilIndex == Integer.MAX_VALUE) {
			ortsteilIndex = getObjectKeys().indexOf(SPALTE_ORTSTEIL);
		}
		return ortsteilIndex;
	}

	public String getOrtsteil() {
		int index = getOrtsteilIndex();
		return (String)getDataElement(index);
	}

	public void setOrtsteil(String ortsteil) {
		setDataElement(SPALTE_ORTSTEIL, ortsteil, false);
	}

	private static int soeOrtIdIndex = Integer.MAX_VALUE;

	private int getSoeOrtIdIndex() {
		if (soeOrtIdIndex == Integer.MAX_VALUE) {
			soeOrtIdIndex = getObjectKeys().indexOf(SPALTE_SOE_ORT_ID);
		}
		return soeOrtIdIndex;
	}

 
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeOrtId(DeletionCheckResultEntry currentObjectEntry);
 
	/**
	 * The column holds a Long id; null yields null without a lookup, otherwise getObject resolves
	 * it, so a stored 42L returns getObject(42).
	 */
	protected PersistentEMPSObject getSoeOrtId() {
		int index = getSoeOrtIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Only the object's id is stored, so an object whose getId() is 7 is written as Long 7, and
	 * null clears the column; id columns pass true as the last argument where setOrtsteil passes
	 * false.
	 */
	protected void setSoeOrtId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_ORT_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_ORT_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int soePostleitzahlIdIndex = Integer.MAX_VALUE;

	private int getSoePostleitzahlIdIndex() {
		if (soePostleitzahlIdIndex == Integer.MAX_VALUE) {
			soePostleitzahlIdIndex = getObjectKeys().indexOf(SPALTE_SOE_POSTLEITZAHL_ID);
		}
		return soePostleitzahlIdIndex;
	}

 
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoePostleitzahlId(DeletionCheckResultEntry currentObjectEntry);
 
	protected PersistentEMPSObject getSoePostleitzahlId() {
		int index = getSoePostleitzahlIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setSoePostleitzahlId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_POSTLEITZAHL_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_POSTLEITZAHL_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int soeStandortIdIndex = Integer.MAX_VALUE;

	private int getSoeStandortIdIndex() {
		if (soeStandortIdIndex == Integer.MAX_VALUE) {
			soeStandortIdIndex = getObjectKeys().indexOf(SPALTE_SOE_STANDORT_ID);
		}
		return soeStandortIdIndex;
	}

 
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeStandortId(DeletionCheckResultEntry currentObjectEntry);
 
	/**
	 * Same id-to-object lookup as getSoeOrtId, with the static position cache of its own column.
	 */
	protected PersistentEMPSObject getSoeStandortId() {
		int index = getSoeStandortIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setSoeStandortId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_STANDORT_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_STANDORT_ID, Long.valueOf(newObj.getId()), true);
		}
	}

}
