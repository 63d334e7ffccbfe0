/*
 * Holds the table name and the column names of soe_datum_brueckentag. SoeDatumBrueckentagBean
 * implements this interface and uses the same names as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeDatumBrueckentagBeanConstants {
	/**
 * Name der Tabelle
 */
	public final static String TABLE_NAME = "soe_datum_brueckentag";
	/**
 * Datum
 */
	public final static String SPALTE_DATUM = "datum";
	/**
 * Eindeutige Id.
 */
	public final static String SPALTE_ID = "id";
	public final static String SPALTE_SOE_BRUECKENTAG_ID = "soe_brueckentag_id";
}
