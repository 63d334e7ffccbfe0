package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Registers the column types of database tables (the XML export, zahlungstermin, zei, zeit,
 * zertifikat, zfe, zks and zukunfts tables, among others) into the shared map of table type
 * information.
 */
public final class AdmileoTypeInformation implements TypeInformation{
  private void constructorxml_export() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("xml_export", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("programm", String.class);
    typeInfoForTable.put("is_asc_programm", Boolean.class);
    typeInfoForTable.put("parameter", String.class);
    typeInfoForTable.put("exportaufruf_ebene_status", Integer.class);
    typeInfoForTable.put("von_exportaufruf_ebene", Integer.class);
    typeInfoForTable.put("bis_exportaufruf_ebene", Integer.class);
    typeInfoForTable.put("is_sa_export", Boolean.class);
    typeInfoForTable.put("xml_exporttyp_id", Long.class);
    typeInfoForTable.put("xml_dateiname", String.class);
    typeInfoForTable.put("is_aktiv", Boolean.class);
    typeInfoForTable.put("moduleinstellung", Integer.class);
    typeInfoForTable.put("is_rechte_einheitlich_konfigurieren", Boolean.class);

  }

  private void constructorxml_export_element() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("xml_export_element", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("xml_exporte_id", Long.class);
    typeInfoForTable.put("xml_export_element_id", Long.class);
    typeInfoForTable.put("reihenfolge", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("tagname", String.class);
    typeInfoForTable.put("beschreibung", String.class);
    typeInfoForTable.put("datenbankname", String.class);
    typeInfoForTable.put("is_tabelle", Boolean.class);

  }

  private void constructorxml_exporte() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("xml_exporte", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("vor_konfiguration", Boolean.class);
    typeInfoForTable.put("externes_programm", String.class);
    typeInfoForTable.put("admileo", Boolean.class);
    typeInfoForTable.put("reihenfolge", Long.class);
    typeInfoForTable.put("xmlbis", Date.class);
    typeInfoForTable.put("xmlvon", Date.class);
    typeInfoForTable.put("zeitabhaengig", Boolean.class);

  }

  private void constructorxml_exportmodul() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("xml_exportmodul", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("xml_export_id", Long.class);
    typeInfoForTable.put("modul_kuerzel", String.class);
    typeInfoForTable.put("objekteinstellung", Integer.class);

  }

  private void constructorxml_exportobjekt() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("xml_exportobjekt", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("xml_exportmodul_id", Long.class);
    typeInfoForTable.put("is_rekursiv", Boolean.class);
    typeInfoForTable.put("ordnungsknoten_id", Long.class);
    typeInfoForTable.put("projektelement_id", Long.class);
    typeInfoForTable.put("is_aktiv", Boolean.class);

  }

  private void constructorxml_exporttyp() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("xml_exporttyp", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("beschreibung", String.class);
    typeInfoForTable.put("java_constant", Integer.class);

  }

  private void constructorxml_vorlage() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("xml_vorlage", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("beschreibung", String.class);
    typeInfoForTable.put("xml_exporttyp_id", Long.class);
    typeInfoForTable.put("java_constant", Integer.class);
    typeInfoForTable.put("a_xml_exportfilter_id", Long.class);

  }

  private void constructorzahlungstermin() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zahlungstermin", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("angelegt_am", Timestamp.class);
    typeInfoForTable.put("termin", Date.class);
    typeInfoForTable.put("betrag", Double.class);
    typeInfoForTable.put("sd_beleg_id", Long.class);
    typeInfoForTable.put("kommentar", String.class);
    typeInfoForTable.put("uses_faktor", Boolean.class);
    typeInfoForTable.put("faktor", Double.class);

  }

