package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names of the company table. Callers look up values by these strings, so they must match
 * the schema exactly.
 */
public interface CompanyBeanConstants {

	/**
	 * Table name used to address the company table.
	 */
	public static final String TABLE_NAME = "company";

	/** Spalte id */
	public static final String SPALTE_ID = "id";

	/** Spalte name */
	public static final String SPALTE_NAME = "name";

	/** Spalte freierkontakt */
	public static final String SPALTE_FREIERKONTAKT = "freierkontakt";

	/** Spalte extended_name */
	public static final String SPALTE_EXTENDED_NAME = "extended_name";

	/** Spalte betriebsnummer */
	public static final String SPALTE_BETRIEBSNUMMER = "betriebsnummer";

	/** Spalte zugriffs_typ */
	public static final String SPALTE_ZUGRIFFS_TYP = "zugriffs_typ";

	/** Spalte kundennummer */
	public static final String SPALTE_KUNDENNUMMER = "kundennummer";

	/** Spalte url */
	public static final String SPALTE_URL = "url";

	/** Spalte eigene_referenz_nummer */
	public static final String SPALTE_EIGENE_REFERENZ_NUMMER = "eigene_referenz_nummer";

	/** Spalte is_angebots_kunde */
	public static final String SPALTE_IS_ANGEBOTS_KUNDE = "is_angebots_kunde";

	/** Spalte lieferantennummer */
	public static final String SPALTE_LIEFERANTENNUMMER = "lieferantennummer";

	/** Spalte nettotage */
	public static final String SPALTE_NETTOTAGE = "nettotage";

	/** Spalte skontotage1 */
	public static final String SPALTE_SKONTOTAGE1 = "skontotage1";

	/** Spalte skontotage2 */
	public static final String SPALTE_SKONTOTAGE2 = "skontotage2";

	/** Spalte is_betriebliche_altersvorsorge */
	public static final String SPALTE_IS_BETRIEBLICHE_ALTERSVORSORGE = "is_betriebliche_altersvorsorge";

	/** Spalte is_vermoegenswirksame_leistungen_institut */
	public static final String SPALTE_IS_VERMOEGENSWIRKSAME_LEISTUNGEN_INSTITUT = "is_vermoegenswirksame_leistungen_institut";

	/** Spalte is_krankenkasse */
	public static final String SPALTE_IS_KRANKENKASSE = "is_krankenkasse";

	/** Spalte steuernummer */
	public static final String SPALTE_STEUERNUMMER = "steuernummer";

	/** Spalte geschaefts_jahr_beginn */
	public static final String SPALTE_GESCHAEFTS_JAHR_BEGINN = "geschaefts_jahr_beginn";

	/** Spalte beschreibung */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/** Spalte a_besteuerung_id */
	public static final String SPALTE_A_BESTEUERUNG_ID = "a_besteuerung_id";

	/** Spalte a_branche_id */
	public static final String SPALTE_A_BRANCHE_ID = "a_branche_id";

	/** Spalte a_steuerart_id */
	public static final String SPALTE_A_STEUERART_ID = "a_steuerart_id";

	/** Spalte a_zahlungsart_id */
	public static final String SPALTE_A_ZAHLUNGSART_ID = "a_zahlungsart_id";

	/** Spalte a_zahlungsziel_id */
	public static final String SPALTE_A_ZAHLUNGSZIEL_ID = "a_zahlungsziel_id";

	/** Spalte angelegt_am */
	public static final String SPALTE_ANGELEGT_AM = "angelegt_am";

	/** Spalte geaendert_am */
	public static final String SPALTE_GEAENDERT_AM = "geaendert_am";

	/** Spalte geaendert_von */
	public static final String SPALTE_GEAENDERT_VON = "geaendert_von";

	/** Spalte umsatzsteuernummer */
	public static final String SPALTE_UMSATZSTEUERNUMMER = "umsatzsteuernummer";

	/** Spalte iconkey */
	public static final String SPALTE_ICONKEY = "iconkey";

	/** Spalte gueltig_bis */
	public static final String SPALTE_GUELTIG_BIS = "gueltig_bis";

	/** Spalte email_domain */
	public static final String SPALTE_EMAIL_DOMAIN = "email_domain";

	/** Spalte letzter_export */
	public static final String SPALTE_LETZTER_EXPORT = "letzter_export";

	/** Spalte letzter_import */
	public static final String SPALTE_LETZTER_IMPORT = "letzter_import";

	/** Spalte is_export_erlaubt */
	public static final String SPALTE_IS_EXPORT_ERLAUBT = "is_export_erlaubt";

	/** Spalte java_constant */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

	/** Spalte sort_criteria */
	public static final String SPALTE_SORT_CRITERIA = "sort_criteria";

	/** Spalte klassifizierung */
	public static final String SPALTE_KLASSIFIZIERUNG = "klassifizierung";

	/** Spalte show_in_flm */
	public static final String SPALTE_SHOW_IN_FLM = "show_in_flm";

	/** Spalte external */
	public static final String SPALTE_EXTERNAL = "external";

	/** Spalte Structure */
	public static final String SPALTE_STRUCTURE = "structure";

	/**
	 * Location reference column; it has no column comment like its neighbours.
	 */
	public static final String SPALTE_LOCATION_ID = "location_id";

	/** Spalte user_boolean_a */
	public static final String SPALTE_USER_BOOLEAN_A = "user_boolean_a";

	/**
	 * Second user-defined boolean column, paired with user_boolean_a.
	 */
	public static final String SPALTE_USER_BOOLEAN_B = "user_boolean_b";

	/** Spalte company_id */
	public static final String SPALTE_COMPANY_ID = "company_id";
}
