/*
 * Holds the table name and the column names of soe_datum_ferien: the start and end dates, the id,
 * and the two reference columns. SoeDatumFerienBean uses the same names when it reads and writes
 * its data elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SoeDatumFerienBeanConstants {
	/**
 * Name der Tabelle
 */
	public final static String TABLE_NAME = "soe_datum_ferien";
	/**
 * Anfangsdatum
 */
	public final static String SPALTE_ANFANGSDATUM = "anfangsdatum";
	/**
 * Ende Datum
 */
	public final static String SPALTE_ENDDATUM = "enddatum";
	/**
 * Eindeutige Id.
 */
	public final static String SPALTE_ID = "id";
	public final static String SPALTE_SOE_FERIEN_ID = "soe_ferien_id";
	public final static String SPALTE_SOE_LANDESTEIL_ID = "soe_landesteil_id";
}
