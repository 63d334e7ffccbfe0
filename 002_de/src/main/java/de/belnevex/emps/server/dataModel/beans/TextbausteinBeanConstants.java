/*
 * Holds the table name and the column keys that the textbaustein accessors look up.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TextbausteinBeanConstants {
	public static final String TABLE_NAME = "textbaustein";

	public static final String SPALTE_DRUCKVORLAGE_ID = "druckvorlage_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NAME = "name";
}
