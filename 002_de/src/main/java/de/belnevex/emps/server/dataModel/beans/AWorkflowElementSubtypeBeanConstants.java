package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for a_workflow_element_subtype. The two _id columns hold the ids that the
 * reference getters resolve into objects.
 */
public interface AWorkflowElementSubtypeBeanConstants
 {
	/** Tabellenname */
	public static final String TABLE_NAME = "a_workflow_element_subtype";

	/** Spaltenname des Attributs: a_workflow_element_type_id */
	public static final String SPALTE_A_WORKFLOW_ELEMENT_TYPE_ID = "a_workflow_element_type_id";

	/** Spaltenname des Attributs: beschreibung */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/** Spaltenname des Attributs: id */
	public static final String SPALTE_ID = "id";

	/** Spaltenname des Attributs: java_constant */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

	/** Spaltenname des Attributs: meldeaktion_id */
	public static final String SPALTE_MELDEAKTION_ID = "meldeaktion_id";

	/** Spaltenname des Attributs: name */
	public static final String SPALTE_NAME = "name";

}
