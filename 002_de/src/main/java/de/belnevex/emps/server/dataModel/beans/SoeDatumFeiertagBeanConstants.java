package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names must equal the key strings used by SoeDatumFeiertagBean.
 */
public interface SoeDatumFeiertagBeanConstants {
	/**
 * Name der Tabelle
 */
	public final static String TABLE_NAME = "soe_datum_feiertag";
	/**
 * welches Datum wurde eingetragen
 */
	public final static String SPALTE_DATUM = "datum";
	/**
 * freigegebener Tag
 */
	public final static String SPALTE_FREIGEGEBEN = "freigegeben";
	/**
 * Eindeutige Id.
 */
	public final static String SPALTE_ID = "id";
	/**
 * Zuordnung für Feiertags ID
 */
	public final static String SPALTE_SOE_FEIERTAG_ID = "soe_feiertag_id";
}
