package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Private builder methods register the column names and Java types for a series of
 * database tables, each stored in the shared allTypeInformation map.
 */
public final class AdmileoTypeInformation implements TypeInformation {
	
	private final Map<String, Map<String, Class<?>>> allTypeInformation;
	
	private void constructora_rating() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_rating", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("val", Long.class);
		typeInfoForTable.put("java_constant", Integer.class);
	}
	private void constructora_religion() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_religion", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_salutation() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_salutation", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("iconkey", String.class);
		typeInfoForTable.put("is_male", Boolean.class);
	}
	private void constructora_schul_note() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_schul_note", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("note", String.class);
	}
	private void constructora_schulabschluss() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_schulabschluss", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_schule() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_schule", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_schule_dauer() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_schule_dauer", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dauer", Integer.class);
	}
	private void constructora_spezielle_woerter() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_spezielle_woerter", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("schluessel", String.class);
		typeInfoForTable.put("wert", String.class);
	}
	private void constructora_steuerart() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_steuerart", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("referenz_nummer", Long.class);
	}
	private void constructora_studium() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_studium", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_studium_abschluss() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_studium_abschluss", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_studium_dauer() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_studium_dauer", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dauer", Integer.class);
	}
	private void constructora_studium_note() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_studium_note", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("note", String.class);
	}
	private void constructora_taetigkeit() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_taetigkeit", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_tages_merkmal() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_tages_merkmal", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_telefon_typ() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_telefon_typ", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("geschaeftlich", Boolean.class);
		typeInfoForTable.put("iconkey", String.class);
		typeInfoForTable.put("java_constant", Integer.class);
		typeInfoForTable.put("ort_anlegen", Boolean.class);
	}
	private void constructora_terminal_hersteller() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_terminal_hersteller", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
	}
	private void constructora_terminal_typ() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_terminal_typ", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("original_name", String.class);
		typeInfoForTable.put("a_terminal_hersteller_id", Long.class);
		typeInfoForTable.put("java_klassenname", String.class);
		typeInfoForTable.put("has_network", Boolean.class);
		typeInfoForTable.put("has_serial", Boolean.class);
		typeInfoForTable.put("is_steuereinheit", Boolean.class);
		typeInfoForTable.put("is_terminal", Boolean.class);
		typeInfoForTable.put("auto_add_a_terminal_typ_id", Long.class);
		typeInfoForTable.put("zeichen_pro_zeile", Integer.class);
		typeInfoForTable.put("offset_erstes_zeichen", Integer.class);
		typeInfoForTable.put("anzahl_zeilen", Integer.class);
		typeInfoForTable.put("konfiguration", String.class);
		typeInfoForTable.put("auto_add_a_terminal_typ_address", Integer.class);
		typeInfoForTable.put("ip_modul", String.class);
		typeInfoForTable.put("lm_change_ip", Boolean.class);
	}
	private void constructora_text_typ() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_text_typ", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("datei_endung", String.class);
		typeInfoForTable.put("version", Integer.class);
	}
	private void constructora_title() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_title", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_virtuelles_arbeitspaket_typ() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_virtuelles_arbeitspaket_typ", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructora_vkgruppe() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_vkgruppe", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("export_string", String.class);
	}
	private void constructora_vorlagen_bezeichner() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_vorlagen_bezeichner", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
	}
	private void constructora_waehrung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_waehrung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kuerzel", String.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("kurs", Double.class);
		typeInfoForTable.put("symbol", String.class);
	}
	private void constructora_workflow_element_status() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_workflow_element_status", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("java_constant", Long.class);
	}
	private void constructora_workflow_element_subtype() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_workflow_element_subtype", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("a_workflow_element_type_id", Long.class);
		typeInfoForTable.put("meldeaktion_id", Long.class);
		typeInfoForTable.put("java_constant", Long.class);
	}
	private void constructora_workflow_element_type() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_workflow_element_type", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("java_constant", Long.class);
	}
	private void constructora_workflow_status() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_workflow_status", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("java_constant", Long.class);
	}
	private void constructora_workflow_type() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_workflow_type", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("java_constant", Long.class);
		typeInfoForTable.put("a_meldetyp_id", Long.class);
	}
	private void constructora_xml_exportfilter() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_xml_exportfilter", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("java_constant", Long.class);
	}
	private void constructora_zahlungsart() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_zahlungsart", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("referenz_nummer", Long.class);
	}
	private void constructora_zahlungsziel() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_zahlungsziel", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("referenz_nummer", Long.class);
	}
	private void constructora_zeitlinien_form() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_zeitlinien_form", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
	}
	private void constructoraam_pflichtfeld_definition() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("aam_pflichtfeld_definition", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_project_query_type_id", Long.class);
		typeInfoForTable.put("is_pflichtfeld", Boolean.class);
		typeInfoForTable.put("aam_pflichtfeld_str", String.class);
		typeInfoForTable.put("is_sichtbar", Boolean.class);
	}
	private void constructorabwesenheits_vorlage() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("abwesenheits_vorlage", typeInfoForTable);
		typeInfoForTable.put("besitzer_id", Long.class);
		typeInfoForTable.put("vertretung_id", Long.class);
		typeInfoForTable.put("a_abwesenheitsart_an_tag_id", Long.class);
		typeInfoForTable.put("bemerkung_privat", String.class);
		typeInfoForTable.put("bemerkung", String.class);
		typeInfoForTable.put("faktor", Double.class);
		typeInfoForTable.put("id", Long.class);
	}
	private void constructoradresse() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("adresse", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name1", String.class);
		typeInfoForTable.put("name2", String.class);
		typeInfoForTable.put("name3", String.class);
		typeInfoForTable.put("street1", String.class);
		typeInfoForTable.put("plz_id", Long.class);
		typeInfoForTable.put("plz_text", String.class);
		typeInfoForTable.put("ort", String.class);
		typeInfoForTable.put("postfach", String.class);
		typeInfoForTable.put("postfach_plz", String.class);
		typeInfoForTable.put("postfach_ort", String.class);
		typeInfoForTable.put("stadtteil", String.class);
		typeInfoForTable.put("a_country_id", Long.class);
		typeInfoForTable.put("is_postfach_adresse", Boolean.class);
	}
	private void constructoraktivitaet() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("aktivitaet", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("datum_start", Timestamp.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("a_aktivitaet_art_id", Long.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("ausgehend", Boolean.class);
		typeInfoForTable.put("object_id", Long.class);
		typeInfoForTable.put("betreff", String.class);
		typeInfoForTable.put("a_aktivitaet_typ_id", Long.class);
		typeInfoForTable.put("fertigstellung", Integer.class);
		typeInfoForTable.put("datum_ende", Timestamp.class);
		typeInfoForTable.put("privat", Boolean.class);
		typeInfoForTable.put("status_erledigt", Boolean.class);
	}
	private void constructorangebotskalkulation() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("angebotskalkulation", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("sprachen_id", Long.class);
		typeInfoForTable.put("projekt_rabatt_prozent", Double.class);
		typeInfoForTable.put("projekt_rabatt_absolut", Double.class);
		typeInfoForTable.put("gesperrt", Timestamp.class);
		typeInfoForTable.put("angelegt_am", Date.class);
		typeInfoForTable.put("angelegt_von_id", Long.class);
		typeInfoForTable.put("verantwortlicher_id", Long.class);
		typeInfoForTable.put("faellig_bis", Date.class);
		typeInfoForTable.put("kopie_von_id", Long.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("version", Integer.class);
	}
	private void constructorangebotskalkulation_zentraler_zuschlag() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("angebotskalkulation_zentraler_zuschlag", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("angebotskalkulation_id", Long.class);
		typeInfoForTable.put("preis", Double.class);
	}
	private void constructorangebotskalkulationsposition() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("angebotskalkulationsposition", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("angebotskalkulationsstrukturelement_id", Long.class);
		typeInfoForTable.put("angebotskalkulation_id", Long.class);
		typeInfoForTable.put("produkt_id", Long.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("menge", Double.class);
		typeInfoForTable.put("preis", Double.class);
		typeInfoForTable.put("sprachen_id", Long.class);
		typeInfoForTable.put("herstellkosten", Double.class);
		typeInfoForTable.put("ziel_gewinn_prozent", Double.class);
		typeInfoForTable.put("einzel_rabatt", Double.class);
		typeInfoForTable.put("umsatzsteuer", Double.class);
		typeInfoForTable.put("einheit", String.class);
		typeInfoForTable.put("einzel_verkaufspreis_extern", Double.class);
		typeInfoForTable.put("dauer", Integer.class);
	}
	private void constructorangebotskalkulationsposition_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("angebotskalkulationsposition_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("angebotskalkulationsposition_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("menge", Double.class);
		typeInfoForTable.put("dauer", Integer.class);
		typeInfoForTable.put("herstellkosten", Double.class);
	}
	private void constructorangebotskalkulationsstrukturelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("angebotskalkulationsstrukturelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("angebotskalkulation_id", Long.class);
		typeInfoForTable.put("angebotskalkulationsstrukturelement_id", Long.class);
	}
	private void constructoranwesenheitsliste() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("anwesenheitsliste", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("person_id", Long.class);
	}
	private void constructorapzuordnung_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("apzuordnung_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("a_activity_id", Long.class);
		typeInfoForTable.put("projekt_knoten_status_id", Long.class);
		typeInfoForTable.put("laufzeit_start", Date.class);
		typeInfoForTable.put("laufzeit_ende", Date.class);
		typeInfoForTable.put("a_apstatus_id", Long.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
		typeInfoForTable.put("start_zeitmarke_id", Long.class);
		typeInfoForTable.put("end_zeitmarke_id", Long.class);
		typeInfoForTable.put("anfangstermin_start", Date.class);
		typeInfoForTable.put("anfangstermin_ende", Date.class);
		typeInfoForTable.put("projekt_settings_id", Long.class);
		typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("stundensatz_fuer_prognose", Double.class);
		typeInfoForTable.put("informationspflichtig", Boolean.class);
		typeInfoForTable.put("informations_mail_gesendet_datum", Timestamp.class);
		typeInfoForTable.put("informations_mail_gesendet_person_id", Long.class);
		typeInfoForTable.put("informations_mail_quittiert", Timestamp.class);
	}
	private void constructorapzuordnung_skills() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("apzuordnung_skills", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("no_personen", Integer.class);
		typeInfoForTable.put("arbeitsstunden_pro_tag", Double.class);
		typeInfoForTable.put("laufzeit_start", Date.class);
		typeInfoForTable.put("laufzeit_ende", Date.class);
		typeInfoForTable.put("a_apstatus_id", Long.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
		typeInfoForTable.put("start_zeitmarke_id", Long.class);
		typeInfoForTable.put("end_zeitmarke_id", Long.class);
		typeInfoForTable.put("anfangstermin_start", Date.class);
		typeInfoForTable.put("anfangstermin_ende", Date.class);
		typeInfoForTable.put("projekt_settings_id", Long.class);
		typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("stundensatz_fuer_prognose", Double.class);
	}
	
}
