/*
 * Column and table names for a_workflow_status, used as data keys by AWorkflowStatusBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AWorkflowStatusBeanConstants    {
	public static final String TABLE_NAME="a_workflow_status";
	public static final String SPALTE_DESCRIPTION="description";
	public static final String SPALTE_ID="id";
	public static final String SPALTE_JAVA_CONSTANT="java_constant";
	public static final String SPALTE_NAME="name";

}
