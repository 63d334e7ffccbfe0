package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for a_workflow_element_status, kept in step with the string keys in the
 * bean.
 */
public interface AWorkflowElementStatusBeanConstants
 {
	/** Tabellenname */
	public static final String TABLE_NAME = "a_workflow_element_status";

	/** Spaltenname des Attributs: description */
	public static final String SPALTE_DESCRIPTION = "description";

	/** Spaltenname des Attributs: id */
	public static final String SPALTE_ID = "id";

	/** Spaltenname des Attributs: java_constant */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

	/** Spaltenname des Attributs: name */
	public static final String SPALTE_NAME = "name";

}
