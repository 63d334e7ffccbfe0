package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds private builder methods that each register the column names and Java types
 * of one database table in the shared type map.
 */
public final class AdmileoTypeInformation implements TypeInformation {
	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructordatafox_setup() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("datafox_setup", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("name", String.class);
		spaltenMap.put("datei", byte[].class);
		spaltenMap.put("version", Date.class);
		spaltenMap.put("typ", String.class);
		spaltenMap.put("default_setup", Boolean.class);
	}

	private void constructordatenschutz_schulung_status() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("datenschutz_schulung_status", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("person_id", Long.class);
		spaltenMap.put("last_success_date", Date.class);
		spaltenMap.put("hash", String.class);
	}

	private void constructordatentyp_liste() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("datentyp_liste", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("attribut_id", Long.class);
		spaltenMap.put("wert_id", Long.class);
	}

	private void constructordeployment_ip_range() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("deployment_ip_range", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("ip_start", Integer.class);
		spaltenMap.put("ip_end", Integer.class);
		spaltenMap.put("deployment_server_id", Long.class);
	}

	private void constructordeployment_server() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("deployment_server", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("name", String.class);
		spaltenMap.put("source_id", Long.class);
		spaltenMap.put("sink_id", Long.class);
		spaltenMap.put("is_default", Boolean.class);
		spaltenMap.put("is_admileo_server", Boolean.class);
		spaltenMap.put("version", Long.class);
		spaltenMap.put("prioritaet", Long.class);
		spaltenMap.put("status", String.class);
		spaltenMap.put("enabled", Boolean.class);
	}

	private void constructordeployment_source_sink() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("deployment_source_sink", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("url", String.class);
	}

	private void constructordiagram_model_store() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("diagram_model_store", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("person_id", Long.class);
		spaltenMap.put("geschaeftsbereich_id", Long.class);
		spaltenMap.put("key", String.class);
		spaltenMap.put("achsenbeschriftung", Boolean.class);
		spaltenMap.put("legende", Boolean.class);
		spaltenMap.put("orientierung_horizontal", Boolean.class);
		spaltenMap.put("linienstaerke", Integer.class);
		spaltenMap.put("rahmenfarbe", Integer.class);
		spaltenMap.put("flaechenfarbe", Integer.class);
		spaltenMap.put("serie0", Integer.class);
		spaltenMap.put("serie1", Integer.class);
		spaltenMap.put("serie2", Integer.class);
		spaltenMap.put("serie3", Integer.class);
		spaltenMap.put("serie4", Integer.class);
		spaltenMap.put("serie5", Integer.class);
		spaltenMap.put("serie6", Integer.class);
		spaltenMap.put("serie7", Integer.class);
		spaltenMap.put("serie8", Integer.class);
		spaltenMap.put("serie9", Integer.class);
		spaltenMap.put("serie10", Integer.class);
		spaltenMap.put("serie11", Integer.class);
		spaltenMap.put("serie12", Integer.class);
		spaltenMap.put("serie13", Integer.class);
		spaltenMap.put("serie14", Integer.class);
		spaltenMap.put("serie15", Integer.class);
		spaltenMap.put("schriftart_titel", String.class);
		spaltenMap.put("schriftfarbe_titel", Integer.class);
		spaltenMap.put("schriftart_legende", String.class);
		spaltenMap.put("schriftart_achse", String.class);
		spaltenMap.put("schriftfarbe_legende", Integer.class);
		spaltenMap.put("schriftfarbe_achse", Integer.class);
		spaltenMap.put("diagramm_typ", Integer.class);
		spaltenMap.put("axislabel_horizontal", Boolean.class);
	}

