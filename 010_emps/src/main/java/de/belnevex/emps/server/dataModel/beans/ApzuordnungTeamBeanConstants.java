/*
 * Names the apzuordnung_team table and its columns. The bean uses the SPALTE_ values both as keys
 * for its writes and to find each column's position in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ApzuordnungTeamBeanConstants {

	String TABLE_NAME = "apzuordnung_team";

	String SPALTE_INFORMATIONS_MAIL_GESENDET = "informations_mail_gesendet";

	String SPALTE_INFORMATIONSPFLICHTIG = "informationspflichtig";

	String SPALTE_STUNDENSATZ_FUER_PROGNOSE = "stundensatz_fuer_prognose";

	/**
	 * Columns ending in _id hold a Long id that the bean resolves through getObject.
	 */
	String SPALTE_A_ACTIVITY_ID = "a_activity_id";

	String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";

	String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";

	String SPALTE_PROJEKT_SETTINGS_ID = "projekt_settings_id";

	String SPALTE_ANFANGSTERMIN_ENDE = "anfangstermin_ende";

	String SPALTE_ANFANGSTERMIN_START = "anfangstermin_start";

	String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";

	String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";

	String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";

	String SPALTE_A_APSTATUS_ID = "a_apstatus_id";

	String SPALTE_LAUFZEIT_ENDE = "laufzeit_ende";

	String SPALTE_LAUFZEIT_START = "laufzeit_start";

	String SPALTE_PROJEKT_KNOTEN_STATUS_ID = "projekt_knoten_status_id";

	String SPALTE_IST_BUCHBAR = "ist_buchbar";

	String SPALTE_TEAM_ID = "team_id";

	/**
	 * No typed getter or setter in the bean uses this column.
	 */
	String SPALTE_ID = "id";

}
