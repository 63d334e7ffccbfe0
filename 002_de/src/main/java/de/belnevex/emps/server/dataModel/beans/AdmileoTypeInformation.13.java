package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers the column names and Java types of the database tables, from projekt_team through
 * rbm_x_rollenzuordnungs_gruppe_person, in the shared type map.
 */
public final class AdmileoTypeInformation implements TypeInformation {

	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructorprojekt_team() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_team", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("aktiv", Boolean.class);
		typeInfoForTable.put("rolle", String.class);
	}

	private void constructorprojekt_vorgang() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_vorgang", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("start_datum", Date.class);
		typeInfoForTable.put("dauer_in_tagen", Long.class);
		typeInfoForTable.put("parent_vorgang_id", Long.class);
		typeInfoForTable.put("ende_datum", Date.class);
		typeInfoForTable.put("sort_order", Long.class);
		typeInfoForTable.put("typ", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("stunden_kontingent", Long.class);
		typeInfoForTable.put("plan_stunden", Long.class);
		typeInfoForTable.put("fortschritt_geschaetzt", Integer.class);
		typeInfoForTable.put("kosten_kontingent", Double.class);
		typeInfoForTable.put("plan_kosten_personen", Double.class);
		typeInfoForTable.put("weitere_plan_kosten", Double.class);
		typeInfoForTable.put("nummer", String.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("fremd_id", String.class);
		typeInfoForTable.put("is_deleted", Boolean.class);
		typeInfoForTable.put("is_changelog_entry", Boolean.class);
		typeInfoForTable.put("is_szenario_entry", Boolean.class);
		typeInfoForTable.put("x_vorgang_status_projekt_id", Long.class);
		typeInfoForTable.put("constraint_type", String.class);
		typeInfoForTable.put("constraint_date", Date.class);
	}

	private void constructorprojektelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("pprioritaet", Integer.class);
		typeInfoForTable.put("uprioritaet", Integer.class);
		typeInfoForTable.put("laufzeit_start", Date.class);
		typeInfoForTable.put("laufzeit_ende", Date.class);
		typeInfoForTable.put("wahrscheinlichkeit", Double.class);
		typeInfoForTable.put("kostenmax", Double.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
		typeInfoForTable.put("isgarantie", Boolean.class);
		typeInfoForTable.put("isplanbar", Boolean.class);
		typeInfoForTable.put("isbuchbar", Boolean.class);
		typeInfoForTable.put("isarchiv", Boolean.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("proj_person_id", Long.class);
		typeInfoForTable.put("techn_person_id", Long.class);
		typeInfoForTable.put("kaufm_person_id", Long.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("beschreibung_intern", String.class);
		typeInfoForTable.put("plan_korrektur", Long.class);
		typeInfoForTable.put("plan_korrektur_datum", Date.class);
		typeInfoForTable.put("konten_planstunden_datum", Date.class);
		typeInfoForTable.put("is_p_knoten", Boolean.class);
		typeInfoForTable.put("pufferzeit", Integer.class);
		typeInfoForTable.put("herstellkosten_max", Double.class);
		typeInfoForTable.put("aktives_projekt_id", Long.class);
		typeInfoForTable.put("is_editable", Boolean.class);
		typeInfoForTable.put("start_zeitmarke_id", Long.class);
		typeInfoForTable.put("end_zeitmarke_id", Long.class);
		typeInfoForTable.put("projekt_settings_id", Long.class);
		typeInfoForTable.put("is_anfangsterminplanung", Boolean.class);
		typeInfoForTable.put("anfangstermin_start", Date.class);
		typeInfoForTable.put("anfangstermin_ende", Date.class);
		typeInfoForTable.put("a_projekt_untertyp", Long.class);
		typeInfoForTable.put("projekt_knoten_status_id", Long.class);
		typeInfoForTable.put("planungszustand_person_id", Long.class);
		typeInfoForTable.put("erp_plan", Long.class);
		typeInfoForTable.put("a_costcentre_id", Long.class);
		typeInfoForTable.put("a_vkgruppe_intern_id", Long.class);
		typeInfoForTable.put("geleistet_erp", Long.class);
		typeInfoForTable.put("uebertragen_erp", Long.class);
		typeInfoForTable.put("rechte_automatisch_exportieren", Boolean.class);
		typeInfoForTable.put("name_erweitert", String.class);
		typeInfoForTable.put("a_auftrags_typ_id", Long.class);
		typeInfoForTable.put("bu_code_id", Long.class);
		typeInfoForTable.put("country_id", Long.class);
		typeInfoForTable.put("is_template", Boolean.class);
		typeInfoForTable.put("projektelement_template_id", Long.class);
		typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("projekt_typ_str", String.class);
		typeInfoForTable.put("planungsmethode_str", String.class);
		typeInfoForTable.put("buchung_gesperrt_person_id", Long.class);
		typeInfoForTable.put("last_export_h", Timestamp.class);
		typeInfoForTable.put("ersteller_person_id", Long.class);
		typeInfoForTable.put("projektidee_id", Long.class);
		typeInfoForTable.put("is_risikopuffer", Boolean.class);
		typeInfoForTable.put("auftragswert", Double.class);
		typeInfoForTable.put("stundensatz_fuer_prognose", Double.class);
		typeInfoForTable.put("projektnummer_full", String.class);
		typeInfoForTable.put("sap_identifier", String.class);
		typeInfoForTable.put("projektnummer_strategie_name", String.class);
		typeInfoForTable.put("kap_planungszustand_person_id", Long.class);
		typeInfoForTable.put("dl_planungsstrategie_topdown", Boolean.class);
		typeInfoForTable.put("parent_sap_identifier", String.class);
		typeInfoForTable.put("status_string", String.class);
		typeInfoForTable.put("status_date", Timestamp.class);
		typeInfoForTable.put("export_gdi_costcentre_id", Long.class);
		typeInfoForTable.put("export_sap_enabled", Boolean.class);
		typeInfoForTable.put("hidden_no_costs", Boolean.class);
		typeInfoForTable.put("ordnungsknoten_id", Long.class);
	}

	private void constructorprojektkosten_ansicht() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektkosten_ansicht", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektansicht", Boolean.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("pos", Integer.class);
		typeInfoForTable.put("visible", Boolean.class);
		typeInfoForTable.put("default_ansicht", Boolean.class);
		typeInfoForTable.put("zeige_projektwurzel_kosten", Boolean.class);
		typeInfoForTable.put("projektwurzel_kosten_minus_extra_ausgewiesen", Boolean.class);
		typeInfoForTable.put("copq", Boolean.class);
	}

	private void constructorprojektkosten_ansicht_konfiguration() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektkosten_ansicht_konfiguration", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektkosten_ansicht_id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("wird_gerechnet_auf_projektwurzel", Boolean.class);
		typeInfoForTable.put("wird_gerechnet_unter_projektwurzel", Boolean.class);
		typeInfoForTable.put("extra_ausgewiesen_auf_projektwurzel", Boolean.class);
		typeInfoForTable.put("extra_ausgewiesen_unter_projektwurzel", Boolean.class);
		typeInfoForTable.put("anzeige_level_auf_projektwurzel", Integer.class);
		typeInfoForTable.put("anzeige_level_unter_projektwurzel", Integer.class);
	}

	private void constructorprojektkosten_ansicht_zugriffsrecht() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektkosten_ansicht_zugriffsrecht", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektkosten_ansicht_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("firmenrolle_id", Long.class);
		typeInfoForTable.put("systemrolle_id", Long.class);
	}

	private void constructorprojektplan_change() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektplan_change", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projekt_vorgang_after_id", Long.class);
		typeInfoForTable.put("vorgang_vorgang_after_id", Long.class);
		typeInfoForTable.put("person_vorgang_after_id", Long.class);
		typeInfoForTable.put("projektplan_szenario_id", Long.class);
		typeInfoForTable.put("projektplan_changelog_entry_id", Long.class);
		typeInfoForTable.put("projekt_vorgang_referenz_id", Long.class);
		typeInfoForTable.put("vorgang_vorgang_referenz_id", Long.class);
		typeInfoForTable.put("person_vorgang_referenz_id", Long.class);
		typeInfoForTable.put("action", String.class);
	}

	private void constructorprojektplan_changelog_entry() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektplan_changelog_entry", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("edit_date", Timestamp.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("approval_date", Timestamp.class);
		typeInfoForTable.put("approver_id", Long.class);
	}

	private void constructorprojektplan_szenario() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektplan_szenario", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("last_edit_date", Timestamp.class);
		typeInfoForTable.put("creation_date", Timestamp.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("projektplan_changelog_entry_id", Long.class);
	}

	private void constructorprotokollierung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("protokollierung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("einschaltperson_id", Long.class);
		typeInfoForTable.put("einschaltdatum", Timestamp.class);
		typeInfoForTable.put("ausschaltdatum", Timestamp.class);
	}

	private void constructorraum() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("raum", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("gebaeude_id", Long.class);
	}

	private void constructorrbm_aktion() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_aktion", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_berechtigung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_berechtigung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_berechtigungsschema_id", Long.class);
		typeInfoForTable.put("rbm_objektklasse_id", Long.class);
		typeInfoForTable.put("rbm_objekttyp_id", Long.class);
		typeInfoForTable.put("rbm_funktion_id", Long.class);
		typeInfoForTable.put("rbm_aktion_id", Long.class);
		typeInfoForTable.put("berechtigt", Boolean.class);
	}

	private void constructorrbm_berechtigungsschema() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_berechtigungsschema", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_bereich_id", Long.class);
		typeInfoForTable.put("optional_key", String.class);
	}

	private void constructorrbm_bereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_bereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_freigabe() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_freigabe", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_bereich_id", Long.class);
		typeInfoForTable.put("rbm_objektklasse_id", Long.class);
		typeInfoForTable.put("rbm_objekttyp_id", Long.class);
		typeInfoForTable.put("rbm_funktion_id", Long.class);
		typeInfoForTable.put("rbm_aktion_id", Long.class);
		typeInfoForTable.put("lizensiert", Boolean.class);
		typeInfoForTable.put("freigegeben", Boolean.class);
	}

	private void constructorrbm_funktion() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_funktion", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_navigationsbaum() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_navigationsbaum", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
		typeInfoForTable.put("organisation_hierachisch", Boolean.class);
		typeInfoForTable.put("invalid_state", Boolean.class);
	}

	private void constructorrbm_navigationsbaum_navigationselement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_navigationsbaum_navigationselement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_navigationsbaum_id", Long.class);
		typeInfoForTable.put("rbm_navigationselement_id", Long.class);
		typeInfoForTable.put("position", Integer.class);
		typeInfoForTable.put("visible", Boolean.class);
		typeInfoForTable.put("rbm_navigationsbaum_navigationselement_id", Long.class);
	}

	private void constructorrbm_navigationselement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_navigationselement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("content_object_id", String.class);
		typeInfoForTable.put("content_object_content_class_key_str", String.class);
	}

	private void constructorrbm_objektklasse() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_objektklasse", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_objekttyp() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_objekttyp", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_rolle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rolle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("aktiv", Boolean.class);
		typeInfoForTable.put("zuweisbar", Boolean.class);
		typeInfoForTable.put("fremdsystem", Boolean.class);
		typeInfoForTable.put("reihenfolge", Integer.class);
		typeInfoForTable.put("rbm_bereich_id", Long.class);
		typeInfoForTable.put("prioritizeinorganisation", Boolean.class);
		typeInfoForTable.put("optional_key", String.class);
	}

	private void constructorrbm_rollenzuordnung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rollenzuordnung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("rbm_navigationsbaum_id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("team_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("jeder", Boolean.class);
		typeInfoForTable.put("persoenlich", Boolean.class);
		typeInfoForTable.put("team_rekursiv", Boolean.class);
		typeInfoForTable.put("rekursiv_str", String.class);
		typeInfoForTable.put("rbm_navigationselement_id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnung_migration_id", Long.class);
		typeInfoForTable.put("arbeitsgruppe_id", Long.class);
	}

	private void constructorrbm_rollenzuordnung_migration() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rollenzuordnung_migration", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("rbm_navigationsbaum_id", Long.class);
		typeInfoForTable.put("firmenrolle_id", Long.class);
		typeInfoForTable.put("eigenes_pers_recht", Boolean.class);
		typeInfoForTable.put("allgem_pers_recht", Boolean.class);
		typeInfoForTable.put("ap_verantwortlich", Boolean.class);
	}

	private void constructorrbm_rollenzuordnungs_gruppe() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rollenzuordnungs_gruppe", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
	}

	private void constructorrbm_x_rolle_berechtigungsschema() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rolle_berechtigungsschema", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("rbm_berechtigungsschema_id", Long.class);
	}

	private void constructorrbm_x_rollenzuordnung_navigationselement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rollenzuordnung_navigationselement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnung_id", Long.class);
		typeInfoForTable.put("rbm_navigationselement_id", Long.class);
	}

	private void constructorrbm_x_rollenzuordnungs_gruppe_company() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rollenzuordnungs_gruppe_company", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
	}

	private void constructorrbm_x_rollenzuordnungs_gruppe_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rollenzuordnungs_gruppe_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
	}

}
