/*
 * Table name and column keys of the osb_value table. OsbValueBean uses them for index lookups and
 * writes, and OsbBean uses SPALTE_OSB_ID to find the osb_value rows that reference an osb row.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface OsbValueBeanConstants {

	public static final String TABLE_NAME = "osb_value";
	public static final String SPALTE_COLUMN_KEY_STR = "column_key_str";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KOMMENTAR = "kommentar";
	public static final String SPALTE_LINE_NUMBER = "line_number";
	public static final String SPALTE_OSB_ID = "osb_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_TIMESTAMP = "timestamp";
	public static final String SPALTE_VALUE = "value";
	public static final String SPALTE_VALUE2 = "value2";
}
