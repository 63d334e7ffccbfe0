/*
 * Table and column names for x_project_query_a_projektphase; the matching bean implements this
 * interface and so inherits them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XProjectQueryAProjektphaseBeanConstants {
	public static final String TABLE_NAME = "x_project_query_a_projektphase";
	public static final String SPALTE_A_PROJEKTPHASE_ID = "a_projektphase_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PROJECT_QUERY_ID = "project_query_id";
}
