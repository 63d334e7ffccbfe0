package de.belnevex.emps.server.dataModel.beans;

/**
 * Sammlung der Java-Konstanten fuer die Tabelle schichtmodell_woche.
 */
public interface SchichtmodellWocheBeanConstants {

	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "schichtmodell_woche";

	/**
	 * Spalte des Primaerschluessels id
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spalte schicht_dienstag
	 */	
	public static final String SPALTE_SCHICHT_DIENSTAG = "schicht_dienstag";

	/**
	 * Spalte schicht_donnerstag
	 */	
	public static final String SPALTE_SCHICHT_DONNERSTAG = "schicht_donnerstag";

	/**
	 * Spalte schicht_freitag
	 */	
	public static final String SPALTE_SCHICHT_FREITAG = "schicht_freitag";

	/**
	 * Spalte schicht_mittwoch
	 */	
	public static final String SPALTE_SCHICHT_MITTWOCH = "schicht_mittwoch";

	/**
	 * Spalte schicht_montag
	 */	
	public static final String SPALTE_SCHICHT_MONTAG = "schicht_montag";

	/**
	 * Spalte schicht_samstag
	 */	
	public static final String SPALTE_SCHICHT_SAMSTAG = "schicht_samstag";

	/**
	 * Spalte schicht_sonntag
	 */	
	public static final String SPALTE_SCHICHT_SONNTAG = "schicht_sonntag";

	/**
	 * Spalte schichtmodell_id
	 */	
	public static final String SPALTE_SCHICHTMODELL_ID = "schichtmodell_id";

	/**
	 * Spalte wochen_nr
	 */	
	public static final String SPALTE_WOCHEN_NR = "wochen_nr";

	
}
