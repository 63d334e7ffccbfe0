package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse stellt Die Konstanten zur Verfuegung, die fuer die Bean benoetigt werden
 */
public interface DokumentenkategorieRechtBeanConstants {

	/**
	 * name of the database table
	 */
	public static final String TABLE_NAME = "dokumentenkategorie_recht";
	
	/**
	 * name of the primary table column
	 */
	public static final String SPALTE_ID = "id";
	
	/** Spaltenname fuer
	 * der Id in Tabelle Dokumentenkategorie*/
	public static final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";
	
	/** Spaltenname fuer
	 * Firmenrolle*/
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	
	/** Spaltenname fuer
	 * Darf dieses Recht neue Dokumente anlegen?*/
	public static final String SPALTE_IS_ANLEGEN_ERLAUBT = "is_anlegen_erlaubt";
	
	/** Spaltenname fuer
	 * Darf dieses Recht Dokumente archivieren?*/
	public static final String SPALTE_IS_ARCHIVIEREN_ERLAUBT = "is_archivieren_erlaubt";
	
	/** Spaltenname fuer
	 * Darf dieses Recht Dokumente bearbeiten?*/
	public static final String SPALTE_IS_BEARBEITEN_ERLAUBT = "is_bearbeiten_erlaubt";
	
	/** Spaltenname fuer
	 * darf der Schreibschutz anderer Benutzer aufgehoben werden?*/
	public static final String SPALTE_IS_FREMDEN_SCHREIBSCHUTZ_AUFHEBEN_ERLAUBT = "is_fremden_schreibschutz_aufheben_erlaubt";
	
	/** Spaltenname fuer
	 * darf dieses Recht Dokumente fuer das Archiv freigeben?*/
	public static final String SPALTE_IS_FUER_ARCHIV_FREIGEBEN_ERLAUBT = "is_fuer_archiv_freigeben_erlaubt";
	
	/** Spaltenname fuer
	 * darf dieses Recht Dokumente loeschen?*/
	public static final String SPALTE_IS_LOESCHEN_ERLAUBT = "is_loeschen_erlaubt";
	
	/** Spaltenname fuer
	 * Darf dieses Recht Dokumente dieser Kategorie öffnen?*/
	public static final String SPALTE_IS_OEFFNEN_ERLAUBT = "is_oeffnen_erlaubt";
	
	/** Spaltenname fuer
	 * darf dieses Recht den Schreibschutz setzen / aufheben?*/
	public static final String SPALTE_IS_SCHREIBSCHUTZ_AENDERN_ERLAUBT = "is_schreibschutz_aendern_erlaubt";
	
	/** Spaltenname fuer
	 * Person*/
	public static final String SPALTE_PERSON_ID = "person_id";
	
	/** Spaltenname fuer
	 * Systemrolle*/
	public static final String SPALTE_SYSTEMROLLE_ID = "systemrolle_id";
	

}
