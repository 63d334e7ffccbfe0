/*
 * Declares lookup, listing, creation from BPMN text, saving and deletion of workflow models, plus
 * a separate canDeleteWorkflowModel check and access to a default BPMN; WorkflowModelServiceRest
 * implements it through a REST API.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowModel;

import java.util.List;

public interface WorkflowModelService {
	WorkflowModel getWorkflowModel(String workflowModelKeyAsString);

	List<WorkflowModel> getAllWorkflowModels();

	WorkflowModel createWorkflowModel(String bpmnProcess);

	WorkflowModel saveWorkflowModel(WorkflowModel currentWorkflowModel);

	void deleteWorkflowModel(String workflowModelKeyAsString);

	boolean canDeleteWorkflowModel(String workflowModelKey);

	String getDefaultBpmn();
}
