/*
 * Table and column names for x_project_query_person, inherited as constants by the bean that
 * implements this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XProjectQueryPersonBeanConstants {
	public static final String TABLE_NAME = "x_project_query_person";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PROJECT_QUERY_ID = "project_query_id";
}
