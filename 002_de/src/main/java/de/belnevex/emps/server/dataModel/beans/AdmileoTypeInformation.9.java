package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the column names and Java types of the database tables. Each private
 * constructor method registers the columns of one table in the shared type
 * information map.
 */
public final class AdmileoTypeInformation implements TypeInformation {

    private final Map<String, Map<String, Class<?>>> allTypeInformation;

    private void constructormsm_fertigung() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_fertigung", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("msm_planungseinheit_id", Long.class);
        typeInfoForTable.put("typ", String.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("beginn", Timestamp.class);
        typeInfoForTable.put("barcode", Integer.class);
    }

    private void constructormsm_konkreter_zustand() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_konkreter_zustand", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_a_zustand_id", Long.class);
        typeInfoForTable.put("zusatz", String.class);
    }

    private void constructormsm_maschinengruppe() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_maschinengruppe", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_maschinengruppe_id", Long.class);
    }

    private void constructormsm_maschinenstatus() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_maschinenstatus", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("gueltigkeit_beginn", Date.class);
        typeInfoForTable.put("gueltigkeit_ende", Date.class);
        typeInfoForTable.put("a_costcentre_id", Long.class);
        typeInfoForTable.put("planungsmethode", String.class);
        typeInfoForTable.put("schichtplan_id", Long.class);
        typeInfoForTable.put("location_id", Long.class);
        typeInfoForTable.put("gebaeude_id", Long.class);
        typeInfoForTable.put("raum_id", Long.class);
        typeInfoForTable.put("stundensatz", Double.class);
        typeInfoForTable.put("kommentar", String.class);
    }

    private void constructormsm_planungseinheit() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_planungseinheit", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeug_projektelement_id", Long.class);
        typeInfoForTable.put("dauer", Double.class);
        typeInfoForTable.put("endtermin", Date.class);
        typeInfoForTable.put("puffer", Double.class);
        typeInfoForTable.put("barcode", Integer.class);
    }

    private void constructormsm_service_termin() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_service_termin", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("bezeichnung", String.class);
        typeInfoForTable.put("kommentar", String.class);
        typeInfoForTable.put("service_termin_typ", String.class);
        typeInfoForTable.put("start", Date.class);
        typeInfoForTable.put("ende", Date.class);
        typeInfoForTable.put("vorher_verfuegbare_zeit", Long.class);
        typeInfoForTable.put("nachher_verfuegbare_zeit", Long.class);
        typeInfoForTable.put("erledigt", Boolean.class);
    }

    private void constructormsm_werkzeug_projektelement() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeug_projektelement", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("msm_werkzeugplanungsgruppe_id", Long.class);
        typeInfoForTable.put("msm_werkzeug_projektelement_typ", String.class);
        typeInfoForTable.put("nummer", Long.class);
        typeInfoForTable.put("msm_werkzeug_projektelement_id", Long.class);
        typeInfoForTable.put("reihenfolge", Integer.class);
        typeInfoForTable.put("msm_a_fertigungsverfahren_id", Long.class);
        typeInfoForTable.put("plan_werkzeug", Long.class);
        typeInfoForTable.put("plan_mitarbeiter", Long.class);
        typeInfoForTable.put("plan_maschine", Long.class);
        typeInfoForTable.put("pufferzeit", Long.class);
        typeInfoForTable.put("schichtplan_id", Long.class);
        typeInfoForTable.put("location_id", Long.class);
        typeInfoForTable.put("fertigstellungstermin", Date.class);
        typeInfoForTable.put("startdatum_plan", Date.class);
        typeInfoForTable.put("offset_am_starttag_plan", Long.class);
        typeInfoForTable.put("ressource_person_id", Long.class);
        typeInfoForTable.put("ressource_maschine_id", Long.class);
        typeInfoForTable.put("startdatum_ist", Date.class);
        typeInfoForTable.put("ist_werkzeug", Long.class);
        typeInfoForTable.put("ist_mitarbeiter", Long.class);
        typeInfoForTable.put("ist_maschine", Long.class);
        typeInfoForTable.put("offset_am_starttag_ist", Long.class);
        typeInfoForTable.put("fertigstellungsstatus", String.class);
        typeInfoForTable.put("enddatum_ist", Date.class);
        typeInfoForTable.put("offset_am_endtag_ist", Long.class);
        typeInfoForTable.put("is_plan_uebernehmen", Boolean.class);
        typeInfoForTable.put("enddatum_plan", Date.class);
        typeInfoForTable.put("plan_pro_tag", String.class);
        typeInfoForTable.put("betriebsmittelnummer", String.class);
        typeInfoForTable.put("dokumentennummer", String.class);
        typeInfoForTable.put("bearbeiter_id", Long.class);
        typeInfoForTable.put("bearbeitungsdatum", Date.class);
        typeInfoForTable.put("position", Integer.class);
        typeInfoForTable.put("stueck", Integer.class);
        typeInfoForTable.put("dokumentennummer_einzelteil", String.class);
        typeInfoForTable.put("kurzbezeichnung_stueckliste", String.class);
        typeInfoForTable.put("werkstoff", String.class);
        typeInfoForTable.put("bemerkung", String.class);
        typeInfoForTable.put("beschaffungstyp", String.class);
        typeInfoForTable.put("is_stuecklistenimport_einzelteil", Boolean.class);
        typeInfoForTable.put("lieferant_id", Long.class);
        typeInfoForTable.put("einheit", String.class);
        typeInfoForTable.put("sach_nr", String.class);
        typeInfoForTable.put("is_template", Boolean.class);
        typeInfoForTable.put("template_name", String.class);
        typeInfoForTable.put("barcode", Integer.class);
        typeInfoForTable.put("barcode_bild", byte[].class);
    }

    private void constructormsm_werkzeug_projektelement_vorgaenger_nachfolger() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeug_projektelement_vorgaenger_nachfolger", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("vorgaenger_msm_werkzeug_projektelement_id", Long.class);
        typeInfoForTable.put("nachfolger_msm_werkzeug_projektelement_id", Long.class);
    }

    private void constructormsm_werkzeugmaschine() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeugmaschine", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("hersteller", String.class);
        typeInfoForTable.put("typ", String.class);
        typeInfoForTable.put("bild", byte[].class);
        typeInfoForTable.put("msm_maschinengruppe_id", Long.class);
        typeInfoForTable.put("service_company_id", Long.class);
        typeInfoForTable.put("service_person_id", Long.class);
        typeInfoForTable.put("barcode", Integer.class);
        typeInfoForTable.put("barcode_bild", byte[].class);
    }

    private void constructormsm_werkzeugplanungsgruppe() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeugplanungsgruppe", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugplanungsgruppe_id", Long.class);
    }

    private void constructormsm_x_fertigung_konkreter_zustand() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_x_fertigung_konkreter_zustand", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_fertigung_id", Long.class);
        typeInfoForTable.put("msm_konkreter_zustand_id", Long.class);
        typeInfoForTable.put("dauer", Double.class);
        typeInfoForTable.put("kommentar", String.class);
        typeInfoForTable.put("msm_a_zustand_id", Long.class);
    }

    private void constructormsm_x_object_fertigungsverfahren() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_x_object_fertigungsverfahren", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("anteil", Double.class);
        typeInfoForTable.put("msm_a_fertigungsverfahren_id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
    }

    private void constructormta_jourfixe() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("mta_jourfixe", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("person", Long.class);
        typeInfoForTable.put("next_jourfixe_date", Date.class);
        typeInfoForTable.put("zeitlinie_id", Long.class);
    }

    private void constructormta_textfeld() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("mta_textfeld", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("position", Integer.class);
        typeInfoForTable.put("is_mandatory", Boolean.class);
    }

    private void constructornachricht() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("nachricht", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("datum", Timestamp.class);
        typeInfoForTable.put("nachricht_text", String.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("chatroom_id", Long.class);
    }

    private void constructornavigation_history() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("navigation_history", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("domain_id", String.class);
        typeInfoForTable.put("content_pane", String.class);
        typeInfoForTable.put("icon_url", String.class);
        typeInfoForTable.put("title", String.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("content_group_id", String.class);
        typeInfoForTable.put("content_object_id", String.class);
    }

    private void constructornetzplan() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("netzplan", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("projektstarttermin", Date.class);
        typeInfoForTable.put("projekt_id", Long.class);
        typeInfoForTable.put("projektelement_id", Long.class);
    }

    private void constructornetzplan_ablaufelement() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("netzplan_ablaufelement", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("bezeichnung", String.class);
        typeInfoForTable.put("xposition", Float.class);
        typeInfoForTable.put("yposition", Float.class);
        typeInfoForTable.put("dauer", Integer.class);
        typeInfoForTable.put("a_typ", String.class);
        typeInfoForTable.put("netzplan_id", Long.class);
        typeInfoForTable.put("zeitmarke_id", Long.class);
        typeInfoForTable.put("arbeitspaket_id", Long.class);
    }

    private void constructornetzplan_anordnungsbeziehung() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("netzplan_anordnungsbeziehung", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("minimalerzeitabstand", Integer.class);
        typeInfoForTable.put("xabstand1", Float.class);
        typeInfoForTable.put("xabstand2", Float.class);
        typeInfoForTable.put("yabstand", Float.class);
        typeInfoForTable.put("startverbinderposition", Integer.class);
        typeInfoForTable.put("zielverbinderposition", Integer.class);
        typeInfoForTable.put("a_art", String.class);
        typeInfoForTable.put("netzplan_ablaufelement_id_startablaufelement", Long.class);
        typeInfoForTable.put("netzplan_ablaufelement_id_zielablaufelement", Long.class);
        typeInfoForTable.put("a_linientyp", String.class);
    }

    private void constructornicht_dublette() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("nicht_dublette", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("object1_id", Long.class);
        typeInfoForTable.put("object2_id", Long.class);
    }

    private void constructoroberflaechenelement() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("oberflaechenelement", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("oberflaechenelement_id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("eindeutiger_name", String.class);
        typeInfoForTable.put("is_pjm", Boolean.class);
        typeInfoForTable.put("punkte", Long.class);
        typeInfoForTable.put("is_systemabbildelement", Boolean.class);
        typeInfoForTable.put("is_apv_element", Boolean.class);
        typeInfoForTable.put("is_bucherelement", Boolean.class);
        typeInfoForTable.put("is_persoenliches_rechteelement", Boolean.class);
        typeInfoForTable.put("is_ogm", Boolean.class);
        typeInfoForTable.put("is_personenrechtelement", Boolean.class);
        typeInfoForTable.put("is_strukturrechtelement", Boolean.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("is_ogm_pjm", Boolean.class);
        typeInfoForTable.put("globales_maximal_recht", Integer.class);
        typeInfoForTable.put("is_flm_persoenlichesrechtelement", Boolean.class);
        typeInfoForTable.put("is_flm_allgemeines_persoenlichesrechtelement", Boolean.class);
        typeInfoForTable.put("is_aem_verantwortlicherelement", Boolean.class);
        typeInfoForTable.put("is_prm", Boolean.class);
        typeInfoForTable.put("is_anm", Boolean.class);
        typeInfoForTable.put("is_avm", Boolean.class);
    }

    private void constructorordnungsknoten() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("ordnungsknoten", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("ordnungsknoten_id", Long.class);
        typeInfoForTable.put("wert_min", Long.class);
        typeInfoForTable.put("wert_max", Long.class);
        typeInfoForTable.put("erstellungsdatum", Timestamp.class);
        typeInfoForTable.put("aenderungsdatum", Timestamp.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("isgarantie", Boolean.class);
        typeInfoForTable.put("is_system_name", Boolean.class);
        typeInfoForTable.put("projekt_settings_id", Long.class);
        typeInfoForTable.put("sort_index", Integer.class);
        typeInfoForTable.put("company_id", Long.class);
        typeInfoForTable.put("wert_min_as_string", String.class);
        typeInfoForTable.put("wert_max_as_string", String.class);
        typeInfoForTable.put("isportfolioknotenkriteriengeerbt", Boolean.class);
        typeInfoForTable.put("projekt_typ_str", String.class);
        typeInfoForTable.put("ordnungsknotenkriterium_str", String.class);
        typeInfoForTable.put("java_enum", String.class);
        typeInfoForTable.put("dl_planungsstrategie_topdown_default", Boolean.class);
        typeInfoForTable.put("hidden_no_costs_default", Boolean.class);
    }

    private void constructorordnungsknotenwertebereich() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("ordnungsknotenwertebereich", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("wert_min", Long.class);
        typeInfoForTable.put("wert_max", Long.class);
        typeInfoForTable.put("istgarantie", Boolean.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("rolle_id", Long.class);
        typeInfoForTable.put("a_projekttyp_id", Long.class);
        typeInfoForTable.put("rechenknoten_id", Long.class);
        typeInfoForTable.put("projekttyp_verneint", Boolean.class);
        typeInfoForTable.put("company_id", Long.class);
        typeInfoForTable.put("projekt_typ_str", String.class);
        typeInfoForTable.put("ordnungsknotenkriterium_str", String.class);
    }

    private void constructorortsvorwahlen() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("ortsvorwahlen", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("a_country_id", Long.class);
        typeInfoForTable.put("ortsvorwahl", String.class);
        typeInfoForTable.put("ort", String.class);
    }

    private void constructorosb() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("osb", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("projektelement_id", Long.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("ersteller", Long.class);
        typeInfoForTable.put("verantwortlicher", Long.class);
    }

    private void constructorosb_value() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("osb_value", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("projektelement_id", Long.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("column_key_str", String.class);
        typeInfoForTable.put("osb_id", Long.class);
        typeInfoForTable.put("value", Double.class);
        typeInfoForTable.put("kommentar", String.class);
        typeInfoForTable.put("line_number", Integer.class);
        typeInfoForTable.put("value2", Double.class);
    }

    private void constructorpaam_anlage() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("paam_anlage", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("company_id", Long.class);
        typeInfoForTable.put("gueltig_von", Date.class);
        typeInfoForTable.put("gueltig_bis", Date.class);
        typeInfoForTable.put("gueltig_bis_offen", Boolean.class);
        typeInfoForTable.put("kurzzeichen", String.class);
    }

    private void constructorpaam_anlagen_ansprechpartner() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("paam_anlagen_ansprechpartner", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("paam_anlage_id", Long.class);
    }
}
