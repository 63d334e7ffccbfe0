/*
 * Represents one row linking two referenced objects, stored as Long ids under
 * a_projekt_untertyp_id and ordnungsknoten_id, and resolves each into a PersistentEMPSObject on
 * read. Each column position is found once through getObjectKeys and then cached statically for
 * the whole class, so later reads go by index. Writes go by column name and store only the id, or
 * null. checkDeletion returns early on a cancelled async run and otherwise hands on to the
 * superclass, and subclasses must implement both per-column deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenProjektuntertypBean extends PersistentAdmileoObject
		implements
			XOrdnungsknotenProjektuntertypBeanConstants {
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// When the async run is cancelled, the method returns without calling the superclass
		// check.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * MAX_VALUE marks an unresolved position; the first call to the getter below stores the real
	 * index for all instances.
	 */
	private static int aProjektUntertypIdIndex = Integer.MAX_VALUE;

	private int getAProjektUntertypIdIndex() {
		if (aProjektUntertypIdIndex == Integer.MAX_VALUE) {
			aProjektUntertypIdIndex = getObjectKeys().indexOf("a_projekt_untertyp_id");
		}
		return aProjektUntertypIdIndex;
	}

	/**
	 * Subclasses must return a DeletionCheckResultEntry for this column, given the entry of the
	 * object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAProjektUntertypId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A stored null gives null without a getObject call; a stored id is resolved into its object.
	 */
	protected PersistentEMPSObject getAProjektUntertypId() {
		int index = getAProjektUntertypIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setAProjektUntertypId(PersistentEMPSObject newObj) {
		// Clears the column for null; otherwise only the referenced object's id is written.
		if (newObj == null)
			setDataElement("a_projekt_untertyp_id", null);
		else
			setDataElement("a_projekt_untertyp_id", newObj.getId());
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
