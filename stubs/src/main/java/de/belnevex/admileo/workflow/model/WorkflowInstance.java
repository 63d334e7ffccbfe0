// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.WorkflowInstance (not available): a running or finished workflow of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;

public class WorkflowInstance {
	private String workflowInstanceId;
	private String workflowReleaseId;
	private String workflowModelId;
	private Long startUserPersonId;
	private MultilingualText name;
	private MultilingualText description;
	private Integer version;
	private OffsetDateTime startDate;
	private OffsetDateTime endDate;
	private byte[] bpmnAsXml;
	private Map<String, Object> processVariables;
	private List<WebObjectKey> relatedObjectKeys;

	public String getWorkflowInstanceId() {
		return workflowInstanceId;
	}

	public void setWorkflowInstanceId(String workflowInstanceId) {
		this.workflowInstanceId = workflowInstanceId;
	}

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

	public Long getStartUserPersonId() {
		return startUserPersonId;
	}

	public void setStartUserPersonId(Long startUserPersonId) {
		this.startUserPersonId = startUserPersonId;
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

	public OffsetDateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(OffsetDateTime startDate) {
		this.startDate = startDate;
	}

	public OffsetDateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(OffsetDateTime endDate) {
		this.endDate = endDate;
	}

	public byte[] getBpmnAsXml() {
		return bpmnAsXml;
	}

	public void setBpmnAsXml(byte[] bpmnAsXml) {
		this.bpmnAsXml = bpmnAsXml;
	}

	public Map<String, Object> getProcessVariables() {
		return processVariables;
	}

	public void setProcessVariables(Map<String, Object> processVariables) {
		this.processVariables = processVariables;
	}

	public List<WebObjectKey> getRelatedObjectKeys() {
		return relatedObjectKeys;
	}

	public void setRelatedObjectKeys(List<WebObjectKey> relatedObjectKeys) {
		this.relatedObjectKeys = relatedObjectKeys;
	}
}
