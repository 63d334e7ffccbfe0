/*
 * Represents one row linking two referenced objects, stored as Long ids under geschaeftsbereich_id
 * and ordnungsknoten_id, and resolves each into a PersistentEMPSObject when read. Each column's
 * position comes from getObjectKeys on first use and is then kept in a static field shared by all
 * instances. Setters write by column name and store only the id of the given object, or null.
 * checkDeletion skips all work on a cancelled async run and otherwise delegates to the superclass,
 * and subclasses provide the two per-column checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenGeschberBean extends PersistentAdmileoObject
		implements
			XOrdnungsknotenGeschberBeanConstants {
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation ends the check here, so super.checkDeletion runs only for a run that is
		// still active.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Holds MAX_VALUE until the first lookup replaces it with the key's position from
	 * getObjectKeys.
	 */
	private static int geschaeftsbereichIdIndex = Integer.MAX_VALUE;

	private int getGeschaeftsbereichIdIndex() {
		if (geschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			geschaeftsbereichIdIndex = getObjectKeys().indexOf("geschaeftsbereich_id");
		}
		return geschaeftsbereichIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id short-circuits to null; any other value is passed to getObject to obtain the
	 * referenced object.
	 */
	protected PersistentEMPSObject getGeschaeftsbereichId() {
		int index = getGeschaeftsbereichIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setGeschaeftsbereichId(PersistentEMPSObject newObj) {
		// Only the id is stored, so the referenced object is fetched again by each later getter
		// call.
		if (newObj == null)
			setDataElement("geschaeftsbereich_id", null);
		else
			setDataElement("geschaeftsbereich_id", newObj.getId());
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
