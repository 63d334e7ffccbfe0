/*
 * Gives typed access to one x_ordnungsknoten_bucode row made of two columns holding ids of other
 * objects. Each column's position in getObjectKeys is looked up once and kept in a static field.
 * Getters read by that position and resolve the id through getObject, while setters write the id
 * by column name. The deletion check adds no child tasks and defers to the superclass, and
 * subclasses implement the per-column checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenBucodeBean
		extends
			PersistentAdmileoObject
		implements
			XOrdnungsknotenBucodeBeanConstants {
		
	/**
	 * Durchsucht alle Kindobjekte auf deren Kinder und prüft dessen Abhängigkeiten.
	 *
	 * @category Prüfung
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){

		// Returning here skips the inherited check as well.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

			
	/**
	 * Stays Integer.MAX_VALUE until the first getBucodeId call on any instance.
	 */
	private static int bucodeIdIndex = Integer.MAX_VALUE;

	private int getBucodeIdIndex() {
		if(bucodeIdIndex == Integer.MAX_VALUE) {
			bucodeIdIndex = getObjectKeys().indexOf(SPALTE_BUCODE_ID);
		}
		return bucodeIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnBucodeId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getBucodeId() {
		final int index = getBucodeIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null id returns null without a lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setBucodeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_BUCODE_ID, null, true);
		} else {
			setDataElement(SPALTE_BUCODE_ID, newObj.getId(), true);
		}
	}
						
	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if(ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		}
		return ordnungsknotenIdIndex;
	}
	/**
	 * Subclass hook that returns the deletion-check entry for the ordnungsknoten_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry currentObjectEntry);
			
	protected PersistentEMPSObject getOrdnungsknotenId() {
		final int index = getOrdnungsknotenIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		// Passing null clears the reference.
		if (newObj == null) {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId(), true);
		}
	}
						
}
