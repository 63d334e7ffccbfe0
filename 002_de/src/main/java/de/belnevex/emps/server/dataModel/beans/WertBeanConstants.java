/*
 * Table name and column keys of wert, used by WertBean both to find each column's position in
 * getObjectKeys() and to name the column when writing.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WertBeanConstants {

	public static final String TABLE_NAME = "wert";

	public static final String SPALTE_BELEG_ID = "beleg_id";
	public static final String SPALTE_BOOL_WERT = "bool_wert";
	public static final String SPALTE_FLOAT_WERT = "float_wert";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INT_WERT = "int_wert";
	public static final String SPALTE_PROZENT_WERT = "prozent_wert";
	public static final String SPALTE_TEXT_WERT = "text_wert";

	 
}
