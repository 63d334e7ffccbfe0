/*
 * Abstract persistent row for x_leistungsart_kontoelement with two id reference columns and an int
 * index column. No table depends on it, so its deletion check only honours cancellation and then
 * defers to the base class. Column positions are resolved once into static caches shared by all
 * instances and then used to read data elements.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XLeistungsartKontoelementBean extends PersistentAdmileoObject implements XLeistungsartKontoelementBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns without calling the base check.
		if (getAsync().isCancelled()) {
			return;
		}

		// The list stays empty because no dependent tables are checked, so invokeAll returns
		// immediately and only the base check does work.
		final List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means unresolved; the first lookup fixes the position for every instance,
	 * and a missing key stays cached as -1.
	 */
	private static int aActivityIdIndex = Integer.MAX_VALUE;
	private int getAActivityIdIndex() {
		if (aActivityIdIndex == Integer.MAX_VALUE) {
			aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
		}
		return aActivityIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAActivityId() {
		final int index = getAActivityIdIndex();

		final Long id = (Long) getDataElement(index);
		// Null ids give null; any other id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setAActivityId(final PersistentEMPSObject  newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_ACTIVITY_ID, null, true);
		} else {
			setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId(), true);
		}
	}

	/**
	 * Same lazy static cache as the id columns, for the position of the index column.
	 */
	private static int indexIndex = Integer.MAX_VALUE;
	private int getIndexIndex() {
		if (indexIndex == Integer.MAX_VALUE) {
			indexIndex = getObjectKeys().indexOf(SPALTE_INDEX);
		}
		return indexIndex;
	}

	public int getIndex() {
		final int index = getIndexIndex();

		// The stored value is unboxed to int, so the column must hold a non-null Integer or this
		// throws.
		return (int) getDataElement(index);
	}

	public void setIndex(final int index) {
		// Unlike the reference setters, this plain value passes false as the third argument.
		setDataElement(SPALTE_INDEX, index, false);
	}

	private static int kontoelementIdIndex = Integer.MAX_VALUE;
	private int getKontoelementIdIndex() {
		if (kontoelementIdIndex == Integer.MAX_VALUE) {
			kontoelementIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ID);
		}
		return kontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getKontoelementId() {
		final int index = getKontoelementIdIndex();

		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, or null to clear the reference.
	 */
	protected void setKontoelementId(final PersistentEMPSObject  newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KONTOELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

}
