package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.util.LinkedHashMap;
import java.util.Map;

// Private helper methods that each register the column types of one database table in the shared map of all table type information.
public final class AdmileoTypeInformation implements TypeInformation {
	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructorskillsvaluation() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("skillsvaluation", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("enforce", java.sql.Timestamp.class);
		typeInformation.put("valid", java.util.Date.class);
		typeInformation.put("agreement_boss", Boolean.class);
		typeInformation.put("person_id", Long.class);
		typeInformation.put("person_date", java.util.Date.class);
		typeInformation.put("boss_date", java.util.Date.class);
		typeInformation.put("agreement_person", Boolean.class);
		typeInformation.put("beschreibung", String.class);
	}

	private void constructorsoe_a_kontinent() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_a_kontinent", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("name_en", String.class);
		typeInformation.put("zoomstufe", Integer.class);
		typeInformation.put("breitengrad", Double.class);
		typeInformation.put("laengengrad", Double.class);
	}

	private void constructorsoe_a_typ_feiertag() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_a_typ_feiertag", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
	}

	private void constructorsoe_a_typ_standort() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_a_typ_standort", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
	}

	private void constructorsoe_brueckentag() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_brueckentag", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("beschreibung", String.class);
		typeInformation.put("soe_standort_id", Long.class);
	}

	private void constructorsoe_datum_brueckentag() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_datum_brueckentag", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("datum", java.util.Date.class);
		typeInformation.put("soe_brueckentag_id", Long.class);
	}

	private void constructorsoe_datum_feiertag() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_datum_feiertag", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("datum", java.util.Date.class);
		typeInformation.put("freigegeben", Boolean.class);
		typeInformation.put("soe_feiertag_id", Long.class);
	}

	private void constructorsoe_datum_ferien() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_datum_ferien", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("anfangsdatum", java.util.Date.class);
		typeInformation.put("enddatum", java.util.Date.class);
		typeInformation.put("soe_ferien_id", Long.class);
		typeInformation.put("soe_landesteil_id", Long.class);
	}

	private void constructorsoe_feiertag() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_feiertag", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("fester_feiertag", Boolean.class);
		typeInformation.put("gueltig_ab", java.util.Date.class);
		typeInformation.put("gueltig_bis", java.util.Date.class);
		typeInformation.put("soe_land_id", Long.class);
		typeInformation.put("soe_a_typ_feiertag_id", Long.class);
	}

	private void constructorsoe_ferien() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_ferien", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("soe_land_id", Long.class);
	}

	private void constructorsoe_land() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_land", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("name_en", String.class);
		typeInformation.put("kuerzel2", String.class);
		typeInformation.put("kuerzel3", String.class);
		typeInformation.put("sprache", String.class);
		typeInformation.put("vorwahl", String.class);
		typeInformation.put("zeitzone", String.class);
		typeInformation.put("wochenendtag1", String.class);
		typeInformation.put("wochenendtag2", String.class);
		typeInformation.put("land_unterteilt", Boolean.class);
		typeInformation.put("bezeichnung_laenderunterteilung", String.class);
		typeInformation.put("postleitzahlensystem", Boolean.class);
		typeInformation.put("zoomstufe", Integer.class);
		typeInformation.put("breitengrad", Double.class);
		typeInformation.put("laengengrad", Double.class);
		typeInformation.put("soe_a_kontinent_id", Long.class);
	}

	private void constructorsoe_landesteil() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_landesteil", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("kuerzel", String.class);
		typeInformation.put("zoomstufe", Integer.class);
		typeInformation.put("breitengrad", Double.class);
		typeInformation.put("laengengrad", Double.class);
		typeInformation.put("soe_land_id", Long.class);
	}

	private void constructorsoe_ort() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_ort", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("zoomstufe", Integer.class);
		typeInformation.put("breitengrad", Double.class);
		typeInformation.put("laengengrad", Double.class);
		typeInformation.put("soe_land_id", Long.class);
		typeInformation.put("soe_landesteil_id", Long.class);
	}

	private void constructorsoe_postleitzahl() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_postleitzahl", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("postleitzahl", String.class);
	}

	private void constructorsoe_standort() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_standort", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("strasse", String.class);
		typeInformation.put("hausnummer", String.class);
		typeInformation.put("postfach", String.class);
		typeInformation.put("zeichen", String.class);
		typeInformation.put("beschreibung", String.class);
		typeInformation.put("breitengrad", Double.class);
		typeInformation.put("laengengrad", Double.class);
	}

	private void constructorsoe_x_feiertag_landesteil() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_x_feiertag_landesteil", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("gueltig_bis", java.util.Date.class);
		typeInformation.put("gueltig_ab", java.util.Date.class);
		typeInformation.put("soe_feiertag_id", Long.class);
		typeInformation.put("soe_landesteil_id", Long.class);
	}

	private void constructorsoe_x_feiertag_standort() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_x_feiertag_standort", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("gueltig_bis", java.util.Date.class);
		typeInformation.put("gueltig_ab", java.util.Date.class);
		typeInformation.put("wertigkeit", Double.class);
		typeInformation.put("soe_standort_id", Long.class);
		typeInformation.put("soe_feiertag_id", Long.class);
	}

	private void constructorsoe_x_ort_postleitzahl_standort() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_x_ort_postleitzahl_standort", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("ortsteil", String.class);
		typeInformation.put("soe_standort_id", Long.class);
		typeInformation.put("soe_postleitzahl_id", Long.class);
		typeInformation.put("soe_ort_id", Long.class);
	}

	private void constructorsoe_x_standort_typ_standort() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("soe_x_standort_typ_standort", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("soe_a_typ_standort_id", Long.class);
		typeInformation.put("soe_standort_id", Long.class);
	}

	private void constructorsollzeit_ausnahme() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("sollzeit_ausnahme", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("person_id", Long.class);
		typeInformation.put("datum", java.util.Date.class);
		typeInformation.put("sollzeit_minuten", Integer.class);
		typeInformation.put("bemerkung", String.class);
	}

	private void constructorsollzeit_tage() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("sollzeit_tage", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("schichtplan_id", Long.class);
		typeInformation.put("montag", Boolean.class);
		typeInformation.put("dienstag", Boolean.class);
		typeInformation.put("mittwoch", Boolean.class);
		typeInformation.put("donnerstag", Boolean.class);
		typeInformation.put("freitag", Boolean.class);
		typeInformation.put("samstag", Boolean.class);
		typeInformation.put("sonntag", Boolean.class);
	}

	private void constructorsprachen() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("sprachen", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("iso2", String.class);
		typeInformation.put("iso1", String.class);
		typeInformation.put("is_in_bearbeitung", Boolean.class);
		typeInformation.put("is_quell_sprache", Boolean.class);
		typeInformation.put("is_freigegeben", Boolean.class);
		typeInformation.put("skm_enabled", Boolean.class);
		typeInformation.put("is_asc_freigegeben", Boolean.class);
		typeInformation.put("name_en", String.class);
		typeInformation.put("name_in_sprache", String.class);
		typeInformation.put("ietf_tag", String.class);
	}

	private void constructorstandard_daten_mse() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("standard_daten_mse", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("a_meldetyp_id", Long.class);
		typeInformation.put("a_meldeprioritaet_id", Long.class);
		typeInformation.put("texte_id_betreff", Long.class);
		typeInformation.put("texte_id", Long.class);
		typeInformation.put("is_aktiv", Boolean.class);
		typeInformation.put("is_kommend", Boolean.class);
		typeInformation.put("is_objektmeldung", Boolean.class);
		typeInformation.put("meldungsdatentyp", String.class);
	}

	private void constructorstate() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("state", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("name", String.class);
		typeInformation.put("token", String.class);
		typeInformation.put("a_country_id", Long.class);
	}

	private void constructorstatistics() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statistics", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("date", java.sql.Timestamp.class);
		typeInformation.put("client_cpu", Integer.class);
		typeInformation.put("client_ram", Integer.class);
		typeInformation.put("server_cpu", Integer.class);
		typeInformation.put("server_ram", Integer.class);
		typeInformation.put("cache_effizienz", Double.class);
		typeInformation.put("latenz", Integer.class);
		typeInformation.put("header_id", Long.class);
	}

	private void constructorstatistics_header() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statistics_header", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("client_cpu_model", String.class);
		typeInformation.put("person_id", Long.class);
		typeInformation.put("client_ram_size", Long.class);
		typeInformation.put("date", java.sql.Timestamp.class);
	}

	private void constructorstatistics_server() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statistics_server", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("date", java.sql.Timestamp.class);
		typeInformation.put("server_cpu", Integer.class);
		typeInformation.put("server_ram", Integer.class);
		typeInformation.put("cache_effizienz", Double.class);
		typeInformation.put("benutzer_anzahl", Integer.class);
		typeInformation.put("server_uptime", Long.class);
		typeInformation.put("java_vm_belegt", Integer.class);
		typeInformation.put("java_vm_belegt_byte", Long.class);
		typeInformation.put("server_cpu_max", Integer.class);
	}

	private void constructorstatusbericht() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statusbericht", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("angelegt_person_id", Long.class);
		typeInformation.put("angelegt_person_team_id", Long.class);
		typeInformation.put("angelegt_datum", java.sql.Timestamp.class);
		typeInformation.put("abgeschlossen_person_id", Long.class);
		typeInformation.put("abgeschlossen_person_team_id", Long.class);
		typeInformation.put("abgeschlossen_datum", java.sql.Timestamp.class);
		typeInformation.put("update_person_id", Long.class);
		typeInformation.put("update_datum", java.sql.Timestamp.class);
	}

	private void constructorstatusbericht_ap_zuordnung() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statusbericht_ap_zuordnung", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("statusbericht_arbeitspaket_id", Long.class);
		typeInformation.put("apzuordnung_person_id", Long.class);
		typeInformation.put("apzuordnung_skills_id", Long.class);
		typeInformation.put("apzuordnung_team_id", Long.class);
		typeInformation.put("icon_key", String.class);
		typeInformation.put("name", String.class);
		typeInformation.put("laufzeit_start", java.sql.Timestamp.class);
		typeInformation.put("laufzeit_ende", java.sql.Timestamp.class);
		typeInformation.put("eigene_dl_plankosten", Double.class);
		typeInformation.put("eigene_dl_istkosten", Double.class);
		typeInformation.put("eigene_dl_progn_gesamtkosten", Double.class);
		typeInformation.put("eigene_dl_planstunden", Long.class);
		typeInformation.put("eigene_dl_iststunden", Long.class);
		typeInformation.put("eigene_dl_progn_gesamtstunden", Long.class);
		typeInformation.put("eigene_dl_manuelle_prognose", Boolean.class);
	}

	private void constructorstatusbericht_arbeitspaket() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statusbericht_arbeitspaket", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("statusbericht_projektelement_id", Long.class);
		typeInformation.put("arbeitspaket_id", Long.class);
		typeInformation.put("nummer", String.class);
		typeInformation.put("nummer_full", String.class);
		typeInformation.put("icon_key", String.class);
		typeInformation.put("name", String.class);
		typeInformation.put("laufzeit_start", java.sql.Timestamp.class);
		typeInformation.put("laufzeit_ende", java.sql.Timestamp.class);
		typeInformation.put("eigene_dl_plankosten", Double.class);
		typeInformation.put("eigene_dl_istkosten", Double.class);
		typeInformation.put("eigene_dl_progn_gesamtkosten", Double.class);
		typeInformation.put("eigene_dl_planstunden", Long.class);
		typeInformation.put("eigene_dl_iststunden", Long.class);
		typeInformation.put("eigene_dl_progn_gesamtstunden", Long.class);
		typeInformation.put("eigene_dl_manuelle_prognose", Boolean.class);
	}

	private void constructorstatusbericht_kv_daten_buchungsperiode() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statusbericht_kv_daten_buchungsperiode", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("statusbericht_kv_daten_kontoklasse_id", Long.class);
		typeInformation.put("jahr", Integer.class);
		typeInformation.put("monat", Integer.class);
		typeInformation.put("istkosten", Double.class);
		typeInformation.put("plankosten_verteilung_pjp", Double.class);
	}

	private void constructorstatusbericht_kv_daten_kontoklasse() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statusbericht_kv_daten_kontoklasse", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("statusbericht_projektelement_id", Long.class);
		typeInformation.put("a_konto_klasse_id", Long.class);
		typeInformation.put("plankosten", Double.class);
		typeInformation.put("obligo", Double.class);
		typeInformation.put("is_einfache_plankosten_verteilung", Boolean.class);
		typeInformation.put("is_lineare_plankosten_verteilung", Boolean.class);
	}

	private void constructorstatusbericht_kv_teilposition() {
		final Map<String, Class<?>> typeInformation = new LinkedHashMap<>();
		
		allTypeInformation.put("statusbericht_kv_teilposition", typeInformation);
		
		typeInformation.put("id", Long.class);
		typeInformation.put("statusbericht_projektelement_id", Long.class);
		typeInformation.put("kostenverteilung_teilposition_id", Long.class);
		typeInformation.put("position_konto_klasse_id", Long.class);
		typeInformation.put("position_nummer", Integer.class);
		typeInformation.put("position_bezeichnung", String.class);
		typeInformation.put("position_beschreibung", String.class);
		typeInformation.put("teilposition_jahr", Integer.class);
		typeInformation.put("teilposition_monat", Integer.class);
		typeInformation.put("teilposition_plankosten", Double.class);
		typeInformation.put("teilposition_progn_gesamtkosten", Double.class);
		typeInformation.put("teilposition_is_default", Boolean.class);
	}

}
