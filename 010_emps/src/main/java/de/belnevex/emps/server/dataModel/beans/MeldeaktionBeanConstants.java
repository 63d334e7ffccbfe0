package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Titel: MeldeaktionBeanConstants</p>
 * <p>Description: Diese Schnittstelle soll die Konstanten der Klasse MeldeaktionBean
 * nach außen zur Verfügung stellen.</p>
 */
public interface MeldeaktionBeanConstants {

	/**
	 * Table and column names as used in the persistence layer; the column constants are the keys
	 * looked up in getObjectKeys().
	 */
	public static final String TABLE_NAME = "meldeaktion";
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";
	public static final String SPALTE_FABRIK_KLASSE = "fabrik_klasse";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";

}
