// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.FormProperties (not available): the form of a task or start event of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.util.List;

public class FormProperties {
	private List<FormProperty> formProperties;
	private String workflowReleaseId;
	private String workflowInstanceId;
	private String taskId;
	private Boolean startEventProperties;
	private Boolean taskProperties;
	private String bpmnModelWorkflowId;
	private String bpmnModelTaskId;

	public List<FormProperty> getFormProperties() {
		return formProperties;
	}

	public void setFormProperties(List<FormProperty> formProperties) {
		this.formProperties = formProperties;
	}

	public String getWorkflowReleaseId() {
		return workflowReleaseId;
	}

	public void setWorkflowReleaseId(String workflowReleaseId) {
		this.workflowReleaseId = workflowReleaseId;
	}

	public String getWorkflowInstanceId() {
		return workflowInstanceId;
	}

	public void setWorkflowInstanceId(String workflowInstanceId) {
		this.workflowInstanceId = workflowInstanceId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public Boolean getStartEventProperties() {
		return startEventProperties;
	}

	public void setStartEventProperties(Boolean startEventProperties) {
		this.startEventProperties = startEventProperties;
	}

	public Boolean getTaskProperties() {
		return taskProperties;
	}

	public void setTaskProperties(Boolean taskProperties) {
		this.taskProperties = taskProperties;
	}

	public String getBpmnModelWorkflowId() {
		return bpmnModelWorkflowId;
	}

	public void setBpmnModelWorkflowId(String bpmnModelWorkflowId) {
		this.bpmnModelWorkflowId = bpmnModelWorkflowId;
	}

	public String getBpmnModelTaskId() {
		return bpmnModelTaskId;
	}

	public void setBpmnModelTaskId(String bpmnModelTaskId) {
		this.bpmnModelTaskId = bpmnModelTaskId;
	}
}
