package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Each private builder method registers the column names and column
 * types of one database table into the shared type-information map.
 */
public final class AdmileoTypeInformation implements TypeInformation {
    private final Map<String, Map<String, Class<?>>> allTypeInformation;

    private void constructorlogbook() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("logbook", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("date", java.sql.Timestamp.class);
        typeInfoForTable.put("before", String.class);
        typeInfoForTable.put("future", String.class);
        typeInfoForTable.put("attribute", String.class);
        typeInfoForTable.put("person", String.class);
        typeInfoForTable.put("object_id", Long.class);
        typeInfoForTable.put("changingtyp_id", Long.class);
        typeInfoForTable.put("computer", String.class);
        typeInfoForTable.put("object_type", String.class);

    }

    private void constructorlogins() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("logins", typeInfoForTable);

        typeInfoForTable.put("login", java.sql.Timestamp.class);
        typeInfoForTable.put("logout", java.sql.Timestamp.class);
        typeInfoForTable.put("pc", String.class);
        typeInfoForTable.put("ip", String.class);
        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("corresponding_login_id", Long.class);
        typeInfoForTable.put("duty_minutes", Integer.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("total_startup_time", Long.class);
        typeInfoForTable.put("login_time", Long.class);

    }

    private void constructormanuelle_buchung() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("manuelle_buchung", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("datum", java.util.Date.class);
        typeInfoForTable.put("minuten", Integer.class);
        typeInfoForTable.put("stand_geleistet", java.sql.Timestamp.class);
        typeInfoForTable.put("bemerkung", String.class);
        typeInfoForTable.put("a_manuelle_buchung_typ_id", Long.class);
        typeInfoForTable.put("buchungspflicht", Boolean.class);
        typeInfoForTable.put("a_taetigkeit_id", Long.class);
        typeInfoForTable.put("is_monatskorrektur", Boolean.class);
        typeInfoForTable.put("is_aussendienst", Boolean.class);

    }

