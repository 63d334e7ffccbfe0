// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.WorkflowRelease (not available): a released version of a workflow model of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.util.List;

public class WorkflowRelease {
	private String workflowReleaseId;
	private String workflowModelId;
	private Boolean activated;
	private Boolean manualProcessStart;
	private List<Candidate> candidateStarters;
	private MultilingualText name;
	private MultilingualText description;
	private Integer version;
	private byte[] bpmnAsXml;
	private List<String> allInstanceIds;
	private List<String> runningWorkflowInstances;
	private List<String> terminatedWorkflowInstanceIds;

	public String getWorkflowReleaseId() {
		return workflowReleaseId;
	}

	public void setWorkflowReleaseId(String workflowReleaseId) {
		this.workflowReleaseId = workflowReleaseId;
	}

	public String getWorkflowModelId() {
		return workflowModelId;
	}

	public void setWorkflowModelId(String workflowModelId) {
		this.workflowModelId = workflowModelId;
	}

	public Boolean getActivated() {
		return activated;
	}

	public void setActivated(Boolean activated) {
		this.activated = activated;
	}

	public Boolean getManualProcessStart() {
		return manualProcessStart;
	}

	public void setManualProcessStart(Boolean manualProcessStart) {
		this.manualProcessStart = manualProcessStart;
	}

	public List<Candidate> getCandidateStarters() {
		return candidateStarters;
	}

	public void setCandidateStarters(List<Candidate> candidateStarters) {
		this.candidateStarters = candidateStarters;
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

	public List<String> getAllInstanceIds() {
		return allInstanceIds;
	}

	public void setAllInstanceIds(List<String> allInstanceIds) {
		this.allInstanceIds = allInstanceIds;
	}

	public List<String> getRunningWorkflowInstances() {
		return runningWorkflowInstances;
	}

	public void setRunningWorkflowInstances(List<String> runningWorkflowInstances) {
		this.runningWorkflowInstances = runningWorkflowInstances;
	}

	public List<String> getTerminatedWorkflowInstanceIds() {
		return terminatedWorkflowInstanceIds;
	}

	public void setTerminatedWorkflowInstanceIds(List<String> terminatedWorkflowInstanceIds) {
		this.terminatedWorkflowInstanceIds = terminatedWorkflowInstanceIds;
	}
}
