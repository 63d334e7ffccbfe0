/*
 * Declares reading, filtered listing, creation, saving and deletion of workflow releases, with
 * canDeleteWorkflowRelease reporting whether deletion is allowed.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowRelease;
import de.belnevex.workflowmanagement.context.model.WebObjectKey;

import java.util.List;

public interface WorkflowReleaseService {
	WorkflowRelease getWorkflowRelease(String workflowReleaseKeyAsString);

	/**
	 * @param webObjectKey     Der schlüssel des Objektes
	 * @param workflowModelKey ModelId als Filter
	 * @param workflowKey      WorkflowId als Filter
	 */
	List<WorkflowRelease> getWorkflowReleases(WebObjectKey webObjectKey, String workflowModelKey, String workflowKey);

	/**
	 * Takes the key of a workflow model rather than BPMN text, unlike
	 * WorkflowModelService.createWorkflowModel.
	 */
	WorkflowRelease createWorkflowRelease(String workflowModelKey);

	WorkflowRelease saveWorkflowRelease(WorkflowRelease currentWorkflowRelease);

	Boolean canDeleteWorkflowRelease(String workflowKey);

	void deleteWorkflowRelease(String workflowKey);
}
