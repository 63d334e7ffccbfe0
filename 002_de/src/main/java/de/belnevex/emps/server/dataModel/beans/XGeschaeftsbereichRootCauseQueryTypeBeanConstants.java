/*
 * Column-name constants for the x_geschaeftsbereich_root_cause_query_type table, covering the row
 * id and its three reference columns, brought into XGeschaeftsbereichRootCauseQueryTypeBean by its
 * implements clause.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Fields here are implicitly public static final and are inlined as compile-time constants.
 */
public interface XGeschaeftsbereichRootCauseQueryTypeBeanConstants {
	java.lang.String TABLE_NAME = "x_geschaeftsbereich_root_cause_query_type";
	/**    vollqualifizierter Name: x_geschaeftsbereich_root_cause_query_type.a_geschaeftsbereich_id  */
	java.lang.String SPALTE_A_GESCHAEFTSBEREICH_ID = "a_geschaeftsbereich_id";
	/**    vollqualifizierter Name: x_geschaeftsbereich_root_cause_query_type.a_project_query_root_cause_id  */
	java.lang.String SPALTE_A_PROJECT_QUERY_ROOT_CAUSE_ID = "a_project_query_root_cause_id";
	/**    vollqualifizierter Name: x_geschaeftsbereich_root_cause_query_type.a_project_query_type_id  */
	java.lang.String SPALTE_A_PROJECT_QUERY_TYPE_ID = "a_project_query_type_id";
	/**    vollqualifizierter Name: x_geschaeftsbereich_root_cause_query_type.id  */
	java.lang.String SPALTE_ID = "id";
}
