/*
 * Names the blv_position table and each of its columns, including the id key, as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface mit den Konstanten des Tabellennamens und der Tabellen-Spalten der Tabelle <code>blv_position</code>.
 */
public interface BlvPositionBeanConstants {

	/**
	 * BlvPositionBean implements this interface, but its accessors spell the column names as
	 * literals, so renaming a column means changing both places.
	 */
	public static final String TABLE_NAME = "blv_position";
	
	public static final String SPALTE_ARTIKELNAME = "artikelname";
	public static final String SPALTE_ARTIKELNUMMER = "artikelnummer";
	public static final String SPALTE_BLV_ID = "blv_id";
	public static final String SPALTE_COST_BOOKING_ID = "cost_booking_id";
	public static final String SPALTE_EINKAUFSPREIS = "einkaufspreis";
	public static final String SPALTE_EINTRAGSWERT = "eintragswert";
	/**
	 * Holds the key column name; BlvPositionBean defines no getter or setter for it.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KUNDENPREIS = "kundenpreis";
	public static final String SPALTE_KUNDENTERMIN = "kundentermin";
	public static final String SPALTE_LIEFERTERMIN = "liefertermin";
	public static final String SPALTE_LISTENPREIS = "listenpreis";
	public static final String SPALTE_MENGE = "menge";
	public static final String SPALTE_PLANTERMIN = "plantermin";
	public static final String SPALTE_POSITIONSNUMMER = "positionsnummer";
	public static final String SPALTE_POSITIONSTEXT = "positionstext";
}
