/*
 * Keeps one row of x_kontoelement_kontoelement in the generic data row of PersistentAdmileoObject.
 * Each column is read by its position in getObjectKeys() and written by its column name, and each
 * position is cached once per class in a static field. Both id columns hold plain Long ids that
 * the getters resolve to objects through getObject, while operator passes through as an Integer.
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
 * Base for rows of table x_kontoelement_kontoelement, adding (operator 1) or subtracting (operator 2) an account to a virtual account.
 */
public abstract class XKontoelementKontoelementBean
		extends
			PersistentAdmileoObject
		implements
			XKontoelementKontoelementBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run returns here, so the inherited check is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// No table references this link row, so only the inherited check runs.
		RecursiveAction.invokeAll(actions);

		// This runs only after invokeAll has joined every queued action, and with the empty list
		// here that wait ends at once.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. The field is static, so all
	 * instances share one lookup, which holds only while getObjectKeys() lists the columns in the
	 * same order for each of them.
	 */
	private static int kontoelementIdIndex = Integer.MAX_VALUE;

	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			// If the column is missing, indexOf gives -1 and that value stays cached, because only
			// MAX_VALUE triggers a new lookup.
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKontoelementId() {
		// A stored id such as 42 is resolved with getObject(42), and an empty column yields null
		// without a lookup.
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

	private static int operatorIndex = Integer.MAX_VALUE;

	private int getOperatorIndex() {
		if (operatorIndex == Integer.MAX_VALUE) {
			operatorIndex = getObjectKeys().indexOf(SPALTE_OPERATOR);
		}
		return operatorIndex;
	}

	public Integer getOperator() {
		return (Integer) getDataElement(getOperatorIndex());
	}

	public void setOperator(Integer newOperator) {
		// The value is stored as given, with no check that it is 1 or 2, and with false as the
		// last argument where the id setters pass true.
		setDataElement(SPALTE_OPERATOR, newOperator, false);
	}

	private static int virtualKontoelementIdIndex = Integer.MAX_VALUE;

	private int getVirtualKontoelementIdIndex() {
		if (virtualKontoelementIdIndex == Integer.MAX_VALUE) {
			virtualKontoelementIdIndex = getObjectKeys().indexOf(SPALTE_VIRTUAL_KONTOELEMENT_ID);
		}
		return virtualKontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVirtualKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVirtualKontoelementId() {
		final Long id = (Long) getDataElement(getVirtualKontoelementIdIndex());
		return id != null ? getObject(id) : null;
	}

	protected void setVirtualKontoelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VIRTUAL_KONTOELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_VIRTUAL_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}
}
