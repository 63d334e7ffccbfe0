/*
 * Column names for the apzuordnung_person table as string constants, with TABLE_NAME naming the
 * table. Many of them match ApzuordnungSkillsBeanConstants: the laufzeit, zeitmarke,
 * anfangstermin, a_apstatus_id, projekt_settings_id and stundensatz columns. It adds person_id,
 * the informations* columns, projekt_knoten_status_id and a_activity_id. It has no name,
 * arbeitsstunden_pro_tag or no_personen column.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds constants only, so a class that implements it can use the SPALTE_ names without qualifying
 * them.
 */
public interface ApzuordnungPersonBeanConstants {
	public static final String TABLE_NAME = "apzuordnung_person";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
	public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public static final String SPALTE_PROJEKT_SETTINGS_ID = "projekt_settings_id";
	public static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
	public static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
	public static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
	public static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
	/**
	 * The three informations_mail_* constants that follow are a separate group of columns with no
	 * counterpart in the skills constants.
	 */
	public static final String SPALTE_INFORMATIONSPFLICHTIG = "informationspflichtig";
	public static final String SPALTE_INFORMATIONS_MAIL_GESENDET_DATUM = "informations_mail_gesendet_datum";
	public static final String SPALTE_INFORMATIONS_MAIL_GESENDET_PERSON_ID = "informations_mail_gesendet_person_id";
	public static final String SPALTE_INFORMATIONS_MAIL_QUITTIERT = "informations_mail_quittiert";
	public static final String SPALTE_PROJEKT_KNOTEN_STATUS_ID = "projekt_knoten_status_id";
	public static final String SPALTE_A_APSTATUS_ID = "a_apstatus_id";
	public static final String SPALTE_A_ACTIVITY_ID = "a_activity_id";
	public static final String SPALTE_ANFANGSTERMIN_START = "anfangstermin_start";
	public static final String SPALTE_ANFANGSTERMIN_ENDE = "anfangstermin_ende";
	public static final String SPALTE_STUNDENSATZ_FUER_PROGNOSE = "stundensatz_fuer_prognose";
}
