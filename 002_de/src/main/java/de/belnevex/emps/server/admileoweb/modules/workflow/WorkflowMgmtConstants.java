/*
 * Holds the name of the P2P domain that workflow events are sent through.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow;

public class WorkflowMgmtConstants {

	public static final String P2P_DOMAIN = "WORKFLOW_MGMT_P2P_DOMAIN";

	private WorkflowMgmtConstants() {

	}

}
