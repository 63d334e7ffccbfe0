package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Schnittstelle enthält den Tabellen- sowie die Spaltennamen der zugehörigen Tabelle "user_settings".
 */

public interface UserSettingsBeanConstants {

	/**
	 * Tabellenname: "user_settings".
	 */
    public static String TABLE_NAME="user_settings";

    /**
     * Spaltenname: "id"
     */
    public static String SPALTE_ID = "id";

    /**
     * Spaltenname: "key"
     */
    public static String SPALTE_KEY = "key";

    /**
     * Spaltenname: "person_id"
     */
    public static String SPALTE_PERSON_ID = "person_id";

    /**
     * Spaltenname: "profile"
     */
    public static String SPALTE_PROFILE = "profile";

    /**
     * Spaltenname: "value"
     */
    public static String SPALTE_VALUE = "value";

}
