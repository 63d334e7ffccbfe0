/*
 * Defines the projektelement table name and its column names as string constants, the longest of
 * these constants interfaces.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * All fields are implicit public static final compile-time constants, so a class using them holds
 * a copy of each value and must be recompiled after a value changes.
 */
public interface ProjektelementBeanConstants {
	// Tabellenname
	static final String TABLE_NAME ="projektelement";

	// Spaltennamen
	static final String SPALTE_ID ="id";
	static final String SPALTE_NAME ="name";
	static final String SPALTE_NAME_ERWEITERT ="name_erweitert";
	/**
	 * Some flag columns are spelled without an underscore after is, as isbuchbar, others with one,
	 * as is_anfangsterminplanung; the constant name follows the value, so the exact column
	 * spelling must be copied rather than derived.
	 */
	static final String SPALTE_ISBUCHBAR ="isbuchbar";
	static final String SPALTE_ISPLANBAR ="isplanbar";
	static final String SPALTE_ISARCHIV ="isarchiv";
	static final String SPALTE_STATUS_STRING ="status_string";
	static final String SPALTE_PPRIORITAET ="pprioritaet";
	static final String SPALTE_UPRIORITAET ="uprioritaet";
	static final String SPALTE_PUFFERZEIT ="pufferzeit";
	static final String SPALTE_TECHN_PERSON_ID ="techn_person_id";
	static final String SPALTE_KOSTENMAX ="kostenmax";
	static final String SPALTE_ISGARANTIE ="isgarantie";
	static final String SPALTE_LAUFZEIT_START ="laufzeit_start";
	static final String SPALTE_LAUFZEIT_ENDE ="laufzeit_ende";
	static final String SPALTE_PROJ_PERSON_ID ="proj_person_id";
	static final String SPALTE_PROJEKTELEMENT_ID ="projektelement_id";
	static final String SPALTE_KAUFM_PERSON_ID ="kaufm_person_id";
	static final String SPALTE_ERP_PLAN ="erp_plan";
	static final String SPALTE_AUFTRAGSWERT ="auftragswert";
	static final String SPALTE_TIMESTAMP ="timestamp";
	static final String SPALTE_KONTEN_PLANSTUNDEN_DATUM ="konten_planstunden_datum";
	static final String SPALTE_GELEISTET_ERP ="geleistet_erp";
	static final String SPALTE_STATUS_DATE ="status_date";
	static final String SPALTE_UEBERTRAGEN_ERP ="uebertragen_erp";
	/**
	 * SPALTE_BESCHREIBUNG and SPALTE_NAME carry the same values as in ProjektKopfBeanConstants and
	 * ProjektVorgangBeanConstants.
	 */
	static final String SPALTE_BESCHREIBUNG ="beschreibung";
	static final String SPALTE_IS_ANFANGSTERMINPLANUNG ="is_anfangsterminplanung";
	static final String SPALTE_IS_RISIKOPUFFER ="is_risikopuffer";
	static final String SPALTE_LAST_EXPORT_H ="last_export_h";
	static final String SPALTE_BESCHREIBUNG_INTERN ="beschreibung_intern";
	static final String SPALTE_ERSTELLER_PERSON_ID ="ersteller_person_id";
	static final String SPALTE_PLAN_KORREKTUR ="plan_korrektur";
	static final String SPALTE_PLAN_KORREKTUR_DATUM ="plan_korrektur_datum";
	static final String SPALTE_DL_PLANUNGSSTRATEGIE_TOPDOWN ="dl_planungsstrategie_topdown";
	static final String SPALTE_PROJEKTIDEE_ID ="projektidee_id";
	static final String SPALTE_PROJEKT_TYP_STR ="projekt_typ_str";
	static final String SPALTE_A_PROJEKT_UNTERTYP ="a_projekt_untertyp";
	static final String SPALTE_KAP_PLANUNGSZUSTAND_PERSON_ID ="kap_planungszustand_person_id";
	static final String SPALTE_PLANUNGSZUSTAND_PERSON_ID ="planungszustand_person_id";
	/**
	 * Same name and value as SPALTE_A_GESCHAEFTSBEREICH_ID in ProjektKopfBeanConstants.
	 */
	static final String SPALTE_A_GESCHAEFTSBEREICH_ID ="a_geschaeftsbereich_id";
	static final String SPALTE_A_AUFTRAGS_TYP_ID ="a_auftrags_typ_id";
	static final String SPALTE_A_VKGRUPPE_INTERN_ID ="a_vkgruppe_intern_id";
	static final String SPALTE_A_COSTCENTRE_ID ="a_costcentre_id";
	static final String SPALTE_IS_P_KNOTEN ="is_p_knoten";
	static final String SPALTE_LOCATION_ID ="location_id";
	static final String SPALTE_ORDNUNGSKNOTEN_ID ="ordnungsknoten_id";
	static final String SPALTE_AKTIVES_PROJEKT_ID ="aktives_projekt_id";
	static final String SPALTE_PROJEKTELEMENT_TEMPLATE_ID ="projektelement_template_id";
	static final String SPALTE_BU_CODE_ID ="bu_code_id";
	static final String SPALTE_IS_EDITABLE ="is_editable";
	static final String SPALTE_IS_TEMPLATE ="is_template";
	static final String SPALTE_WAHRSCHEINLICHKEIT ="wahrscheinlichkeit";
	static final String SPALTE_PROJEKTNUMMER_FULL ="projektnummer_full";
	static final String SPALTE_COUNTRY_ID ="country_id";
	static final String SPALTE_HERSTELLKOSTEN_MAX ="herstellkosten_max";
	static final String SPALTE_BUCHUNG_GESPERRT_PERSON_ID ="buchung_gesperrt_person_id";
	/**
	 * The value is the projekt_settings table name plus an _id suffix, the same shape as
	 * projekt_kopf_id next to the projekt_kopf table name in the other interfaces.
	 */
	static final String SPALTE_PROJEKT_SETTINGS_ID ="projekt_settings_id";
	static final String SPALTE_PROJEKT_KNOTEN_STATUS_ID ="projekt_knoten_status_id";
	static final String SPALTE_ANFANGSTERMIN_START ="anfangstermin_start";
	static final String SPALTE_ANFANGSTERMIN_ENDE ="anfangstermin_ende";
	static final String SPALTE_START_ZEITMARKE_PUFFERZEIT ="start_zeitmarke_pufferzeit";
	static final String SPALTE_END_ZEITMARKE_PUFFERZEIT ="end_zeitmarke_pufferzeit";
	static final String SPALTE_PROJEKTNUMMER_STRATEGIE_NAME ="projektnummer_strategie_name";
	static final String SPALTE_START_ZEITMARKE_ID ="start_zeitmarke_id";
	static final String SPALTE_END_ZEITMARKE_ID ="end_zeitmarke_id";
	static final String SPALTE_SAP_IDENTIFIER ="sap_identifier";
	static final String SPALTE_PARENT_SAP_IDENTIFIER ="parent_sap_identifier";
	static final String SPALTE_EXPORT_GDI_COSTCENTRE_ID ="export_gdi_costcentre_id";
	static final String SPALTE_EXPORT_SAP_ENABLED ="export_sap_enabled";
	static final String SPALTE_RECHTE_AUTOMATISCH_EXPORTIEREN ="rechte_automatisch_exportieren";
	static final String SPALTE_PLANUNGSMETHODE_STR ="planungsmethode_str";
	static final String SPALTE_HIDDEN_NO_COSTS ="hidden_no_costs";
	/**
	 * Declaration order here is not a column position: in the pattern ProjektTeamBean shows, a
	 * position comes from looking the value up among the object keys, so constants can be added at
	 * any point.
	 */
	static final String SPALTE_STUNDENSATZ_FUER_PROGNOSE ="stundensatz_fuer_prognose";
}
