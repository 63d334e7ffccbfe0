/*
 * Base bean for paam_workflow_folgezustand rows. It holds two references to other objects, stored
 * as Long ids, and one string column called paam_zuweisungstyp. Its deletion check looks for no
 * dependent tables and only applies the cancellation test before delegating to the superclass. The
 * position of each column is resolved lazily and cached in static fields shared by all instances.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamWorkflowFolgezustandBean extends PersistentAdmileoObject implements PaamWorkflowFolgezustandBeanConstants {
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		// No dependent tables are registered, so the list stays empty, invokeAll returns at once,
		// and the check goes straight to super.
		final List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
		
	/**
	 * The Integer.MAX_VALUE sentinel stands for "not yet resolved". The first getter call replaces
	 * it with the column's position in getObjectKeys().
	 */
	private static int paamWorkflowFolgezustandIdIndex = Integer.MAX_VALUE;

	private int getPaamWorkflowFolgezustandIdIndex() {
		if (paamWorkflowFolgezustandIdIndex == Integer.MAX_VALUE) {
			paamWorkflowFolgezustandIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_WORKFLOW_FOLGEZUSTAND_ID);
		}
		return paamWorkflowFolgezustandIdIndex;
	}
	
	/**
	 * Subclasses supply the check that runs when the object referenced through this column is
	 * tested for deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowFolgezustandId(DeletionCheckResultEntry entry);
	
	/** Getter */
	protected PersistentEMPSObject getPaamWorkflowFolgezustandId() {
		final int index = getPaamWorkflowFolgezustandIdIndex();
		// A null id gives null, and any other id is resolved to its object through getObject.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/** Setter */
	protected void setPaamWorkflowFolgezustandId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PAAM_WORKFLOW_FOLGEZUSTAND_ID, null, true);
		} else {
			setDataElement(SPALTE_PAAM_WORKFLOW_FOLGEZUSTAND_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	private static int paamWorkflowZustandIdIndex = Integer.MAX_VALUE;

	private int getPaamWorkflowZustandIdIndex() {
		if (paamWorkflowZustandIdIndex == Integer.MAX_VALUE) {
			paamWorkflowZustandIdIndex = getObjectKeys().indexOf(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID);
		}
		return paamWorkflowZustandIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(DeletionCheckResultEntry entry);
	
	/** Getter */
	protected PersistentEMPSObject getPaamWorkflowZustandId() {
		final int index = getPaamWorkflowZustandIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/** Setter */
	protected void setPaamWorkflowZustandId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Storing null removes the reference. Both id columns pass true as the third argument,
			// while the string column passes false.
			setDataElement(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID, null, true);
		} else {
			setDataElement(SPALTE_PAAM_WORKFLOW_ZUSTAND_ID, Long.valueOf(newObj.getId()), true);
		}
	}
	private static int paamZuweisungstypIndex = Integer.MAX_VALUE;

	private int getPaamZuweisungstypIndex() {
		if (paamZuweisungstypIndex == Integer.MAX_VALUE) {
			paamZuweisungstypIndex = getObjectKeys().indexOf(SPALTE_PAAM_ZUWEISUNGSTYP);
		}
		return paamZuweisungstypIndex;
	}
	
	/** Getter */
	public String getPaamZuweisungstyp() {
		final int index = getPaamZuweisungstypIndex();
		// Returns the raw string held at the cached position, or null if nothing has been set.
		return (String) getDataElement(index);
	}

	/** Setter */
	public void setPaamZuweisungstyp(final String paamZuweisungstyp_) {
		setDataElement(SPALTE_PAAM_ZUWEISUNGSTYP, paamZuweisungstyp_, false);
	}
}
