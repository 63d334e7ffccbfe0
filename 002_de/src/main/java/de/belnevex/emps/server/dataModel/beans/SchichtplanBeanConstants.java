package de.belnevex.emps.server.dataModel.beans;

/**
 * Sammlung der Java-Konstanten fuer die Tabelle schichtplan.
 */
public interface SchichtplanBeanConstants {

	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "schichtplan";

	/**
	 * Spalte beschreibung
	 */	
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/**
	 * Spalte feiertage_bezahlt
	 */	
	public static final String SPALTE_FEIERTAGE_BEZAHLT = "feiertage_bezahlt";

	/**
	 * Spalte des Primaerschluessels id
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spalte name
	 */	
	public static final String SPALTE_NAME = "name";

	/**
	 * Spalte pruefe_person_auf_sollzeit_verletzung
	 */	
	public static final String SPALTE_PRUEFE_PERSON_AUF_SOLLZEIT_VERLETZUNG = "pruefe_person_auf_sollzeit_verletzung";

	/**
	 * Spalte sollzeit
	 */	
	public static final String SPALTE_SOLLZEIT = "sollzeit";

	/**
	 * Spalte sollzeit_bezug
	 */	
	public static final String SPALTE_SOLLZEIT_BEZUG = "sollzeit_bezug";

	/**
	 * Spalte token
	 */	
	public static final String SPALTE_TOKEN = "token";

	/**
	 * Spalte valid_start
	 */	
	public static final String SPALTE_VALID_START = "valid_start";

	
}