  private void constructorzei_konnektor() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zei_konnektor", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("beschreibung", String.class);
    typeInfoForTable.put("alarm_aktiv", Boolean.class);
    typeInfoForTable.put("alarm_email_server", String.class);
    typeInfoForTable.put("alarm_email_server_benutzer", String.class);
    typeInfoForTable.put("alarm_email_server_passwort", String.class);
    typeInfoForTable.put("alarm_email_adresse", String.class);
    typeInfoForTable.put("alarm_empfaenger_person_id", Long.class);
    typeInfoForTable.put("alarm_melde_sprache_id", Long.class);
    typeInfoForTable.put("status", String.class);
    typeInfoForTable.put("location_id", Long.class);
    typeInfoForTable.put("computer_name", String.class);
    typeInfoForTable.put("computer_ip", String.class);
    typeInfoForTable.put("computer_ip_empfangen", String.class);
    typeInfoForTable.put("is_aktiviert", Boolean.class);
    typeInfoForTable.put("alarm_empfaenger_benachrichtigt", Boolean.class);
    typeInfoForTable.put("is_online", Boolean.class);
    typeInfoForTable.put("alarm_zeit", Integer.class);
    typeInfoForTable.put("kommando", String.class);
    typeInfoForTable.put("suche_aktiv", Timestamp.class);
    typeInfoForTable.put("alarm_email_absender", String.class);

  }

  private void constructorzeitlinie() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zeitlinie", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("is_sichtbar", Boolean.class);
    typeInfoForTable.put("rgb", Integer.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("projektelement_id", Long.class);
    typeInfoForTable.put("zeitlinien_form_id", Long.class);
    typeInfoForTable.put("position", Integer.class);
    typeInfoForTable.put("is_milestone", Boolean.class);

  }

  private void constructorzeitmarke() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zeitmarke", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zeitlinie_id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("date", Date.class);
    typeInfoForTable.put("beschreibung", String.class);

  }

  private void constructorzertifikat() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zertifikat", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("gueltig_ab", Date.class);
    typeInfoForTable.put("gueltig_bis", Date.class);
    typeInfoForTable.put("person_id", Long.class);
    typeInfoForTable.put("name", String.class);

  }

  private void constructorzfe_gruppe() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zfe_gruppe", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("zfe_objekttyp_id", Long.class);

  }

  private void constructorzfe_konkreter_wert() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zfe_konkreter_wert", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("ganze_zahl", Integer.class);
    typeInfoForTable.put("komma_zahl", Double.class);
    typeInfoForTable.put("text", String.class);
    typeInfoForTable.put("datum", Date.class);
    typeInfoForTable.put("typ", String.class);
    typeInfoForTable.put("wahr_oder_falsch", Boolean.class);
    typeInfoForTable.put("zfe_zusatzfeld_id", Long.class);
    typeInfoForTable.put("zfe_explizites_objekt_id", Long.class);

  }

  private void constructorzfe_modul() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zfe_modul", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);

  }

  private void constructorzfe_objekttyp() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zfe_objekttyp", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);

  }

  private void constructorzfe_registerkarte() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zfe_registerkarte", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("name_oberflaechenvorlage", String.class);
    typeInfoForTable.put("oberflaechenvorlage", byte[].class);
    typeInfoForTable.put("name_icon", String.class);
    typeInfoForTable.put("icon", byte[].class);
    typeInfoForTable.put("darstellbar", Boolean.class);
    typeInfoForTable.put("zfe_objekttyp_id", Long.class);

  }

  private void constructorzfe_sprachdatei() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zfe_sprachdatei", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zfe_registerkarte_id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("datei", byte[].class);

  }

  private void constructorzfe_zusatzfeld() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zfe_zusatzfeld", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("pflichtvorgabe", Boolean.class);
    typeInfoForTable.put("ganze_zahl_obere_grenze", Integer.class);
    typeInfoForTable.put("ganze_zahl_untere_grenze", Integer.class);
    typeInfoForTable.put("anzahl_nachkommastellen", Integer.class);
    typeInfoForTable.put("maximale_zeichenanzahl", Integer.class);
    typeInfoForTable.put("standardwert_text", String.class);
    typeInfoForTable.put("standardwert_ganze_zahl", Integer.class);
    typeInfoForTable.put("standardwert_komma_zahl", Double.class);
    typeInfoForTable.put("standardwert_wahr_oder_falsch", Boolean.class);
    typeInfoForTable.put("standardwert_datum", Date.class);
    typeInfoForTable.put("komma_zahl_untere_grenze", Double.class);
    typeInfoForTable.put("komma_zahl_obere_grenze", Double.class);
    typeInfoForTable.put("datum_untere_grenze", Date.class);
    typeInfoForTable.put("datum_obere_grenze", Date.class);
    typeInfoForTable.put("aktueller_datentyp", String.class);
    typeInfoForTable.put("zfe_gruppe_id", Long.class);
    typeInfoForTable.put("zfe_objekttyp_id", Long.class);
    typeInfoForTable.put("beschreibung", String.class);

  }

  private void constructorzks_dfgroup_zutrittsgruppe() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_dfgroup_zutrittsgruppe", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zks_zutrittsgruppe_id", Long.class);
    typeInfoForTable.put("df_group_id", Integer.class);

  }

  private void constructorzks_dflocation_zutrittspunkt() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_dflocation_zutrittspunkt", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zks_zutrittspunkt_id", Long.class);
    typeInfoForTable.put("df_location_id", Integer.class);

  }

  private void constructorzks_dftime_zutrittszeitplan() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_dftime_zutrittszeitplan", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zks_zutrittszeitplan_id", Long.class);
    typeInfoForTable.put("df_time_id", Integer.class);

  }

  private void constructorzks_uhrzeitintervall() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_uhrzeitintervall", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zks_zutrittszeitplan_id", Long.class);
    typeInfoForTable.put("von", Time.class);
    typeInfoForTable.put("bis", Time.class);

  }

  private void constructorzks_x_zutrittsgruppe_zutrittszeitplan_person() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_x_zutrittsgruppe_zutrittszeitplan_person", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zks_zutrittsgruppe_id", Long.class);
    typeInfoForTable.put("person_id", Long.class);
    typeInfoForTable.put("zks_zutrittszeitplan_id", Long.class);
    typeInfoForTable.put("hinzugefuegt_am", Timestamp.class);

  }

  private void constructorzks_x_zutrittspunkt_zutrittsgruppe() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_x_zutrittspunkt_zutrittsgruppe", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zks_zutrittspunkt_id", Long.class);
    typeInfoForTable.put("zks_zutrittsgruppe_id", Long.class);
    typeInfoForTable.put("hinzugefuegt_am", Timestamp.class);

  }

  private void constructorzks_zutrittsbuchung() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_zutrittsbuchung", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zks_zutrittspunkt_id", Long.class);
    typeInfoForTable.put("person_id", Long.class);
    typeInfoForTable.put("zeitpunkt", Timestamp.class);

  }

  private void constructorzks_zutrittsgruppe() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_zutrittsgruppe", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("bezeichnung", String.class);
    typeInfoForTable.put("erstellt_am", Timestamp.class);
    typeInfoForTable.put("aktiv", Boolean.class);
    typeInfoForTable.put("zks_zutrittszeitplan_id", Long.class);

  }

  private void constructorzks_zutrittspunkt() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_zutrittspunkt", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("terminal_id", Long.class);
    typeInfoForTable.put("raum_nr", String.class);
    typeInfoForTable.put("etage", String.class);
    typeInfoForTable.put("gebaeude", String.class);
    typeInfoForTable.put("bezeichnung", String.class);
    typeInfoForTable.put("beschreibung", String.class);
    typeInfoForTable.put("standort", String.class);

  }

  private void constructorzks_zutrittszeitplan() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zks_zutrittszeitplan", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("bezeichnung", String.class);

  }

  private void constructorzugriffsrecht_object() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zugriffsrecht_object", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("xml_export_id", Long.class);
    typeInfoForTable.put("firmenrolle_id", Long.class);
    typeInfoForTable.put("systemrolle_id", Long.class);
    typeInfoForTable.put("person_id", Long.class);
    typeInfoForTable.put("is_modulrecht", Boolean.class);
    typeInfoForTable.put("xml_exportmodul_id", Long.class);
    typeInfoForTable.put("is_empfaenger", Boolean.class);
    typeInfoForTable.put("is_cc", Boolean.class);
    typeInfoForTable.put("is_bcc", Boolean.class);

  }

  private void constructorzukunfts_organisation_person() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zukunfts_organisation_person", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zukunfts_organisation_team_id", Long.class);
    typeInfoForTable.put("person_id", Long.class);
    typeInfoForTable.put("costcentre_id", Long.class);
    typeInfoForTable.put("activity_id", Long.class);

  }

  private void constructorzukunfts_organisation_team() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zukunfts_organisation_team", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zukunfts_organisation_team_id", Long.class);
    typeInfoForTable.put("name", String.class);
    typeInfoForTable.put("beschreibung", String.class);
    typeInfoForTable.put("team_id", Long.class);
    typeInfoForTable.put("kurzzeichen", String.class);
    typeInfoForTable.put("aktivierungsdatum", Date.class);
    typeInfoForTable.put("ausfuehrungsdatum", Date.class);

  }

  private void constructorzusatzfeld() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zusatzfeld", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("beschreibung", String.class);
    typeInfoForTable.put("darstellungsname", String.class);
    typeInfoForTable.put("java_datentyp", String.class);
    typeInfoForTable.put("typbegrenzung", String.class);
    typeInfoForTable.put("inhalt", String.class);
    typeInfoForTable.put("auswahl", String.class);
    typeInfoForTable.put("startwert", String.class);
    typeInfoForTable.put("endwert", String.class);
    typeInfoForTable.put("pflichtfeld", Boolean.class);

  }

  private void constructorzusatzfeld_zuordnung() {
    Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    allTypeInformation.put("zusatzfeld_zuordnung", typeInfoForTable);

    typeInfoForTable.put("id", Long.class);
    typeInfoForTable.put("zusatzfeld_id", Long.class);
    typeInfoForTable.put("rbm_bereich_id", Long.class);
    typeInfoForTable.put("rbm_objektklasse_id", Long.class);
    typeInfoForTable.put("rbm_objekttyp_id", Long.class);

  }

  private final Map<String, Map<String, Class<?>>> allTypeInformation;

}
