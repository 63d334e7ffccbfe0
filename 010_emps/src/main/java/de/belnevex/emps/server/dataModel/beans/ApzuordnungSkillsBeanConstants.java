/*
 * Lists the table name apzuordnung_skills and its column names as constants. ApzuordnungSkillsBean
 * inherits them by implementing this interface and passes them to getObjectKeys().indexOf,
 * setDataElement and setDataElementAndLog.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ApzuordnungSkillsBeanConstants {
	public static final String TABLE_NAME = "apzuordnung_skills";
	public static final String SPALTE_STUNDENSATZ_FUER_PROGNOSE = "stundensatz_fuer_prognose";
	public static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
	public static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
	public static final String SPALTE_PROJEKT_SETTINGS_ID = "projekt_settings_id";
	public static final String SPALTE_ANFANGSTERMIN_ENDE = "anfangstermin_ende";
	public static final String SPALTE_ANFANGSTERMIN_START = "anfangstermin_start";
	public static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
	public static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	public static final String SPALTE_A_APSTATUS_ID = "a_apstatus_id";
	public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
	/**
	 * These three columns have no counterpart in ApzuordnungPersonBeanConstants; the bean reads
	 * them as Double, Integer and String respectively.
	 */
	public static final String SPALTE_ARBEITSSTUNDEN_PRO_TAG = "arbeitsstunden_pro_tag";
	public static final String SPALTE_NO_PERSONEN = "no_personen";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";
}
