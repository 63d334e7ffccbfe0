// Replacement for the maker's workflow library class de.belnevex.workflowmanagement.context.events.WorkflowEvent (not available): a message of the workflow service on the message queue: what happened (method) to which kind of object (routing key) with which id.
package de.belnevex.workflowmanagement.context.events;

public class WorkflowEvent {
	private String id;
	private String method;
	private String routingKey;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getRoutingKey() {
		return routingKey;
	}

	public void setRoutingKey(String routingKey) {
		this.routingKey = routingKey;
	}
}
