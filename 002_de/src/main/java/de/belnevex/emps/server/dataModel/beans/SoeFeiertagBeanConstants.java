package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names here must match the keys used in SoeFeiertagBean.
 */
public interface SoeFeiertagBeanConstants {
	/**
 * Name der Tabelle
 */
	public final static String TABLE_NAME = "soe_feiertag";
	/**
	 * Stored as a nullable Boolean by setFesterFeiertag.
	 */
	public final static String SPALTE_FESTER_FEIERTAG = "fester_feiertag";
	/**
 * Gültig ab Datum
 *  Hier wird das ab Datum festgelegt wenn der Feiertag gültig ist
 */
	public final static String SPALTE_GUELTIG_AB = "gueltig_ab";
	/**
 * Gültig bis Datum
 *  Hier wird das bis Datum festgelegt wenn der Feiertag gültig ist
 */
	public final static String SPALTE_GUELTIG_BIS = "gueltig_bis";
	/**
 * Eindeutige Id.
 */
	public final static String SPALTE_ID = "id";
	/**
 * Name des Feiertages
 *  Bezeichnet den Feiertag
 */
	public final static String SPALTE_NAME = "name";
	/**
	 * Id column for the reference read through getSoeATypFeiertagId.
	 */
	public final static String SPALTE_SOE_A_TYP_FEIERTAG_ID = "soe_a_typ_feiertag_id";
	/**
 * Zuordnung Land der Feiertag gehört
 */
	public final static String SPALTE_SOE_LAND_ID = "soe_land_id";
}
