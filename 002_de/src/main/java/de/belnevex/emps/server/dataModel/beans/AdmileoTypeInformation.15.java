package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

// Holds private helper methods that each register the column names and Java types of one
// database table in the shared map of all table type information.
public final class AdmileoTypeInformation implements TypeInformation {

	private final java.util.Map<String, java.util.Map<String, Class<?>>> allTypeInformation;

	private void constructorurlaub_ausnahme() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("datum", Date.class);
		typeInfoForTable.put("genehmigt_datum", Timestamp.class);
		allTypeInformation.put("urlaub_ausnahme", typeInfoForTable);
	}

	private void constructorurlaubshistory() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("jahr", Integer.class);
		typeInfoForTable.put("urlaubstage_fuer_jahr", Double.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("resturlaub_aus_vorjahr", Double.class);
		typeInfoForTable.put("urlaubstagregelung_id", Long.class);
		typeInfoForTable.put("resturlaub_genommen_bis", Date.class);
		typeInfoForTable.put("resturlaub_verfallen", Double.class);
		typeInfoForTable.put("geerbt_resturlaub_genommen_bis", Boolean.class);
		typeInfoForTable.put("urlaubstage_offen", Double.class);
		typeInfoForTable.put("urlaubstage_planbar", Double.class);
		typeInfoForTable.put("bemerkung", String.class);
		allTypeInformation.put("urlaubshistory", typeInfoForTable);
	}

	private void constructorurlaubsregelung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("token", String.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("berechnungs_typ", Integer.class);
		allTypeInformation.put("urlaubsregelung", typeInfoForTable);
	}

	private void constructorurlaubstagregelung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("alter_von", Integer.class);
		typeInfoForTable.put("alter_bis", Integer.class);
		typeInfoForTable.put("urlaubstage", Double.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("urlaubsregelung_id", Long.class);
		allTypeInformation.put("urlaubstagregelung", typeInfoForTable);
	}

	private void constructoruser_settings() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("profile", String.class);
		typeInfoForTable.put("key", String.class);
		typeInfoForTable.put("value", String.class);
		allTypeInformation.put("user_settings", typeInfoForTable);
	}

	private void constructorveroeffentlichung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("anzeige_datum_start", Date.class);
		typeInfoForTable.put("anzeige_datum_ende", Date.class);
		typeInfoForTable.put("print", Boolean.class);
		typeInfoForTable.put("non_print", Boolean.class);
		typeInfoForTable.put("anzeige_bereich", String.class);
		typeInfoForTable.put("kurzzeichen", String.class);
		typeInfoForTable.put("stellenausschreibung_id", Long.class);
		allTypeInformation.put("veroeffentlichung", typeInfoForTable);
	}

	private void constructorverrechnung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("left_attribut_id", Long.class);
		typeInfoForTable.put("right_attribut_id", Long.class);
		typeInfoForTable.put("verrechnungstyp", String.class);
		typeInfoForTable.put("left_verrechnung_id", Long.class);
		typeInfoForTable.put("right_verrechnung_id", Long.class);
		allTypeInformation.put("verrechnung", typeInfoForTable);
	}

	private void constructorverteilter_plan() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("plankosten_id", Long.class);
		typeInfoForTable.put("date", Date.class);
		typeInfoForTable.put("isfix", Boolean.class);
		typeInfoForTable.put("betrag", Double.class);
		typeInfoForTable.put("is_system_converted", Boolean.class);
		typeInfoForTable.put("id", Long.class);
		allTypeInformation.put("verteilter_plan", typeInfoForTable);
	}

	private void constructorvirtuelles_arbeitspaket() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("virtuelles_arbeitspaket_gruppe_id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("a_activity_id", Long.class);
		typeInfoForTable.put("a_virtuelles_arbeitspaket_typ_id", Long.class);
		allTypeInformation.put("virtuelles_arbeitspaket", typeInfoForTable);
	}

	private void constructorvirtuelles_arbeitspaket_gruppe() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("person_id", Long.class);
		allTypeInformation.put("virtuelles_arbeitspaket_gruppe", typeInfoForTable);
	}

	private void constructorvorgang_status() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		allTypeInformation.put("vorgang_status", typeInfoForTable);
	}

	private void constructorvorlage_struktur() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("typ", Integer.class);
		typeInfoForTable.put("java_constant", Integer.class);
		allTypeInformation.put("vorlage_struktur", typeInfoForTable);
	}

	private void constructorweekmodel() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("weekhours", Integer.class);
		typeInfoForTable.put("flextime", Boolean.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("identifier", String.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("mmm_max_hours_week", Boolean.class);
		allTypeInformation.put("weekmodel", typeInfoForTable);
	}

	private void constructorwert() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("int_wert", Integer.class);
		typeInfoForTable.put("float_wert", Double.class);
		typeInfoForTable.put("prozent_wert", Double.class);
		typeInfoForTable.put("text_wert", String.class);
		typeInfoForTable.put("bool_wert", Boolean.class);
		typeInfoForTable.put("beleg_id", Long.class);
		allTypeInformation.put("wert", typeInfoForTable);
	}

	private void constructorwiedervorlage() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("erinnerung", Timestamp.class);
		typeInfoForTable.put("termin", Timestamp.class);
		typeInfoForTable.put("betreff", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("object_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("erledigt", Boolean.class);
		typeInfoForTable.put("timezone", String.class);
		typeInfoForTable.put("e_mail_benachrichtigung", Boolean.class);
		typeInfoForTable.put("initiator_person_id", Long.class);
		allTypeInformation.put("wiedervorlage", typeInfoForTable);
	}

	private void constructorwiedervorlage_erinnerungstermin_history() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("wiedervorlage_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("erinnerungstermin", Timestamp.class);
		typeInfoForTable.put("aenderungstermin", Timestamp.class);
		allTypeInformation.put("wiedervorlage_erinnerungstermin_history", typeInfoForTable);
	}

	private void constructorwiedervorlage_faelligkeitstermin_history() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("wiedervorlage_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("faelligkeitstermin", Timestamp.class);
		typeInfoForTable.put("aenderungstermin", Timestamp.class);
		allTypeInformation.put("wiedervorlage_faelligkeitstermin_history", typeInfoForTable);
	}

	private void constructorworkcontract() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("workingtimemodel_id", Long.class);
		typeInfoForTable.put("entrydate", Date.class);
		typeInfoForTable.put("separationdate", Date.class);
		typeInfoForTable.put("hr_first_date", Date.class);
		typeInfoForTable.put("a_abwesenheitsart_im_vertrag_id", Long.class);
		typeInfoForTable.put("hr_last_date", Date.class);
		typeInfoForTable.put("activity_id", Long.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("valid_from", Date.class);
		typeInfoForTable.put("valid_to", Date.class);
		typeInfoForTable.put("schichtplan_id", Long.class);
		typeInfoForTable.put("team_id", Long.class);
		typeInfoForTable.put("manuell_buchen_stunden", Boolean.class);
		typeInfoForTable.put("aussendienst", Boolean.class);
		typeInfoForTable.put("bemerkung", String.class);
		typeInfoForTable.put("dailymodel_aussendienst_id", Long.class);
		typeInfoForTable.put("stand", Date.class);
		typeInfoForTable.put("a_personen_status_id", Long.class);
		typeInfoForTable.put("is_arbeitnehmerueberlassung", Boolean.class);
		typeInfoForTable.put("manuell_buchen_zeit", Boolean.class);
		typeInfoForTable.put("zeiterfassung", Boolean.class);
		typeInfoForTable.put("externe_zeiterfassung", Boolean.class);
		typeInfoForTable.put("angestellt_team_id", Long.class);
		typeInfoForTable.put("arbeitszeit_laut_sollzeit", Boolean.class);
		typeInfoForTable.put("flm_costcentre_id", Long.class);
		typeInfoForTable.put("gleitzeit_aktiv", Boolean.class);
		typeInfoForTable.put("costcentre_id", Long.class);
		typeInfoForTable.put("is_verleih_status", Boolean.class);
		typeInfoForTable.put("abordnungstyp", String.class);
		typeInfoForTable.put("hr_team", String.class);
		typeInfoForTable.put("buchungspflicht", Boolean.class);
		typeInfoForTable.put("personaleinsatzplan_freigegeben", Boolean.class);
		typeInfoForTable.put("hr_team_kurzzeichen", String.class);
		typeInfoForTable.put("hr_bereich", String.class);
		typeInfoForTable.put("grundlast", Double.class);
		typeInfoForTable.put("angerechnet_laut_leistungserfassung", Boolean.class);
		allTypeInformation.put("workcontract", typeInfoForTable);
	}

	private void constructorworkflow() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("a_workflow_type_id", Long.class);
		typeInfoForTable.put("workflow_id", Long.class);
		typeInfoForTable.put("a_workflow_status_id", Long.class);
		typeInfoForTable.put("initiator_person_id", Long.class);
		typeInfoForTable.put("urlaubsvertretung_person_id", Long.class);
		typeInfoForTable.put("urlaub_id", Long.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
		typeInfoForTable.put("gueltig_von", Date.class);
		typeInfoForTable.put("gueltig_bis", Date.class);
		typeInfoForTable.put("workflow_nachfolger_id", Long.class);
		typeInfoForTable.put("is_planversion", Boolean.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("project_query_id", Long.class);
		typeInfoForTable.put("admin_text", String.class);
		typeInfoForTable.put("apzuordnung_person_id", Long.class);
		typeInfoForTable.put("apzuordnung_team_id", Long.class);
		allTypeInformation.put("workflow", typeInfoForTable);
	}

	private void constructorworkflow_edge() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("predecessor_id", Long.class);
		typeInfoForTable.put("successor_id", Long.class);
		typeInfoForTable.put("choice_name", String.class);
		typeInfoForTable.put("choice_description", String.class);
		typeInfoForTable.put("choice_sort_index", Long.class);
		typeInfoForTable.put("is_chosen", Boolean.class);
		typeInfoForTable.put("is_positiv", Boolean.class);
		allTypeInformation.put("workflow_edge", typeInfoForTable);
	}

	private void constructorworkflow_element() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("workflow_id", Long.class);
		typeInfoForTable.put("a_workflow_element_type_id", Long.class);
		typeInfoForTable.put("a_workflow_element_status_id", Long.class);
		typeInfoForTable.put("x_pos", Double.class);
		typeInfoForTable.put("y_pos", Double.class);
		typeInfoForTable.put("aktivierungs_datum", Timestamp.class);
		typeInfoForTable.put("abgeschlossen_datum", Timestamp.class);
		typeInfoForTable.put("send_message_initiator", Boolean.class);
		typeInfoForTable.put("send_message_urlaubsvertretung", Boolean.class);
		typeInfoForTable.put("texte_id", Long.class);
		typeInfoForTable.put("a_workflow_element_subtype_id", Long.class);
		typeInfoForTable.put("hat_abgeschlossen_person_id", Long.class);
		typeInfoForTable.put("texte_id_betreff", Long.class);
		typeInfoForTable.put("send_message_antragsteller", Boolean.class);
		typeInfoForTable.put("korrigiereadressat", Boolean.class);
		typeInfoForTable.put("groovy_code", String.class);
		typeInfoForTable.put("a_meldeprioritaet_id", Long.class);
		allTypeInformation.put("workflow_element", typeInfoForTable);
	}

	private void constructorworkingtimemodel() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("holidayyear", Integer.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("identifier", String.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("valid_start", Date.class);
		typeInfoForTable.put("valid_ende", Date.class);
		typeInfoForTable.put("nur_arbeitstage_anrechnen", Boolean.class);
		typeInfoForTable.put("work_on_bankholiday", Boolean.class);
		typeInfoForTable.put("max_gleitzeitstunden", Integer.class);
		typeInfoForTable.put("min_gleitzeitstunden", Integer.class);
		allTypeInformation.put("workingtimemodel", typeInfoForTable);
	}

	private void constructorx_a_tages_merkma_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_tages_merkmal_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("datum", Date.class);
		allTypeInformation.put("x_a_tages_merkma_person", typeInfoForTable);
	}

	private void constructorx_abwesenheitsart_am_tag_rolle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_abwesenheitsart_an_tag_id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("anonymisiert_sehen", Boolean.class);
		typeInfoForTable.put("voll_sehen", Boolean.class);
		typeInfoForTable.put("beantragen", Boolean.class);
		typeInfoForTable.put("entscheiden", Boolean.class);
		allTypeInformation.put("x_abwesenheitsart_am_tag_rolle", typeInfoForTable);
	}

	private void constructorx_anwesenheitsliste_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("anwesenheitsliste_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		allTypeInformation.put("x_anwesenheitsliste_person", typeInfoForTable);
	}

	private void constructorx_apzuordnungskills_rating() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("skills_id", Long.class);
		typeInfoForTable.put("a_rating_id", Long.class);
		typeInfoForTable.put("apzuordnung_skills_id", Long.class);
		allTypeInformation.put("x_apzuordnungskills_rating", typeInfoForTable);
	}

	private void constructorx_arbeitspaket_anlegen_regel_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("arbeitspaket_anlegen_regel_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		allTypeInformation.put("x_arbeitspaket_anlegen_regel_person", typeInfoForTable);
	}

	private void constructorx_arbeitspaket_anlegen_regel_team() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("arbeitspaket_anlegen_regel_id", Long.class);
		typeInfoForTable.put("team_id", Long.class);
		allTypeInformation.put("x_arbeitspaket_anlegen_regel_team", typeInfoForTable);
	}

	private void constructorx_auswahl_verfahren_bewerbung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("auswahl_verfahren_id", Long.class);
		typeInfoForTable.put("bewerbung_id", Long.class);
		allTypeInformation.put("x_auswahl_verfahren_bewerbung", typeInfoForTable);
	}

	private void constructorx_balance_day_stundenkonto() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("balance_day_id", Long.class);
		typeInfoForTable.put("stundenkonto_id", Long.class);
		typeInfoForTable.put("minuten", Integer.class);
		typeInfoForTable.put("kommentar", String.class);
		typeInfoForTable.put("is_monatskorrektur", Boolean.class);
		allTypeInformation.put("x_balance_day_stundenkonto", typeInfoForTable);
	}

	private void constructorx_balance_month_stundenkonto() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("balance_month_id", Long.class);
		typeInfoForTable.put("stundenkonto_id", Long.class);
		typeInfoForTable.put("minuten", Integer.class);
		typeInfoForTable.put("kommentar", String.class);
		allTypeInformation.put("x_balance_month_stundenkonto", typeInfoForTable);
	}

	private void constructorx_bankholiday_location() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("bankholiday_id", Long.class);
		typeInfoForTable.put("valuation", Double.class);
		allTypeInformation.put("x_bankholiday_location", typeInfoForTable);
	}

	private void constructorx_bankholiday_state() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bankholiday_id", Long.class);
		typeInfoForTable.put("state_id", Long.class);
		allTypeInformation.put("x_bankholiday_state", typeInfoForTable);
	}
}
