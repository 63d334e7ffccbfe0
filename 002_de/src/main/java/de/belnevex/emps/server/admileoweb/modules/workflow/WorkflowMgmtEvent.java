/*
 * Lists the event kinds that WorkflowMQModule sends through the P2P domain, one for each forwarded
 * routing key and method pair.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow;

public enum WorkflowMgmtEvent {

	WORKFLOW_MODEL_CREATED,

	WORKFLOW_MODEL_CHANGED,

	WORKFLOW_MODEL_DELETED,

	WORKFLOW_RELEASE_CREATED,

	WORKFLOW_RELEASE_DELETED,

	WORKFLOW_INSTANCE_CREATED,

	WORKFLOW_INSTANCE_DELETED,

	USERTASK_FINISHED,

	USERTASK_ASSIGNED,

	USERTASK_CREATED

}
