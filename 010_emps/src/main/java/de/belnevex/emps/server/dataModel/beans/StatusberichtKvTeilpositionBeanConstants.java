/*
 * Holds the table name and the column names that StatusberichtKvTeilpositionBean passes to
 * getObjectKeys().indexOf for reads and to setDataElement for writes. Each string must match the
 * row's column keys exactly, or lookups and writes miss the column.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Constants for use with the Abstract Bean for Tabelle <code>Statusbericht Kv Teilposition</code>.
 * <p>
 */
public interface StatusberichtKvTeilpositionBeanConstants {
     
	String TABLE_NAME = "statusbericht_kv_teilposition"; 
	
	String SPALTE_TEILPOSITION_IS_DEFAULT = "teilposition_is_default";
	
	String SPALTE_TEILPOSITION_PROGN_GESAMTKOSTEN = "teilposition_progn_gesamtkosten";
	
	String SPALTE_TEILPOSITION_PLANKOSTEN = "teilposition_plankosten";
	
	String SPALTE_TEILPOSITION_MONAT = "teilposition_monat";
	
	String SPALTE_TEILPOSITION_JAHR = "teilposition_jahr";
	
	String SPALTE_POSITION_BESCHREIBUNG = "position_beschreibung";
	
	String SPALTE_POSITION_BEZEICHNUNG = "position_bezeichnung";
	
	String SPALTE_POSITION_NUMMER = "position_nummer";
	
	/**
	 * The three column names ending in _id hold Long ids of referenced objects, not the objects
	 * themselves.
	 */
	String SPALTE_POSITION_KONTO_KLASSE_ID = "position_konto_klasse_id";
	
	String SPALTE_KOSTENVERTEILUNG_TEILPOSITION_ID = "kostenverteilung_teilposition_id";
	
	String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";

	String SPALTE_ID = "id";
	 
}
