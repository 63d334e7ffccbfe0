/*
 * Maps one row of x_kontoelement_geschaeftsbereich onto accessors for its two references, business
 * area and account element. Both are stored as ids and resolved with getObject on each read. Their
 * column positions are looked up once and cached in static fields. checkDeletion returns when the
 * async task is cancelled; otherwise it runs an empty action list and then the inherited check.
 * The per-column deletion checks are abstract and left to subclasses.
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
 * Base for rows of table x_kontoelement_geschaeftsbereich, linking an account to a business area.
 */
public abstract class XKontoelementGeschaeftsbereichBean
		extends
			PersistentAdmileoObject
		implements
			XKontoelementGeschaeftsbereichBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// An early return here also skips super.checkDeletion.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// No table references this link row, so only the inherited check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared by every instance; MAX_VALUE means not yet looked up.
	 */
	private static int geschaeftsbereichIdIndex = Integer.MAX_VALUE;

	private int getGeschaeftsbereichIdIndex() {
		if (geschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			geschaeftsbereichIdIndex = getObjectKeys().indexOf(SPALTE_GESCHAEFTSBEREICH_ID);
		}
		return geschaeftsbereichIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getGeschaeftsbereichId() {
		final Long id = (Long) getDataElement(getGeschaeftsbereichIdIndex());
		// A null id gives null without a lookup.
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null argument clears the column; otherwise only newObj's id is stored.
	 */
	protected void setGeschaeftsbereichId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, null, true);
		} else {
			setDataElement(SPALTE_GESCHAEFTSBEREICH_ID, newObj.getId(), true);
		}
	}

	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKontoelementId() {
		final Long id = (Long) getDataElement(getKontoelementIdIndex());
		return id != null ? getObject(id) : null;
	}

	protected void setKontoelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KONTOELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}
}
