/*
 * Gives each ppm_werte row typed Double access to columns a, b and c, and a reference to a
 * projektelement. checkDeletion walks no dependent tables and defers to the superclass. Each
 * accessor pair follows one pattern: a static column index found once with indexOf and reused by
 * all instances, a getter that reads by that index and casts, and a setter that writes by column
 * name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PpmWerteBean extends PersistentAdmileoObject implements PpmWerteBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// No dependent table is walked here, so the list stays empty and invokeAll returns at
		// once.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Stays Integer.MAX_VALUE until the first getA call fills it; every instance shares the
	 * result.
	 */
	private static int aIndex = Integer.MAX_VALUE;
	private int getAIndex() {
		if (aIndex == Integer.MAX_VALUE) {
			aIndex = getObjectKeys().indexOf(SPALTE_A);
		}
		return aIndex;
	}

	/**
	 * Casts the element at the cached index to Double; a null element gives null.
	 */
	public java.lang.Double getA() {
		int index = getAIndex();
		return (java.lang.Double)getDataElement(index);
	}

	public void setA(final java.lang.Double a) {
		setDataElement(SPALTE_A, a, false);
	}

	private static int bIndex = Integer.MAX_VALUE;
	private int getBIndex() {
		if (bIndex == Integer.MAX_VALUE) {
			bIndex = getObjectKeys().indexOf(SPALTE_B);
		}
		return bIndex;
	}

	public java.lang.Double getB() {
		int index = getBIndex();
		return (java.lang.Double)getDataElement(index);
	}

	public void setB(final java.lang.Double b) {
		setDataElement(SPALTE_B, b, false);
	}

	private static int cIndex = Integer.MAX_VALUE;
	private int getCIndex() {
		if (cIndex == Integer.MAX_VALUE) {
			cIndex = getObjectKeys().indexOf(SPALTE_C);
		}
		return cIndex;
	}

	public java.lang.Double getC() {
		int index = getCIndex();
		return (java.lang.Double)getDataElement(index);
	}

	public void setC(final java.lang.Double c) {
		setDataElement(SPALTE_C, c, false);
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

 	/**
 	 * Subclasses build the deletion-check entry for the projektelement_id reference here.
 	 */
 	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

 	/**
 	 * A null stored id gives null; otherwise the Long id is resolved with getObject.
 	 */
 	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores the object's id, or null to clear the reference, with true as the last argument,
	 * unlike setA, setB and setC.
	 */
	protected void setProjektelementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

}
