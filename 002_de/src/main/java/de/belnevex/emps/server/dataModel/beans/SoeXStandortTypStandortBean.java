/*
 * Maps a row of soe_x_standort_typ_standort, which holds only two ids of other persistent objects.
 * Each id column is located once in getObjectKeys() and cached in a static field for all
 * instances. On read the column is taken as a Long and resolved through getObject, and on write it
 * is filled from the object's getId(). The deletion checks for each column stay abstract.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SoeXStandortTypStandortBean extends PersistentAdmileoObject implements SoeXStandortTypStandortBeanConstants{

	/**
	 * Skips everything when the async task is cancelled; otherwise it runs the action list, which
	 * nothing fills here, and hands over to the inherited check.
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
	 * Because only Integer.MAX_VALUE triggers a lookup, a -1 from indexOf for a missing key is
	 * cached as well and never searched again.
	 */
	private static int soeATypStandortIdIndex = Integer.MAX_VALUE;

	private int getSoeATypStandortIdIndex() {
		if (soeATypStandortIdIndex == Integer.MAX_VALUE) {
			soeATypStandortIdIndex = getObjectKeys().indexOf(SPALTE_SOE_A_TYP_STANDORT_ID);
		}
		return soeATypStandortIdIndex;
	}

 
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeATypStandortId(DeletionCheckResultEntry currentObjectEntry);
 
	/**
	 * A null id gives null rather than calling getObject; any other value is unboxed and looked
	 * up.
	 */
	protected PersistentEMPSObject getSoeATypStandortId() {
		int index = getSoeATypStandortIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setSoeATypStandortId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SOE_A_TYP_STANDORT_ID, null, true);
		} else {
			setDataElement(SPALTE_SOE_A_TYP_STANDORT_ID, Long.valueOf(newObj.getId()), true);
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
