package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Holds the shared map of table type information. Each private helper
 * registers the column names and Java types of one database table in that map.
 */
public final class AdmileoTypeInformation implements TypeInformation
{
	private final Map<String, Map<String, Class<?>> > allTypeInformation;

	private void constructorinfo_fenster_datei()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("info_fenster_datei", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("pfad", String.class);
		typeInfoForTable.put("daten", byte[].class);
		typeInfoForTable.put("info_fenster_id", Long.class);
	}

	private void constructorintern_position()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("intern_position", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("faktor", Double.class);
		typeInfoForTable.put("festwert", Double.class);
		typeInfoForTable.put("position", Integer.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("uses_faktor", Boolean.class);
		typeInfoForTable.put("uses_herstellkosten", Boolean.class);
	}

	private void constructorjira_komponente()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_komponente", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("jira_komponente_id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("projekt_id", Long.class);
	}

	private void constructorjira_prioritaet()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_prioritaet", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("jira_prioritaet_id", Long.class);
		typeInfoForTable.put("name", String.class);
	}

	private void constructorjira_projekt()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_projekt", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("jira_projekt_id", Long.class);
		typeInfoForTable.put("leiter_id", Long.class);
		typeInfoForTable.put("key", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("admileo_projekt_id", Long.class);
	}

	private void constructorjira_status()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_status", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("jira_status_id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("farbname", String.class);
		typeInfoForTable.put("category", Long.class);
	}

	private void constructorjira_user()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_user", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("emailadresse", String.class);
		typeInfoForTable.put("username", String.class);
		typeInfoForTable.put("admileo_person_id", Long.class);
		typeInfoForTable.put("anzeigename", String.class);
	}

	private void constructorjira_version()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_version", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("jira_version_id", Long.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("projekt_id", Long.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
	}

	private void constructorjira_vorgang()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_vorgang", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("jira_vorgang_id", Long.class);
		typeInfoForTable.put("projekt_id", Long.class);
		typeInfoForTable.put("key", String.class);
		typeInfoForTable.put("erledigungszeit", Long.class);
		typeInfoForTable.put("zeitverbleibend", Long.class);
		typeInfoForTable.put("zeitprotokolliert", Long.class);
		typeInfoForTable.put("bearbeiter_id", Long.class);
		typeInfoForTable.put("zusammenfassung", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("vorgangstyp_id", Long.class);
		typeInfoForTable.put("eltern_id", Long.class);
		typeInfoForTable.put("prioritaet_id", Long.class);
		typeInfoForTable.put("erstellungsdatum", Timestamp.class);
		typeInfoForTable.put("faelligkeitsdatum", Date.class);
		typeInfoForTable.put("autor_id", Long.class);
		typeInfoForTable.put("status_id", Long.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
	}

	private void constructorjira_vorgang_komponente()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_vorgang_komponente", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("vorgang_id", Long.class);
		typeInfoForTable.put("komponente_id", Long.class);
	}

	private void constructorjira_vorgang_version()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_vorgang_version", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("vorgang_id", Long.class);
		typeInfoForTable.put("version_id", Long.class);
	}

	private void constructorjira_vorgangstyp()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_vorgangstyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("jira_vorgangstyp_id", Long.class);
		typeInfoForTable.put("unteraufgabe", Boolean.class);
	}

	private void constructorjira_worklog()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("jira_worklog", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("jira_worklog_id", Long.class);
		typeInfoForTable.put("vorgang_id", Long.class);
		typeInfoForTable.put("zeitprotokolliert", Long.class);
		typeInfoForTable.put("user_id", Long.class);
		typeInfoForTable.put("created", Timestamp.class);
		typeInfoForTable.put("kommentar", String.class);
	}

	private void constructorkonfiguration()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("konfiguration", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("text", String.class);
		typeInfoForTable.put("zahl", Long.class);
		typeInfoForTable.put("bool", Boolean.class);
		typeInfoForTable.put("zeit", Timestamp.class);
		typeInfoForTable.put("uhrzeit", Time.class);
		typeInfoForTable.put("byte_array", byte[].class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorkonto_faktor()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("konto_faktor", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("faktor", Double.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("gueltig_ab_monat", Integer.class);
		typeInfoForTable.put("gueltig_ab_jahr", Integer.class);
	}

	private void constructorkontoelement()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kontoelement", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("iskonto", Boolean.class);
		typeInfoForTable.put("nummer", String.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("isdefault", Boolean.class);
		typeInfoForTable.put("is_stundentraeger", Boolean.class);
		typeInfoForTable.put("is_intern", Boolean.class);
		typeInfoForTable.put("is_erloes_konto", Boolean.class);
		typeInfoForTable.put("show_permanent", Boolean.class);
		typeInfoForTable.put("show_level", Integer.class);
		typeInfoForTable.put("is_virtual", Boolean.class);
		typeInfoForTable.put("is_importiert", Boolean.class);
		typeInfoForTable.put("wird_gerechnet", Boolean.class);
		typeInfoForTable.put("show_on_root_only", Boolean.class);
		typeInfoForTable.put("is_rechen_konto", Boolean.class);
		typeInfoForTable.put("gueltig_von_monat", Integer.class);
		typeInfoForTable.put("gueltig_von_jahr", Integer.class);
		typeInfoForTable.put("gueltig_bis_monat", Integer.class);
		typeInfoForTable.put("gueltig_bis_jahr", Integer.class);
		typeInfoForTable.put("has_gueltigkeits_zeitraum", Boolean.class);
		typeInfoForTable.put("rechne_nur_kosten", Boolean.class);
		typeInfoForTable.put("plan_berechnung", Integer.class);
	}

	private void constructorkosten_verteilungs_konfig_kontoklasse()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kosten_verteilungs_konfig_kontoklasse", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("a_konto_klasse_id", Long.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("is_einfache_plankosten_verteilung", Boolean.class);
		typeInfoForTable.put("is_lineare_plankosten_verteilung", Boolean.class);
	}

	private void constructorkosten_verteilungs_konfig_projektelement()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kosten_verteilungs_konfig_projektelement", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("is_plankosten_verteilung", Boolean.class);
	}

	private void constructorkosten_verteilungs_position()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kosten_verteilungs_position", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("positions_nummer", Integer.class);
		typeInfoForTable.put("a_konto_klasse_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
	}

	private void constructorkosten_verteilungs_position_daten()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kosten_verteilungs_position_daten", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kosten_verteilungs_position_id", Long.class);
		typeInfoForTable.put("bezeichnung", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
	}

	private void constructorkosten_verteilungs_teilposition()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kosten_verteilungs_teilposition", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kosten_verteilungs_position_id", Long.class);
		typeInfoForTable.put("jahr", Integer.class);
		typeInfoForTable.put("monat", Integer.class);
	}

	private void constructorkosten_verteilungs_teilposition_daten()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kosten_verteilungs_teilposition_daten", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kosten_verteilungs_teilposition_id", Long.class);
		typeInfoForTable.put("verteilte_plankosten", Long.class);
		typeInfoForTable.put("verteilte_progn_gesamtkosten", Long.class);
		typeInfoForTable.put("is_geloescht", Boolean.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
		typeInfoForTable.put("is_default", Boolean.class);
	}

	private void constructorkostenaenderung()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kostenaenderung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("project_query_id", Long.class);
		typeInfoForTable.put("projektelement_ziel_id", Long.class);
		typeInfoForTable.put("kontoelement_ziel_id", Long.class);
		typeInfoForTable.put("x_kostengruppe_kontoelement_id", Long.class);
		typeInfoForTable.put("wert_kosten", Double.class);
		typeInfoForTable.put("wert_stunden", Long.class);
		typeInfoForTable.put("is_freigegeben", Boolean.class);
		typeInfoForTable.put("is_uebertragen", Boolean.class);
		typeInfoForTable.put("plankostenspeicher_id", Long.class);
		typeInfoForTable.put("freigeben_von_person_id", Long.class);
		typeInfoForTable.put("datum_uebertragen", Timestamp.class);
		typeInfoForTable.put("x_team_x_leistungsart_kostenstelle_id", Long.class);
		typeInfoForTable.put("x_leistungsart_kostenstelle_id", Long.class);
		typeInfoForTable.put("angelegt_von_person_id", Long.class);
		typeInfoForTable.put("is_abgelehnt", Boolean.class);
	}

	private void constructorkunde_intern()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kunde_intern", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kundennummer", Integer.class);
	}

	private void constructorkundenspezifische_bilder()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kundenspezifische_bilder", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
		typeInfoForTable.put("bild", byte[].class);
	}

	private void constructorkundenspezifische_modulbezeichnung()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("kundenspezifische_modulbezeichnung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("zeitstempel", Timestamp.class);
		typeInfoForTable.put("datei", String.class);
	}

	private void constructorlebenslauf()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("lebenslauf", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("von", Date.class);
		typeInfoForTable.put("bis", Date.class);
		typeInfoForTable.put("sort_criteria", Integer.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("art", String.class);
		typeInfoForTable.put("von_bis_text", String.class);
	}

	private void constructorleistungsart_selektionsvorschrift()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("leistungsart_selektionsvorschrift", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("ordnungsknoten_id", Long.class);
		typeInfoForTable.put("standard_leistungsart_id", Long.class);
		typeInfoForTable.put("ziel_leistungsart_id", Long.class);
	}

	private void constructorliefer_und_leistungsart()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("liefer_und_leistungsart", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("liefer_und_leistungsart_id", Long.class);
		typeInfoForTable.put("is_stunden_traeger", Boolean.class);
		typeInfoForTable.put("gemeinkosten_faktor", Double.class);
		typeInfoForTable.put("liefer_und_leistungsarten_typ_id", Long.class);
		typeInfoForTable.put("konvertierungstyp", Long.class);
		typeInfoForTable.put("is_leaf", Boolean.class);
		typeInfoForTable.put("a_activity_id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
	}

	private void constructorliefer_und_leistungstyp()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("liefer_und_leistungstyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("liefer_und_leistungstyp_id", Long.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("aufabschlag", Double.class);
		typeInfoForTable.put("traegertyp", String.class);
		typeInfoForTable.put("konvertierungstyp", String.class);
		typeInfoForTable.put("erloes_kontoelement_id", Long.class);
		typeInfoForTable.put("aufwand_kontoelement_id", Long.class);
		typeInfoForTable.put("is_gruppe", Boolean.class);
		typeInfoForTable.put("is_kopie", Boolean.class);
	}

	private void constructorlieferanten_merkmal()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("lieferanten_merkmal", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("lieferanten_merkmal_id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("is_k_o_kriterium", Boolean.class);
		typeInfoForTable.put("k_o_kriterium_min_punkte", Integer.class);
		typeInfoForTable.put("k_o_kriterium_klasse_id", Long.class);
		typeInfoForTable.put("gewichtungs_faktor", Double.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("gewichtungs_faktor_fix", Boolean.class);
		typeInfoForTable.put("gueltig_ab", Date.class);
		typeInfoForTable.put("max_benotungs_punkte", Integer.class);
		typeInfoForTable.put("is_merkmals_klasse", Boolean.class);
		typeInfoForTable.put("bewertbar_str", String.class);
	}

	private void constructorlieferanten_merkmal_valuation()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("lieferanten_merkmal_valuation", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("date", Timestamp.class);
		typeInfoForTable.put("erhaltene_klasse_id", Long.class);
		typeInfoForTable.put("k_o_kriterium_missachtet", Boolean.class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorlieferschein()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("lieferschein", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("nummer", String.class);
		typeInfoForTable.put("datum", Date.class);
		typeInfoForTable.put("menge", Integer.class);
		typeInfoForTable.put("bestellung_id", Long.class);
		typeInfoForTable.put("lieferscheintyp_str", String.class);
	}

	private void constructorlocation()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("location", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("plz_id", Long.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("token", String.class);
		typeInfoForTable.put("iconkey", String.class);
		typeInfoForTable.put("street", String.class);
		typeInfoForTable.put("pob", String.class);
		typeInfoForTable.put("identifier", String.class);
		typeInfoForTable.put("a_location_type_id", Long.class);
	}

	private void constructorlock()
	{
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("lock", typeInfoForTable);

		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
		typeInfoForTable.put("created", Timestamp.class);
	}
}
