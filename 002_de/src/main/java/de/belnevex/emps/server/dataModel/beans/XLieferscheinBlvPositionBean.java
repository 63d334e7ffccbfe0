/*
 * Wraps a row of x_lieferschein_blv_position: two reference columns resolved to objects from their
 * Long ids, and a quantity exposed as a primitive long. Nothing depends on this table, so
 * checkDeletion only checks for cancellation and calls the superclass. Getters use lazily cached
 * static slot indexes, while setters name the column directly.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XLieferscheinBlvPositionBean extends PersistentAdmileoObject implements XLieferscheinBlvPositionBeanConstants {

	/**
	 * Has no dependent tables, so the task list is empty and invokeAll does nothing before the
	 * superclass check runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The first call fills this from getObjectKeys. Later calls from any instance reuse it,
	 * including a cached -1 when the column is absent.
	 */
	private static int blvPositionIdIndex = Integer.MAX_VALUE;

	private int getBlvPositionIdIndex() {
		if (blvPositionIdIndex == Integer.MAX_VALUE) {
			blvPositionIdIndex = getObjectKeys().indexOf(SPALTE_BLV_POSITION_ID);
		}
		return blvPositionIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBlvPositionId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBlvPositionId() {
		final int index = getBlvPositionIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setBlvPositionId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_BLV_POSITION_ID, null, true);
		} else {
			setDataElement(SPALTE_BLV_POSITION_ID, newObj.getId(), true);
		}
	}

	private static int lieferscheinIdIndex = Integer.MAX_VALUE;

	private int getLieferscheinIdIndex() {
		if (lieferscheinIdIndex == Integer.MAX_VALUE) {
			lieferscheinIdIndex = getObjectKeys().indexOf(SPALTE_LIEFERSCHEIN_ID);
		}
		return lieferscheinIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferscheinId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferscheinId() {
		final int index = getLieferscheinIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setLieferscheinId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_LIEFERSCHEIN_ID, null, true);
		} else {
			setDataElement(SPALTE_LIEFERSCHEIN_ID, newObj.getId(), true);
		}
	}

	private static int mengeIndex = Integer.MAX_VALUE;

	private int getMengeIndex() {
		if (mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
		}
		return mengeIndex;
	}

	/**
	 * The stored Long is unboxed into a long. A null value in the menge column makes this throw a
	 * NullPointerException instead of returning a default.
	 */
	public long getMenge() {
		final int index = getMengeIndex();
		return (Long)getDataElement(index);
	}

	/**
	 * The long is boxed to a Long when it is stored, so this setter can never write null.
	 */
	public void setMenge(long menge) {
		setDataElement(SPALTE_MENGE, menge, false);
	}

}
