// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.Usertask (not available): a user task of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.time.OffsetDateTime;
import java.util.List;

public class Usertask {
	private String usertaskId;
	private String workflowInstanceId;
	private MultilingualText name;
	private MultilingualText description;
	private OffsetDateTime createdDate;
	private Boolean terminated;
	private Long assigneePersonId;
	private List<Candidate> candidates;

	public String getUsertaskId() {
		return usertaskId;
	}

	public void setUsertaskId(String usertaskId) {
		this.usertaskId = usertaskId;
	}

	public String getWorkflowInstanceId() {
		return workflowInstanceId;
	}

	public void setWorkflowInstanceId(String workflowInstanceId) {
		this.workflowInstanceId = workflowInstanceId;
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

	public OffsetDateTime getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(OffsetDateTime createdDate) {
		this.createdDate = createdDate;
	}

	public Boolean getTerminated() {
		return terminated;
	}

	public void setTerminated(Boolean terminated) {
		this.terminated = terminated;
	}

	public Long getAssigneePersonId() {
		return assigneePersonId;
	}

	public void setAssigneePersonId(Long assigneePersonId) {
		this.assigneePersonId = assigneePersonId;
	}

	public List<Candidate> getCandidates() {
		return candidates;
	}

	public void setCandidates(List<Candidate> candidates) {
		this.candidates = candidates;
	}
}
