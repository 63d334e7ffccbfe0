package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of a_project_query_root_cause; they must match the keys the bean reads.
 */
public interface AProjectQueryRootCauseBeanConstants {
	public static final String TABLE_NAME = "a_project_query_root_cause";
	public static final String SPALTE_ID = "id";
}
