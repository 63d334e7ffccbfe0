package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Schnittstelle enthält den Tabellen- sowie die Spaltennamen der zugehörigen Tabelle "veroeffentlichung".
 */

public interface VeroeffentlichungBeanConstants {

	/**
	 * Tabellenname: "veroeffentlichung".
	 */
    public static String TABLE_NAME="veroeffentlichung";

    /**
     * Spaltenname: "anzeige_bereich"
     */
    public static String SPALTE_ANZEIGE_BEREICH = "anzeige_bereich";

    /**
     * Spaltenname: "anzeige_datum_ende"
     */
    public static String SPALTE_ANZEIGE_DATUM_ENDE = "anzeige_datum_ende";

    /**
     * Spaltenname: "anzeige_datum_start"
     */
    public static String SPALTE_ANZEIGE_DATUM_START = "anzeige_datum_start";

    /**
     * Spaltenname: "beschreibung"
     */
    public static String SPALTE_BESCHREIBUNG = "beschreibung";

    /**
     * Spaltenname: "id"
     */
    public static String SPALTE_ID = "id";

    /**
     * Spaltenname: "kurzzeichen"
     */
    public static String SPALTE_KURZZEICHEN = "kurzzeichen";

    /**
     * Spaltenname: "name"
     */
    public static String SPALTE_NAME = "name";

    /**
     * Spaltenname: "non_print"
     */
    public static String SPALTE_NON_PRINT = "non_print";

    /**
     * Spaltenname: "print"
     */
    public static String SPALTE_PRINT = "print";

    /**
     * Spaltenname: "stellenausschreibung_id"
     */
    public static String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";

}
