/*
 * Table and column names for XPersonWorkflowBean, used as write keys and read lookups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonWorkflowBeanConstants {

	String TABLE_NAME = "x_person_workflow";

	String SPALTE_ID = "id";
	String SPALTE_PERSON_ID = "person_id";
	String SPALTE_WORKFLOW_ID = "workflow_id";

	
}
