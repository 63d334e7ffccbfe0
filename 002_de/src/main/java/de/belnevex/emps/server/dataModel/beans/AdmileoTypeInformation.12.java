package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Private helper methods that each register one database table and the Java types of its
 * columns in the shared map of all table type information.
 */
public final class AdmileoTypeInformation implements TypeInformation {

	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructorperson_steuerklassen_history() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("person_steuerklassen_history", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("gueltig_ab", java.util.Date.class);
		typeInfoForTable.put("steuerklasse", String.class);
		typeInfoForTable.put("faktor", Double.class);
	}

	private void constructorperson_vermoegenswirksame_leistungen_history() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("person_vermoegenswirksame_leistungen_history", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("gueltig_ab", java.util.Date.class);
		typeInfoForTable.put("arbeitgeber_anteil", Float.class);
	}

	private void constructorpersonalbedarf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personalbedarf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("schicht_id", Long.class);
		typeInfoForTable.put("min_bedarf", Integer.class);
		typeInfoForTable.put("zugewiesen", Integer.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorpersonalbedarf_filter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personalbedarf_filter", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("personalbedarf_id", Long.class);
		typeInfoForTable.put("filter_typ", String.class);
		typeInfoForTable.put("filter_id", Long.class);
	}

	private void constructorpersonaleinsatz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personaleinsatz", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("startdatum", java.sql.Timestamp.class);
		typeInfoForTable.put("enddatum", java.sql.Timestamp.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("paam_aufgabe_id", Long.class);
		typeInfoForTable.put("personaleinsatz_projekt_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("team_id", Long.class);
		typeInfoForTable.put("aufwand_minuten", Integer.class);
		typeInfoForTable.put("aussendienst", Boolean.class);
		typeInfoForTable.put("check_arbeitspaket_zugewiesen", Boolean.class);
		typeInfoForTable.put("check_person_zugewiesen", Boolean.class);
		typeInfoForTable.put("ausreichend_stunden", Boolean.class);
		typeInfoForTable.put("pep_gruppe_id", Long.class);
	}

	private void constructorpersonaleinsatz_projekt() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personaleinsatz_projekt", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorpersonaleinsatzqualifikationsanforderung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personaleinsatzqualifikationsanforderung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("skills_id", Long.class);
		typeInfoForTable.put("personaleinsatz_id", Long.class);
		typeInfoForTable.put("a_rating_id", Long.class);
	}

