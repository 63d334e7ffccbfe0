package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds private helper methods that each register the column types of one
 * database table in the shared type map.
 */
public final class AdmileoTypeInformation implements TypeInformation {

	private final Map<String, Map<String, Class<?>>> allTypeInformation;


	private void constructorpersoenliche_aufgabe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("persoenliche_aufgabe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("priorisierung", String.class);
		typeInfoForTable.put("fertigstellung", Date.class);
		typeInfoForTable.put("archiviert", Boolean.class);
		typeInfoForTable.put("plan", Integer.class);
		typeInfoForTable.put("sammelmappe_id", Long.class);
		typeInfoForTable.put("persoenliche_aufgabe_id", Long.class);
		typeInfoForTable.put("a_virtuelles_arbeitspaket_typ_id", Long.class);
		typeInfoForTable.put("erledigt", Boolean.class);
		typeInfoForTable.put("sichtbar", Boolean.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("person_id", Long.class);
	}

	private void constructorpersoenlicher_ordnungsknoten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("persoenlicher_ordnungsknoten", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("ordnungsknoten_id", Long.class);
		typeInfoForTable.put("person_id_ersteller", Long.class);
		typeInfoForTable.put("erstellungsdatum", Date.class);
		typeInfoForTable.put("person_id_aenderer", Long.class);
		typeInfoForTable.put("aenderungsdatum", Date.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("freigabestatus", Integer.class);
		typeInfoForTable.put("isoderverknuepft", Boolean.class);
	}

	private void constructorperson() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("firstname", String.class);
		typeInfoForTable.put("surname", String.class);
		typeInfoForTable.put("token", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("ishomeofficeuser", Boolean.class);
		typeInfoForTable.put("personelnumber", String.class);
		typeInfoForTable.put("phone", String.class);
		typeInfoForTable.put("building", String.class);
		typeInfoForTable.put("room", String.class);
		typeInfoForTable.put("nameaffix", String.class);
		typeInfoForTable.put("private_bankname", String.class);
		typeInfoForTable.put("private_ktonumber", String.class);
		typeInfoForTable.put("private_pic", byte[].class);
		typeInfoForTable.put("private_birthday", Date.class);
		typeInfoForTable.put("private_visiblebirthday", Boolean.class);
		typeInfoForTable.put("private_picfree", Boolean.class);
		typeInfoForTable.put("title_id", Long.class);
		typeInfoForTable.put("login", String.class);
		typeInfoForTable.put("salutation_id", Long.class);
		typeInfoForTable.put("password", byte[].class);
		typeInfoForTable.put("is_admin", Boolean.class);
		typeInfoForTable.put("last_company_id", Long.class);
		typeInfoForTable.put("ausweisnummer", String.class);
		typeInfoForTable.put("children", Integer.class);
		typeInfoForTable.put("education_id", Long.class);
		typeInfoForTable.put("studium_id", Long.class);
		typeInfoForTable.put("familystatus_id", Long.class);
		typeInfoForTable.put("schulabschluss_id", Long.class);
		typeInfoForTable.put("education_dauer_id", Long.class);
		typeInfoForTable.put("education_note_id", Long.class);
		typeInfoForTable.put("schul_note_id", Long.class);
		typeInfoForTable.put("schule_id", Long.class);
		typeInfoForTable.put("schule_dauer_id", Long.class);
		typeInfoForTable.put("studium_abschluss_id", Long.class);
		typeInfoForTable.put("studium_dauer_id", Long.class);
		typeInfoForTable.put("studium_note_id", Long.class);
		typeInfoForTable.put("erp_login", String.class);
		typeInfoForTable.put("login_gesperrt", Boolean.class);
		typeInfoForTable.put("erp_kopplung", Boolean.class);
		typeInfoForTable.put("mdm_statuswechsel_verzoegerung", Integer.class);
		typeInfoForTable.put("mdm_automatisch_oeffnen_bei_neuen_meldungen", Boolean.class);
		typeInfoForTable.put("mdm_meldeliste_freigabe", Boolean.class);
		typeInfoForTable.put("mdm_email_benachrichtigung", Boolean.class);
		typeInfoForTable.put("mdm_benachrichtige_private_email", Boolean.class);
		typeInfoForTable.put("mdm_benachrichtige_interne_email", Boolean.class);
		typeInfoForTable.put("mdm_benachrichtige_benutzer_email", Boolean.class);
		typeInfoForTable.put("last_password_change", Date.class);
		typeInfoForTable.put("send_statistics_log", Boolean.class);
		typeInfoForTable.put("krankenversicherungsnummer", String.class);
		typeInfoForTable.put("a_country_id", Long.class);
		typeInfoForTable.put("a_fuehrerschein_id", Long.class);
		typeInfoForTable.put("a_beruf_id", Long.class);
		typeInfoForTable.put("freigabe_resuemee", Boolean.class);
		typeInfoForTable.put("bewerber_status_id", Long.class);
		typeInfoForTable.put("erfassungs_datum", Date.class);
		typeInfoForTable.put("auto_kom_notizen", Boolean.class);
		typeInfoForTable.put("person_einstellungen_id", Long.class);
		typeInfoForTable.put("sprachen_id", Long.class);
		typeInfoForTable.put("urlaub_fremd_system_mapping_id", Long.class);
		typeInfoForTable.put("gleitzeit_fremd_system_mapping_id", Long.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("buchungserinnerungs_status", Integer.class);
		typeInfoForTable.put("is_automatische_buchungserinnerung", Boolean.class);
		typeInfoForTable.put("buchungserinnerung_startdatum", Date.class);
		typeInfoForTable.put("bereit_als_freiberufler_zu_arbeiten", Boolean.class);
		typeInfoForTable.put("bereit_als_festangestellter_zu_arbeiten", Boolean.class);
		typeInfoForTable.put("bewerber_daten_geaendert", Boolean.class);
		typeInfoForTable.put("verstorben", Boolean.class);
		typeInfoForTable.put("maedchenname", String.class);
		typeInfoForTable.put("send_statistics_log_date", Timestamp.class);
		typeInfoForTable.put("send_statistics_log_person", String.class);
		typeInfoForTable.put("freierkontakt", Boolean.class);
		typeInfoForTable.put("locale_country", String.class);
		typeInfoForTable.put("is_asc_admin", Boolean.class);
		typeInfoForTable.put("kunden_admin_person_id", Long.class);
		typeInfoForTable.put("position", String.class);
		typeInfoForTable.put("abteilung", String.class);
		typeInfoForTable.put("bool1", Boolean.class);
		typeInfoForTable.put("bool2", Boolean.class);
		typeInfoForTable.put("x_object_adresse_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("funktion", String.class);
		typeInfoForTable.put("mdm_is_auto_in_naechsten_zustand_wenn_email", Boolean.class);
		typeInfoForTable.put("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage", Integer.class);
		typeInfoForTable.put("zugriffs_typ", String.class);
		typeInfoForTable.put("in_crm", Timestamp.class);
		typeInfoForTable.put("email_verification_key", String.class);
		typeInfoForTable.put("hidden", Boolean.class);
		typeInfoForTable.put("rem_person_status", String.class);
		typeInfoForTable.put("rem_person_status_bemerkung", String.class);
		typeInfoForTable.put("verfuegbar_ab", Date.class);
		typeInfoForTable.put("default_password", String.class);
		typeInfoForTable.put("wiedervorlage_email_benachrichtigung_default_einstellung", Boolean.class);
		typeInfoForTable.put("barcode", Integer.class);
		typeInfoForTable.put("person_personaleinsatzplanung_id", Long.class);
		typeInfoForTable.put("theme", String.class);
		typeInfoForTable.put("barcode_bild", byte[].class);
		typeInfoForTable.put("firstname2", String.class);
		typeInfoForTable.put("sozialversicherungsnummer", String.class);
		typeInfoForTable.put("geburtsort", String.class);
		typeInfoForTable.put("steuer_identifikationsnummer", String.class);
		typeInfoForTable.put("krankenkassenmitgliedsnummer", String.class);
		typeInfoForTable.put("krankenkasse_company_id", Long.class);
		typeInfoForTable.put("vermoegenswirksame_leistungen_company_id", Long.class);
		typeInfoForTable.put("vermoegenswirksame_leistungen_identifikationsnummer", String.class);
		typeInfoForTable.put("betriebliche_altersvorsorge_company_id", Long.class);
		typeInfoForTable.put("betriebliche_altersvorsorge_identifikationsnummer", String.class);
		typeInfoForTable.put("failed_login_count", Long.class);
		typeInfoForTable.put("failed_login_date", Timestamp.class);
	}

	private void constructorperson_betriebliche_altersvorsorge_history() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("person_betriebliche_altersvorsorge_history", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("gueltig_ab", Date.class);
		typeInfoForTable.put("arbeitgeber_anteil", Float.class);
		typeInfoForTable.put("arbeitnehmer_anteil", Float.class);
	}

	private void constructorpep_gruppe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("pep_gruppe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("person_id", Long.class);
	}

	private void constructorpassword_history() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("password_history", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("password", byte[].class);
		typeInfoForTable.put("change_date", Timestamp.class);
	}

	private void constructorpaam_parameter_art() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_art", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
		typeInfoForTable.put("is_standard", Boolean.class);
	}

	private void constructorpaam_parameter_deactivate_with() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_deactivate_with", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("deactivate_with", String.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
	}

	private void constructorpaam_parameter_assign_with() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_assign_with", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("assign_with", String.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
	}

	private void constructorpaam_parameter_einheit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_einheit", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
	}

