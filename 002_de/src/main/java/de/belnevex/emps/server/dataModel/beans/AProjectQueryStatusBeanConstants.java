/*
 * Names the a_project_query_status table and its beschreibung, id, java_constant and name columns
 * as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AProjectQueryStatusBeanConstants {
	public static final String TABLE_NAME = "a_project_query_status";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

	public static final String SPALTE_NAME = "name";

}
