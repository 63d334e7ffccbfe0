/*
 * Table and column names for a_workflow_type, including the a_meldetyp_id reference column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AWorkflowTypeBeanConstants    {
	public static final String TABLE_NAME="a_workflow_type";
	public static final String SPALTE_A_MELDETYP_ID="a_meldetyp_id";
	public static final String SPALTE_DESCRIPTION="description";
	public static final String SPALTE_ID="id";
	public static final String SPALTE_JAVA_CONSTANT="java_constant";
	public static final String SPALTE_NAME="name";

}
