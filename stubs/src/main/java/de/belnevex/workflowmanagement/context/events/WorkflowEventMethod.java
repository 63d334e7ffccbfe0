// Replacement for the maker's workflow library enum de.belnevex.workflowmanagement.context.events.WorkflowEventMethod (not available): what happened to the object of a workflow event; the value is the text in the message.
package de.belnevex.workflowmanagement.context.events;

public enum WorkflowEventMethod {
	CREATED, CHANGED, DELETED, ASSIGNED, FINISHED;

	public String getValue() {
		return name().toLowerCase();
	}
}
