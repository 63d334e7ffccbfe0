package de.belnevex.emps.server.dataModel.beans;

/**
 * Hier stehen die Konstanten für AContinentBean.
 */

public interface AContinentBeanConstants {

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "a_continent";

	/**
	 * Column holding the icon key for the continent.
	 */
	public static final String SPALTE_ICONKEY = "iconkey";
	
	/**
	 * Die Spalte ID der Tabelle a_continent.
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Der Name des Kontinents.
	 */
	public static final String SPALTE_NAME = "name";

	/**
	 * Das Kontinent-Kürzel.
	 */
	public static final String SPALTE_TOKEN = "token";

}