    private void constructormaschinen_zeit() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("maschinen_zeit", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("maschinen_id", Long.class);
        typeInfoForTable.put("zustand_id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("start", java.sql.Timestamp.class);
        typeInfoForTable.put("ende", java.sql.Timestamp.class);
        typeInfoForTable.put("start_datafox_geraet_id", Long.class);
        typeInfoForTable.put("ende_datafox_geraet_id", Long.class);
        typeInfoForTable.put("meldung", String.class);
        typeInfoForTable.put("msm_werkzeug_projektelement_id", Long.class);

    }

    private void constructormassnahme() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("massnahme", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("risiko_id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("status", String.class);
        typeInfoForTable.put("kosten", Double.class);
        typeInfoForTable.put("aenderung_wahrscheinlichkeit", Long.class);
        typeInfoForTable.put("aenderung_dauer", Long.class);
        typeInfoForTable.put("aenderung_kosten", Double.class);
        typeInfoForTable.put("aenderung_qualitaet", Double.class);
        typeInfoForTable.put("person_anleger", Long.class);
        typeInfoForTable.put("angelegt_am", java.sql.Timestamp.class);
        typeInfoForTable.put("project_query_id", Long.class);

    }

    private void constructormdm_meldungsdaten() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_meldungsdaten", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("paam_aufgabe_id", Long.class);
        typeInfoForTable.put("alter_paam_workflow_zustand_id", Long.class);
        typeInfoForTable.put("neuer_paam_workflow_zustand_id", Long.class);
        typeInfoForTable.put("is_vom_system_ausgeloest", Boolean.class);
        typeInfoForTable.put("ausloeser", Long.class);
        typeInfoForTable.put("bearbeiter_nach_der_aktion", Long.class);
        typeInfoForTable.put("paam_mailing_workflow_folgezustand_id", Long.class);
        typeInfoForTable.put("zeitstempel", java.sql.Timestamp.class);
        typeInfoForTable.put("sprache_betreff_meldetext_string", String.class);
        typeInfoForTable.put("ste_job_id", Long.class);
        typeInfoForTable.put("wiedervorlage_id", Long.class);
        typeInfoForTable.put("stellenausschreibung_id", Long.class);
        typeInfoForTable.put("arbeitspaket_anlegen_regel_id", Long.class);
        typeInfoForTable.put("firmenrolle_anlegen_regel_id", Long.class);
        typeInfoForTable.put("projektelement_id", Long.class);
        typeInfoForTable.put("arbeitspaket_id", Long.class);
        typeInfoForTable.put("mdm_action_type", String.class);
        typeInfoForTable.put("anhaenge_pfade", String.class);
        typeInfoForTable.put("personaleinsatz_id", Long.class);
        typeInfoForTable.put("team_id", Long.class);
        typeInfoForTable.put("datum", java.sql.Timestamp.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("kommentar", String.class);
        typeInfoForTable.put("is_wahr", Boolean.class);
        typeInfoForTable.put("psp_nummer", String.class);
        typeInfoForTable.put("arbeitspaket_nummer", String.class);
        typeInfoForTable.put("arbeitspaket_name", String.class);
        typeInfoForTable.put("planstunden_in_minuten", Long.class);
        typeInfoForTable.put("startdatum", java.sql.Timestamp.class);
        typeInfoForTable.put("endedatum", java.sql.Timestamp.class);
        typeInfoForTable.put("cc", String.class);
        typeInfoForTable.put("buchbare_zuordnung_id", Long.class);
        typeInfoForTable.put("workflow_element_id", Long.class);
        typeInfoForTable.put("project_query_id", Long.class);

    }

    private void constructormdm_meldungsdaten_empfaenger() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_meldungsdaten_empfaenger", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("mdm_meldungsdaten_id", Long.class);
        typeInfoForTable.put("is_email_senden", Boolean.class);
        typeInfoForTable.put("is_email_erfolgreich_versendet", Boolean.class);
        typeInfoForTable.put("cc_email_adressen", String.class);
        typeInfoForTable.put("bcc_email_adressen", String.class);
        typeInfoForTable.put("empfaenger_email_adressen", String.class);

    }

    private void constructormdm_meldungsdaten_platzhalter() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_meldungsdaten_platzhalter", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("platzhalter", String.class);
        typeInfoForTable.put("mdm_meldungsdaten_id", Long.class);
        typeInfoForTable.put("text", String.class);
        typeInfoForTable.put("zahl", Long.class);
        typeInfoForTable.put("gleitkommazahl", Double.class);
        typeInfoForTable.put("zeitstempel", java.sql.Timestamp.class);
        typeInfoForTable.put("wahrheitswert", Boolean.class);
        typeInfoForTable.put("is_fehler", Boolean.class);

    }

