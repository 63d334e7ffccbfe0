/*
 * Maps a row of x_person_workflow, which joins a person_id reference and a workflow_id reference,
 * both stored as Long keys. Each column index is cached in a static field on first use. Getters
 * resolve keys through getObject, and setters store object ids or null. Subclasses implement one
 * deletion check per column, and checkDeletion checks for cancellation before deferring to the
 * parent.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPersonWorkflowBean
		extends PersistentAdmileoObject
		implements XPersonWorkflowBeanConstants {

	
	/**
	 * Cancellation is checked before any work, so a cancelled run never calls the parent check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
	
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	
		RecursiveAction.invokeAll(actions);
	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**************************************************
	 *
	 * 'person_id' Spalte
	 *
	 ***************************************************/
	private static int personIdIndex = Integer.MAX_VALUE;

	/**
	 * Cached in a static field. The MAX_VALUE sentinel can never come from indexOf, so the name
	 * search happens once and its result, even -1, is kept.
	 */
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getPersonId() { 
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		// A null key gives null; otherwise getObject resolves it, e.g. a stored 7 returns
		// getObject(7).
		return id != null ? getObject(id) : null;
    } 
	
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	

	/**************************************************
	 *
	 * 'workflow_id' Spalte
	 *
	 ***************************************************/
	private static int workflowIdIndex = Integer.MAX_VALUE;

	private int getWorkflowIdIndex() {
		if (workflowIdIndex == Integer.MAX_VALUE) {
			workflowIdIndex = getObjectKeys().indexOf(SPALTE_WORKFLOW_ID);
		}
		return workflowIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnWorkflowId (DeletionCheckResultEntry currentResultEntry);
	
	protected PersistentEMPSObject getWorkflowId() { 
		int index = getWorkflowIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
    } 
	
	protected void setWorkflowId(PersistentEMPSObject newObj) {
		// Null clears workflow_id; the true flag matches the other reference setter.
		if (newObj == null) {
			setDataElement(SPALTE_WORKFLOW_ID, null, true);
		} else {
			setDataElement(SPALTE_WORKFLOW_ID, newObj.getId(), true);
		}
	}
	
}
