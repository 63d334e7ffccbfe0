/*
 * Represents one row linking two referenced objects, held as Long ids under location_id and
 * ordnungsknoten_id, and returns each as a resolved PersistentEMPSObject. A getter looks up its
 * column position once, keeps it in a static field and reads by index. A setter writes by column
 * name with just the object's id, or null. checkDeletion returns at once on a cancelled async run
 * and otherwise defers to the superclass, while subclasses implement both per-column deletion
 * checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenLocationBean extends PersistentAdmileoObject
		implements
			XOrdnungsknotenLocationBeanConstants {
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run ends the method before the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static so the position resolved on first use is reused by every instance; MAX_VALUE signals
	 * that no lookup has happened.
	 */
	private static int locationIdIndex = Integer.MAX_VALUE;

	private int getLocationIdIndex() {
		if (locationIdIndex == Integer.MAX_VALUE) {
			locationIdIndex = getObjectKeys().indexOf("location_id");
		}
		return locationIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null when the column holds no id; otherwise getObject resolves the stored Long.
	 */
	protected PersistentEMPSObject getLocationId() {
		int index = getLocationIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setLocationId(PersistentEMPSObject newObj) {
		// A null argument clears location_id; otherwise newObj.getId() is stored under that key.
		if (newObj == null)
			setDataElement("location_id", null);
		else
			setDataElement("location_id", newObj.getId());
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
