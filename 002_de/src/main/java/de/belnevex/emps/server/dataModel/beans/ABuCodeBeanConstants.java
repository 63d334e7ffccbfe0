package de.belnevex.emps.server.dataModel.beans;

/**
 * Hier stehen die Konstanten für ABuCodeBean.
 */

public interface ABuCodeBeanConstants {

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "a_bu_code";

	/**
	 * Column holding the description text of the BU code.
	 */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	
	/**
	 * Die Spalte ID der Tabelle a_bu_code.
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Gibt an, ob der BU-Code gültig ist.
	 */
	public static final String SPALTE_IS_GUELTIG = "is_gueltig";

	/**
	 * Column holding the token of the BU code.
	 */
	public static final String SPALTE_TOKEN = "token";

}
