/*
 * Maps an x_workflow_element_person_rolle row: three reference columns (firmenrolle_id, person_id,
 * workflow_element_id) whose stored Long ids the getters resolve through getObject, and a plain
 * String column typ. Every accessor reads through a column position cached once per class in a
 * static field, and writes by column name through setDataElement. checkDeletion adds no dependents
 * of its own and only guards the inherited check against a cancelled run.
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
 * <p>Title: X_WORKFLOW_ELEMENT_PERSON_ROLLE</p>
 */
public abstract class XWorkflowElementPersonRolleBean
		extends
			PersistentAdmileoObject implements XWorkflowElementPersonRolleBeanConstants {
	/**
	 * An empty task list goes to invokeAll, which returns at once; a cancelled run skips the
	 * inherited check entirely.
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
	 * Prüft für Objekte, die als Element in der Spalte <code>Firmenrolle ID</code>
	 * gespeichert sind, ob sie gelöscht werden dürfen.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);


	// -----------------------------------------------------------------------
	// Spalte "firmenrolle_id"
	// -----------------------------------------------------------------------

	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE is the unset marker; the first call from any instance stores the column's
	 * position in getObjectKeys(), and all instances share it from then on. The other three index
	 * getters use the same scheme.
	 */
	private int getFirmenrolleIdIndex() {
		if( firmenrolleIdIndex == Integer.MAX_VALUE ) {
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		}
		return firmenrolleIdIndex;
	}

    /**
     * A null id returns null; otherwise getObject resolves it. getPersonId and
     * getWorkflowElementId behave the same way.
     */
    protected PersistentEMPSObject getFirmenrolleId() {
		final int index = getFirmenrolleIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	/**
	 * Only newObj's id is stored, or null to clear the column; true is passed as the third
	 * argument, as in the other reference setters, while setTyp passes false.
	 */
	protected void setFirmenrolleId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		else
			setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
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

    protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final Long id = (Long)getDataElement(index);

		return id != null ? getObject(id.longValue()) : null;
    }

	protected void setPersonId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_PERSON_ID, null, true);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
    }


	// -----------------------------------------------------------------------
	// Spalte "typ"
	// -----------------------------------------------------------------------

	private static int typIndex = Integer.MAX_VALUE;

	private int getTypIndex() {
		if( typIndex == Integer.MAX_VALUE ) {
			typIndex = getObjectKeys().indexOf(SPALTE_TYP);
		}
		return typIndex;
	}


	/**
	 * Returns the raw String with no lookup or conversion.
	 */
	public String getTyp() {
		final int index = getTypIndex();
		return (String)getDataElement(index);
	}

	/**
	 * This is a plain-value write, with false as the third argument.
	 */
	public void setTyp(final String typ) {
		setDataElement(SPALTE_TYP, typ, false);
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

	/**
	 * Follows the same id-storing rule as setFirmenrolleId.
	 */
	protected void setWorkflowElementId(final PersistentEMPSObject newObj) {
		if( newObj == null )
			setDataElement(SPALTE_WORKFLOW_ELEMENT_ID, null, true);
		else
			setDataElement(SPALTE_WORKFLOW_ELEMENT_ID, newObj.getId(), true);
    }
}
