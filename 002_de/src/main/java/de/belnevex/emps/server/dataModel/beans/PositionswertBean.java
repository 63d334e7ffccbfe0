/*
 * Gives each positionswert row typed access to its override_verrechnung flag and to its references
 * to a positionspalte and a wert. Its deletion check walks no dependent table of its own and
 * defers to the superclass. PositionspalteBean calls checkDeletionForColumnPositionspalteId on it
 * when a positionspalte is checked. Each accessor caches its column index in a static field on
 * first use.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PositionswertBean extends PersistentAdmileoObject implements PositionswertBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// No dependent table is walked here, so the list stays empty and invokeAll returns at
		// once, before the superclass check.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not yet looked up; once set, the static index is reused by every
	 * instance.
	 */
	private static int overrideVerrechnungIndex = Integer.MAX_VALUE;
	private int getOverrideVerrechnungIndex() {
		if (overrideVerrechnungIndex == Integer.MAX_VALUE) {
			overrideVerrechnungIndex = getObjectKeys().indexOf(SPALTE_OVERRIDE_VERRECHNUNG);
		}
		return overrideVerrechnungIndex;
	}

	public java.lang.Boolean getOverrideVerrechnung() {
		int index = getOverrideVerrechnungIndex();
		return (java.lang.Boolean)getDataElement(index);
	}

	public void setOverrideVerrechnung(final java.lang.Boolean overrideVerrechnung) {
		setDataElement(SPALTE_OVERRIDE_VERRECHNUNG, overrideVerrechnung, false);
	}

	private static int positionspalteIdIndex = Integer.MAX_VALUE;
	private int getPositionspalteIdIndex() {
		if (positionspalteIdIndex == Integer.MAX_VALUE) {
			positionspalteIdIndex = getObjectKeys().indexOf(SPALTE_POSITIONSPALTE_ID);
		}
		return positionspalteIdIndex;
	}

 	/**
 	 * PositionspalteBean.checkDeletion calls this for each positionswert that refers to the
 	 * positionspalte being checked, and the returned entry becomes a child of that
 	 * positionspalte's entry.
 	 */
 	public abstract DeletionCheckResultEntry checkDeletionForColumnPositionspalteId(DeletionCheckResultEntry currentObjectEntry);

 	/**
 	 * Returns null when no id is stored; otherwise getObject loads the referenced object by its
 	 * Long id.
 	 */
 	protected PersistentEMPSObject getPositionspalteId() {
		int index = getPositionspalteIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}

	protected void setPositionspalteId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_POSITIONSPALTE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_POSITIONSPALTE_ID, newObj.getId(), true);
		}
	}

	private static int wertIdIndex = Integer.MAX_VALUE;
	private int getWertIdIndex() {
		if (wertIdIndex == Integer.MAX_VALUE) {
			wertIdIndex = getObjectKeys().indexOf(SPALTE_WERT_ID);
		}
		return wertIdIndex;
	}

 	public abstract DeletionCheckResultEntry checkDeletionForColumnWertId(DeletionCheckResultEntry currentObjectEntry);

 	protected PersistentEMPSObject getWertId() {
		int index = getWertIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the object's id, or null to clear the reference, passing true like the other
	 * reference setters.
	 */
	protected void setWertId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_WERT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_WERT_ID, newObj.getId(), true);
		}
	}

}
