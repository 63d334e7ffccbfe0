package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AdmileoTypeInformation implements TypeInformation {

	/**
	 * Map of information for <tablename, <columnname, type>>
	 */
	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructorx_portfolio_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_portfolio_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("portfolio_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("prozent", Double.class); 
    }
    private void constructorx_portfolio_projektelement() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_portfolio_projektelement", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("portfolio_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    }
    private void constructorx_privateransprechpartner_organisationselementperson() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_privateransprechpartner_organisationselementperson", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("privater_ansprechpartner_id", Long.class); 
    	typeInfoForTable.put("organisationselement_person_id", Long.class); 
    }
    private void constructorx_project_query_a_projektphase() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_project_query_a_projektphase", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("project_query_id", Long.class); 
    	typeInfoForTable.put("a_projektphase_id", Long.class); 
    }
    private void constructorx_project_query_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_project_query_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("project_query_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_projekt_konto() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projekt_konto", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("kontoelement_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("projekt_vorgang_id", Long.class); 
    }
    private void constructorx_projekt_lieferleistungsart() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projekt_lieferleistungsart", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("liefer_und_leistungsart_id", Long.class); 
    	typeInfoForTable.put("gemeinkosten_faktor", Double.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("bezeichnung", String.class); 
    	typeInfoForTable.put("nummer", Integer.class); 
    	typeInfoForTable.put("laufzeit_ende", Date.class); 
    	typeInfoForTable.put("laufzeit_start", Date.class); 
    	typeInfoForTable.put("start_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
    }
    private void constructorx_projekt_settings_company() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projekt_settings_company", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("projekt_settings_id", Long.class); 
    	typeInfoForTable.put("company_id", Long.class); 
    }
    private void constructorx_projektelement_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektelement_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("meis_id", Long.class); 
    }
    private void constructorx_projektelement_massnahme() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektelement_massnahme", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("massnahme_id", Long.class); 
    }
    private void constructorx_projektelement_risiko() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektelement_risiko", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("risiko_id", Long.class); 
    }
    private void constructorx_projektidee_bewertung() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektidee_bewertung", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("bewertung", Double.class); 
    }
    private void constructorx_projektsettigs_default_plankostenspeicher() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektsettigs_default_plankostenspeicher", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("kontoelement_id", Long.class); 
    	typeInfoForTable.put("projektsettings_id", Long.class); 
    	typeInfoForTable.put("name", String.class); 
    	typeInfoForTable.put("projektelement_string", String.class); 
    }
    private void constructorx_rechnung_blv_position() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_rechnung_blv_position", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("cost_booking_id", Long.class); 
    	typeInfoForTable.put("blv_position_id", Long.class); 
    	typeInfoForTable.put("menge", Long.class); 
    }
    private void constructorx_schicht_gruppe_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_schicht_gruppe_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("schicht_gruppe_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_schicht_rolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_schicht_rolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("schicht_rolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_schichtplan_vorlage_schichtmodell() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_schichtplan_vorlage_schichtmodell", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("schichtplan_vorlage_id", Long.class); 
    	typeInfoForTable.put("schichtmodell_id", Long.class); 
    	typeInfoForTable.put("startversatz", Integer.class); 
    }
    private void constructorx_skills_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_skills_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    }
    private void constructorx_skills_person_rating() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_skills_person_rating", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("skillsvaluation_id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    	typeInfoForTable.put("rating_id", Long.class); 
    }
    private void constructorx_skills_x_projekt_lla() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_skills_x_projekt_lla", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    	typeInfoForTable.put("x_projekt_lieferleistungsart_id", Long.class); 
    	typeInfoForTable.put("a_rating_id", Long.class); 
    	typeInfoForTable.put("start_date", Date.class); 
    	typeInfoForTable.put("end_date", Date.class); 
    	typeInfoForTable.put("plan", Long.class); 
    	typeInfoForTable.put("start_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("is_intern", Boolean.class); 
    	typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
    }
    private void constructorx_stellenausschreibung_bearbeiter() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_stellenausschreibung_bearbeiter", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("stellenausschreibung_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_stellenausschreibung_skills() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_stellenausschreibung_skills", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("stellenausschreibung_id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    }
    private void constructorx_stm_job_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_stm_job_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("stm_job_id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_systemrolle_oberflaechenelement() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_systemrolle_oberflaechenelement", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("oberflaechenelement_id", Long.class); 
    	typeInfoForTable.put("systemrolle_id", Long.class); 
    	typeInfoForTable.put("recht", Integer.class); 
    }
    private void constructorx_team_costcentre() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_costcentre", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("costcentre_id", Long.class); 
    }
    private void constructorx_team_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("x_team_firmenrolle_person_id", Long.class); 
    }
    private void constructorx_team_workflow() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_workflow", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("workflow_id", Long.class); 
    }
    private void constructorx_team_x_leistungsart_kostenstelle() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_x_leistungsart_kostenstelle", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("x_leistungsart_kostenstelle_id", Long.class); 
    }
    private void constructorx_team_x_projekt_liefer_leistungsart() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_x_projekt_liefer_leistungsart", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("x_projekt_lieferleistungsart_id", Long.class); 
    	typeInfoForTable.put("start_date", Date.class); 
    	typeInfoForTable.put("end_date", Date.class); 
    	typeInfoForTable.put("plan", Long.class); 
    	typeInfoForTable.put("start_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("is_intern", Boolean.class); 
    	typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
    }
    private void constructorx_vorgang_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_vorgang_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("vorgang_id", Long.class); 
    	typeInfoForTable.put("verantwortlich", Boolean.class); 
    	typeInfoForTable.put("aktiv", Boolean.class); 
    	typeInfoForTable.put("is_deleted", Boolean.class); 
    	typeInfoForTable.put("is_changelog_entry", Boolean.class); 
    	typeInfoForTable.put("is_szenario_entry", Boolean.class); 
    	typeInfoForTable.put("arbeitsgruppe_id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("rolle", String.class); 
    }
    private void constructorx_vorgang_status_projekt() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_vorgang_status_projekt", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("vorgang_status_id", Long.class); 
    	typeInfoForTable.put("projekt_kopf_id", Long.class); 
    	typeInfoForTable.put("index", Integer.class); 
    	typeInfoForTable.put("farbe", String.class); 
    }
    private void constructorx_vorgang_vorgang() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_vorgang_vorgang", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("vorangehender_vorgang_id", Long.class); 
    	typeInfoForTable.put("folgender_vorgang_id", Long.class); 
    	typeInfoForTable.put("is_deleted", Boolean.class); 
    	typeInfoForTable.put("is_changelog_entry", Boolean.class); 
    	typeInfoForTable.put("is_szenario_entry", Boolean.class); 
    	typeInfoForTable.put("pufferzeit", Integer.class); 
    }
    private void constructorx_weekmodel_workingtimemodel() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_weekmodel_workingtimemodel", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("weekmodel_id", Long.class); 
    	typeInfoForTable.put("workingtimemodel_id", Long.class); 
    }
    private void constructorx_workflow_element_object() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_workflow_element_object", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("workflow_element_id", Long.class); 
    	typeInfoForTable.put("object_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_workflow_element_person_rolle() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_workflow_element_person_rolle", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("workflow_element_id", Long.class); 
    	typeInfoForTable.put("typ", String.class); 
    }
    private void constructorx_worklow_platzhalter_texte() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_worklow_platzhalter_texte", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("mdm_platzhalter_id", Long.class); 
    	typeInfoForTable.put("workflow_id", Long.class); 
    	typeInfoForTable.put("text", String.class); 
    }
    private void constructorx_xml_export_xml_vorlage() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_xml_export_xml_vorlage", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("is_xml_vorlage_zeitabhaengig", Boolean.class); 
    	typeInfoForTable.put("xml_vorlage_id", Long.class); 
    	typeInfoForTable.put("xml_export_id", Long.class); 
    }
    private void constructorx_zfe_modul_objekttyp() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zfe_modul_objekttyp", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zfe_objekttyp_id", Long.class); 
    	typeInfoForTable.put("zfe_modul_id", Long.class); 
    }
    private void constructorx_zfe_modul_registerkarte() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zfe_modul_registerkarte", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zfe_modul_id", Long.class); 
    	typeInfoForTable.put("zfe_registerkarte_id", Long.class); 
    }
    private void constructorx_zfe_registerkarte_zusatzfeld() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zfe_registerkarte_zusatzfeld", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zfe_registerkarte_id", Long.class); 
    	typeInfoForTable.put("zfe_zusatzfeld_id", Long.class); 
    	typeInfoForTable.put("ofk_identifizierer", String.class); 
    	typeInfoForTable.put("tooltip", String.class); 
    }
    private void constructorx_zukunfts_organisation_team_costcentre() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zukunfts_organisation_team_costcentre", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zukunfts_organisation_team_id", Long.class); 
    	typeInfoForTable.put("costcentre_id", Long.class); 
    }
    private void constructorx_zukunfts_organisation_team_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zukunfts_organisation_team_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("zukunfts_organisation_team_id", Long.class); 
    }
    private void constructorx_zusatzfeld_zuordnung_object() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zusatzfeld_zuordnung_object", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zusatzfeld_zuordnung_id", Long.class); 
    	typeInfoForTable.put("object_id", Long.class); 
    	typeInfoForTable.put("value_as_string", String.class); 
    	typeInfoForTable.put("value_as_date", Date.class); 
    	typeInfoForTable.put("value_as_integer", Integer.class); 
    	typeInfoForTable.put("value_as_double", Double.class); 
    	typeInfoForTable.put("value_as_boolean", Boolean.class); 
    }
    private void constructorxml_attribut() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("xml_attribut", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("xml_export_element_id", Long.class); 
    	typeInfoForTable.put("reihenfolge", Long.class); 
    	typeInfoForTable.put("name", String.class); 
    	typeInfoForTable.put("tagname", String.class); 
    	typeInfoForTable.put("beschreibung", String.class); 
    	typeInfoForTable.put("datenbankname", String.class); 
    }
}
