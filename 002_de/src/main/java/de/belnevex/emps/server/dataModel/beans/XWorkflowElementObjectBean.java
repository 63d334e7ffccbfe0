/*
 * Maps an x_workflow_element_object row: person_id and workflow_element_id hold ids that the
 * getters resolve to objects, while object_id is exposed as a raw Long with no lookup. Each
 * accessor reads through a column position cached once per class in a static field and writes by
 * column name. checkDeletion walks no dependents; it stops on cancellation and otherwise defers to
 * the superclass check.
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
 * <p>Title: X_WORKFLOW_ELEMENT_OBJECT</p>
 */
public abstract class XWorkflowElementObjectBean
		extends
			PersistentAdmileoObject implements XWorkflowElementObjectBeanConstants {
	/**
	 * The action list stays empty, so invokeAll returns immediately and the call reduces to the
	 * cancellation test plus the inherited check.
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

	// -----------------------------------------------------------------------
	// Spalte "object_id"
	// -----------------------------------------------------------------------

	private static int objectIdIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE means the position is not yet computed; the first call by any instance
	 * fixes it for the whole class. The person and workflow element index getters follow the same
	 * scheme.
	 */
	private int getObjectIdIndex() {
		if( objectIdIndex == Integer.MAX_VALUE ) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}


	/**
	 * Returns the stored Long as it is; unlike getPersonId it does not resolve the id through
	 * getObject, and a null stays null.
	 */
	public Long getObjectId() {
		final int index = getObjectIdIndex();
		return (Long)getDataElement(index);
	}

	/**
	 * Passes false as the third argument, as this plain-value column does, whereas the reference
	 * setters below pass true.
	 */
	public void setObjectId(final Long objectId) {
		setDataElement(SPALTE_OBJECT_ID, objectId, false);
	}


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>Person ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "person_id"
	// -----------------------------------------------------------------------

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if( personIdIndex == Integer.MAX_VALUE ) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

    /**
     * Returns null for an empty column; otherwise it returns the object that getObject finds for
     * the stored id.
     */
    protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	/**
	 * Stores newObj's id, or null to clear the column.
	 */
	protected void setPersonId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_PERSON_ID, null, true);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
    }


	/**
	 * Prüft für Objekte, die als Element in der Spalte <code>Workflow Element ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowElementId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "workflow_element_id"
	// -----------------------------------------------------------------------

	private static int workflowElementIdIndex = Integer.MAX_VALUE;

	private int getWorkflowElementIdIndex() {
		if( workflowElementIdIndex == Integer.MAX_VALUE ) {
			workflowElementIdIndex = getObjectKeys().indexOf(SPALTE_WORKFLOW_ELEMENT_ID);
		}
		return workflowElementIdIndex;
	}

    protected PersistentEMPSObject getWorkflowElementId() {
		final int index = getWorkflowElementIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	protected void setWorkflowElementId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_WORKFLOW_ELEMENT_ID, null, true);
		else
			setDataElement(SPALTE_WORKFLOW_ELEMENT_ID, newObj.getId(), true);
    }
}
