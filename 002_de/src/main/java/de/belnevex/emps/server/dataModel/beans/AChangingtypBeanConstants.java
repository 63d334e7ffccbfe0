package de.belnevex.emps.server.dataModel.beans;

/**
 * Hier stehen die Konstanten für AChangingtypBean.
 */

public interface AChangingtypBeanConstants {

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "a_changingtyp";

	/**
	 * Column holding the description of the changing type.
	 */
	public static final String SPALTE_DESCRIPTION = "description";
	
	/**
	 * Die Spalte ID der Tabelle a_changingtyp.
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Der Name des ChangingTypes.
	 */
	public static final String SPALTE_NAME = "name";

}
