/*
 * Maps a row of paam_element_lieferanten onto accessors. It has two reference columns, company_id
 * and paam_element_id, which are stored as Long ids and resolved to objects, and the int column
 * prioritaet. checkDeletion scans no dependent tables, so a deletion check reduces to the
 * cancellation test and the base-class check. Each column position is resolved from
 * getObjectKeys() on first use and cached in a static field for all instances.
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
 * Concrete subclasses implement checkDeletionForColumnCompanyId and
 * checkDeletionForColumnPaamElementId.
 */
public abstract class PaamElementLieferantenBean extends PersistentAdmileoObject implements PaamElementLieferantenBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returning early also skips the base-class check.
		if (this.getAsync().isCancelled()) {
			return;
		}

		// Alle untergeordneten ForkJoinTasks sammeln
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Führen Sie alle ForkJoinTasks aus und warten Sie, bis sie abgeschlossen sind
		RecursiveAction.invokeAll(actions);

		// invokeAll on the empty list returns at once, so this runs directly after the
		// cancellation check.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex() {
		// Integer.MAX_VALUE means the position has not been looked up yet. A missing key would
		// store -1 and not be retried.
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}


	/**
	 * Abstrakte Methode, die dazu verwendet wird, die Abhängigkeiten der Spalte 'company_id' zu analysieren.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(final DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getCompanyId() {
		final int index = getCompanyIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null stored id yields null instead of calling getObject.
		return id != null ? getObject(id) : null;
	}

	
	/**
	 * Reference setters pass true as the third argument of setDataElement, while setPrioritaet
	 * passes false.
	 */
	protected void setCompanyId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("company_id", null, true);
		}
		else {
			setDataElement("company_id", newObj.getId(), true);
		}
	}
	private static int paamElementIdIndex = Integer.MAX_VALUE;
	private int getPaamElementIdIndex() {
		if (paamElementIdIndex == Integer.MAX_VALUE) {
			paamElementIdIndex = getObjectKeys().indexOf("paam_element_id");
		}
		return paamElementIdIndex;
	}


	/**
	 * Abstrakte Methode, die dazu verwendet wird, die Abhängigkeiten der Spalte 'paam_element_id' zu analysieren.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamElementId(final DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPaamElementId() {
		final int index = getPaamElementIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	
	protected void setPaamElementId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_element_id", null, true);
		}
		else {
			setDataElement("paam_element_id", newObj.getId(), true);
		}
	}
	private static int prioritaetIndex = Integer.MAX_VALUE;
	private int getPrioritaetIndex() {
		if (prioritaetIndex == Integer.MAX_VALUE) {
			prioritaetIndex = getObjectKeys().indexOf("prioritaet");
		}
		return prioritaetIndex;
	}
	public int getPrioritaet() {
		int index = getPrioritaetIndex();
		// Unboxing a null prioritaet throws NullPointerException.
		return (Integer) getDataElement(index);
	}

	public void setPrioritaet(final int prioritaet) {
		setDataElement("prioritaet", prioritaet, false);
	}
}
