/*
 * Abstract persistent bean for the "beleg_relevanz" table. It exposes belegart, position and a
 * foreign key to x_liefer_und_leistungstyp_attribut, each through a column index cached once per
 * class. Its deletion check scans no dependent tables of its own, so it only checks for
 * cancellation and then defers to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BelegRelevanzBean extends PersistentAdmileoObject implements BelegRelevanzBeanConstants {

	/**
	 * The action list is never filled, so invokeAll returns at once. The whole check comes down to
	 * the cancellation test plus super.checkDeletion.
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
	 * Static index cache shared by all instances. Integer.MAX_VALUE means the lookup has not been
	 * done yet.
	 */
	private static int belegartIndex = Integer.MAX_VALUE;

	private int getBelegartIndex() {
		if (belegartIndex == Integer.MAX_VALUE) {
			belegartIndex = getObjectKeys().indexOf(SPALTE_BELEGART);
		}
		return belegartIndex;
	}

	public String getBelegart() {
		int index = getBelegartIndex();
		return (String) getDataElement(index);
	}

	public void setBelegart(final String belegart) {
		setDataElement(SPALTE_BELEGART, belegart, false);
	}

	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}

	public int getPosition() {
		int index = getPositionIndex();
		// The stored Integer is unboxed to int, so a null element throws a NullPointerException
		// instead of returning a value.
		return (Integer) getDataElement(index);
	}

	public void setPosition(final int position) {
		// The int is autoboxed to Integer before storing, which matches the Integer cast in
		// getPosition.
		setDataElement(SPALTE_POSITION, position, false);
	}

	private static int xLieferUndLeistungstypAttributIdIndex = Integer.MAX_VALUE;

	private int getXLieferUndLeistungstypAttributIdIndex() {
		if (xLieferUndLeistungstypAttributIdIndex == Integer.MAX_VALUE) {
			xLieferUndLeistungstypAttributIdIndex = getObjectKeys().indexOf(SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID);
		}
		return xLieferUndLeistungstypAttributIdIndex;
	}

	/**
	 * Subclasses build the deletion entry for this row's reference to the attribute object.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXLieferUndLeistungstypAttributId(DeletionCheckResultEntry currentObjectEntry);

	/** @category Fremdschlüssel */
	protected PersistentEMPSObject getXLieferUndLeistungstypAttributId() {
		int index = getXLieferUndLeistungstypAttributIdIndex();
		Long id = (Long) getDataElement(index);
		// An id becomes an object through getObject; a null id returns null.
		return id != null ? getObject(id) : null;
	}

	protected void setXLieferUndLeistungstypAttributId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID, null, true);
		} else {
			// Foreign-key writes pass true as the third argument, unlike the value setters above,
			// and store only the object's id.
			setDataElement(SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID, newObj.getId(), true);
		}
	}

}
