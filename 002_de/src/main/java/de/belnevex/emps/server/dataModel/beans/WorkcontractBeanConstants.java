/*
 * Table and column names for the workcontract table, one constant per column, each named SPALTE_
 * plus the upper-cased column name. As interface fields they are implicitly public, static and
 * final, and since they are compile-time constants their values are inlined into the classes that
 * use them, which must be recompiled when a value changes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WorkcontractBeanConstants {

	/**
	 * TABLE_NAME comes first, followed by the SPALTE_ constants in alphabetical order of column
	 * name, the same layout as the other constants interfaces.
	 */
	static final String TABLE_NAME = "workcontract";

	static final String SPALTE_A_ABWESENHEITSART_IM_VERTRAG_ID = "a_abwesenheitsart_im_vertrag_id";

	static final String SPALTE_A_PERSONEN_STATUS_ID = "a_personen_status_id";

	static final String SPALTE_ABORDNUNGSTYP = "abordnungstyp";

	static final String SPALTE_ACTIVITY_ID = "activity_id";

	static final String SPALTE_ANGERECHNET_LAUT_LEISTUNGSERFASSUNG = "angerechnet_laut_leistungserfassung";

	static final String SPALTE_ANGESTELLT_TEAM_ID = "angestellt_team_id";

	static final String SPALTE_ARBEITSZEIT_LAUT_SOLLZEIT = "arbeitszeit_laut_sollzeit";

	static final String SPALTE_AUSSENDIENST = "aussendienst";

	static final String SPALTE_BEMERKUNG = "bemerkung";

	static final String SPALTE_BUCHUNGSPFLICHT = "buchungspflicht";

	static final String SPALTE_COSTCENTRE_ID = "costcentre_id";

	static final String SPALTE_DAILYMODEL_AUSSENDIENST_ID = "dailymodel_aussendienst_id";

	static final String SPALTE_ENTRYDATE = "entrydate";

	static final String SPALTE_EXTERNE_ZEITERFASSUNG = "externe_zeiterfassung";

	static final String SPALTE_FLM_COSTCENTRE_ID = "flm_costcentre_id";

	static final String SPALTE_GLEITZEIT_AKTIV = "gleitzeit_aktiv";

	static final String SPALTE_GRUNDLAST = "grundlast";

	static final String SPALTE_HR_BEREICH = "hr_bereich";

	static final String SPALTE_HR_FIRST_DATE = "hr_first_date";

	static final String SPALTE_HR_LAST_DATE = "hr_last_date";

	static final String SPALTE_HR_TEAM = "hr_team";

	static final String SPALTE_HR_TEAM_KURZZEICHEN = "hr_team_kurzzeichen";

	/**
	 * Same value as SPALTE_ID in each Wiedervorlage constants interface.
	 */
	static final String SPALTE_ID = "id";

	static final String SPALTE_IS_ARBEITNEHMERUEBERLASSUNG = "is_arbeitnehmerueberlassung";

	static final String SPALTE_IS_VERLEIH_STATUS = "is_verleih_status";

	static final String SPALTE_LOCATION_ID = "location_id";

	static final String SPALTE_MANUELL_BUCHEN_STUNDEN = "manuell_buchen_stunden";

	static final String SPALTE_MANUELL_BUCHEN_ZEIT = "manuell_buchen_zeit";

	/**
	 * Same column name as the person_id columns in the Wiedervorlage tables.
	 */
	static final String SPALTE_PERSON_ID = "person_id";

	static final String SPALTE_PERSONALEINSATZPLAN_FREIGEGEBEN = "personaleinsatzplan_freigegeben";

	static final String SPALTE_SCHICHTPLAN_ID = "schichtplan_id";

	static final String SPALTE_SEPARATIONDATE = "separationdate";

	static final String SPALTE_STAND = "stand";

	static final String SPALTE_TEAM_ID = "team_id";

	static final String SPALTE_VALID_FROM = "valid_from";

	static final String SPALTE_VALID_TO = "valid_to";

	static final String SPALTE_WORKINGTIMEMODEL_ID = "workingtimemodel_id";

	/**
	 * zeiterfassung sorts after externe_zeiterfassung and is a separate column with its own
	 * constant.
	 */
	static final String SPALTE_ZEITERFASSUNG = "zeiterfassung";
}
