/*
 * Represents one row linking two referenced objects, stored as Long ids under the keys bucode_id
 * and ordnungsknoten_id, and hands them out as resolved PersistentEMPSObject instances. Each
 * getter finds its column's position once through getObjectKeys and then reads by index. Each
 * setter writes by column name and stores only the referenced object's id. checkDeletion returns
 * early on a cancelled async run and otherwise passes on to the superclass check, while subclasses
 * supply the per-column deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenBucodeBean extends PersistentAdmileoObject
		implements
			XOrdnungsknotenBucodeBeanConstants {
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// When the async run is cancelled, the superclass deletion check is skipped and
		// currentObjectEntry is not touched by this call.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet; the field is static, so the
	 * first lookup by any instance serves all instances of this class.
	 */
	private static int bucodeIdIndex = Integer.MAX_VALUE;

	private int getBucodeIdIndex() {
		if (bucodeIdIndex == Integer.MAX_VALUE) {
			bucodeIdIndex = getObjectKeys().indexOf("bucode_id");
		}
		return bucodeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBucodeId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads by cached index rather than by name; a null stored id gives null without calling
	 * getObject, while a stored id such as 42L is resolved with getObject(42L).
	 */
	protected PersistentEMPSObject getBucodeId() {
		int index = getBucodeIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setBucodeId(PersistentEMPSObject newObj) {
		// Passing null clears the column; otherwise only newObj.getId() is stored, not the object
		// itself.
		if (newObj == null)
			setDataElement("bucode_id", null);
		else
			setDataElement("bucode_id", newObj.getId());
	}

	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");
		}
		return ordnungsknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(
			DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOrdnungsknotenId() {
		int index = getOrdnungsknotenIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("ordnungsknoten_id", null);
		else
			setDataElement("ordnungsknoten_id", newObj.getId());
	}
}
