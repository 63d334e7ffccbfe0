package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse stellt Die Konstanten zur Verfuegung, die fuer die Bean benoetigt werden
 */
public interface DokumentenkategorieZuordnungBeanConstants {

	/**
	 * name of the database table
	 */
	public static final String TABLE_NAME = "dokumentenkategorie_zuordnung";
	
	/**
	 * name of the primary table column
	 */
	public static final String SPALTE_ID = "id";
	
	/** Spaltenname fuer
	 * Referenz auf ID der Dokumentenkategorien*/
	public static final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";
	
	/** Spaltenname fuer
	 * ID Rbm_bereich*/
	public static final String SPALTE_RBM_BEREICH_ID = "rbm_bereich_id";
	
	/** Spaltenname fuer
	 * ID Rbm_objektklasse*/
	public static final String SPALTE_RBM_OBJEKTKLASSE_ID = "rbm_objektklasse_id";
	
	/** Spaltenname fuer
	 * ID Rbm_objekttyp*/
	public static final String SPALTE_RBM_OBJEKTTYP_ID = "rbm_objekttyp_id";
	

}