	private void constructorpersonalhistory() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personalhistory", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("object_id", Long.class);
		typeInfoForTable.put("modulname", String.class);
		typeInfoForTable.put("is_favoriten_eintrag", Boolean.class);
	}

	private void constructorpersonen_zeit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personen_zeit", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("msm_werkzeug_projektelement_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("start", java.sql.Timestamp.class);
		typeInfoForTable.put("ende", java.sql.Timestamp.class);
		typeInfoForTable.put("start_datafox_geraet_id", Long.class);
		typeInfoForTable.put("ende_datafox_geraet_id", Long.class);
		typeInfoForTable.put("meldung", String.class);
	}

	private void constructorpg_ts_cfg() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_cfg", typeInfoForTable);
		typeInfoForTable.put("ts_name", String.class);
		typeInfoForTable.put("prs_name", String.class);
		typeInfoForTable.put("locale", String.class);
	}

	private void constructorpg_ts_cfgmap() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_cfgmap", typeInfoForTable);
		typeInfoForTable.put("ts_name", String.class);
		typeInfoForTable.put("tok_alias", String.class);
		typeInfoForTable.put("dict_name", java.sql.Array.class);
	}

	private void constructorpg_ts_dict() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_dict", typeInfoForTable);
		typeInfoForTable.put("dict_name", String.class);
		typeInfoForTable.put("dict_init", Object.class);
		typeInfoForTable.put("dict_initoption", String.class);
		typeInfoForTable.put("dict_lexize", Object.class);
		typeInfoForTable.put("dict_comment", String.class);
	}

	private void constructorpg_ts_parser() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_parser", typeInfoForTable);
		typeInfoForTable.put("prs_name", String.class);
		typeInfoForTable.put("prs_start", Object.class);
		typeInfoForTable.put("prs_nexttoken", Object.class);
		typeInfoForTable.put("prs_end", Object.class);
		typeInfoForTable.put("prs_headline", Object.class);
		typeInfoForTable.put("prs_lextype", Object.class);
		typeInfoForTable.put("prs_comment", String.class);
	}

	private void constructorplankosten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plankosten", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("x_projekt_konto_id", Long.class);
		typeInfoForTable.put("x_projekt_lieferleistungsart_id", Long.class);
		typeInfoForTable.put("a_waehrung_id", Long.class);
		typeInfoForTable.put("a_planversion_id", Long.class);
		typeInfoForTable.put("is_default", Boolean.class);
	}

	private void constructorplankosten_daten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plankosten_daten", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("plankosten_id", Long.class);
		typeInfoForTable.put("kosten", Double.class);
		typeInfoForTable.put("stunden", Long.class);
		typeInfoForTable.put("x_leistungsart_kostenstelle_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("timestamp", java.sql.Timestamp.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("is_deleted", Boolean.class);
	}

	private void constructorplankostenspeicher() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plankostenspeicher", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("x_kostengruppe_kontoelement_id", Long.class);
		typeInfoForTable.put("is_typ_stunden", Boolean.class);
	}

	private void constructorplanwert() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("planwert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("wert", Long.class);
		typeInfoForTable.put("aenderungszeit", java.sql.Timestamp.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("kommentar", String.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("apzuordnung_person_id", Long.class);
		typeInfoForTable.put("apzuordnung_team_id", Long.class);
		typeInfoForTable.put("apzuordnung_skills_id", Long.class);
		typeInfoForTable.put("is_stunden", Boolean.class);
		typeInfoForTable.put("is_prognose", Boolean.class);
	}

	private void constructorplz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plz", typeInfoForTable);
		typeInfoForTable.put("plz", String.class);
		typeInfoForTable.put("city", String.class);
		typeInfoForTable.put("state_id", Long.class);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("country_id", Long.class);
	}

	private void constructorportfolio() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("portfolio", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("portfolionummer", String.class);
		typeInfoForTable.put("start", java.util.Date.class);
		typeInfoForTable.put("ende", java.util.Date.class);
		typeInfoForTable.put("ersteller_id", Long.class);
		typeInfoForTable.put("verantwortlicher_id", Long.class);
		typeInfoForTable.put("timestamp", java.sql.Time.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("portfolio_id", Long.class);
		typeInfoForTable.put("isarchiv", Boolean.class);
		typeInfoForTable.put("projekt_untertyp", Long.class);
		typeInfoForTable.put("is_aktiv", Boolean.class);
		typeInfoForTable.put("budget", Double.class);
	}

	private void constructorportfolio_knoten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("portfolio_knoten", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("portfolio_knoten_id", Long.class);
	}

	private void constructorposition() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("position", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("liefer_und_leistungstyp_id", Long.class);
		typeInfoForTable.put("beleg_id", Long.class);
	}

	private void constructorpositionspalte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("positionspalte", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("position_id", Long.class);
		typeInfoForTable.put("attribut_id", Long.class);
		typeInfoForTable.put("is_sichtbar", Boolean.class);
	}

	private void constructorpositionswert() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("positionswert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("positionspalte_id", Long.class);
		typeInfoForTable.put("override_verrechnung", Boolean.class);
		typeInfoForTable.put("wert_id", Long.class);
	}

	private void constructorppm_bewertung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("ppm_bewertung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("wert", Integer.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("ppm_bewertungskriterium_id", Long.class);
	}

	private void constructorppm_bewertungskriterium() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("ppm_bewertungskriterium", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bezeichnung", String.class);
		typeInfoForTable.put("gewichtung", Integer.class);
	}

	private void constructorppm_werte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("ppm_werte", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a", Double.class);
		typeInfoForTable.put("b", Double.class);
		typeInfoForTable.put("c", Double.class);
		typeInfoForTable.put("projektelement_id", Long.class);
	}

	private void constructorprodukt() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("produkt", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("einheit", String.class);
		typeInfoForTable.put("preis", Double.class);
		typeInfoForTable.put("produkt_kategorie", String.class);
		typeInfoForTable.put("herstellkosten", Double.class);
		typeInfoForTable.put("ziel_gewinn_prozent", Double.class);
		typeInfoForTable.put("umsatzsteuer", Double.class);
		typeInfoForTable.put("dauer", Integer.class);
	}

	private void constructorproject_query() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("project_query", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("ansprechpartner_id", Long.class);
		typeInfoForTable.put("nummer", String.class);
		typeInfoForTable.put("nummer_bei_kunde", String.class);
		typeInfoForTable.put("person_anleger", Long.class);
		typeInfoForTable.put("person_verantwortlich", Long.class);
		typeInfoForTable.put("angelegt_am", java.sql.Timestamp.class);
		typeInfoForTable.put("a_project_query_type", Long.class);
		typeInfoForTable.put("betreff", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("solutions", String.class);
		typeInfoForTable.put("a_project_query_status_id", Long.class);
		typeInfoForTable.put("a_project_query_prio_id", Long.class);
		typeInfoForTable.put("a_projektphase_id", Long.class);
		typeInfoForTable.put("is_freigegeben", Boolean.class);
		typeInfoForTable.put("a_project_query_root_cause_id", Long.class);
		typeInfoForTable.put("a_project_query_product_id", Long.class);
		typeInfoForTable.put("wahrscheinlichkeit", Integer.class);
		typeInfoForTable.put("erwarteter_preis", Double.class);
		typeInfoForTable.put("sd_beleg_id", Long.class);
		typeInfoForTable.put("datum_abschluss", java.util.Date.class);
		typeInfoForTable.put("end_preis", Double.class);
		typeInfoForTable.put("faelligkeitsueberschreitung_gemeldet", Boolean.class);
	}

	private void constructorproject_query_aktion() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("project_query_aktion", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("betreff", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("kommentar", String.class);
		typeInfoForTable.put("due_date", java.util.Date.class);
		typeInfoForTable.put("fertigstellung", Integer.class);
		typeInfoForTable.put("is_abgeschlossen", Boolean.class);
		typeInfoForTable.put("project_query_id", Long.class);
		typeInfoForTable.put("person_bearbeiter_id", Long.class);
		typeInfoForTable.put("person_hat_angelegt_id", Long.class);
		typeInfoForTable.put("person_hat_abgeschlossen_id", Long.class);
	}

	private void constructorprojekt_gemeinkosten_geschaeftsjahr() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_gemeinkosten_geschaeftsjahr", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_gemeinkosten_id", Long.class);
		typeInfoForTable.put("geschaeftsjahr_id", Long.class);
		typeInfoForTable.put("value", Double.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
	}

	private void constructorprojekt_knoten_status() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_knoten_status", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("is_plan_verletzt", Boolean.class);
		typeInfoForTable.put("is_termin_verletzt", Boolean.class);
		typeInfoForTable.put("is_kosten_verletzt", Boolean.class);
		typeInfoForTable.put("is_plan_termin_verletzt", Boolean.class);
		typeInfoForTable.put("plan_termin_ueberschreitung", java.util.Date.class);
	}

	private void constructorprojekt_kopf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_kopf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("portfolio_knoten_id", Long.class);
		typeInfoForTable.put("projekt_nummer", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("initiator_id", Long.class);
		typeInfoForTable.put("initierungsdatum", java.util.Date.class);
		typeInfoForTable.put("projekt_referenz_nummer", String.class);
		typeInfoForTable.put("waehrung_id", Long.class);
		typeInfoForTable.put("auftraggeber_id", Long.class);
		typeInfoForTable.put("standort_id", Long.class);
		typeInfoForTable.put("projektleiter_id", Long.class);
		typeInfoForTable.put("eroeffnungs_datum", java.util.Date.class);
		typeInfoForTable.put("faelligkeits_datum", java.util.Date.class);
		typeInfoForTable.put("gesperrt", java.sql.Timestamp.class);
		typeInfoForTable.put("faktor", Double.class);
		typeInfoForTable.put("content_type_kosten", Boolean.class);
		typeInfoForTable.put("content_type_klassisch", Boolean.class);
		typeInfoForTable.put("content_type_agil", Boolean.class);
		typeInfoForTable.put("content_type_angebotskalkulation", Boolean.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
	}

	private void constructorprojekt_settings() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_settings", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("is_termin_ueberwacht", Boolean.class);
		typeInfoForTable.put("is_plankosten_ueberwacht", Boolean.class);
		typeInfoForTable.put("is_planstunden_ueberwacht", Boolean.class);
		typeInfoForTable.put("is_planstunden_limit", Boolean.class);
		typeInfoForTable.put("is_termin_plan_ueberwacht", Boolean.class);
		typeInfoForTable.put("schwellenwert_termin_plan", Integer.class);
		typeInfoForTable.put("verzoegerung_termin_plan", Integer.class);
		typeInfoForTable.put("meldestrategie_id", Long.class);
		typeInfoForTable.put("workflow_projektabschluss_id", Long.class);
		typeInfoForTable.put("workflow_anfrage_id", Long.class);
		typeInfoForTable.put("workflow_mehrung_id", Long.class);
		typeInfoForTable.put("workflow_minderung_id", Long.class);
		typeInfoForTable.put("workflow_claim_id", Long.class);
		typeInfoForTable.put("workflow_quali_id", Long.class);
		typeInfoForTable.put("workflow_intern_id", Long.class);
		typeInfoForTable.put("workflow_risiko_id", Long.class);
		typeInfoForTable.put("workflow_chance_id", Long.class);
		typeInfoForTable.put("is_apv_umbuchen_erlaubt", Boolean.class);
		typeInfoForTable.put("is_plankosten_limit", Boolean.class);
		typeInfoForTable.put("initialized", Boolean.class);
	}

}
