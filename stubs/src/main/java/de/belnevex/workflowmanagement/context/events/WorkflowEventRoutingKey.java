// Replacement for the maker's workflow library enum de.belnevex.workflowmanagement.context.events.WorkflowEventRoutingKey (not available): the kind of object a workflow event is about; the value is the routing key of the message.
package de.belnevex.workflowmanagement.context.events;

public enum WorkflowEventRoutingKey {
	WORKFLOW_MODEL, WORKFLOW_RELEASE, WORKFLOW_INSTANCE, USERTASK;

	public String getValue() {
		return name().toLowerCase();
	}
}
