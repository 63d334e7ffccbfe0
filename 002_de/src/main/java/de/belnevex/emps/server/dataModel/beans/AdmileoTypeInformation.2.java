package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Private builder methods, each of which registers the column names and Java types
 * for one table in the shared map.
 */
public final class AdmileoTypeInformation implements TypeInformation {

	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructora_abwesenheitsart_an_tag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_abwesenheitsart_an_tag", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("rating", Float.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("buchungspflicht", Boolean.class); 
		typeInfoForTable.put("bezahlt", Boolean.class); 
		typeInfoForTable.put("farbe", String.class); 
		typeInfoForTable.put("beantragungspflichtig", Boolean.class); 
		typeInfoForTable.put("informationspflichtig", Boolean.class); 
		typeInfoForTable.put("show_in_flm", Boolean.class); 
		typeInfoForTable.put("selbst_eintragen", Boolean.class); 
		typeInfoForTable.put("is_fehlzeit", Boolean.class); 
		typeInfoForTable.put("farbe_beantragt", String.class); 
		typeInfoForTable.put("is_anonymisiert", Boolean.class); 
		typeInfoForTable.put("saldo_0", Boolean.class); 
		typeInfoForTable.put("soll_0", Boolean.class); 
	}

	private void constructora_abwesenheitsart_im_vertrag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_abwesenheitsart_im_vertrag", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("priority", Integer.class); 
		typeInfoForTable.put("rating", Float.class); 
		typeInfoForTable.put("value", Integer.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("farbe", String.class); 
	}

	private void constructora_activity() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_activity", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("description", String.class); 
	}

	private void constructora_adresse_typ() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_adresse_typ", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("use_for_company", Boolean.class); 
		typeInfoForTable.put("use_for_person", Boolean.class); 
		typeInfoForTable.put("kurzform", String.class); 
		typeInfoForTable.put("private_adresse", Boolean.class); 
	}

	private void constructora_aktivitaet_art() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_aktivitaet_art", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_aktivitaet_typ() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_aktivitaet_typ", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("sperrfrist", Integer.class); 
		typeInfoForTable.put("java_constant", Long.class); 
		typeInfoForTable.put("projekt_darstellung", Boolean.class); 
		typeInfoForTable.put("psm_darstellung", Boolean.class); 
		typeInfoForTable.put("ktm_darstellung", Boolean.class); 
		typeInfoForTable.put("flm_darstellung", Boolean.class); 
		typeInfoForTable.put("rem_darstellung", Boolean.class); 
		typeInfoForTable.put("bwm_darstellung", Boolean.class); 
		typeInfoForTable.put("ogm_darstellung", Boolean.class); 
		typeInfoForTable.put("prm_darstellung", Boolean.class); 
		typeInfoForTable.put("pfm_darstellung", Boolean.class); 
		typeInfoForTable.put("msm_darstellung", Boolean.class); 
		typeInfoForTable.put("wpm_darstellung", Boolean.class); 
	}

	private void constructora_apstatus() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_apstatus", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_aptyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_aptyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_auftrags_art() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_auftrags_art", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("token", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
	}

	private void constructora_auftrags_typ() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_auftrags_typ", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("token", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
	}

	private void constructora_auswahl_verfahren_art() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_auswahl_verfahren_art", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_beruf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_beruf", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_besteuerung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_besteuerung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("referenz_nummer", Long.class); 
	}

	private void constructora_bewerber_status() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_bewerber_status", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_branche() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_branche", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_bu_code() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_bu_code", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("token", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("is_gueltig", Boolean.class); 
	}

	private void constructora_buchungsart() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_buchungsart", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("anwesenheit_erforderlich", Boolean.class); 
	}

	private void constructora_budgetaenderungsgrund() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_budgetaenderungsgrund", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("grund", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_changingtyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_changingtyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("description", String.class); 
	}

	private void constructora_continent() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_continent", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("token", String.class); 
		typeInfoForTable.put("iconkey", String.class); 
	}

	private void constructora_costcentre() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_costcentre", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("iconkey", String.class); 
		typeInfoForTable.put("nummer", String.class); 
		typeInfoForTable.put("verantwortlicher_id", Long.class); 
	}

	private void constructora_country() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_country", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("token2", String.class); 
		typeInfoForTable.put("token3", String.class); 
		typeInfoForTable.put("code", Integer.class); 
		typeInfoForTable.put("name_en", String.class); 
		typeInfoForTable.put("waehrung_id", Long.class); 
		typeInfoForTable.put("sprache", String.class); 
		typeInfoForTable.put("continent_id", Long.class); 
		typeInfoForTable.put("weekend_day1", Integer.class); 
		typeInfoForTable.put("weekend_day2", Integer.class); 
		typeInfoForTable.put("nationalitaet", String.class); 
		typeInfoForTable.put("flagge", byte[].class); 
		typeInfoForTable.put("post_token", String.class); 
		typeInfoForTable.put("telefon_nationale_verkehrsausscheidungsziffer", String.class); 
		typeInfoForTable.put("default_ortsvorwahllaenge", Integer.class); 
		typeInfoForTable.put("telefon_landeskennzahl", Integer.class); 
		typeInfoForTable.put("telefon_internationale_verkehrsausscheidungsziffer", String.class); 
	}

	private void constructora_crm_bereich() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_crm_bereich", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_education() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_education", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_education_dauer() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_education_dauer", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("dauer", Integer.class); 
	}

	private void constructora_education_note() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_education_note", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("note", String.class); 
	}

	private void constructora_familystatus() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_familystatus", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("descrition", String.class); 
	}

	private void constructora_filterkriterium1() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_filterkriterium1", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_fuehrerschein() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_fuehrerschein", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_gemeinkosten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_gemeinkosten", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructora_geschaeftsbereich() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_geschaeftsbereich", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("use_tks", Boolean.class); 
		typeInfoForTable.put("a_planversion_id", Long.class); 
		typeInfoForTable.put("company_id", Long.class); 
		typeInfoForTable.put("exportiere_stunden", Boolean.class); 
		typeInfoForTable.put("projektnummer_strategie_name", String.class); 
	}

	private void constructora_konto_klasse() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_konto_klasse", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("farbe_als_int", Integer.class); 
		typeInfoForTable.put("sort_order", Integer.class); 
		typeInfoForTable.put("is_eigene_dienstleistungen", Boolean.class); 
	}

	private void constructora_kostengruppe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_kostengruppe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
	}

	private void constructora_liefer_und_leistungsarten_typ() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_liefer_und_leistungsarten_typ", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_lieferantenklasse() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_lieferantenklasse", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("min_prozent", Double.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_location_type() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_location_type", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("java_constant", Long.class); 
	}

	private void constructora_manuelle_buchung_typ() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_manuelle_buchung_typ", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("aenderungen_verbieten", Boolean.class); 
	}

	private void constructora_meldeklasse() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_meldeklasse", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("position", Integer.class); 
		typeInfoForTable.put("java_constant", Long.class); 
	}

	private void constructora_meldeprioritaet() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_meldeprioritaet", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("value", Integer.class); 
		typeInfoForTable.put("colorkey", String.class); 
	}

	private void constructora_meldestatus() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_meldestatus", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("position", Integer.class); 
		typeInfoForTable.put("archivierbar", Boolean.class); 
		typeInfoForTable.put("colorkey", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_meldetyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_meldetyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("meldeklasse_id", Long.class); 
		typeInfoForTable.put("position", Integer.class); 
		typeInfoForTable.put("java_constant", Long.class); 
		typeInfoForTable.put("workflow", Boolean.class); 
		typeInfoForTable.put("a_meldeprioritaet_id_kommend", Long.class); 
		typeInfoForTable.put("a_meldeprioritaet_id_gehend", Long.class); 
		typeInfoForTable.put("gehende_meldung_senden", Boolean.class); 
		typeInfoForTable.put("has_objektmeldung", Boolean.class); 
		typeInfoForTable.put("is_meldestrategie", Boolean.class); 
		typeInfoForTable.put("nur_kommend_meldungen", Boolean.class); 
	}

	private void constructora_personen_status() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_personen_status", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_planaenderungsgrund() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_planaenderungsgrund", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("positiv", Boolean.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("is_benutzer_sichtbar", Boolean.class); 
	}

	private void constructora_planversion() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_planversion", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("nummer", Integer.class); 
	}

	private void constructora_project_query_prio() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_project_query_prio", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("order_num", Integer.class); 
	}

	private void constructora_project_query_product() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_project_query_product", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_project_query_product_category_id", Long.class); 
	}

	private void constructora_project_query_product_category() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_project_query_product_category", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("is_default", Boolean.class); 
	}

	private void constructora_project_query_root_cause() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_project_query_root_cause", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructora_project_query_status() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_project_query_status", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_project_query_type() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_project_query_type", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructora_projekt_untertyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_projekt_untertyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("is_default", Boolean.class); 
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class); 
		typeInfoForTable.put("projekt_typ_str", String.class); 
		typeInfoForTable.put("rsm_color", String.class); 
		typeInfoForTable.put("rsm_color_hatched", String.class); 
	}

	private void constructora_projektphase() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("a_projektphase", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("copq_name", String.class); 
		typeInfoForTable.put("copq_order", Integer.class); 
		typeInfoForTable.put("copq_82", Boolean.class); 
	}
}
