/*
 * Column-name and table-name constants for x_beleg_textbaustein, covering its two reference
 * columns, the position and text columns, and id.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XBelegTextbausteinBeanConstants {
	public static final String TABLE_NAME = "x_beleg_textbaustein";

	public static final String SPALTE_BELEG_ID = "beleg_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_POSITION = "position";
	public static final String SPALTE_TEXT = "text";
	public static final String SPALTE_TEXTBAUSTEIN_ID = "textbaustein_id";
}
