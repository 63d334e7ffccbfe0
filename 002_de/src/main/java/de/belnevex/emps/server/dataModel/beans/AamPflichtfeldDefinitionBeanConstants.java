/*
 * Table and column names of aam_pflichtfeld_definition. The bean's foreign-key setter uses
 * SPALTE_A_PROJECT_QUERY_TYPE_ID, while its plain setters and index lookups repeat the strings
 * literally.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AamPflichtfeldDefinitionBeanConstants {

	public static final String TABLE_NAME = "aam_pflichtfeld_definition";
	public static final String SPALTE_A_PROJECT_QUERY_TYPE_ID = "a_project_query_type_id";
	public static final String SPALTE_AAM_PFLICHTFELD_STR = "aam_pflichtfeld_str";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_PFLICHTFELD = "is_pflichtfeld";
	public static final String SPALTE_IS_SICHTBAR = "is_sichtbar";

}
