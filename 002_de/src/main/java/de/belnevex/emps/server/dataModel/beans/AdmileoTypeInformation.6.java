package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers the column names and Java types of the database tables into
 * the shared table-information map.
 */
public final class AdmileoTypeInformation implements TypeInformation {
    private final Map<String, Map<String, Class<?>>> allTypeInformation;

    private void constructordsb_navigation_item() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("dsb_navigation_item", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("dsb_dashboard_page_id",Long.class);
		typeInfoForTable.put("relative_offset_left",BigDecimal.class);
		typeInfoForTable.put("relative_offset_top",BigDecimal.class);
		typeInfoForTable.put("ziel_token",String.class);
		typeInfoForTable.put("titel",String.class);
		typeInfoForTable.put("icon_url",String.class);
		typeInfoForTable.put("relative_width",BigDecimal.class);
		typeInfoForTable.put("relative_height",BigDecimal.class);
	}
    private void constructoreav_auftrag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("eav_auftrag", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("archiviert",Boolean.class);
		typeInfoForTable.put("erledigt",Boolean.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("fertigstellung",Date.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("plan",Integer.class);
	}
    private void constructoreav_bearbeiter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("eav_bearbeiter", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("eav_taetigkeit_id",Long.class);
		typeInfoForTable.put("erledigt",Boolean.class);
		typeInfoForTable.put("plan",Integer.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("eav_auftrag_id",Long.class);
	}
    private void constructoreav_taetigkeit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("eav_taetigkeit", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("fertigstellung",Date.class);
		typeInfoForTable.put("plan",Integer.class);
		typeInfoForTable.put("erledigt",Boolean.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("eav_auftrag_id",Long.class);
	}
    private void constructoremail() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("email", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("email",String.class);
		typeInfoForTable.put("geschaeftlich",Boolean.class);
		typeInfoForTable.put("default_email",Boolean.class);
	}
    private void constructoremail_vorlage() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("email_vorlage", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("sprachen_id",Long.class);
		typeInfoForTable.put("email",Boolean.class);
		typeInfoForTable.put("betreff",String.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("art",Integer.class);
		typeInfoForTable.put("vorlagen_struktur_id",Long.class);
		typeInfoForTable.put("serien_mail",Boolean.class);
	}
    private void constructoremail_weiterleitung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("email_weiterleitung", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("email",String.class);
	}
    private void constructorergaenzende_angabe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("ergaenzende_angabe", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("position",Long.class);
		typeInfoForTable.put("text_a",String.class);
		typeInfoForTable.put("text_b",String.class);
		typeInfoForTable.put("text_c",String.class);
		typeInfoForTable.put("sd_beleg_id",Long.class);
		typeInfoForTable.put("freigabe_a",Boolean.class);
		typeInfoForTable.put("freigabe_b",Boolean.class);
		typeInfoForTable.put("wird_geprueft",Boolean.class);
	}
    private void constructorerrorlog() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("errorlog", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("datum",Timestamp.class);
		typeInfoForTable.put("log_inhalt",String.class);
	}
    private void constructorexport_gdi_parameter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("export_gdi_parameter", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id",Long.class);
		typeInfoForTable.put("a_costcentre_id",Long.class);
		typeInfoForTable.put("max_projektstruktur_hierarchie_ebene",Integer.class);
		typeInfoForTable.put("kostenstelle_erfassen_fuer_pse",Boolean.class);
		typeInfoForTable.put("feld_mitarbeiter_leer",Boolean.class);
		typeInfoForTable.put("feld_projekt_art",String.class);
	}
    private void constructorexternesapwerkvertrag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("externesapwerkvertrag", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("ansprechpartner_name",String.class);
		typeInfoForTable.put("ansprechpartner_vorname",String.class);
		typeInfoForTable.put("ansprechpartner_telefonnummer",String.class);
		typeInfoForTable.put("fertigstellungsgrad",Integer.class);
		typeInfoForTable.put("ansprechpartner_email",String.class);
		typeInfoForTable.put("soll_stunden",Long.class);
		typeInfoForTable.put("iststunden",Long.class);
		typeInfoForTable.put("aktuallisierungs_datum",Date.class);
		typeInfoForTable.put("ist_fertigstellungsgrad_berechnet",Boolean.class);
		typeInfoForTable.put("company_id",Long.class);
		typeInfoForTable.put("laufzeit_start",Date.class);
		typeInfoForTable.put("laufzeit_ende",Date.class);
		typeInfoForTable.put("a_apstatus_id",Long.class);
		typeInfoForTable.put("arbeitspaket_id",Long.class);
		typeInfoForTable.put("start_zeitmarke_id",Long.class);
		typeInfoForTable.put("end_zeitmarke_id",Long.class);
		typeInfoForTable.put("anfangstermin_start",Date.class);
		typeInfoForTable.put("anfangstermin_ende",Date.class);
		typeInfoForTable.put("projekt_settings_id",Long.class);
		typeInfoForTable.put("start_zeitmarke_pufferzeit",Long.class);
		typeInfoForTable.put("end_zeitmarke_pufferzeit",Long.class);
	}
    private void constructorfavoriten_apzuordnung_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("favoriten_apzuordnung_person", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("apzuordnung_person_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
	}
    private void constructorfavoriten_apzuordnung_team() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("favoriten_apzuordnung_team", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("apzuordnung_team_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
	}
    private void constructorfavoriten_rem() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("favoriten_rem", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("favoriten_id",Long.class);
		typeInfoForTable.put("sort_criteria",Integer.class);
	}
    private void constructorfertigungs_auftrag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fertigungs_auftrag", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
	}
    private void constructorfertigungs_zeit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fertigungs_zeit", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("fertigung_id",Long.class);
		typeInfoForTable.put("zustand_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("start",Timestamp.class);
		typeInfoForTable.put("ende",Timestamp.class);
		typeInfoForTable.put("start_datafox_geraet_id",Long.class);
		typeInfoForTable.put("ende_datafox_geraet_id",Long.class);
		typeInfoForTable.put("meldung",String.class);
	}
    private void constructorfingerprint() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fingerprint", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("finger_id",Integer.class);
		typeInfoForTable.put("finger_status",Integer.class);
		typeInfoForTable.put("template_id",Long.class);
		typeInfoForTable.put("a_terminal_hersteller_id",Long.class);
	}
    private void constructorfingerprint_image() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fingerprint_image", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("fingerprint_id",Long.class);
		typeInfoForTable.put("imagenummer",Integer.class);
		typeInfoForTable.put("data",String.class);
	}
    private void constructorfirmenrolle() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("firmenrolle", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("systemrolle_id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("prioritaet",Long.class);
		typeInfoForTable.put("meis_id",Long.class);
		typeInfoForTable.put("is_erp_rolle",Boolean.class);
		typeInfoForTable.put("is_zuweisbar",Boolean.class);
	}
    private void constructorfirmenrolle_anlegen_regel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("firmenrolle_anlegen_regel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("ordnungsknoten_id",Long.class);
		typeInfoForTable.put("projektelement",String.class);
		typeInfoForTable.put("firmenrolle_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("email_an",String.class);
		typeInfoForTable.put("email_cc",String.class);
		typeInfoForTable.put("email_bcc",String.class);
		typeInfoForTable.put("email_enabled",Boolean.class);
	}
    private void constructorformel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("formel",String.class);
	}
    private void constructorformelparameter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formelparameter", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name_unique",String.class);
		typeInfoForTable.put("is_template",Boolean.class);
		typeInfoForTable.put("template_formelparameter_id",Long.class);
		typeInfoForTable.put("referenz_formelparameter_type_string",String.class);
		typeInfoForTable.put("referenz_formelparameter_attribute_string",String.class);
		typeInfoForTable.put("is_constant",Boolean.class);
		typeInfoForTable.put("is_reference_to_itself",Boolean.class);
		typeInfoForTable.put("wert_zahl",Long.class);
		typeInfoForTable.put("wert_wahrheit",Boolean.class);
		typeInfoForTable.put("wert_text",String.class);
		typeInfoForTable.put("wert_dezimal",Double.class);
		typeInfoForTable.put("wert_datum",Timestamp.class);
		typeInfoForTable.put("standard_wert_zahl",Long.class);
		typeInfoForTable.put("standard_wert_wahrheit",Boolean.class);
		typeInfoForTable.put("standard_wert_text",String.class);
		typeInfoForTable.put("standard_wert_dezimal",Double.class);
		typeInfoForTable.put("standard_wert_datum",Timestamp.class);
		typeInfoForTable.put("paam_baumelement_id",Long.class);
		typeInfoForTable.put("paam_parameter_auswahllistencontainer_id",Long.class);
		typeInfoForTable.put("datatype_string",String.class);
		typeInfoForTable.put("is_reference_to_attribute",Boolean.class);
	}
    private void constructorformelparameter_fuer_formel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formelparameter_fuer_formel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("formel_id",Long.class);
		typeInfoForTable.put("formelparameter_id",Long.class);
	}
    private void constructorformulargenerator_formular() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formulargenerator_formular", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("body",String.class);
	}
    private void constructorformulargenerator_formular_instanz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formulargenerator_formular_instanz", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("body",String.class);
		typeInfoForTable.put("input",String.class);
	}
    private void constructorfreie_texte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("freie_texte", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("sprachen_id",Long.class);
		typeInfoForTable.put("zugehoerigkeit",String.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("kuerzel",String.class);
	}
    private void constructorfremd_system_mapping() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fremd_system_mapping", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("fremdsystem",String.class);
		typeInfoForTable.put("wert",String.class);
		typeInfoForTable.put("object_id",Long.class);
	}
    private void constructorgebaeude() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("gebaeude", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("location_id",Long.class);
	}
    private void constructorgeburtstagsbenachrichtigung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("geburtstagsbenachrichtigung", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("geburtstagskind_id",Long.class);
		typeInfoForTable.put("tage_vorher",Integer.class);
	}
    private void constructorgeneration_schema() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("generation_schema", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("schema",String.class);
		typeInfoForTable.put("klasse",String.class);
		typeInfoForTable.put("description",String.class);
	}
    private void constructorgeschaeftsjahr() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("geschaeftsjahr", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("company_id",Long.class);
		typeInfoForTable.put("beginn",Date.class);
		typeInfoForTable.put("ende",Date.class);
		typeInfoForTable.put("is_abgeschlossen",Boolean.class);
	}
    private void constructorgroupware_konnektor() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("groupware_konnektor", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("alarm_aktiv",Boolean.class);
		typeInfoForTable.put("alarm_email_server",String.class);
		typeInfoForTable.put("alarm_email_server_benutzer",String.class);
		typeInfoForTable.put("alarm_email_server_passwort",String.class);
		typeInfoForTable.put("alarm_email_adresse",String.class);
		typeInfoForTable.put("alarm_empfaenger_person_id",Long.class);
		typeInfoForTable.put("alarm_melde_sprache_id",Long.class);
		typeInfoForTable.put("status",String.class);
		typeInfoForTable.put("computer_name",String.class);
		typeInfoForTable.put("computer_ip",String.class);
		typeInfoForTable.put("computer_ip_empfangen",String.class);
		typeInfoForTable.put("is_aktiviert",Boolean.class);
		typeInfoForTable.put("alarm_empfaenger_benachrichtigt",Boolean.class);
		typeInfoForTable.put("is_online",Boolean.class);
		typeInfoForTable.put("alarm_zeit",Integer.class);
		typeInfoForTable.put("kommando",String.class);
		typeInfoForTable.put("groupware_kontoname",String.class);
		typeInfoForTable.put("groupware_passwort",String.class);
		typeInfoForTable.put("alarm_email_absender",String.class);
		typeInfoForTable.put("location_id",Long.class);
		typeInfoForTable.put("groupware_adresse",String.class);
		typeInfoForTable.put("groupware_version",String.class);
		typeInfoForTable.put("zeitraum",String.class);
	}
    private void constructorgui_panel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("gui_panel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("tabposition",Integer.class);
		typeInfoForTable.put("typbegrenzung",String.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id",Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id",Long.class);
	}
    private void constructorholiday() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("holiday", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("von",Date.class);
		typeInfoForTable.put("bis",Date.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("state_id",Long.class);
	}
    private void constructorhyperlink() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("hyperlink", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("address",String.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("hyperlink_typ",String.class);
	}
    private void constructorinfo_fenster() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("info_fenster", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("ordner",String.class);
		typeInfoForTable.put("start",Timestamp.class);
		typeInfoForTable.put("ende",Timestamp.class);
		typeInfoForTable.put("is_wartungs_info",Boolean.class);
		typeInfoForTable.put("last_update",Timestamp.class);
		typeInfoForTable.put("is_aktiv",Boolean.class);
		typeInfoForTable.put("pdf",byte[].class);
	}
}
