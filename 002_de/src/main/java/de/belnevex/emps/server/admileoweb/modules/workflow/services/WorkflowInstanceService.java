package de.belnevex.emps.server.admileoweb.modules.workflow.services;

import de.belnevex.admileo.workflow.model.WorkflowInstanceMigration;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowInstance;
import de.belnevex.workflowmanagement.context.model.WebObjectKey;

import java.util.List;
import java.util.Map;

/**
 * Lists, creates, deletes and migrates workflow instances; creation binds an instance to one web
 * object.
 */
public interface WorkflowInstanceService {

	/**
	 * @param objectId        ObjectId als Filter
	 * @param releaseId       ReleaseId als Filter
	 * @param workflowModelId ModelId als Filter
	 * @return Returns all Instances that match the Ids.
	 */
	List<WorkflowInstance> getWorkflowInstances(String objectId, String releaseId, String workflowModelId);

	/**
	 * Returns null when no instance exists for the key.
	 */
	WorkflowInstance getWorkflowInstance(String workflowInstanceKeyAsString);

	List<String> getFinishedActivityIds(String workflowInstanceId);

	/**
	 * Reports whether deleteWorkflowInstance is allowed for this instance.
	 */
	boolean canDeleteWorkflowInstance(String workflowInstanceKeyAsString);

	void deleteWorkflowInstance(String workflowInstanceKeyAsString);

	/**
	 * Erstellt eine Instanz eines Workflowreleases mit der ID einer ObjektID und den Namen des Objektes.
	 */
	void createWorkflowInstance(long personId, String workflowReleaseKey, WebObjectKey webObjectKey);

	/**
	 * Erstellt eine Instanz eines Workflowreleases mit der ID einer ObjektID und den Namen des Objektes.
	 * Es wird eine Map mit Werten für die Formular Properties des Start Events des Prozesses mitgegeben.
	 */
	void createWorkflowInstanceWithForm(long personId, String workflowReleaseKey, WebObjectKey webObjectKey, Map<String, Object> mapFormPropertyIdAndValue);

	/**
	 * Reports whether the person may start the release for the given web object.
	 */
	boolean canCreateWorkflowInstance(long personId, String releaseId, WebObjectKey webObjectKey);

	void migrateInstance(WorkflowInstanceMigration workflowInstanceMigration);
}