	private void constructordienstplan() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dienstplan", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("name", String.class);
		spaltenMap.put("beschreibung", String.class);
		spaltenMap.put("start_datum", Date.class);
		spaltenMap.put("end_datum", Date.class);
		spaltenMap.put("vorlagen_id", Long.class);
	}

	private void constructordokument() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokument", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokumentname", String.class);
		spaltenMap.put("beschreibung", String.class);
		spaltenMap.put("schlagworte", String.class);
		spaltenMap.put("erstellungsdatum", Timestamp.class);
		spaltenMap.put("dokumentenkategorie_id", Long.class);
		spaltenMap.put("is_versionierung_aktiv", Boolean.class);
		spaltenMap.put("checkout_date", Timestamp.class);
		spaltenMap.put("person_id", Long.class);
		spaltenMap.put("ref_id", Long.class);
		spaltenMap.put("dokumenten_ordner_id", Long.class);
	}

	private void constructordokument_verknuepfung() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokument_verknuepfung", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokument_id", Long.class);
		spaltenMap.put("dokumenten_ordner_id", Long.class);
		spaltenMap.put("referenz_id", Long.class);
		spaltenMap.put("dokumentenkategorie_id", Long.class);
	}

	private void constructordokument_version() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokument_version", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokument_id", Long.class);
		spaltenMap.put("person_id", Long.class);
		spaltenMap.put("size", Long.class);
		spaltenMap.put("datum", Timestamp.class);
		spaltenMap.put("kommentar", String.class);
		spaltenMap.put("dateiname", String.class);
		spaltenMap.put("versionsnummer", Long.class);
		spaltenMap.put("checksum", Long.class);
		spaltenMap.put("suffix", String.class);
	}

	private void constructordokumenten_knoten() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumenten_knoten", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("name", String.class);
		spaltenMap.put("dokumenten_knoten_id", Long.class);
		spaltenMap.put("sort_index", Integer.class);
		spaltenMap.put("beschreibung", String.class);
		spaltenMap.put("dokumente_anzeigen", Boolean.class);
	}

	private void constructordokumenten_management_autorisierungs_token() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumenten_management_autorisierungs_token", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("random_string", String.class);
		spaltenMap.put("dokumenten_version_id", Long.class);
		spaltenMap.put("transfertyp", String.class);
		spaltenMap.put("creationtime", Timestamp.class);
	}

	private void constructordokumenten_ordner() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumenten_ordner", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("name", String.class);
		spaltenMap.put("beschreibung", String.class);
		spaltenMap.put("schlagworte", String.class);
		spaltenMap.put("erstellungsdatum", Timestamp.class);
		spaltenMap.put("dokumentenkategorie_id", Long.class);
		spaltenMap.put("ref_id", Long.class);
		spaltenMap.put("dokumenten_ordner_id", Long.class);
	}

	private void constructordokumenten_server() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumenten_server", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("name", String.class);
		spaltenMap.put("hostname", String.class);
		spaltenMap.put("port", Integer.class);
		spaltenMap.put("beschreibung", String.class);
		spaltenMap.put("location_id", Long.class);
		spaltenMap.put("is_online", Boolean.class);
		spaltenMap.put("is_aktiviert", Boolean.class);
		spaltenMap.put("is_primaerserver", Boolean.class);
		spaltenMap.put("is_freigegeben", Boolean.class);
		spaltenMap.put("kommando", String.class);
		spaltenMap.put("ssl_certificate", String.class);
	}

	private void constructordokumenten_server_job() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumenten_server_job", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokumenten_server_id", Long.class);
		spaltenMap.put("startzeit", Timestamp.class);
		spaltenMap.put("endzeit", Timestamp.class);
		spaltenMap.put("versuche", Integer.class);
		spaltenMap.put("prioritaet_java_constant", Integer.class);
		spaltenMap.put("data", String.class);
		spaltenMap.put("typ_str", String.class);
		spaltenMap.put("dokument_version_id", Long.class);
		spaltenMap.put("fehler", Boolean.class);
	}

	private void constructordokumenten_vorlage() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumenten_vorlage", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("datei_name", String.class);
		spaltenMap.put("datei_endung", String.class);
		spaltenMap.put("mime_type", String.class);
		spaltenMap.put("datei", byte[].class);
		spaltenMap.put("person_id", Long.class);
		spaltenMap.put("datum", Date.class);
		spaltenMap.put("object_id", Long.class);
		spaltenMap.put("vorlagen_struktur_id", Long.class);
		spaltenMap.put("sprachen_id", Long.class);
	}

	private void constructordokumentenkategorie() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumentenkategorie", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokumentenkategoriegruppe_id", Long.class);
		spaltenMap.put("is_aktiv", Boolean.class);
		spaltenMap.put("eindeutiger_name", String.class);
		spaltenMap.put("is_versionierung_aktiv", Boolean.class);
		spaltenMap.put("revisionssicherheit", Boolean.class);
		spaltenMap.put("zeitbereich_kommentar_bearbeiten", Long.class);
	}

	private void constructordokumentenkategorie_knoten() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumentenkategorie_knoten", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokumentenkategorie_modulfreigabe_id", Long.class);
		spaltenMap.put("is_auftraege", Boolean.class);
	}

	private void constructordokumentenkategorie_modul() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumentenkategorie_modul", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("modul_kuerzel", String.class);
		spaltenMap.put("is_manuell_sortiert", Boolean.class);
	}

	private void constructordokumentenkategorie_modulfreigabe() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumentenkategorie_modulfreigabe", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokumentenkategorie_id", Long.class);
		spaltenMap.put("is_vollzugriff", Boolean.class);
		spaltenMap.put("is_modulspezifisch_konfiguriert", Boolean.class);
		spaltenMap.put("is_modulspezifische_konfiguration_kopiert", Boolean.class);
		spaltenMap.put("modul_kuerzel", String.class);
		spaltenMap.put("dokumentenkategorie_modulfreigabe_id", Long.class);
		spaltenMap.put("is_firma", Boolean.class);
		spaltenMap.put("is_team", Boolean.class);
		spaltenMap.put("is_person", Boolean.class);
		spaltenMap.put("position", Integer.class);
		spaltenMap.put("is_kunden", Boolean.class);
		spaltenMap.put("is_material_lieferanten", Boolean.class);
		spaltenMap.put("is_potentielle_kunden", Boolean.class);
		spaltenMap.put("is_flm_lieferanten", Boolean.class);
		spaltenMap.put("is_rem_lieferanten", Boolean.class);
		spaltenMap.put("is_kommunikationsnotiz", Boolean.class);
		spaltenMap.put("is_kommunikationsnotiz_rem", Boolean.class);
		spaltenMap.put("is_kommunikationsnotiz_bwm", Boolean.class);
		spaltenMap.put("is_kommunikationsnotiz_psm", Boolean.class);
		spaltenMap.put("is_kommunikationsnotiz_flm", Boolean.class);
		spaltenMap.put("is_person_bwm", Boolean.class);
		spaltenMap.put("is_person_rem", Boolean.class);
		spaltenMap.put("is_person_psm", Boolean.class);
		spaltenMap.put("is_person_flm", Boolean.class);
		spaltenMap.put("is_vorgangstyp_anfrage", Boolean.class);
		spaltenMap.put("is_vorgangstyp_qualitaet", Boolean.class);
		spaltenMap.put("is_vorgangstyp_mehrung", Boolean.class);
		spaltenMap.put("is_vorgangstyp_minderung", Boolean.class);
		spaltenMap.put("is_vorgangstyp_claim", Boolean.class);
		spaltenMap.put("is_vorgangstyp_interne_aenderung", Boolean.class);
		spaltenMap.put("is_vorgangstyp_risiko", Boolean.class);
		spaltenMap.put("is_vorgangstyp_chance", Boolean.class);
	}

	private void constructordokumentenkategorie_recht() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumentenkategorie_recht", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("systemrolle_id", Long.class);
		spaltenMap.put("firmenrolle_id", Long.class);
		spaltenMap.put("person_id", Long.class);
		spaltenMap.put("is_oeffnen_erlaubt", Boolean.class);
		spaltenMap.put("is_anlegen_erlaubt", Boolean.class);
		spaltenMap.put("is_bearbeiten_erlaubt", Boolean.class);
		spaltenMap.put("is_loeschen_erlaubt", Boolean.class);
		spaltenMap.put("is_fuer_archiv_freigeben_erlaubt", Boolean.class);
		spaltenMap.put("is_archivieren_erlaubt", Boolean.class);
		spaltenMap.put("is_schreibschutz_aendern_erlaubt", Boolean.class);
		spaltenMap.put("is_fremden_schreibschutz_aufheben_erlaubt", Boolean.class);
		spaltenMap.put("dokumentenkategorie_id", Long.class);
	}

	private void constructordokumentenkategorie_zuordnung() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumentenkategorie_zuordnung", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dokumentenkategorie_id", Long.class);
		spaltenMap.put("rbm_bereich_id", Long.class);
		spaltenMap.put("rbm_objektklasse_id", Long.class);
		spaltenMap.put("rbm_objekttyp_id", Long.class);
	}

	private void constructordokumentenkategoriegruppe() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dokumentenkategoriegruppe", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("name", String.class);
		spaltenMap.put("beschreibung", String.class);
	}

	private void constructordruckvorlage() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("druckvorlage", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("belegart", String.class);
		spaltenMap.put("xml_content", String.class);
		spaltenMap.put("is_default", Boolean.class);
		spaltenMap.put("is_master", Boolean.class);
		spaltenMap.put("name", String.class);
	}

	private void constructordsb_action() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dsb_action", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dsb_dashboard_page_id", Long.class);
		spaltenMap.put("relative_offset_left", BigDecimal.class);
		spaltenMap.put("relative_offset_top", BigDecimal.class);
		spaltenMap.put("action_key", String.class);
		spaltenMap.put("content_object_name", String.class);
		spaltenMap.put("titel", String.class);
		spaltenMap.put("icon_url", String.class);
		spaltenMap.put("content_object_id", String.class);
		spaltenMap.put("content_class_key", String.class);
		spaltenMap.put("source_domain", String.class);
		spaltenMap.put("relative_width", BigDecimal.class);
		spaltenMap.put("relative_height", BigDecimal.class);
	}

	private void constructordsb_content_function() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dsb_content_function", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dsb_dashboard_page_id", Long.class);
		spaltenMap.put("relative_offset_left", BigDecimal.class);
		spaltenMap.put("relative_offset_top", BigDecimal.class);
		spaltenMap.put("source_domain", String.class);
		spaltenMap.put("content_function_key", String.class);
		spaltenMap.put("content_function_titel", String.class);
		spaltenMap.put("content_object_name", String.class);
		spaltenMap.put("content_object_id", String.class);
		spaltenMap.put("content_class_key", String.class);
		spaltenMap.put("relative_width", BigDecimal.class);
		spaltenMap.put("relative_height", BigDecimal.class);
		spaltenMap.put("recently_added", Boolean.class);
	}

	private void constructordsb_dashboard() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dsb_dashboard", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("person_id", Long.class);
	}

	private void constructordsb_dashboard_container() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dsb_dashboard_container", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dsb_dashboard_page_id", Long.class);
		spaltenMap.put("relativeoffsetleft", BigDecimal.class);
		spaltenMap.put("relativeoffsettop", BigDecimal.class);
		spaltenMap.put("elementtyp", String.class);
		spaltenMap.put("zieltoken", String.class);
		spaltenMap.put("title", String.class);
		spaltenMap.put("iconurl", String.class);
	}

	private void constructordsb_dashboard_page() {
		final Map<String, Class<?>> tabelle = new LinkedHashMap<>();
		allTypeInformation.put("dsb_dashboard_page", tabelle);

		/* ----------   SPALTEN   ---------- */
		final Map<String, Class<?>> spaltenMap = tabelle;
		spaltenMap.put("id", Long.class);
		spaltenMap.put("dsb_dashboard_id", Long.class);
		spaltenMap.put("titel", String.class);
		spaltenMap.put("pageindex", Integer.class);
	}

}
