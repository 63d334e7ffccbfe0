/*
 * Names the table and columns for XTeamWorkflowBean, matching the keys its accessors use.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Implemented by the bean so its Javadoc can cite these values.
 */
public interface XTeamWorkflowBeanConstants {

	public static final String TABLE_NAME = "x_team_workflow";

	/** {@value #SPALTE_ID} */
	public static final String SPALTE_ID = "id";

	/** {@value #SPALTE_TEAM_ID} */
	public static final String SPALTE_TEAM_ID = "team_id";

	/** {@value #SPALTE_WORKFLOW_ID} */
	public static final String SPALTE_WORKFLOW_ID = "workflow_id";
}
