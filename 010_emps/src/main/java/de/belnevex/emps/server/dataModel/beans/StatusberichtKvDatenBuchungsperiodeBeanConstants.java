package de.belnevex.emps.server.dataModel.beans;

/**
 * Constants for use with the Abstract Bean for Tabelle <code>Statusbericht Kv Daten Buchungsperiode</code>.
 * <p>
 */
public interface StatusberichtKvDatenBuchungsperiodeBeanConstants {
     
	/**
	 * Table name used to look up the bean type, for example when the Kontoklasse bean collects
	 * dependent rows.
	 */
	String TABLE_NAME = "statusbericht_kv_daten_buchungsperiode"; 
	
	String SPALTE_PLANKOSTEN_VERTEILUNG_PJP = "plankosten_verteilung_pjp";
	
	String SPALTE_ISTKOSTEN = "istkosten";
	
	String SPALTE_MONAT = "monat";
	
	String SPALTE_JAHR = "jahr";
	
	/**
	 * Foreign key column whose rows block or cascade the deletion check of a Kontoklasse.
	 */
	String SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID = "statusbericht_kv_daten_kontoklasse_id";

	/**
	 * Primary key column shared by all tables in this model.
	 */
	String SPALTE_ID = "id";
	 
}