    private void constructormdm_meldungskonfigurationsdaten() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_meldungskonfigurationsdaten", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("is_registrierung_aktiviert", Boolean.class);
        typeInfoForTable.put("webinterface_adresse", String.class);
        typeInfoForTable.put("mdm_action_type", String.class);
        typeInfoForTable.put("antwort_email_adresse", String.class);
        typeInfoForTable.put("cc_email_adressen", String.class);
        typeInfoForTable.put("bcc_email_adressen", String.class);
        typeInfoForTable.put("anzahl_tage", Integer.class);
        typeInfoForTable.put("long_value", Long.class);
        typeInfoForTable.put("betroffene_person_informieren", String.class);
        typeInfoForTable.put("ausloeser_informieren", String.class);
        typeInfoForTable.put("empfaenger_email_adressen", String.class);
        typeInfoForTable.put("wenn_kein_empfaenger_dann_support_informieren", Boolean.class);

    }

    private void constructormdm_meldungskonfigurationsdaten_empfaenger() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_meldungskonfigurationsdaten_empfaenger", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("mdm_meldungskonfigurationsdaten_id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("firmenrolle_id", Long.class);
        typeInfoForTable.put("systemrolle_id", Long.class);
        typeInfoForTable.put("informieren", String.class);
        typeInfoForTable.put("person_alternativ_id", Long.class);
        typeInfoForTable.put("firmenrolle_alternativ_id", Long.class);
        typeInfoForTable.put("systemrolle_alternativ_id", Long.class);

    }

    private void constructormdm_platzhalter() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_platzhalter", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("kuerzel", String.class);
        typeInfoForTable.put("is_objekt_platzhalter", Boolean.class);
        typeInfoForTable.put("is_person_platzhalter", Boolean.class);
        typeInfoForTable.put("is_sammelmeldungs_platzhalter", Boolean.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("java_constant", Long.class);

    }

    private void constructormdm_x_meldungsdaten_empfaenger_person() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_x_meldungsdaten_empfaenger_person", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("mdm_meldungsdaten_empfaenger_id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("is_betroffene_person", Boolean.class);
        typeInfoForTable.put("is_ausloeser", Boolean.class);
        typeInfoForTable.put("is_male", Boolean.class);
        typeInfoForTable.put("surname", String.class);
        typeInfoForTable.put("sprachen_id", Long.class);
        typeInfoForTable.put("empfaenger_email_adresse", String.class);
        typeInfoForTable.put("informieren", String.class);

    }

    private void constructormdm_x_meldungskonfigurationsdaten_object() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mdm_x_meldungskonfigurationsdaten_object", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("mdm_meldungskonfigurationsdaten_id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("gueltig_ab", java.util.Date.class);

    }

    private void constructormeldeaktion() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("meldeaktion", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("fabrik_klasse_gui", String.class);
        typeInfoForTable.put("java_constant", Long.class);
        typeInfoForTable.put("fabrik_klasse_server", String.class);

    }

    private void constructormeldestrategie() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("meldestrategie", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("is_standardstrategie", Boolean.class);
        typeInfoForTable.put("a_meldeklasse_id", Long.class);

    }

    private void constructormeldetyp_meldungsdaten() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("meldetyp_meldungsdaten", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("is_kommend", Boolean.class);
        typeInfoForTable.put("is_aktiv", Boolean.class);
        typeInfoForTable.put("texte_id", Long.class);
        typeInfoForTable.put("texte_id_betreff", Long.class);
        typeInfoForTable.put("a_meldetyp_id", Long.class);
        typeInfoForTable.put("is_meldung_loeschen_erlaubt", Boolean.class);
        typeInfoForTable.put("meldungsdatentyp", String.class);

    }

    private void constructormeldung() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("meldung", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("meldestatus_id", Long.class);
        typeInfoForTable.put("meldeaktion_id", Long.class);
        typeInfoForTable.put("meldetyp_id", Long.class);
        typeInfoForTable.put("sammelmeldung", Boolean.class);
        typeInfoForTable.put("zeitstempel", java.sql.Timestamp.class);
        typeInfoForTable.put("letzer_statuswechsel", java.sql.Timestamp.class);
        typeInfoForTable.put("zuordnung", Long.class);
        typeInfoForTable.put("quelle", Long.class);
        typeInfoForTable.put("meldung_id", Long.class);
        typeInfoForTable.put("wert_int_2", Integer.class);
        typeInfoForTable.put("wert_double", Double.class);
        typeInfoForTable.put("wert_zeitstempel", java.sql.Timestamp.class);
        typeInfoForTable.put("information", Boolean.class);
        typeInfoForTable.put("archiviert", Boolean.class);
        typeInfoForTable.put("a_meldeprioritaet_id", Long.class);
        typeInfoForTable.put("is_objekt_meldung", Boolean.class);
        typeInfoForTable.put("is_kommend", Boolean.class);
        typeInfoForTable.put("wartet_auf_sammelmeldung", Boolean.class);
        typeInfoForTable.put("texte_id", Long.class);
        typeInfoForTable.put("texte_id_betreff", Long.class);
        typeInfoForTable.put("ausloeser", Long.class);
        typeInfoForTable.put("extra_objekt", Long.class);
        typeInfoForTable.put("meldungsdatentyp", String.class);

    }

    private void constructormeldungsdaten() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("meldungsdaten", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("meldungsdaten_container_id", Long.class);
        typeInfoForTable.put("texte_id_kommend", Long.class);
        typeInfoForTable.put("texte_id_gehend", Long.class);
        typeInfoForTable.put("gehende_meldung_senden", Boolean.class);
        typeInfoForTable.put("texte_id_betreff_kommend", Long.class);
        typeInfoForTable.put("texte_id_betreff_gehend", Long.class);
        typeInfoForTable.put("is_aktiv", Boolean.class);
        typeInfoForTable.put("is_meldung_an_betroffene_person_senden", Boolean.class);
        typeInfoForTable.put("anzahl_tage_pufferzeit_fehler_a", Integer.class);
        typeInfoForTable.put("anzahl_tage_pufferzeit_fehler_b", Integer.class);
        typeInfoForTable.put("anzahl_tage_pufferzeit_fehler_c", Integer.class);
        typeInfoForTable.put("is_meldung_loeschen_erlaubt", Boolean.class);
        typeInfoForTable.put("meldungsdatentyp", String.class);

    }

    private void constructormeldungsdaten_container() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("meldungsdaten_container", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("x_meldestrategie_meldetyp_id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("a_abwesenheitsart_an_tag_id", Long.class);

    }

    private void constructormeldungsempfaenger() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("meldungsempfaenger", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("meldungsdaten_id", Long.class);
        typeInfoForTable.put("firmenrolle_id", Long.class);
        typeInfoForTable.put("alternativ_firmenrolle_id", Long.class);
        typeInfoForTable.put("systemrolle_id", Long.class);
        typeInfoForTable.put("alternativ_systemrolle_id", Long.class);
        typeInfoForTable.put("is_kommt_empfaenger", Boolean.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("alternativ_person_id", Long.class);

    }

    private void constructormittagessen() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("mittagessen", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);

    }

    private void constructormontecarlo_ergebnis_haeufigkeit() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("montecarlo_ergebnis_haeufigkeit", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("min", Double.class);
        typeInfoForTable.put("max", Double.class);
        typeInfoForTable.put("percentage", Double.class);
        typeInfoForTable.put("haeufigkeit", Integer.class);
        typeInfoForTable.put("projektelement_id", Long.class);

    }

    private void constructormontecarlo_variable() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("montecarlo_variable", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("min", Double.class);
        typeInfoForTable.put("max", Double.class);
        typeInfoForTable.put("my", Double.class);
        typeInfoForTable.put("sigma", Double.class);
        typeInfoForTable.put("projektelement_id", Long.class);
        typeInfoForTable.put("montecarlovariablen_typ_str", String.class);
        typeInfoForTable.put("max_sim_wert", Double.class);
        typeInfoForTable.put("min_sim_wert", Double.class);
        typeInfoForTable.put("durchschnitt_sim_wert", Double.class);

    }

    private void constructormontecarlo_variable_value() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("montecarlo_variable_value", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("wert", Double.class);
        typeInfoForTable.put("p", Double.class);
        typeInfoForTable.put("fix", Boolean.class);
        typeInfoForTable.put("mc_var_id", Long.class);

    }

    private void constructormsm_a_fertigungsverfahren() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("msm_a_fertigungsverfahren", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("spezifikation", String.class);
        typeInfoForTable.put("planstundenpriorisierung", String.class);
        typeInfoForTable.put("pufferzeit", Long.class);
        typeInfoForTable.put("schichtplan_id", Long.class);
        typeInfoForTable.put("location_id", Long.class);
        typeInfoForTable.put("is_zusammenhaengend_zu_erledigen", Boolean.class);
        typeInfoForTable.put("color_as_string", String.class);

    }

    private void constructormsm_a_zustand() {
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
        allTypeInformation.put("msm_a_zustand", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("typ", String.class);
        typeInfoForTable.put("bezeichnung", String.class);
        typeInfoForTable.put("farbe", String.class);
        typeInfoForTable.put("position", Integer.class);

    }

}
