/*
 * Declares the table name and column keys for x_workflow_element_person_rolle; the bean finds and
 * writes its four data columns through these SPALTE_ names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XWorkflowElementPersonRolleBeanConstants {
	public static final String TABLE_NAME = "x_workflow_element_person_rolle";

	// Spaltenbezeichner
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_TYP = "typ";
	public static final String SPALTE_WORKFLOW_ELEMENT_ID = "workflow_element_id";
}
