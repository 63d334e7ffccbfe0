/*
 * Declares the table name and column keys for x_workflow_element_object, which the bean uses to
 * locate and write its columns by name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XWorkflowElementObjectBeanConstants {
	public static final String TABLE_NAME = "x_workflow_element_object";

	// Spaltenbezeichner
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_OBJECT_ID = "object_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_WORKFLOW_ELEMENT_ID = "workflow_element_id";
}
