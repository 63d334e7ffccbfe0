// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.Activity (not available): an activity of a workflow instance of the workflow service.
package de.belnevex.admileo.workflow.model;

import java.time.OffsetDateTime;

public class Activity {
	private String activityId;
	private String assignee;
	private OffsetDateTime endDate;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getAssignee() {
		return assignee;
	}

	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}

	public OffsetDateTime getEndDate() {
		return endDate;
	}

	public void setEndDate(OffsetDateTime endDate) {
		this.endDate = endDate;
	}
}
