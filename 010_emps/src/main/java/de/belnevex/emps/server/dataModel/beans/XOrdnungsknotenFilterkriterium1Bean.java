/*
 * Represents one row linking two referenced objects, stored as Long ids under
 * a_filterkriterium1_id and ordnungsknoten_id, and resolves each id into a PersistentEMPSObject on
 * read. Column positions are looked up once per class through getObjectKeys and kept in static
 * fields, and reads then go by that index. Writes address the column by name and store only
 * getId() of the given object, or null. checkDeletion checks for cancellation before it defers to
 * the superclass, and subclasses must implement the two column-specific deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenFilterkriterium1Bean extends PersistentAdmileoObject
		implements
			XOrdnungsknotenFilterkriterium1BeanConstants {
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run returns before super.checkDeletion, so no further checking is done
		// for this object.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * MAX_VALUE is the "not yet resolved" marker; after the first call the real position is kept
	 * for every instance.
	 */
	private static int aFilterkriterium1IdIndex = Integer.MAX_VALUE;

	private int getAFilterkriterium1IdIndex() {
		if (aFilterkriterium1IdIndex == Integer.MAX_VALUE) {
			aFilterkriterium1IdIndex = getObjectKeys().indexOf("a_filterkriterium1_id");
		}
		return aFilterkriterium1IdIndex;
	}

	/**
	 * Each subclass must produce a DeletionCheckResultEntry for this column, given the entry of
	 * the object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAFilterkriterium1Id(
			DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAFilterkriterium1Id() {
		int index = getAFilterkriterium1IdIndex();
		Long id = (Long) getDataElement(index);
		// Returns null when no id is stored and skips the getObject call; otherwise the Long is
		// turned into its object.
		return (id != null ? getObject(id) : null);
	}

	protected void setAFilterkriterium1Id(PersistentEMPSObject newObj) {
		// Null clears the reference; a non-null object contributes only its id.
		if (newObj == null)
			setDataElement("a_filterkriterium1_id", null);
		else
			setDataElement("a_filterkriterium1_id", newObj.getId());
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
