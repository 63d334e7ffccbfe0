package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Each private helper registers the column names and types of one database
 * table into the shared map of all table type information.
 */
public final class AdmileoTypeInformation implements TypeInformation {
	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructorx_beleg_textbaustein() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_beleg_textbaustein", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("beleg_id", Long.class);
		typeInfoForTable.put("text", String.class);
		typeInfoForTable.put("position", Integer.class);
		typeInfoForTable.put("textbaustein_id", Long.class);
	}

	private void constructorx_bericht_zuordnung_rbm_rolle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bericht_zuordnung_rbm_rolle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bericht_zuordnung_id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
	}

	private void constructorx_bewerbungs_bewertung_punkte_skills() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bewerbungs_bewertung_punkte_skills", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bewerbungs_bewertung_id", Long.class);
		typeInfoForTable.put("bewerbungs_bewertung_punkte_id", Long.class);
		typeInfoForTable.put("skills_id", Long.class);
	}

	private void constructorx_bewertungs_vorlage_skills() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bewertungs_vorlage_skills", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("skills_id", Long.class);
		typeInfoForTable.put("bewertungs_vorlage_id", Long.class);
	}

	private void constructorx_bewertungs_vorlage_stellenausschreibung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bewertungs_vorlage_stellenausschreibung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("stellenausschreibung_id", Long.class);
		typeInfoForTable.put("bewertungs_vorlage_id", Long.class);
	}

	private void constructorx_company_workflow() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_company_workflow", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("workflow_id", Long.class);
	}

	private void constructorx_cost_booking_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_cost_booking_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("cost_booking_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("stunden", Long.class);
		typeInfoForTable.put("a_activity_id", Long.class);
	}

	private void constructorx_country_region_country() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_country_region_country", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("country_region_id", Long.class);
		typeInfoForTable.put("a_country_id", Long.class);
	}

	private void constructorx_crmbereich_organisationselementcompany() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereich_organisationselementcompany", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
		typeInfoForTable.put("organisationselement_company_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id", Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id", Long.class);
	}

	private void constructorx_crmbereich_organisationselementperson() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereich_organisationselementperson", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
		typeInfoForTable.put("organisationselement_person_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id", Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id", Long.class);
	}

	private void constructorx_crmbereich_organisationselementteam() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereich_organisationselementteam", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
		typeInfoForTable.put("organisationselement_team_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id", Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id", Long.class);
	}

	private void constructorx_crmbereichfilter_zusatzfelder() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereichfilter_zusatzfelder", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_filter_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("vergleichsoperator", String.class);
		typeInfoForTable.put("wert", String.class);
		typeInfoForTable.put("vordefiniertes_feld", String.class);
	}

	private void constructorx_dailymodel_weekmodel() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dailymodel_weekmodel", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dailymodel_id", Long.class);
		typeInfoForTable.put("weekmodel_id", Long.class);
	}

	private void constructorx_dokument_version_dokumenten_server() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokument_version_dokumenten_server", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokument_version_id", Long.class);
		typeInfoForTable.put("dokumenten_server_id", Long.class);
		typeInfoForTable.put("status", String.class);
	}

	private void constructorx_dokumentenkategorie_dokumenten_server() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_dokumenten_server", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_id", Long.class);
		typeInfoForTable.put("dokumenten_server_id", Long.class);
		typeInfoForTable.put("is_primaerserver", Boolean.class);
		typeInfoForTable.put("is_replikation_permanent", Boolean.class);
		typeInfoForTable.put("is_replikation_bei_anforderung", Boolean.class);
		typeInfoForTable.put("is_replikation_zeitgesteuert", Boolean.class);
	}

	private void constructorx_dokumentenkategorie_knoten_a_geschaeftsbereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_knoten_a_geschaeftsbereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_knoten_id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
	}

	private void constructorx_dokumentenkategorie_knoten_a_projekttyp() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_knoten_a_projekttyp", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_knoten_id", Long.class);
		typeInfoForTable.put("is_anzeigen", Boolean.class);
		typeInfoForTable.put("projekt_typ_str", String.class);
	}

	private void constructorx_dokumentenkategorie_zuordnung_rbm_rolle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_zuordnung_rbm_rolle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_zuordnung_id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("lesen", Boolean.class);
		typeInfoForTable.put("schreiben", Boolean.class);
	}

	private void constructorx_druckvorlage_druckvorlage() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_druckvorlage_druckvorlage", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("druckvorlage_id", Long.class);
		typeInfoForTable.put("mastervorlage_id", Long.class);
		typeInfoForTable.put("is_erste_seite", Boolean.class);
	}

	private void constructorx_firma_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_firma_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("is_besitzer", Boolean.class);
	}

	private void constructorx_geschaeftsbereich_projektphase() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_geschaeftsbereich_projektphase", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("a_projektphase_id", Long.class);
	}

	private void constructorx_geschaeftsbereich_query_product() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_geschaeftsbereich_query_product", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("a_project_query_product_id", Long.class);
	}

	private void constructorx_geschaeftsbereich_root_cause_query_type() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_geschaeftsbereich_root_cause_query_type", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("a_project_query_root_cause_id", Long.class);
		typeInfoForTable.put("a_project_query_type_id", Long.class);
	}

	private void constructorx_guipanel_crmbereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_guipanel_crmbereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("gui_panel_id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
	}

	private void constructorx_komponenten_in_laschen() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_komponenten_in_laschen", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("gui_panel_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("x_position", String.class);
		typeInfoForTable.put("y_position", String.class);
		typeInfoForTable.put("breite", String.class);
		typeInfoForTable.put("hoehe", String.class);
		typeInfoForTable.put("oberflaechenkomponente", String.class);
		typeInfoForTable.put("vordefiniertes_feld", String.class);
	}

	private void constructorx_kontaktcompany_organisationselementcompany() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_organisationselementcompany", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("organisationselement_company_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktcompany_organisationselementperson() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_organisationselementperson", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("organisationselement_person_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktcompany_organisationselementteam() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_organisationselementteam", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("organisationselement_team_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktcompany_zusatzfelder_wert() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_zusatzfelder_wert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("wert", String.class);
	}

	private void constructorx_kontaktperson_organisationselementcompany() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_organisationselementcompany", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("organisationselement_company_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktperson_organisationselementperson() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_organisationselementperson", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("organisationselement_person_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktperson_organisationselementteam() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_organisationselementteam", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("organisationselement_team_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktperson_zusatzfelder_wert() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_zusatzfelder_wert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("wert", String.class);
	}

	private void constructorx_konto_element_a_konto_klasse() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_konto_element_a_konto_klasse", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("a_konto_klasse_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("gueltig_ab", Timestamp.class);
	}

	private void constructorx_kontoelement_geschaeftsbereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontoelement_geschaeftsbereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("geschaeftsbereich_id", Long.class);
	}

	private void constructorx_kontoelement_kontoelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontoelement_kontoelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("virtual_kontoelement_id", Long.class);
		typeInfoForTable.put("operator", Integer.class);
	}

	private void constructorx_kostengruppe_kontoelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kostengruppe_kontoelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_kostengruppe_id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
	}

	private void constructorx_leistungsart_kontoelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_leistungsart_kontoelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_activity_id", Long.class);
		typeInfoForTable.put("index", Integer.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
	}

	private void constructorx_leistungsart_kostenstelle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_leistungsart_kostenstelle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_activity_id", Long.class);
		typeInfoForTable.put("a_costcentre_id", Long.class);
		typeInfoForTable.put("gueltig_bis", Date.class);
	}

	private void constructorx_liefer_und_leistungstyp_attribut() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_liefer_und_leistungstyp_attribut", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("liefer_und_leistungstyp_id", Long.class);
		typeInfoForTable.put("attribut_id", Long.class);
		typeInfoForTable.put("wert_id", Long.class);
		typeInfoForTable.put("is_mehrwertsteuer", Boolean.class);
		typeInfoForTable.put("is_gesamtbetrag", Boolean.class);
	}

	private void constructorx_lieferantenmerkmal_valuation_punkte() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_lieferantenmerkmal_valuation_punkte", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("lieferanten_merkmal_id", Long.class);
		typeInfoForTable.put("lieferanten_merkmal_valuation_id", Long.class);
		typeInfoForTable.put("punkte", Integer.class);
	}

}
