// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.WorkflowModel (not available): a workflow model (BPMN) of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.util.List;

public class WorkflowModel {
	private String workflowModelId;
	private String workflowId;
	private MultilingualText name;
	private MultilingualText description;
	private Integer version;
	private byte[] bpmnAsXml;
	private List<WorkflowModelIssue> workflowModelIssues;
	private List<String> runningWorkflowInstanceIds;
	private List<String> terminatedWorkflowInstanceIds;

	public String getWorkflowModelId() {
		return workflowModelId;
	}

	public void setWorkflowModelId(String workflowModelId) {
		this.workflowModelId = workflowModelId;
	}

	public String getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public MultilingualText getName() {
		return name;
	}

	public void setName(MultilingualText name) {
		this.name = name;
	}

	public MultilingualText getDescription() {
		return description;
	}

	public void setDescription(MultilingualText description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public byte[] getBpmnAsXml() {
		return bpmnAsXml;
	}

	public void setBpmnAsXml(byte[] bpmnAsXml) {
		this.bpmnAsXml = bpmnAsXml;
	}

	public List<WorkflowModelIssue> getWorkflowModelIssues() {
		return workflowModelIssues;
	}

	public void setWorkflowModelIssues(List<WorkflowModelIssue> workflowModelIssues) {
		this.workflowModelIssues = workflowModelIssues;
	}

	public List<String> getRunningWorkflowInstanceIds() {
		return runningWorkflowInstanceIds;
	}

	public void setRunningWorkflowInstanceIds(List<String> runningWorkflowInstanceIds) {
		this.runningWorkflowInstanceIds = runningWorkflowInstanceIds;
	}

	public List<String> getTerminatedWorkflowInstanceIds() {
		return terminatedWorkflowInstanceIds;
	}

	public void setTerminatedWorkflowInstanceIds(List<String> terminatedWorkflowInstanceIds) {
		this.terminatedWorkflowInstanceIds = terminatedWorkflowInstanceIds;
	}
}
