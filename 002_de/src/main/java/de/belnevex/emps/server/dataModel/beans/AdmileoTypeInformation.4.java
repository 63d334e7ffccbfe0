package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

// Keeps the Java types of the columns of each database table, by table name and column name.
public final class AdmileoTypeInformation implements TypeInformation {

	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	private void constructorbl_banf_position_kontierung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_banf_position_kontierung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bl_banf_position_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("menge", Double.class);
	}

	private void constructorbl_bestellung_kopf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_bestellung_kopf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bestell_nummer", String.class);
		typeInfoForTable.put("erstellungs_datum", Date.class);
		typeInfoForTable.put("lieferant_company_id", Long.class);
		typeInfoForTable.put("a_waehrung_id", Long.class);
		typeInfoForTable.put("einkaeufer_person_id", Long.class);
	}

	private void constructorbl_bestellung_position() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_bestellung_position", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bl_bestellung_kopf_id", Long.class);
		typeInfoForTable.put("positions_nummer", Integer.class);
		typeInfoForTable.put("bl_banf_position_id", Long.class);
		typeInfoForTable.put("bl_material_id", Long.class);
		typeInfoForTable.put("material_kurztext", String.class);
		typeInfoForTable.put("menge", Double.class);
		typeInfoForTable.put("bestellwert", Double.class);
		typeInfoForTable.put("auftragsbestaetigung_kennung", String.class);
		typeInfoForTable.put("bestaetigtes_lieferdatum", Date.class);
		typeInfoForTable.put("endlieferung_kennzeichen", Boolean.class);
		typeInfoForTable.put("endrechnung_kennzeichen", Boolean.class);
	}

	private void constructorbl_bestellung_position_kontierung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_bestellung_position_kontierung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bl_bestellung_position_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("menge", Double.class);
	}

	private void constructorbl_import() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_import", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
	}

	private void constructorbl_material() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_material", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("material_kennung", String.class);
		typeInfoForTable.put("kurztext", String.class);
		typeInfoForTable.put("mengeneinheit", String.class);
	}

	private void constructorbl_rechnung_kopf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_rechnung_kopf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rechnungs_nummer", String.class);
		typeInfoForTable.put("buchungs_datum", Date.class);
	}

	private void constructorbl_rechnung_position() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_rechnung_position", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bl_rechnung_kopf_id", Long.class);
		typeInfoForTable.put("bl_bestellung_position_id", Long.class);
		typeInfoForTable.put("positions_nummer", Integer.class);
		typeInfoForTable.put("bewegungs_typ", String.class);
	}

	private void constructorbl_rechnung_position_kontierung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_rechnung_position_kontierung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bl_rechnung_position_id", Long.class);
		typeInfoForTable.put("kontierungs_nummer", Integer.class);
		typeInfoForTable.put("bl_bestellung_position_kontierung_id", Long.class);
		typeInfoForTable.put("abgerechnete_menge", Double.class);
		typeInfoForTable.put("abgerechneter_betrag", Double.class);
	}

	private void constructorbl_warenausgang_kopf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_warenausgang_kopf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("warenausgangs_nummer", String.class);
		typeInfoForTable.put("warenausgangs_datum", Timestamp.class);
	}

	private void constructorbl_warenausgang_position() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_warenausgang_position", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bl_warenausgang_kopf_id", Long.class);
		typeInfoForTable.put("positions_nummer", Integer.class);
		typeInfoForTable.put("bewegungsart", String.class);
		typeInfoForTable.put("menge", Double.class);
		typeInfoForTable.put("bl_banf_position_id", Long.class);
	}

	private void constructorbl_wareneingang_kopf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_wareneingang_kopf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("wareneingangs_nummer", String.class);
		typeInfoForTable.put("wareneingangs_datum", Date.class);
	}

	private void constructorbl_wareneingang_position() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_wareneingang_position", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bl_wareneingang_kopf_id", Long.class);
		typeInfoForTable.put("positions_nummer", Integer.class);
		typeInfoForTable.put("bewegungsart", String.class);
		typeInfoForTable.put("bl_bestellung_position_id", Long.class);
		typeInfoForTable.put("menge", Double.class);
	}

	private void constructorblv_position() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("blv_position", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("artikelnummer", String.class);
		typeInfoForTable.put("artikelname", String.class);
		typeInfoForTable.put("menge", Integer.class);
		typeInfoForTable.put("listenpreis", Long.class);
		typeInfoForTable.put("einkaufspreis", Long.class);
		typeInfoForTable.put("kundenpreis", Long.class);
		typeInfoForTable.put("eintragswert", Long.class);
		typeInfoForTable.put("liefertermin", Date.class);
		typeInfoForTable.put("plantermin", Date.class);
		typeInfoForTable.put("kundentermin", Date.class);
		typeInfoForTable.put("positionstext", String.class);
		typeInfoForTable.put("blv_id", Long.class);
		typeInfoForTable.put("cost_booking_id", Long.class);
		typeInfoForTable.put("positionsnummer", String.class);
	}

	private void constructorbreaks() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("breaks", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("duration", Long.class);
		typeInfoForTable.put("identifier", String.class);
		typeInfoForTable.put("start", Time.class);
		typeInfoForTable.put("ende", Time.class);
		typeInfoForTable.put("abzugsvariante", Integer.class);
		typeInfoForTable.put("abzug_ab", Time.class);
	}

	private void constructorbrueckentage() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("brueckentage", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("datum", Date.class);
	}

	private void constructorbudget() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("budget", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("angelegt", Timestamp.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("betrag", Double.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("a_budgetaenderungsgrund_id", Long.class);
		typeInfoForTable.put("a_waehrung_id", Long.class);
	}

	private void constructorcalendar_event() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("calendar_event", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("datum_von", Timestamp.class);
		typeInfoForTable.put("datum_bis", Timestamp.class);
		typeInfoForTable.put("titel", String.class);
		typeInfoForTable.put("color_code", String.class);
	}

	private void constructorchatroom() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("chatroom", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("object_id", Long.class);
		typeInfoForTable.put("initiator_person_id", Long.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("is_aktiv", Boolean.class);
		typeInfoForTable.put("is_privat", Boolean.class);
	}

	private void constructorcompany() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("company", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("iconkey", String.class);
		typeInfoForTable.put("structure", Boolean.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("external", Boolean.class);
		typeInfoForTable.put("java_constant", Integer.class);
		typeInfoForTable.put("email_domain", String.class);
		typeInfoForTable.put("sort_criteria", Integer.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("angelegt_am", Timestamp.class);
		typeInfoForTable.put("kundennummer", Long.class);
		typeInfoForTable.put("lieferantennummer", Long.class);
		typeInfoForTable.put("is_angebots_kunde", Boolean.class);
		typeInfoForTable.put("umsatzsteuernummer", String.class);
		typeInfoForTable.put("steuernummer", String.class);
		typeInfoForTable.put("skontotage1", Integer.class);
		typeInfoForTable.put("skontotage2", Integer.class);
		typeInfoForTable.put("nettotage", Integer.class);
		typeInfoForTable.put("url", String.class);
		typeInfoForTable.put("show_in_flm", Boolean.class);
		typeInfoForTable.put("is_export_erlaubt", Boolean.class);
		typeInfoForTable.put("a_zahlungsziel_id", Long.class);
		typeInfoForTable.put("a_zahlungsart_id", Long.class);
		typeInfoForTable.put("a_besteuerung_id", Long.class);
		typeInfoForTable.put("a_steuerart_id", Long.class);
		typeInfoForTable.put("geschaefts_jahr_beginn", Date.class);
		typeInfoForTable.put("letzter_export", Date.class);
		typeInfoForTable.put("a_branche_id", Long.class);
		typeInfoForTable.put("klassifizierung", String.class);
		typeInfoForTable.put("user_boolean_a", Boolean.class);
		typeInfoForTable.put("user_boolean_b", Boolean.class);
		typeInfoForTable.put("freierkontakt", Boolean.class);
		typeInfoForTable.put("geaendert_am", Timestamp.class);
		typeInfoForTable.put("geaendert_von", Long.class);
		typeInfoForTable.put("letzter_import", Timestamp.class);
		typeInfoForTable.put("eigene_referenz_nummer", String.class);
		typeInfoForTable.put("zugriffs_typ", String.class);
		typeInfoForTable.put("extended_name", String.class);
		typeInfoForTable.put("gueltig_bis", Date.class);
		typeInfoForTable.put("betriebsnummer", Long.class);
		typeInfoForTable.put("is_krankenkasse", Boolean.class);
		typeInfoForTable.put("is_vermoegenswirksame_leistungen_institut", Boolean.class);
		typeInfoForTable.put("is_betriebliche_altersvorsorge", Boolean.class);
	}

	private void constructorcost_booking() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("cost_booking", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("x_projekt_konto_id", Long.class);
		typeInfoForTable.put("person_id_angelegt", Long.class);
		typeInfoForTable.put("nummer", String.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
		typeInfoForTable.put("betrag_obligo", Double.class);
		typeInfoForTable.put("isobligo", Boolean.class);
		typeInfoForTable.put("datumdokument", Date.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("a_waehrung_id", Long.class);
		typeInfoForTable.put("betrag_rechnung", Double.class);
		typeInfoForTable.put("x_cost_booking_id", Long.class);
		typeInfoForTable.put("isendrechnung", Boolean.class);
		typeInfoForTable.put("isabgeschlossen", Boolean.class);
		typeInfoForTable.put("bezeichnung", String.class);
		typeInfoForTable.put("is_storniert", Boolean.class);
		typeInfoForTable.put("letzte_erp_kommunikation", Timestamp.class);
		typeInfoForTable.put("banf", String.class);
		typeInfoForTable.put("lieferschein_id", Long.class);
		typeInfoForTable.put("lieferant_id", Long.class);
		typeInfoForTable.put("ansprechpartner_lieferant_id", Long.class);
		typeInfoForTable.put("lieferadresse_id", Long.class);
		typeInfoForTable.put("buchungs_periode", Integer.class);
		typeInfoForTable.put("buchungs_jahr", Integer.class);
		typeInfoForTable.put("sd_beleg_id", Long.class);
		typeInfoForTable.put("is_lager_obligo", Boolean.class);
		typeInfoForTable.put("fremdsystem_id", String.class);
		typeInfoForTable.put("person_besteller_id", Long.class);
		typeInfoForTable.put("liefer_bedingungen", String.class);
		typeInfoForTable.put("betrag_stunden", Double.class);
		typeInfoForTable.put("is_gutschrift", Boolean.class);
		typeInfoForTable.put("eingangsdatum", Date.class);
		typeInfoForTable.put("faelligkeitsdatum", Date.class);
		typeInfoForTable.put("posten_typ", String.class);
	}

	private void constructorcountry_region() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("country_region", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorcrmbereich_filter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("crmbereich_filter", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
		typeInfoForTable.put("filtername", String.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id", Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id", Long.class);
	}

	private void constructorcti_konnektor() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("cti_konnektor", typeInfoForTable);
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
		typeInfoForTable.put("computer_name", String.class);
		typeInfoForTable.put("computer_ip", String.class);
		typeInfoForTable.put("computer_ip_empfangen", String.class);
		typeInfoForTable.put("is_aktiviert", Boolean.class);
		typeInfoForTable.put("alarm_empfaenger_benachrichtigt", Boolean.class);
		typeInfoForTable.put("is_online", Boolean.class);
		typeInfoForTable.put("alarm_zeit", Integer.class);
		typeInfoForTable.put("kommando", String.class);
		typeInfoForTable.put("rumpfnummer", String.class);
		typeInfoForTable.put("internpraefix", String.class);
		typeInfoForTable.put("externpraefix", String.class);
		typeInfoForTable.put("ortskennzahl", String.class);
		typeInfoForTable.put("a_country_id", Long.class);
		typeInfoForTable.put("alarm_email_absender", String.class);
		typeInfoForTable.put("location_id", Long.class);
	}

	private void constructordailymodel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("dailymodel", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("description", String.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("identifier", String.class);
		typeInfoForTable.put("fixtime", Boolean.class);
		typeInfoForTable.put("break1", Long.class);
		typeInfoForTable.put("break2", Long.class);
		typeInfoForTable.put("break3", Long.class);
		typeInfoForTable.put("max_workingtime", Long.class);
		typeInfoForTable.put("min_workingtime", Long.class);
		typeInfoForTable.put("message_for", Boolean.class);
		typeInfoForTable.put("valid_mo", Boolean.class);
		typeInfoForTable.put("valid_di", Boolean.class);
		typeInfoForTable.put("valid_mi", Boolean.class);
		typeInfoForTable.put("valid_do", Boolean.class);
		typeInfoForTable.put("valid_fr", Boolean.class);
		typeInfoForTable.put("valid_sa", Boolean.class);
		typeInfoForTable.put("valid_so", Boolean.class);
		typeInfoForTable.put("mmm_max_workingtime", Boolean.class);
		typeInfoForTable.put("mmm_min_workingtime", Boolean.class);
		typeInfoForTable.put("mmm_coretime_coming", Boolean.class);
		typeInfoForTable.put("mmm_coretime_going", Boolean.class);
		typeInfoForTable.put("corestart", Time.class);
		typeInfoForTable.put("coreend", Time.class);
		typeInfoForTable.put("flexstart", Time.class);
		typeInfoForTable.put("flexend", Time.class);
		typeInfoForTable.put("bookable_start", Time.class);
		typeInfoForTable.put("bookable_end", Time.class);
		typeInfoForTable.put("is_geprueft", Boolean.class);
		typeInfoForTable.put("pruef_text", String.class);
		typeInfoForTable.put("is_aussendienst", Boolean.class);
		typeInfoForTable.put("pausen_typ", String.class);
		typeInfoForTable.put("letzte_kernzeitverletzung_geprueft_datum", Timestamp.class);
		typeInfoForTable.put("zu_meldende_zeit_bei_ueberschreitung", Long.class);
		typeInfoForTable.put("bei_dienstreise_max_arbeitszeit_ignorieren", Boolean.class);
		typeInfoForTable.put("min_pausen_laenge", Long.class);
		typeInfoForTable.put("java_code", String.class);
	}

	private void constructordatafox_geraet() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("datafox_geraet", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("seriennummer", Integer.class);
		typeInfoForTable.put("bde_konnektor_id", Long.class);
		typeInfoForTable.put("setup", Long.class);
		typeInfoForTable.put("neues_setup", Boolean.class);
		typeInfoForTable.put("typ", String.class);
	}

}
