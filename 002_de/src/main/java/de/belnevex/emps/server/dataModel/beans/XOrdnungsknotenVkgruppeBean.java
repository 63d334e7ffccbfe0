/*
 * Holds one row of x_ordnungsknoten_vkgruppe, linking two objects by id. Each column is found by
 * its position in getObjectKeys(), looked up on first use and cached in a static field for the
 * whole class, then written back by column name. Getters turn the stored Long id into an object
 * via getObject, and setters store the given object's id or null.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base for rows of table x_ordnungsknoten_vkgruppe, linking an order node to a sales group (Vkgruppe).
 */
public abstract class XOrdnungsknotenVkgruppeBean
		extends
			PersistentAdmileoObject
		implements
			XOrdnungsknotenVkgruppeBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the async task is cancelled the method returns at once, skipping the inherited
		// deletion check too.
		if (getAsync().isCancelled()) {
			return;
		}

		// Any action added to this list would be forked and awaited by invokeAll before the
		// inherited check runs.
		final List<RecursiveAction> actions = new ArrayList<>();

		// No table references this link row, so only the inherited check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
		}
		return ordnungsknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOrdnungsknotenId() {
		final Long id = (Long) getDataElement(getOrdnungsknotenIdIndex());
		return id != null ? getObject(id) : null;
	}

	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null, true);
		} else {
			setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId(), true);
		}
	}

	/**
	 * Every instance shares this field. The first lookup replaces the sentinel MAX_VALUE, after
	 * which a result of -1 for a missing column stays cached.
	 */
	private static int vkgruppeIdIndex = Integer.MAX_VALUE;

	private int getVkgruppeIdIndex() {
		if (vkgruppeIdIndex == Integer.MAX_VALUE) {
			vkgruppeIdIndex = getObjectKeys().indexOf(SPALTE_VKGRUPPE_ID);
		}
		return vkgruppeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVkgruppeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVkgruppeId() {
		final Long id = (Long) getDataElement(getVkgruppeIdIndex());
		return id != null ? getObject(id) : null;
	}

	protected void setVkgruppeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VKGRUPPE_ID, null, true);
		} else {
			setDataElement(SPALTE_VKGRUPPE_ID, newObj.getId(), true);
		}
	}
}
