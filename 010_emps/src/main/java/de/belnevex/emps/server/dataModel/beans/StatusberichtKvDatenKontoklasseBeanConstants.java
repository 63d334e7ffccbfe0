package de.belnevex.emps.server.dataModel.beans;

/**
 * Constants for use with the Abstract Bean for Tabelle <code>Statusbericht Kv Daten Kontoklasse</code>.
 * <p>
 */
public interface StatusberichtKvDatenKontoklasseBeanConstants {
     
	/**
	 * Table name used to look up this bean's type and its dependents.
	 */
	String TABLE_NAME = "statusbericht_kv_daten_kontoklasse"; 
	
	/**
	 * The two distribution flags are separate boolean columns; this code does not enforce that
	 * they exclude each other.
	 */
	String SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG = "is_lineare_plankosten_verteilung";
	
	String SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG = "is_einfache_plankosten_verteilung";
	
	String SPALTE_OBLIGO = "obligo";
	
	String SPALTE_PLANKOSTEN = "plankosten";
	
	/**
	 * Foreign key column, resolved through getAKontoKlasseId.
	 */
	String SPALTE_A_KONTO_KLASSE_ID = "a_konto_klasse_id";
	
	/**
	 * Foreign key to the Statusbericht-Projektelement; the same column name is used in the
	 * Teilposition table.
	 */
	String SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID = "statusbericht_projektelement_id";

	String SPALTE_ID = "id";
	 
}