	private void constructorpaam_parameter_sequence() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_sequence", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("sequence", String.class);
		typeInfoForTable.put("paam_parameter_file_id", Long.class);
	}

	private void constructorpaam_parameter_excel_vorlage() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_excel_vorlage", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("parameter_paketierungsknoten_id", Long.class);
		typeInfoForTable.put("excel_vorlage", byte[].class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
		typeInfoForTable.put("dateiendung", String.class);
	}

	private void constructorpaam_parameter_tabellenblatt() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_tabellenblatt", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("parameter_paketierungsknoten_id", Long.class);
		typeInfoForTable.put("funktionskategorie_id", Long.class);
		typeInfoForTable.put("nummer", Long.class);
		typeInfoForTable.put("name_in_vorlagendatei", String.class);
	}

	private void constructorpaam_parameter_file() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_file", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("file", String.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
	}

	private void constructorpaam_parameter_vba_macro_type() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_vba_macro_type", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("vba_macro_type", String.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
	}

	private void constructorpaam_parameter_paketierungsknoten_system() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_paketierungsknoten_system", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("parameter_paketierungsknoten_id", Long.class);
		typeInfoForTable.put("system_id", Long.class);
	}

	private void constructorpaam_mehrfachauswahl() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_mehrfachauswahl", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_baumelement_id", Long.class);
		typeInfoForTable.put("parameter_gewaehltes_auswahlelement_id", Long.class);
		typeInfoForTable.put("paam_parameter_auswahlelement_id", Long.class);
		typeInfoForTable.put("paam_parameter_auswahllistencontainer_id", Long.class);
	}

	private void constructorpaam_nutzungsmuster() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_nutzungsmuster", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
	}

	private void constructorpaam_nutzungsmuster_aufgabenart() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_nutzungsmuster_aufgabenart", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_nutzungsmuster_id", Long.class);
		typeInfoForTable.put("paam_aufgabenart_id", Long.class);
	}

	private void constructorpaam_parameter_auswahlelement() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_auswahlelement", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_parameter_auswahllistencontainer_id", Long.class);
		typeInfoForTable.put("container_type", String.class);
		typeInfoForTable.put("is_default_value", Boolean.class);
		typeInfoForTable.put("paam_baumelement_parameter_id", Long.class);
		typeInfoForTable.put("attribute_of_parameter", String.class);
		typeInfoForTable.put("datatype_string", String.class);
		
		typeInfoForTable.put("wert_zahl", Long.class);
		typeInfoForTable.put("wert_wahrheit", Boolean.class);
		typeInfoForTable.put("wert_text", String.class);
		typeInfoForTable.put("wert_dezimal", Double.class);
		typeInfoForTable.put("wert_datum", Timestamp.class);
	}

	private void constructorpaam_parameter_auswahllistencontainer() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_parameter_auswahllistencontainer", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
		typeInfoForTable.put("eindeutige_kennzeichnung", String.class);
	}

	private void constructorpaam_phase() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_phase", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
		typeInfoForTable.put("paam_phasentyp", String.class);
	}

	private void constructorpaam_phase_fuer_element() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_phase_fuer_element", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_element_id", Long.class);
		typeInfoForTable.put("paam_phase_id", Long.class);
		typeInfoForTable.put("start_am", Date.class);
		typeInfoForTable.put("ende_am", Date.class);
		typeInfoForTable.put("ende_am_offen", Boolean.class);
	}

	private void constructorpaam_status() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_status", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
		typeInfoForTable.put("paam_statustyp", String.class);
	}

	private void constructorpaam_stundenbuchung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_stundenbuchung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("paam_aufgabe_id", Long.class);
		typeInfoForTable.put("zeitpunkt_der_stundenbuchung", Timestamp.class);
		typeInfoForTable.put("minuten", Integer.class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorpaam_testergebnis() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_testergebnis", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_gruppenknoten_id", Long.class);
		typeInfoForTable.put("is_nicht_testrelevant", Boolean.class);
	}

	private void constructorpaam_version() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_version", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_element_id", Long.class);
		typeInfoForTable.put("freigabedatum", Date.class);
		typeInfoForTable.put("is_geloescht", Boolean.class);
	}

	private void constructorpaam_workflow() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_workflow", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
	}

	private void constructorpaam_workflow_folgezustand() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_workflow_folgezustand", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_workflow_zustand_id", Long.class);
		typeInfoForTable.put("paam_workflow_folgezustand_id", Long.class);
		typeInfoForTable.put("paam_zuweisungstyp", String.class);
	}

	private void constructorpaam_workflow_zustand() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_workflow_zustand", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_zustand_id", Long.class);
		typeInfoForTable.put("paam_workflow_id", Long.class);
		typeInfoForTable.put("aktion_beim_versionsabschluss", String.class);
	}

	private void constructorpaam_zustand() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_zustand", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("paam_zustandstyp", String.class);
		typeInfoForTable.put("icon", byte[].class);
		typeInfoForTable.put("is_versionszuordnungspflicht", Boolean.class);
		typeInfoForTable.put("is_personzuordnungspflicht", Boolean.class);
		typeInfoForTable.put("externer_zustand_id", Long.class);
	}

}
