/*
 * Names the wert table and its columns. WertBean passes these strings to getObjectKeys().indexOf
 * and setDataElement. A string that is not among the object keys makes indexOf return -1.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Stellt ein Objekt vom Typ Wert dar.
 */
public interface WertBeanConstants
{
	/* Tabellenname */
	public static final String TABLE_NAME = "wert";

	/* Spaltennamen */

	public static final String SPALTE_BELEG_ID = "beleg_id";

	public static final String SPALTE_BOOL_WERT = "bool_wert";

	public static final String SPALTE_TEXT_WERT = "text_wert";

	public static final String SPALTE_PROZENT_WERT = "prozent_wert";

	public static final String SPALTE_FLOAT_WERT = "float_wert";

	public static final String SPALTE_INT_WERT = "int_wert";

	public static final String SPALTE_ID = "id";

}
