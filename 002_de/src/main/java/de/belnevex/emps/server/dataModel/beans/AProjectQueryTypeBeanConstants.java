/*
 * Names the a_project_query_type table and its columns; the bean uses these to look up positions
 * and write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AProjectQueryTypeBeanConstants {
public static final String TABLE_NAME = "a_project_query_type";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

	public static final String SPALTE_NAME = "name";

}
