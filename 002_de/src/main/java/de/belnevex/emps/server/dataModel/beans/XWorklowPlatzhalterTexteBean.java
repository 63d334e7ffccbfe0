/*
 * Maps an x_worklow_platzhalter_texte row: mdm_platzhalter_id and workflow_id store ids that the
 * getters resolve to objects with getObject, and text holds a plain String. Column positions are
 * found once per class via getObjectKeys().indexOf and kept in static fields; reads go by that
 * position and writes go by column name. checkDeletion registers no dependent walks, so it returns
 * early on cancellation and otherwise runs the inherited check.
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
 * <p>Title: X_WORKLOW_PLATZHALTER_TEXTE</p>
 */
public abstract class XWorklowPlatzhalterTexteBean
		extends
			PersistentAdmileoObject implements XWorklowPlatzhalterTexteBeanConstants {
	/**
	 * invokeAll on the empty list returns immediately, so the cancellation test is the only logic
	 * added over the superclass.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>MdmPlatzhalter ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMdmPlatzhalterId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "mdm_platzhalter_id"
	// -----------------------------------------------------------------------

	private static int mdmPlatzhalterIdIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE marks the static cache as empty; the first call by any instance stores the
	 * position, and every instance reuses it. getTextIndex and getWorkflowIdIndex do the same.
	 */
	private int getMdmPlatzhalterIdIndex() {
		if( mdmPlatzhalterIdIndex == Integer.MAX_VALUE ) {
			mdmPlatzhalterIdIndex = getObjectKeys().indexOf(SPALTE_MDM_PLATZHALTER_ID);
		}
		return mdmPlatzhalterIdIndex;
	}

    /**
     * A null id yields null, and any other id is resolved by getObject. getWorkflowId behaves the
     * same way.
     */
    protected PersistentEMPSObject getMdmPlatzhalterId() {
		final int index = getMdmPlatzhalterIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	/**
	 * Stores newObj's id with true as the third argument, or stores null to clear the reference.
	 */
	protected void setMdmPlatzhalterId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_MDM_PLATZHALTER_ID, null, true);
		else
			setDataElement(SPALTE_MDM_PLATZHALTER_ID, newObj.getId(), true);
    }


	// -----------------------------------------------------------------------
	// Spalte "text"
	// -----------------------------------------------------------------------

	private static int textIndex = Integer.MAX_VALUE;

	private int getTextIndex() {
		if( textIndex == Integer.MAX_VALUE ) {
			textIndex = getObjectKeys().indexOf(SPALTE_TEXT);
		}
		return textIndex;
	}


	/**
	 * Returns the stored String unchanged, including null.
	 */
	public String getText() {
		final int index = getTextIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Unlike the reference setters, this passes false as the third argument.
	 */
	public void setText(final String text) {
		setDataElement(SPALTE_TEXT, text, false);
	}


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>Workflow ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "workflow_id"
	// -----------------------------------------------------------------------

	private static int workflowIdIndex = Integer.MAX_VALUE;

	private int getWorkflowIdIndex() {
		if( workflowIdIndex == Integer.MAX_VALUE ) {
			workflowIdIndex = getObjectKeys().indexOf(SPALTE_WORKFLOW_ID);
		}
		return workflowIdIndex;
	}

    protected PersistentEMPSObject getWorkflowId() {
		final int index = getWorkflowIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	protected void setWorkflowId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_WORKFLOW_ID, null, true);
		else
			setDataElement(SPALTE_WORKFLOW_ID, newObj.getId(), true);
    }
}
