package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds attribute-informations for Beans
 */
public interface TabellenKonfigurationBeanConstants {

	/**
	 * Database-Table for this Class.
	 */
	public static final String TABLE_NAME = "tabellen_konfiguration";

	/**
	 * Column 'ID' of Table 'TABELLEN_KONFIGURATION' (Long, Primarykey)
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Column 'KEY' of Table 'TABELLEN_KONFIGURATION' (String, Standard)
	 */
	public static final String SPALTE_KEY = "key";

	/**
	 * Column 'NAME' of Table 'TABELLEN_KONFIGURATION' (String, Description)
	 */
	public static final String SPALTE_NAME = "name";

}
