/*
 * String constants for the "team" table name and its column names, so code can name each column by
 * constant instead of by literal. Each SPALTE_ value is the column name exactly as stored: lower
 * case with underscores. Changing a value here changes which column every user of that constant
 * reads or writes. SPALTE_ID and SPALTE_TEAM_ID are two separate columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TeamBeanConstants {
	public static final  String TABLE_NAME  = "team";
	public static final  String SPALTE_BESCHREIBUNG  = "beschreibung";
	public static final  String SPALTE_COMPANY_ID  = "company_id";
	public static final  String SPALTE_ERP_TRANSFER  = "erp_transfer";
	public static final  String SPALTE_EXTERNAL  = "external";
	public static final  String SPALTE_FREIERKONTAKT  = "freierkontakt";
	public static final  String SPALTE_HIDDEN_DATE  = "hidden_date";
	public static final  String SPALTE_ICONKEY  = "iconkey";
	public static final  String SPALTE_ID  = "id";
	public static final  String SPALTE_IS_AUTOMATISCHE_BUCHUNGSERINNERUNG  = "is_automatische_buchungserinnerung";
	public static final  String SPALTE_JAVA_CONSTANT  = "java_constant";
	public static final  String SPALTE_NAME  = "name";
	public static final  String SPALTE_PERSON_PERSONALEINSATZPLANUNG_ID  = "person_personaleinsatzplanung_id";
	public static final  String SPALTE_SORT_CRITERIA  = "sort_criteria";
	public static final  String SPALTE_TEAM_ID  = "team_id";
	public static final  String SPALTE_TEAM_KURZZEICHEN  = "team_kurzzeichen";
	public static final  String SPALTE_ZUGRIFFS_TYP  = "zugriffs_typ";
}
