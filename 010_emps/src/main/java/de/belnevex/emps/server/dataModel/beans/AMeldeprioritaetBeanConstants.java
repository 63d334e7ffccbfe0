package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for AMeldeprioritaetBean, matching the object keys used by the index
 * lookups.
 */
public interface AMeldeprioritaetBeanConstants {

	/**
	 * Name der Tabelle in der Datenbank
	 */
	public static final String TABLE_NAME = "a_meldeprioritaet";

	// Spaltennamen
	public static final String SPALTE_COLORKEY = "colorkey";
	public static final String SPALTE_VALUE = "value";
	public static final String SPALTE_ID = "id";
}
