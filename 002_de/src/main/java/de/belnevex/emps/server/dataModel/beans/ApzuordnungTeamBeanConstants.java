/*
 * Holds the table name and one constant per column of apzuordnung_team. The bean looks up each
 * constant in getObjectKeys() to find that column's slot, and passes it to setDataElement when
 * writing.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ApzuordnungTeamBeanConstants {

	/**
	 * Name of the table whose rows ApzuordnungTeamBean represents.
	 */
	public static final String TABLE_NAME = "apzuordnung_team";

	/**
	 * Each SPALTE_ value must match the key used for its column in getObjectKeys(). Otherwise the
	 * index lookup yields -1.
	 */
	public static final String SPALTE_A_ACTIVITY_ID = "a_activity_id";
	public static final String SPALTE_A_APSTATUS_ID = "a_apstatus_id";
	public static final String SPALTE_ANFANGSTERMIN_ENDE = "anfangstermin_ende";
	public static final String SPALTE_ANFANGSTERMIN_START = "anfangstermin_start";
	public static final String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	public static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
	public static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
	/**
	 * Primary key column; the bean's index lookups do not use it.
	 */
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_INFORMATIONS_MAIL_GESENDET = "informations_mail_gesendet";
	public static final String SPALTE_INFORMATIONSPFLICHTIG = "informationspflichtig";
	public static final String SPALTE_IST_BUCHBAR = "ist_buchbar";
	public static final String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";
	public static final String SPALTE_LAUFZEIT_START = "laufzeit_start";
	public static final String SPALTE_PROJEKT_KNOTEN_STATUS_ID = "projekt_knoten_status_id";
	public static final String SPALTE_PROJEKT_SETTINGS_ID = "projekt_settings_id";
	public static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
	public static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
	public static final String SPALTE_STUNDENSATZ_FUER_PROGNOSE = "stundensatz_fuer_prognose";
	public static final String SPALTE_TEAM_ID = "team_id";

}
