package de.belnevex.emps.server.dataModel.beans;

/**
 * <p>Titel: MeldestrategieBeanConstants</p>
 * <p>Description: Diese Schnittstelle soll die Konstanten der Klasse MeldestrategieBean
 * nach außen zur Verfügung stellen.</p>
 */
public interface MeldestrategieBeanConstants {

	/**
	 * Table and column names; the column constants are the keys looked up in getObjectKeys().
	 */
	public static final String TABLE_NAME = "meldestrategie";
	public static final String SPALTE_A_MELDEKLASSE_ID = "a_meldeklasse_id";
	public static final String SPALTE_IS_STANDARDSTRATEGIE = "is_standardstrategie";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";

}
