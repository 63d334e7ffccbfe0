package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Schnittstelle enthält den Tabellen- sowie die Spaltennamen der zugehörigen Tabelle "verrechnung".
 */

public interface VerrechnungBeanConstants {

	/**
	 * Tabellenname: "verrechnung".
	 */
    public static String TABLE_NAME="verrechnung";

    /**
     * Spaltenname: "id"
     */
    public static String SPALTE_ID = "id";

    /**
     * Spaltenname: "left_attribut_id"
     */
    public static String SPALTE_LEFT_ATTRIBUT_ID = "left_attribut_id";

    /**
     * Spaltenname: "left_verrechnung_id"
     */
    public static String SPALTE_LEFT_VERRECHNUNG_ID = "left_verrechnung_id";

    /**
     * Spaltenname: "right_attribut_id"
     */
    public static String SPALTE_RIGHT_ATTRIBUT_ID = "right_attribut_id";

    /**
     * Spaltenname: "right_verrechnung_id"
     */
    public static String SPALTE_RIGHT_VERRECHNUNG_ID = "right_verrechnung_id";

    /**
     * Spaltenname: "verrechnungstyp"
     */
    public static String SPALTE_VERRECHNUNGSTYP = "verrechnungstyp";

}
