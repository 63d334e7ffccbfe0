/*
 * Persistent process instance that belongs to one process definition, creates its user tasks and
 * lists them. When it is created, its definition is notified, so the definition reference must
 * already resolve at that point.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AdmileoProzessInstanzBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AdmileoProzessInstanz extends AdmileoProzessInstanzBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAdmileoProzessDefinitionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getAdmileoProzessDefinition());
	}

	
	public AdmileoProzessDefinition getAdmileoProzessDefinition() {
		// The bean getter's result is cast, so an object that is not an AdmileoProzessDefinition
		// gives a ClassCastException.
		return (AdmileoProzessDefinition) getAdmileoProzessDefinitionId();
	}

	
	public void setAdmileoProzessDefinition(AdmileoProzessDefinition prozessDefinition) {
		setAdmileoProzessDefinitionId(prozessDefinition);
	}

	
	/**
	 * Follows the same pattern as the instance creation on the definition: this instance's id
	 * becomes the foreign key and the task type is stored as its ordinal.
	 */
	public AdmileoUserTask createAdmileoUserTask(String activitiUserTaskId, AdmileoUserTaskTyp admileoUserTaskTyp) {
		HashMap<String, Object> attributes = new HashMap<>();
		attributes.put("admileo_prozess_instanz_id", getId());
		attributes.put("activiti_user_task_id", activitiUserTaskId);
		attributes.put("spezifische_implementierung", admileoUserTaskTyp.getValue());
		return (AdmileoUserTask) getObject(createObject(AdmileoUserTask.class, attributes));
	}
	
	
	/**
	 * Finds the user tasks that refer to this instance and returns them as a typed list.
	 */
	public List<AdmileoUserTask> getAllDependantUserTasks() {
		return getGreedyList(AdmileoUserTask.class, getDependants(AdmileoUserTask.class));
	}
	

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
