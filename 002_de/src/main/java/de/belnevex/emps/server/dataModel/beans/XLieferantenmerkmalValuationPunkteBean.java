/*
 * Wraps a row of x_lieferantenmerkmal_valuation_punkte. Two reference columns are stored as Long
 * ids and resolved through getObject, and an Integer punkte value is stored directly. No table is
 * registered as depending on it, so checkDeletion adds no child tasks and only hands over to the
 * superclass after a cancellation check. Getters use lazily cached static slot indexes, and
 * setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XLieferantenmerkmalValuationPunkteBean extends PersistentAdmileoObject implements XLieferantenmerkmalValuationPunkteBeanConstants {

	/**
	 * The action list stays empty, so invokeAll returns immediately. The only effects are the
	 * early return on cancellation and the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The cache is static and therefore computed once per class, not per row. A missing column
	 * caches -1 rather than the sentinel.
	 */
	private static int lieferantenMerkmalIdIndex = Integer.MAX_VALUE;

	private int getLieferantenMerkmalIdIndex() {
		if (lieferantenMerkmalIdIndex == Integer.MAX_VALUE) {
			lieferantenMerkmalIdIndex = getObjectKeys().indexOf(SPALTE_LIEFERANTEN_MERKMAL_ID);
		}
		return lieferantenMerkmalIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferantenMerkmalId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id to an object. For example, a stored 42L returns getObject(42), and a
	 * null id returns null.
	 */
	protected PersistentEMPSObject getLieferantenMerkmalId() {
		final int index = getLieferantenMerkmalIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores newObj.getId(), or null when newObj is null, with true as the flag that this class
	 * uses for reference columns.
	 */
	protected void setLieferantenMerkmalId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_LIEFERANTEN_MERKMAL_ID, null, true);
		} else {
			setDataElement(SPALTE_LIEFERANTEN_MERKMAL_ID, newObj.getId(), true);
		}
	}

	private static int lieferantenMerkmalValuationIdIndex = Integer.MAX_VALUE;

	private int getLieferantenMerkmalValuationIdIndex() {
		if (lieferantenMerkmalValuationIdIndex == Integer.MAX_VALUE) {
			lieferantenMerkmalValuationIdIndex = getObjectKeys().indexOf(SPALTE_LIEFERANTEN_MERKMAL_VALUATION_ID);
		}
		return lieferantenMerkmalValuationIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferantenMerkmalValuationId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferantenMerkmalValuationId() {
		final int index = getLieferantenMerkmalValuationIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setLieferantenMerkmalValuationId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_LIEFERANTEN_MERKMAL_VALUATION_ID, null, true);
		} else {
			setDataElement(SPALTE_LIEFERANTEN_MERKMAL_VALUATION_ID, newObj.getId(), true);
		}
	}

	private static int punkteIndex = Integer.MAX_VALUE;

	private int getPunkteIndex() {
		if (punkteIndex == Integer.MAX_VALUE) {
			punkteIndex = getObjectKeys().indexOf(SPALTE_PUNKTE);
		}
		return punkteIndex;
	}

	/**
	 * Returns the boxed Integer, so null means the column has no value.
	 */
	public Integer getPunkte() {
		final int index = getPunkteIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * Passes the Integer through unchanged, null included, with false as the flag used for
	 * plain-value columns.
	 */
	public void setPunkte(Integer punkte) {
		setDataElement(SPALTE_PUNKTE, punkte, false);
	}

}
