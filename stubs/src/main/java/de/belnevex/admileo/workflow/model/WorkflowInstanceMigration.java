// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.WorkflowInstanceMigration (not available): moves workflow instances to another release of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.util.List;

public class WorkflowInstanceMigration {
	private List<String> workflowInstanceIds;
	private String targetWorkflowReleaseId;

	public List<String> getWorkflowInstanceIds() {
		return workflowInstanceIds;
	}

	public void setWorkflowInstanceIds(List<String> workflowInstanceIds) {
		this.workflowInstanceIds = workflowInstanceIds;
	}

	public String getTargetWorkflowReleaseId() {
		return targetWorkflowReleaseId;
	}

	public void setTargetWorkflowReleaseId(String targetWorkflowReleaseId) {
		this.targetWorkflowReleaseId = targetWorkflowReleaseId;
	}
}
