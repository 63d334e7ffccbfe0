package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.TypeInformation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

public final class AdmileoTypeInformation implements TypeInformation {

	private static AdmileoTypeInformation instance;
	/**
	 * Map of information for <tablename, <columnname, type>>
	 */
	private final Map<String, Map<String, Class<?>>> allTypeInformation;

	public static AdmileoTypeInformation getInstance() {
		if (instance == null) {
			instance = new AdmileoTypeInformation();
		}
		return instance;
	}

	private final Set<String> nonNullAttributes = new HashSet<>();
	private final Map<String, String> defaultValues = new HashMap<>();
	private final Map<String, List<ForeignKey>> foreignKeys = new HashMap<>();

	// Registers the column types of every table, then the non-null columns,
	// the default values and the foreign keys.
	private AdmileoTypeInformation() {
		allTypeInformation = new HashMap<>();
		constructora_abwesenheitsart_an_tag();
		constructora_abwesenheitsart_im_vertrag();
		constructora_activity();
		constructora_adresse_typ();
		constructora_aktivitaet_art();
		constructora_aktivitaet_typ();
		constructora_apstatus();
		constructora_aptyp();
		constructora_auftrags_art();
		constructora_auftrags_typ();
		constructora_auswahl_verfahren_art();
		constructora_beruf();
		constructora_besteuerung();
		constructora_bewerber_status();
		constructora_branche();
		constructora_bu_code();
		constructora_buchungsart();
		constructora_budgetaenderungsgrund();
		constructora_changingtyp();
		constructora_continent();
		constructora_costcentre();
		constructora_country();
		constructora_crm_bereich();
		constructora_education();
		constructora_education_dauer();
		constructora_education_note();
		constructora_familystatus();
		constructora_filterkriterium1();
		constructora_fuehrerschein();
		constructora_gemeinkosten();
		constructora_geschaeftsbereich();
		constructora_konto_klasse();
		constructora_kostengruppe();
		constructora_liefer_und_leistungsarten_typ();
		constructora_lieferantenklasse();
		constructora_location_type();
		constructora_manuelle_buchung_typ();
		constructora_meldeklasse();
		constructora_meldeprioritaet();
		constructora_meldestatus();
		constructora_meldetyp();
		constructora_personen_status();
		constructora_planaenderungsgrund();
		constructora_planversion();
		constructora_project_query_prio();
		constructora_project_query_product();
		constructora_project_query_product_category();
		constructora_project_query_root_cause();
		constructora_project_query_status();
		constructora_project_query_type();
		constructora_projekt_untertyp();
		constructora_projektphase();
		constructora_rating();
		constructora_religion();
		constructora_salutation();
		constructora_schul_note();
		constructora_schulabschluss();
		constructora_schule();
		constructora_schule_dauer();
		constructora_spezielle_woerter();
		constructora_steuerart();
		constructora_studium();
		constructora_studium_abschluss();
		constructora_studium_dauer();
		constructora_studium_note();
		constructora_taetigkeit();
		constructora_tages_merkmal();
		constructora_telefon_typ();
		constructora_terminal_hersteller();
		constructora_terminal_typ();
		constructora_text_typ();
		constructora_title();
		constructora_virtuelles_arbeitspaket_typ();
		constructora_vkgruppe();
		constructora_vorlagen_bezeichner();
		constructora_waehrung();
		constructora_workflow_element_status();
		constructora_workflow_element_subtype();
		constructora_workflow_element_type();
		constructora_workflow_status();
		constructora_workflow_type();
		constructora_xml_exportfilter();
		constructora_zahlungsart();
		constructora_zahlungsziel();
		constructora_zeitlinien_form();
		constructoraam_pflichtfeld_definition();
		constructorabwesenheits_vorlage();
		constructoradresse();
		constructoraktivitaet();
		constructorangebotskalkulation();
		constructorangebotskalkulation_zentraler_zuschlag();
		constructorangebotskalkulationsposition();
		constructorangebotskalkulationsposition_person();
		constructorangebotskalkulationsstrukturelement();
		constructoranwesenheitsliste();
		constructorapzuordnung_person();
		constructorapzuordnung_skills();
		constructorapzuordnung_team();
		constructorarbeitsgruppe();
		constructorarbeitsgruppe_person();
		constructorarbeitspaket();
		constructorarbeitspaket_anlegen_regel();
		constructorasync_task();
		constructorattribut();
		constructorauswahl_verfahren();
		constructorbalance_day();
		constructorbalance_month();
		constructorbankholiday();
		constructorbankverbindung();
		constructorbde_konnektor();
		constructorbeleg();
		constructorbeleg_relevanz();
		constructorbericht();
		constructorbericht_datencontainer_enum();
		constructorbericht_filter();
		constructorbericht_recht();
		constructorbericht_zuordnung();
		constructorberichtsformat();
		constructorberichtsvorlage();
		constructorbestellung_lieferung_versand();
		constructorbewerbung();
		constructorbewerbungs_bewertung();
		constructorbewerbungs_bewertungs_punkte();
		constructorbewertungs_vorlage();
		constructorbl_banf_position();
		constructorbl_banf_position_kontierung();
		constructorbl_bestellung_kopf();
		constructorbl_bestellung_position();
		constructorbl_bestellung_position_kontierung();
		constructorbl_import();
		constructorbl_material();
		constructorbl_rechnung_kopf();
		constructorbl_rechnung_position();
		constructorbl_rechnung_position_kontierung();
		constructorbl_warenausgang_kopf();
		constructorbl_warenausgang_position();
		constructorbl_wareneingang_kopf();
		constructorbl_wareneingang_position();
		constructorblv_position();
		constructorbreaks();
		constructorbrueckentage();
		constructorbudget();
		constructorcalendar_event();
		constructorchatroom();
		constructorcompany();
		constructorcost_booking();
		constructorcountry_region();
		constructorcrmbereich_filter();
		constructorcti_konnektor();
		constructordailymodel();
		constructordatafox_geraet();
		constructordatafox_setup();
		constructordatenschutz_schulung_status();
		constructordatentyp_liste();
		constructordeployment_ip_range();
		constructordeployment_server();
		constructordeployment_source_sink();
		constructordiagram_model_store();
		constructordienstplan();
		constructordokument();
		constructordokument_verknuepfung();
		constructordokument_version();
		constructordokumenten_knoten();
		constructordokumenten_management_autorisierungs_token();
		constructordokumenten_ordner();
		constructordokumenten_server();
		constructordokumenten_server_job();
		constructordokumenten_vorlage();
		constructordokumentenkategorie();
		constructordokumentenkategorie_knoten();
		constructordokumentenkategorie_modul();
		constructordokumentenkategorie_modulfreigabe();
		constructordokumentenkategorie_recht();
		constructordokumentenkategorie_zuordnung();
		constructordokumentenkategoriegruppe();
		constructordruckvorlage();
		constructordsb_action();
		constructordsb_content_function();
		constructordsb_dashboard();
		constructordsb_dashboard_container();
		constructordsb_dashboard_page();
		constructordsb_navigation_item();
		constructoreav_auftrag();
		constructoreav_bearbeiter();
		constructoreav_taetigkeit();
		constructoremail();
		constructoremail_vorlage();
		constructoremail_weiterleitung();
		constructorergaenzende_angabe();
		constructorerrorlog();
		constructorexport_gdi_parameter();
		constructorexternesapwerkvertrag();
		constructorfavoriten_apzuordnung_person();
		constructorfavoriten_apzuordnung_team();
		constructorfavoriten_rem();
		constructorfertigungs_auftrag();
		constructorfertigungs_zeit();
		constructorfingerprint();
		constructorfingerprint_image();
		constructorfirmenrolle();
		constructorfirmenrolle_anlegen_regel();
		constructorformel();
		constructorformelparameter();
		constructorformelparameter_fuer_formel();
		constructorformulargenerator_formular();
		constructorformulargenerator_formular_instanz();
		constructorfreie_texte();
		constructorfremd_system_mapping();
		constructorgebaeude();
		constructorgeburtstagsbenachrichtigung();
		constructorgeneration_schema();
		constructorgeschaeftsjahr();
		constructorgroupware_konnektor();
		constructorgui_panel();
		constructorholiday();
		constructorhyperlink();
		constructorinfo_fenster();
		constructorinfo_fenster_datei();
		constructorintern_position();
		constructorjira_komponente();
		constructorjira_prioritaet();
		constructorjira_projekt();
		constructorjira_status();
		constructorjira_user();
		constructorjira_version();
		constructorjira_vorgang();
		constructorjira_vorgang_komponente();
		constructorjira_vorgang_version();
		constructorjira_vorgangstyp();
		constructorjira_worklog();
		constructorkonfiguration();
		constructorkonto_faktor();
		constructorkontoelement();
		constructorkosten_verteilungs_konfig_kontoklasse();
		constructorkosten_verteilungs_konfig_projektelement();
		constructorkosten_verteilungs_position();
		constructorkosten_verteilungs_position_daten();
		constructorkosten_verteilungs_teilposition();
		constructorkosten_verteilungs_teilposition_daten();
		constructorkostenaenderung();
		constructorkunde_intern();
		constructorkundenspezifische_bilder();
		constructorkundenspezifische_modulbezeichnung();
		constructorlebenslauf();
		constructorleistungsart_selektionsvorschrift();
		constructorliefer_und_leistungsart();
		constructorliefer_und_leistungstyp();
		constructorlieferanten_merkmal();
		constructorlieferanten_merkmal_valuation();
		constructorlieferschein();
		constructorlocation();
		constructorlock();
		constructorlogbook();
		constructorlogins();
		constructormanuelle_buchung();
		constructormaschinen_zeit();
		constructormassnahme();
		constructormdm_meldungsdaten();
		constructormdm_meldungsdaten_empfaenger();
		constructormdm_meldungsdaten_platzhalter();
		constructormdm_meldungskonfigurationsdaten();
		constructormdm_meldungskonfigurationsdaten_empfaenger();
		constructormdm_platzhalter();
		constructormdm_x_meldungsdaten_empfaenger_person();
		constructormdm_x_meldungskonfigurationsdaten_object();
		constructormeldeaktion();
		constructormeldestrategie();
		constructormeldetyp_meldungsdaten();
		constructormeldung();
		constructormeldungsdaten();
		constructormeldungsdaten_container();
		constructormeldungsempfaenger();
		constructormittagessen();
		constructormontecarlo_ergebnis_haeufigkeit();
		constructormontecarlo_variable();
		constructormontecarlo_variable_value();
		constructormsm_a_fertigungsverfahren();
		constructormsm_a_zustand();
		constructormsm_fertigung();
		constructormsm_konkreter_zustand();
		constructormsm_maschinengruppe();
		constructormsm_maschinenstatus();
		constructormsm_planungseinheit();
		constructormsm_service_termin();
		constructormsm_werkzeug_projektelement();
		constructormsm_werkzeug_projektelement_vorgaenger_nachfolger();
		constructormsm_werkzeugmaschine();
		constructormsm_werkzeugplanungsgruppe();
		constructormsm_x_fertigung_konkreter_zustand();
		constructormsm_x_object_fertigungsverfahren();
		constructormta_jourfixe();
		constructormta_textfeld();
		constructornachricht();
		constructornavigation_history();
		constructornetzplan();
		constructornetzplan_ablaufelement();
		constructornetzplan_anordnungsbeziehung();
		constructornicht_dublette();
		constructoroberflaechenelement();
		constructorordnungsknoten();
		constructorordnungsknotenwertebereich();
		constructorortsvorwahlen();
		constructorosb();
		constructorosb_value();
		constructorpaam_anlage();
		constructorpaam_anlagen_ansprechpartner();
		constructorpaam_aufgabe();
		constructorpaam_aufgabe_gelesen();
		constructorpaam_aufgabenart();
		constructorpaam_aufgabenverarbeitung();
		constructorpaam_aufgabenvorlage();
		constructorpaam_baumelement();
		constructorpaam_bewertungsklasse();
		constructorpaam_element();
		constructorpaam_element_lieferanten();
		constructorpaam_gruppenknoten();
		constructorpaam_gruppenknoten_recht();
		constructorpaam_mailing_workflow_folgezustand();
		constructorpaam_mehrfachauswahl();
		constructorpaam_nutzungsmuster();
		constructorpaam_nutzungsmuster_aufgabenart();
		constructorpaam_parameter_art();
		constructorpaam_parameter_assign_with();
		constructorpaam_parameter_auswahlelement();
		constructorpaam_parameter_auswahllistencontainer();
		constructorpaam_parameter_deactivate_with();
		constructorpaam_parameter_einheit();
		constructorpaam_parameter_excel_vorlage();
		constructorpaam_parameter_file();
		constructorpaam_parameter_paketierungsknoten_system();
		constructorpaam_parameter_sequence();
		constructorpaam_parameter_tabellenblatt();
		constructorpaam_parameter_vba_macro_type();
		constructorpaam_phase();
		constructorpaam_phase_fuer_element();
		constructorpaam_status();
		constructorpaam_stundenbuchung();
		constructorpaam_testergebnis();
		constructorpaam_version();
		constructorpaam_workflow();
		constructorpaam_workflow_folgezustand();
		constructorpaam_workflow_zustand();
		constructorpaam_zustand();
		constructorpassword_history();
		constructorpep_gruppe();
		constructorpersoenliche_aufgabe();
		constructorpersoenlicher_ordnungsknoten();
		constructorperson();
		constructorperson_betriebliche_altersvorsorge_history();
		constructorperson_steuerklassen_history();
		constructorperson_vermoegenswirksame_leistungen_history();
		constructorpersonalbedarf();
		constructorpersonalbedarf_filter();
		constructorpersonaleinsatz();
		constructorpersonaleinsatz_projekt();
		constructorpersonaleinsatzqualifikationsanforderung();
		constructorpersonalhistory();
		constructorpersonen_zeit();
		constructorpg_ts_cfg();
		constructorpg_ts_cfgmap();
		constructorpg_ts_dict();
		constructorpg_ts_parser();
		constructorplankosten();
		constructorplankosten_daten();
		constructorplankostenspeicher();
		constructorplanwert();
		constructorplz();
		constructorportfolio();
		constructorportfolio_knoten();
		constructorposition();
		constructorpositionspalte();
		constructorpositionswert();
		constructorppm_bewertung();
		constructorppm_bewertungskriterium();
		constructorppm_werte();
		constructorprodukt();
		constructorproject_query();
		constructorproject_query_aktion();
		constructorprojekt_gemeinkosten_geschaeftsjahr();
		constructorprojekt_knoten_status();
		constructorprojekt_kopf();
		constructorprojekt_settings();
		constructorprojekt_team();
		constructorprojekt_vorgang();
		constructorprojektelement();
		constructorprojektkosten_ansicht();
		constructorprojektkosten_ansicht_konfiguration();
		constructorprojektkosten_ansicht_zugriffsrecht();
		constructorprojektplan_change();
		constructorprojektplan_changelog_entry();
		constructorprojektplan_szenario();
		constructorprotokollierung();
		constructorraum();
		constructorrbm_aktion();
		constructorrbm_berechtigung();
		constructorrbm_berechtigungsschema();
		constructorrbm_bereich();
		constructorrbm_freigabe();
		constructorrbm_funktion();
		constructorrbm_navigationsbaum();
		constructorrbm_navigationsbaum_navigationselement();
		constructorrbm_navigationselement();
		constructorrbm_objektklasse();
		constructorrbm_objekttyp();
		constructorrbm_rolle();
		constructorrbm_rollenzuordnung();
		constructorrbm_rollenzuordnung_migration();
		constructorrbm_rollenzuordnungs_gruppe();
		constructorrbm_x_rolle_berechtigungsschema();
		constructorrbm_x_rollenzuordnung_navigationselement();
		constructorrbm_x_rollenzuordnungs_gruppe_company();
		constructorrbm_x_rollenzuordnungs_gruppe_person();
		constructorrbm_x_rollenzuordnungs_gruppe_team();
		constructorrem_stundensatz();
		constructorresourcemanagement_reservation();
		constructorresourcemanagement_resource();
		constructorressourcen_information_person();
		constructorressourcen_information_team();
		constructorrisiko();
		constructorrollout();
		constructorrollout_file();
		constructorrsm_snapshot();
		constructorsammelmappe();
		constructorschicht();
		constructorschicht_gruppe();
		constructorschicht_pause();
		constructorschicht_rolle();
		constructorschicht_wiederholung();
		constructorschichtmodell();
		constructorschichtmodell_woche();
		constructorschichtplan();
		constructorschichtplan_vorlage();
		constructorschichtwoche();
		constructorscrum_aufgabe();
		constructorscrum_backlog();
		constructorscrum_epic();
		constructorscrum_kommentar();
		constructorscrum_sprint();
		constructorscrum_status();
		constructorscrum_status_zuordnung();
		constructorscrum_statusuebergang();
		constructorscrum_userstory();
		constructorscrum_userstoryhistory();
		constructorsd_beleg();
		constructorskills();
		constructorskillsvaluation();
		constructorsoe_a_kontinent();
		constructorsoe_a_typ_feiertag();
		constructorsoe_a_typ_standort();
		constructorsoe_brueckentag();
		constructorsoe_datum_brueckentag();
		constructorsoe_datum_feiertag();
		constructorsoe_datum_ferien();
		constructorsoe_feiertag();
		constructorsoe_ferien();
		constructorsoe_land();
		constructorsoe_landesteil();
		constructorsoe_ort();
		constructorsoe_postleitzahl();
		constructorsoe_standort();
		constructorsoe_x_feiertag_landesteil();
		constructorsoe_x_feiertag_standort();
		constructorsoe_x_ort_postleitzahl_standort();
		constructorsoe_x_standort_typ_standort();
		constructorsollzeit_ausnahme();
		constructorsollzeit_tage();
		constructorsprachen();
		constructorstandard_daten_mse();
		constructorstate();
		constructorstatistics();
		constructorstatistics_header();
		constructorstatistics_server();
		constructorstatusbericht();
		constructorstatusbericht_ap_zuordnung();
		constructorstatusbericht_arbeitspaket();
		constructorstatusbericht_kv_daten_buchungsperiode();
		constructorstatusbericht_kv_daten_kontoklasse();
		constructorstatusbericht_kv_teilposition();
		constructorstatusbericht_projektelement();
		constructorstatusbericht_qcm_kostenaenderung();
		constructorstellenausschreibung();
		constructorsteuereinheit();
		constructorstm_job();
		constructorstm_job_termin();
		constructorstorno_buchung();
		constructorstundenbuchung();
		constructorstundenkonto();
		constructorstundensatz();
		constructorsystemrolle();
		constructortabellen_konfiguration();
		constructortaetigkeitsschluessel();
		constructorteam();
		constructortelefon_linie();
		constructortelefonnummer();
		constructorterminal();
		constructorterminverkettung_apzuordnung();
		constructorterminverkettung_arbeitspaket();
		constructorterminverkettung_projektelement();
		constructortextbaustein();
		constructortexte();
		constructortime_booking();
		constructortransponder();
		constructortransponder_typ();
		constructorurlaub();
		constructorurlaub_ausnahme();
		constructorurlaubshistory();
		constructorurlaubsregelung();
		constructorurlaubstagregelung();
		constructoruser_settings();
		constructorveroeffentlichung();
		constructorverrechnung();
		constructorverteilter_plan();
		constructorvirtuelles_arbeitspaket();
		constructorvirtuelles_arbeitspaket_gruppe();
		constructorvorgang_status();
		constructorvorlage_struktur();
		constructorweekmodel();
		constructorwert();
		constructorwiedervorlage();
		constructorwiedervorlage_erinnerungstermin_history();
		constructorwiedervorlage_faelligkeitstermin_history();
		constructorworkcontract();
		constructorworkflow();
		constructorworkflow_edge();
		constructorworkflow_element();
		constructorworkingtimemodel();
		constructorx_a_tages_merkma_person();
		constructorx_abwesenheitsart_am_tag_rolle();
		constructorx_anwesenheitsliste_person();
		constructorx_apzuordnungskills_rating();
		constructorx_arbeitspaket_anlegen_regel_person();
		constructorx_arbeitspaket_anlegen_regel_team();
		constructorx_auswahl_verfahren_bewerbung();
		constructorx_balance_day_stundenkonto();
		constructorx_balance_month_stundenkonto();
		constructorx_bankholiday_location();
		constructorx_bankholiday_state();
		constructorx_beleg_textbaustein();
		constructorx_bericht_zuordnung_rbm_rolle();
		constructorx_bewerbungs_bewertung_punkte_skills();
		constructorx_bewertungs_vorlage_skills();
		constructorx_bewertungs_vorlage_stellenausschreibung();
		constructorx_company_workflow();
		constructorx_cost_booking_person();
		constructorx_country_region_country();
		constructorx_crmbereich_organisationselementcompany();
		constructorx_crmbereich_organisationselementperson();
		constructorx_crmbereich_organisationselementteam();
		constructorx_crmbereichfilter_zusatzfelder();
		constructorx_dailymodel_weekmodel();
		constructorx_dokument_version_dokumenten_server();
		constructorx_dokumentenkategorie_dokumenten_server();
		constructorx_dokumentenkategorie_knoten_a_geschaeftsbereich();
		constructorx_dokumentenkategorie_knoten_a_projekttyp();
		constructorx_dokumentenkategorie_zuordnung_rbm_rolle();
		constructorx_druckvorlage_druckvorlage();
		constructorx_firma_person();
		constructorx_geschaeftsbereich_projektphase();
		constructorx_geschaeftsbereich_query_product();
		constructorx_geschaeftsbereich_root_cause_query_type();
		constructorx_guipanel_crmbereich();
		constructorx_komponenten_in_laschen();
		constructorx_kontaktcompany_organisationselementcompany();
		constructorx_kontaktcompany_organisationselementperson();
		constructorx_kontaktcompany_organisationselementteam();
		constructorx_kontaktcompany_zusatzfelder_wert();
		constructorx_kontaktperson_organisationselementcompany();
		constructorx_kontaktperson_organisationselementperson();
		constructorx_kontaktperson_organisationselementteam();
		constructorx_kontaktperson_zusatzfelder_wert();
		constructorx_konto_element_a_konto_klasse();
		constructorx_kontoelement_geschaeftsbereich();
		constructorx_kontoelement_kontoelement();
		constructorx_kostengruppe_kontoelement();
		constructorx_leistungsart_kontoelement();
		constructorx_leistungsart_kostenstelle();
		constructorx_liefer_und_leistungstyp_attribut();
		constructorx_lieferantenmerkmal_valuation_punkte();
		constructorx_lieferschein_blv_position();
		constructorx_logbook_link();
		constructorx_meldeklasse_email_weiterleitung();
		constructorx_meldeklasse_person();
		constructorx_meldestatus_person();
		constructorx_meldestrategie_meldetyp();
		constructorx_meldetyp_mdm_platzhalter();
		constructorx_meldetyp_meldungsdatentyp();
		constructorx_meldung_person();
		constructorx_meldung_platzhalter();
		constructorx_mtajourfixe_person();
		constructorx_mtajourfixe_zeitmarke();
		constructorx_mtatextfeld_x_zeitmarkejourfixe();
		constructorx_oberflaechenelement_xmlexport();
		constructorx_object_adresse();
		constructorx_ordnungsknoten_bucode();
		constructorx_ordnungsknoten_filterkriterium1();
		constructorx_ordnungsknoten_firmenrolle_person();
		constructorx_ordnungsknoten_geschber();
		constructorx_ordnungsknoten_location();
		constructorx_ordnungsknoten_projektuntertyp();
		constructorx_ordnungsknoten_vkgruppe();
		constructorx_pep_person_team();
		constructorx_persoenlicher_ordnungsknoten_person();
		constructorx_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1();
		constructorx_persoenlicher_ordnungsknoten_wertebereich_gb();
		constructorx_persoenlicher_ordnungsknoten_wertebereich_location();
		constructorx_persoenlicher_ordnungsknoten_wertebereich_projektelement();
		constructorx_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp();
		constructorx_persoenlicher_ordnungsknoten_wertebereich_vkgruppe();
		constructorx_person_chatroom();
		constructorx_person_country();
		constructorx_person_datensprache();
		constructorx_person_firmenrolle();
		constructorx_person_info_fenster();
		constructorx_person_oberflaechenelement();
		constructorx_person_pep_gruppe();
		constructorx_person_person_blacklisted();
		constructorx_person_religion();
		constructorx_person_workflow();
		constructorx_person_x_projekt_liefer_leistungsart();
		constructorx_personalbedarf_person();
		constructorx_portfolio_person();
		constructorx_portfolio_projektelement();
		constructorx_privateransprechpartner_organisationselementperson();
		constructorx_project_query_a_projektphase();
		constructorx_project_query_person();
		constructorx_projekt_konto();
		constructorx_projekt_lieferleistungsart();
		constructorx_projekt_settings_company();
		constructorx_projektelement_firmenrolle_person();
		constructorx_projektelement_massnahme();
		constructorx_projektelement_risiko();
		constructorx_projektidee_bewertung();
		constructorx_projektsettigs_default_plankostenspeicher();
		constructorx_rechnung_blv_position();
		constructorx_schicht_gruppe_person();
		constructorx_schicht_rolle_person();
		constructorx_schichtplan_vorlage_schichtmodell();
		constructorx_skills_person();
		constructorx_skills_person_rating();
		constructorx_skills_x_projekt_lla();
		constructorx_stellenausschreibung_bearbeiter();
		constructorx_stellenausschreibung_skills();
		constructorx_stm_job_firmenrolle_person();
		constructorx_systemrolle_oberflaechenelement();
		constructorx_team_costcentre();
		constructorx_team_firmenrolle_person();
		constructorx_team_workflow();
		constructorx_team_x_leistungsart_kostenstelle();
		constructorx_team_x_projekt_liefer_leistungsart();
		constructorx_vorgang_person();
		constructorx_vorgang_status_projekt();
		constructorx_vorgang_vorgang();
		constructorx_weekmodel_workingtimemodel();
		constructorx_workflow_element_object();
		constructorx_workflow_element_person_rolle();
		constructorx_worklow_platzhalter_texte();
		constructorx_xml_export_xml_vorlage();
		constructorx_zfe_modul_objekttyp();
		constructorx_zfe_modul_registerkarte();
		constructorx_zfe_registerkarte_zusatzfeld();
		constructorx_zukunfts_organisation_team_costcentre();
		constructorx_zukunfts_organisation_team_firmenrolle_person();
		constructorx_zusatzfeld_zuordnung_object();
		constructorxml_attribut();
		constructorxml_export();
		constructorxml_export_element();
		constructorxml_exporte();
		constructorxml_exportmodul();
		constructorxml_exportobjekt();
		constructorxml_exporttyp();
		constructorxml_vorlage();
		constructorzahlungstermin();
		constructorzei_konnektor();
		constructorzeitlinie();
		constructorzeitmarke();
		constructorzertifikat();
		constructorzfe_gruppe();
		constructorzfe_konkreter_wert();
		constructorzfe_modul();
		constructorzfe_objekttyp();
		constructorzfe_registerkarte();
		constructorzfe_sprachdatei();
		constructorzfe_zusatzfeld();
		constructorzks_dfgroup_zutrittsgruppe();
		constructorzks_dflocation_zutrittspunkt();
		constructorzks_dftime_zutrittszeitplan();
		constructorzks_uhrzeitintervall();
		constructorzks_x_zutrittsgruppe_zutrittszeitplan_person();
		constructorzks_x_zutrittspunkt_zutrittsgruppe();
		constructorzks_zutrittsbuchung();
		constructorzks_zutrittsgruppe();
		constructorzks_zutrittspunkt();
		constructorzks_zutrittszeitplan();
		constructorzugriffsrecht_object();
		constructorzukunfts_organisation_person();
		constructorzukunfts_organisation_team();
		constructorzusatzfeld();
		constructorzusatzfeld_zuordnung();
		initNonNull();
		initDefault();
		initForeignKeys();
	}

	public class ForeignKey {
		private String sourceColumn;
		private String targetColumn;
		private String targetTable;
		public ForeignKey(String sourceColumn, String targetColumn,
				String targetTable) {
			super();
			this.sourceColumn = sourceColumn;
			this.targetColumn = targetColumn;
			this.targetTable = targetTable;
		}
		public String getSourceColumn() {
			return sourceColumn;
		}
		public void setSourceColumn(String sourceColumn) {
			this.sourceColumn = sourceColumn;
		}
		public String getTargetColumn() {
			return targetColumn;
		}
		public void setTargetColumn(String targetColumn) {
			this.targetColumn = targetColumn;
		}
		public String getTargetTable() {
			return targetTable;
		}
		public void setTargetTable(String targetTable) {
			this.targetTable = targetTable;
		}
	}

	/*
	 * Private builder methods, each of which registers the column names and Java types
	 * for one table in the shared map.
	 */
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
	
	/*
	 * Private builder methods register the column names and Java types for a series of
	 * database tables, each stored in the shared allTypeInformation map.
	 */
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

	// Keeps the Java types of the columns of each database table, by table name and column name.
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
		typeInfoForTable.put("form_of_company", String.class);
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

	/**
	 * Holds private builder methods that each register the column names and Java types
	 * of one database table in the shared type map.
	 */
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

    /**
     * Registers the column names and Java types of the database tables into
     * the shared table-information map.
     */
    private void constructordsb_navigation_item() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("dsb_navigation_item", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("dsb_dashboard_page_id",Long.class);
		typeInfoForTable.put("relative_offset_left",BigDecimal.class);
		typeInfoForTable.put("relative_offset_top",BigDecimal.class);
		typeInfoForTable.put("ziel_token",String.class);
		typeInfoForTable.put("titel",String.class);
		typeInfoForTable.put("icon_url",String.class);
		typeInfoForTable.put("relative_width",BigDecimal.class);
		typeInfoForTable.put("relative_height",BigDecimal.class);
	}
    private void constructoreav_auftrag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("eav_auftrag", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("archiviert",Boolean.class);
		typeInfoForTable.put("erledigt",Boolean.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("fertigstellung",Date.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("plan",Integer.class);
	}
    private void constructoreav_bearbeiter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("eav_bearbeiter", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("eav_taetigkeit_id",Long.class);
		typeInfoForTable.put("erledigt",Boolean.class);
		typeInfoForTable.put("plan",Integer.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("eav_auftrag_id",Long.class);
	}
    private void constructoreav_taetigkeit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("eav_taetigkeit", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("fertigstellung",Date.class);
		typeInfoForTable.put("plan",Integer.class);
		typeInfoForTable.put("erledigt",Boolean.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("eav_auftrag_id",Long.class);
	}
    private void constructoremail() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("email", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("email",String.class);
		typeInfoForTable.put("geschaeftlich",Boolean.class);
		typeInfoForTable.put("default_email",Boolean.class);
	}
    private void constructoremail_vorlage() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("email_vorlage", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("sprachen_id",Long.class);
		typeInfoForTable.put("email",Boolean.class);
		typeInfoForTable.put("betreff",String.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("art",Integer.class);
		typeInfoForTable.put("vorlagen_struktur_id",Long.class);
		typeInfoForTable.put("serien_mail",Boolean.class);
	}
    private void constructoremail_weiterleitung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("email_weiterleitung", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("email",String.class);
	}
    private void constructorergaenzende_angabe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("ergaenzende_angabe", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("position",Long.class);
		typeInfoForTable.put("text_a",String.class);
		typeInfoForTable.put("text_b",String.class);
		typeInfoForTable.put("text_c",String.class);
		typeInfoForTable.put("sd_beleg_id",Long.class);
		typeInfoForTable.put("freigabe_a",Boolean.class);
		typeInfoForTable.put("freigabe_b",Boolean.class);
		typeInfoForTable.put("wird_geprueft",Boolean.class);
	}
    private void constructorerrorlog() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("errorlog", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("datum",Timestamp.class);
		typeInfoForTable.put("log_inhalt",String.class);
	}
    private void constructorexport_gdi_parameter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("export_gdi_parameter", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id",Long.class);
		typeInfoForTable.put("a_costcentre_id",Long.class);
		typeInfoForTable.put("max_projektstruktur_hierarchie_ebene",Integer.class);
		typeInfoForTable.put("kostenstelle_erfassen_fuer_pse",Boolean.class);
		typeInfoForTable.put("feld_mitarbeiter_leer",Boolean.class);
		typeInfoForTable.put("feld_projekt_art",String.class);
	}
    private void constructorexternesapwerkvertrag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("externesapwerkvertrag", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("ansprechpartner_name",String.class);
		typeInfoForTable.put("ansprechpartner_vorname",String.class);
		typeInfoForTable.put("ansprechpartner_telefonnummer",String.class);
		typeInfoForTable.put("fertigstellungsgrad",Integer.class);
		typeInfoForTable.put("ansprechpartner_email",String.class);
		typeInfoForTable.put("soll_stunden",Long.class);
		typeInfoForTable.put("iststunden",Long.class);
		typeInfoForTable.put("aktuallisierungs_datum",Date.class);
		typeInfoForTable.put("ist_fertigstellungsgrad_berechnet",Boolean.class);
		typeInfoForTable.put("company_id",Long.class);
		typeInfoForTable.put("laufzeit_start",Date.class);
		typeInfoForTable.put("laufzeit_ende",Date.class);
		typeInfoForTable.put("a_apstatus_id",Long.class);
		typeInfoForTable.put("arbeitspaket_id",Long.class);
		typeInfoForTable.put("start_zeitmarke_id",Long.class);
		typeInfoForTable.put("end_zeitmarke_id",Long.class);
		typeInfoForTable.put("anfangstermin_start",Date.class);
		typeInfoForTable.put("anfangstermin_ende",Date.class);
		typeInfoForTable.put("projekt_settings_id",Long.class);
		typeInfoForTable.put("start_zeitmarke_pufferzeit",Long.class);
		typeInfoForTable.put("end_zeitmarke_pufferzeit",Long.class);
	}
    private void constructorfavoriten_apzuordnung_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("favoriten_apzuordnung_person", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("apzuordnung_person_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
	}
    private void constructorfavoriten_apzuordnung_team() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("favoriten_apzuordnung_team", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("apzuordnung_team_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
	}
    private void constructorfavoriten_rem() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("favoriten_rem", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("favoriten_id",Long.class);
		typeInfoForTable.put("sort_criteria",Integer.class);
	}
    private void constructorfertigungs_auftrag() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fertigungs_auftrag", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
	}
    private void constructorfertigungs_zeit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fertigungs_zeit", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("fertigung_id",Long.class);
		typeInfoForTable.put("zustand_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("start",Timestamp.class);
		typeInfoForTable.put("ende",Timestamp.class);
		typeInfoForTable.put("start_datafox_geraet_id",Long.class);
		typeInfoForTable.put("ende_datafox_geraet_id",Long.class);
		typeInfoForTable.put("meldung",String.class);
	}
    private void constructorfingerprint() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fingerprint", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("finger_id",Integer.class);
		typeInfoForTable.put("finger_status",Integer.class);
		typeInfoForTable.put("template_id",Long.class);
		typeInfoForTable.put("a_terminal_hersteller_id",Long.class);
	}
    private void constructorfingerprint_image() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fingerprint_image", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("fingerprint_id",Long.class);
		typeInfoForTable.put("imagenummer",Integer.class);
		typeInfoForTable.put("data",String.class);
	}
    private void constructorfirmenrolle() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("firmenrolle", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("systemrolle_id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("prioritaet",Long.class);
		typeInfoForTable.put("meis_id",Long.class);
		typeInfoForTable.put("is_erp_rolle",Boolean.class);
		typeInfoForTable.put("is_zuweisbar",Boolean.class);
	}
    private void constructorfirmenrolle_anlegen_regel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("firmenrolle_anlegen_regel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("ordnungsknoten_id",Long.class);
		typeInfoForTable.put("projektelement",String.class);
		typeInfoForTable.put("firmenrolle_id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("email_an",String.class);
		typeInfoForTable.put("email_cc",String.class);
		typeInfoForTable.put("email_bcc",String.class);
		typeInfoForTable.put("email_enabled",Boolean.class);
	}
    private void constructorformel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("formel",String.class);
	}
    private void constructorformelparameter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formelparameter", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name_unique",String.class);
		typeInfoForTable.put("is_template",Boolean.class);
		typeInfoForTable.put("template_formelparameter_id",Long.class);
		typeInfoForTable.put("referenz_formelparameter_type_string",String.class);
		typeInfoForTable.put("referenz_formelparameter_attribute_string",String.class);
		typeInfoForTable.put("is_constant",Boolean.class);
		typeInfoForTable.put("is_reference_to_itself",Boolean.class);
		typeInfoForTable.put("wert_zahl",Long.class);
		typeInfoForTable.put("wert_wahrheit",Boolean.class);
		typeInfoForTable.put("wert_text",String.class);
		typeInfoForTable.put("wert_dezimal",Double.class);
		typeInfoForTable.put("wert_datum",Timestamp.class);
		typeInfoForTable.put("standard_wert_zahl",Long.class);
		typeInfoForTable.put("standard_wert_wahrheit",Boolean.class);
		typeInfoForTable.put("standard_wert_text",String.class);
		typeInfoForTable.put("standard_wert_dezimal",Double.class);
		typeInfoForTable.put("standard_wert_datum",Timestamp.class);
		typeInfoForTable.put("paam_baumelement_id",Long.class);
		typeInfoForTable.put("paam_parameter_auswahllistencontainer_id",Long.class);
		typeInfoForTable.put("datatype_string",String.class);
		typeInfoForTable.put("is_reference_to_attribute",Boolean.class);
	}
    private void constructorformelparameter_fuer_formel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formelparameter_fuer_formel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("formel_id",Long.class);
		typeInfoForTable.put("formelparameter_id",Long.class);
	}
    private void constructorformulargenerator_formular() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formulargenerator_formular", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("body",String.class);
	}
    private void constructorformulargenerator_formular_instanz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("formulargenerator_formular_instanz", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("body",String.class);
		typeInfoForTable.put("input",String.class);
	}
    private void constructorfreie_texte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("freie_texte", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("sprachen_id",Long.class);
		typeInfoForTable.put("zugehoerigkeit",String.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("kuerzel",String.class);
	}
    private void constructorfremd_system_mapping() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("fremd_system_mapping", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("fremdsystem",String.class);
		typeInfoForTable.put("wert",String.class);
		typeInfoForTable.put("object_id",Long.class);
	}
    private void constructorgebaeude() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("gebaeude", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("location_id",Long.class);
	}
    private void constructorgeburtstagsbenachrichtigung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("geburtstagsbenachrichtigung", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("person_id",Long.class);
		typeInfoForTable.put("geburtstagskind_id",Long.class);
		typeInfoForTable.put("tage_vorher",Integer.class);
	}
    private void constructorgeneration_schema() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("generation_schema", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("schema",String.class);
		typeInfoForTable.put("klasse",String.class);
		typeInfoForTable.put("description",String.class);
	}
    private void constructorgeschaeftsjahr() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("geschaeftsjahr", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("company_id",Long.class);
		typeInfoForTable.put("beginn",Date.class);
		typeInfoForTable.put("ende",Date.class);
		typeInfoForTable.put("is_abgeschlossen",Boolean.class);
	}
    private void constructorgroupware_konnektor() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("groupware_konnektor", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("beschreibung",String.class);
		typeInfoForTable.put("alarm_aktiv",Boolean.class);
		typeInfoForTable.put("alarm_email_server",String.class);
		typeInfoForTable.put("alarm_email_server_benutzer",String.class);
		typeInfoForTable.put("alarm_email_server_passwort",String.class);
		typeInfoForTable.put("alarm_email_adresse",String.class);
		typeInfoForTable.put("alarm_empfaenger_person_id",Long.class);
		typeInfoForTable.put("alarm_melde_sprache_id",Long.class);
		typeInfoForTable.put("status",String.class);
		typeInfoForTable.put("computer_name",String.class);
		typeInfoForTable.put("computer_ip",String.class);
		typeInfoForTable.put("computer_ip_empfangen",String.class);
		typeInfoForTable.put("is_aktiviert",Boolean.class);
		typeInfoForTable.put("alarm_empfaenger_benachrichtigt",Boolean.class);
		typeInfoForTable.put("is_online",Boolean.class);
		typeInfoForTable.put("alarm_zeit",Integer.class);
		typeInfoForTable.put("kommando",String.class);
		typeInfoForTable.put("groupware_kontoname",String.class);
		typeInfoForTable.put("groupware_passwort",String.class);
		typeInfoForTable.put("alarm_email_absender",String.class);
		typeInfoForTable.put("location_id",Long.class);
		typeInfoForTable.put("groupware_adresse",String.class);
		typeInfoForTable.put("groupware_version",String.class);
		typeInfoForTable.put("zeitraum",String.class);
	}
    private void constructorgui_panel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("gui_panel", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("tabposition",Integer.class);
		typeInfoForTable.put("typbegrenzung",String.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id",Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id",Long.class);
	}
    private void constructorholiday() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("holiday", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("von",Date.class);
		typeInfoForTable.put("bis",Date.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("state_id",Long.class);
	}
    private void constructorhyperlink() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("hyperlink", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("address",String.class);
		typeInfoForTable.put("object_id",Long.class);
		typeInfoForTable.put("hyperlink_typ",String.class);
	}
    private void constructorinfo_fenster() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("info_fenster", typeInfoForTable);
		typeInfoForTable.put("id",Long.class);
		typeInfoForTable.put("name",String.class);
		typeInfoForTable.put("ordner",String.class);
		typeInfoForTable.put("start",Timestamp.class);
		typeInfoForTable.put("ende",Timestamp.class);
		typeInfoForTable.put("is_wartungs_info",Boolean.class);
		typeInfoForTable.put("last_update",Timestamp.class);
		typeInfoForTable.put("is_aktiv",Boolean.class);
		typeInfoForTable.put("pdf",byte[].class);
	}

	/*
	 * Holds the shared map of table type information. Each private helper
	 * registers the column names and Java types of one database table in that map.
	 */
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

    /*
     * Each private builder method registers the column names and column
     * types of one database table into the shared type-information map.
     */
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

    /**
     * Holds the column names and Java types of the database tables. Each private
     * constructor method registers the columns of one table in the shared type
     * information map.
     */
    private void constructormsm_fertigung() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_fertigung", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("msm_planungseinheit_id", Long.class);
        typeInfoForTable.put("typ", String.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("beginn", Timestamp.class);
        typeInfoForTable.put("barcode", Integer.class);
    }

    private void constructormsm_konkreter_zustand() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_konkreter_zustand", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_a_zustand_id", Long.class);
        typeInfoForTable.put("zusatz", String.class);
    }

    private void constructormsm_maschinengruppe() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_maschinengruppe", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_maschinengruppe_id", Long.class);
    }

    private void constructormsm_maschinenstatus() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_maschinenstatus", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("gueltigkeit_beginn", Date.class);
        typeInfoForTable.put("gueltigkeit_ende", Date.class);
        typeInfoForTable.put("a_costcentre_id", Long.class);
        typeInfoForTable.put("planungsmethode", String.class);
        typeInfoForTable.put("schichtplan_id", Long.class);
        typeInfoForTable.put("location_id", Long.class);
        typeInfoForTable.put("gebaeude_id", Long.class);
        typeInfoForTable.put("raum_id", Long.class);
        typeInfoForTable.put("stundensatz", Double.class);
        typeInfoForTable.put("kommentar", String.class);
    }

    private void constructormsm_planungseinheit() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_planungseinheit", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeug_projektelement_id", Long.class);
        typeInfoForTable.put("dauer", Double.class);
        typeInfoForTable.put("endtermin", Date.class);
        typeInfoForTable.put("puffer", Double.class);
        typeInfoForTable.put("barcode", Integer.class);
    }

    private void constructormsm_service_termin() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_service_termin", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("bezeichnung", String.class);
        typeInfoForTable.put("kommentar", String.class);
        typeInfoForTable.put("service_termin_typ", String.class);
        typeInfoForTable.put("start", Date.class);
        typeInfoForTable.put("ende", Date.class);
        typeInfoForTable.put("vorher_verfuegbare_zeit", Long.class);
        typeInfoForTable.put("nachher_verfuegbare_zeit", Long.class);
        typeInfoForTable.put("erledigt", Boolean.class);
    }

    private void constructormsm_werkzeug_projektelement() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeug_projektelement", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("msm_werkzeugplanungsgruppe_id", Long.class);
        typeInfoForTable.put("msm_werkzeug_projektelement_typ", String.class);
        typeInfoForTable.put("nummer", Long.class);
        typeInfoForTable.put("msm_werkzeug_projektelement_id", Long.class);
        typeInfoForTable.put("reihenfolge", Integer.class);
        typeInfoForTable.put("msm_a_fertigungsverfahren_id", Long.class);
        typeInfoForTable.put("plan_werkzeug", Long.class);
        typeInfoForTable.put("plan_mitarbeiter", Long.class);
        typeInfoForTable.put("plan_maschine", Long.class);
        typeInfoForTable.put("pufferzeit", Long.class);
        typeInfoForTable.put("schichtplan_id", Long.class);
        typeInfoForTable.put("location_id", Long.class);
        typeInfoForTable.put("fertigstellungstermin", Date.class);
        typeInfoForTable.put("startdatum_plan", Date.class);
        typeInfoForTable.put("offset_am_starttag_plan", Long.class);
        typeInfoForTable.put("ressource_person_id", Long.class);
        typeInfoForTable.put("ressource_maschine_id", Long.class);
        typeInfoForTable.put("startdatum_ist", Date.class);
        typeInfoForTable.put("ist_werkzeug", Long.class);
        typeInfoForTable.put("ist_mitarbeiter", Long.class);
        typeInfoForTable.put("ist_maschine", Long.class);
        typeInfoForTable.put("offset_am_starttag_ist", Long.class);
        typeInfoForTable.put("fertigstellungsstatus", String.class);
        typeInfoForTable.put("enddatum_ist", Date.class);
        typeInfoForTable.put("offset_am_endtag_ist", Long.class);
        typeInfoForTable.put("is_plan_uebernehmen", Boolean.class);
        typeInfoForTable.put("enddatum_plan", Date.class);
        typeInfoForTable.put("plan_pro_tag", String.class);
        typeInfoForTable.put("betriebsmittelnummer", String.class);
        typeInfoForTable.put("dokumentennummer", String.class);
        typeInfoForTable.put("bearbeiter_id", Long.class);
        typeInfoForTable.put("bearbeitungsdatum", Date.class);
        typeInfoForTable.put("position", Integer.class);
        typeInfoForTable.put("stueck", Integer.class);
        typeInfoForTable.put("dokumentennummer_einzelteil", String.class);
        typeInfoForTable.put("kurzbezeichnung_stueckliste", String.class);
        typeInfoForTable.put("werkstoff", String.class);
        typeInfoForTable.put("bemerkung", String.class);
        typeInfoForTable.put("beschaffungstyp", String.class);
        typeInfoForTable.put("is_stuecklistenimport_einzelteil", Boolean.class);
        typeInfoForTable.put("lieferant_id", Long.class);
        typeInfoForTable.put("einheit", String.class);
        typeInfoForTable.put("sach_nr", String.class);
        typeInfoForTable.put("is_template", Boolean.class);
        typeInfoForTable.put("template_name", String.class);
        typeInfoForTable.put("barcode", Integer.class);
        typeInfoForTable.put("barcode_bild", byte[].class);
    }

    private void constructormsm_werkzeug_projektelement_vorgaenger_nachfolger() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeug_projektelement_vorgaenger_nachfolger", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("vorgaenger_msm_werkzeug_projektelement_id", Long.class);
        typeInfoForTable.put("nachfolger_msm_werkzeug_projektelement_id", Long.class);
    }

    private void constructormsm_werkzeugmaschine() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeugmaschine", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("hersteller", String.class);
        typeInfoForTable.put("typ", String.class);
        typeInfoForTable.put("bild", byte[].class);
        typeInfoForTable.put("msm_maschinengruppe_id", Long.class);
        typeInfoForTable.put("service_company_id", Long.class);
        typeInfoForTable.put("service_person_id", Long.class);
        typeInfoForTable.put("barcode", Integer.class);
        typeInfoForTable.put("barcode_bild", byte[].class);
    }

    private void constructormsm_werkzeugplanungsgruppe() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_werkzeugplanungsgruppe", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_werkzeugplanungsgruppe_id", Long.class);
    }

    private void constructormsm_x_fertigung_konkreter_zustand() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_x_fertigung_konkreter_zustand", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("msm_fertigung_id", Long.class);
        typeInfoForTable.put("msm_konkreter_zustand_id", Long.class);
        typeInfoForTable.put("dauer", Double.class);
        typeInfoForTable.put("kommentar", String.class);
        typeInfoForTable.put("msm_a_zustand_id", Long.class);
    }

    private void constructormsm_x_object_fertigungsverfahren() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("msm_x_object_fertigungsverfahren", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("anteil", Double.class);
        typeInfoForTable.put("msm_a_fertigungsverfahren_id", Long.class);
        typeInfoForTable.put("msm_werkzeugmaschine_id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
    }

    private void constructormta_jourfixe() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("mta_jourfixe", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("person", Long.class);
        typeInfoForTable.put("next_jourfixe_date", Date.class);
        typeInfoForTable.put("zeitlinie_id", Long.class);
    }

    private void constructormta_textfeld() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("mta_textfeld", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("position", Integer.class);
        typeInfoForTable.put("is_mandatory", Boolean.class);
    }

    private void constructornachricht() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("nachricht", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("datum", Timestamp.class);
        typeInfoForTable.put("nachricht_text", String.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("chatroom_id", Long.class);
    }

    private void constructornavigation_history() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("navigation_history", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("domain_id", String.class);
        typeInfoForTable.put("content_pane", String.class);
        typeInfoForTable.put("icon_url", String.class);
        typeInfoForTable.put("title", String.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("content_group_id", String.class);
        typeInfoForTable.put("content_object_id", String.class);
    }

    private void constructornetzplan() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("netzplan", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("projektstarttermin", Date.class);
        typeInfoForTable.put("projekt_id", Long.class);
        typeInfoForTable.put("projektelement_id", Long.class);
    }

    private void constructornetzplan_ablaufelement() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("netzplan_ablaufelement", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("bezeichnung", String.class);
        typeInfoForTable.put("xposition", Float.class);
        typeInfoForTable.put("yposition", Float.class);
        typeInfoForTable.put("dauer", Integer.class);
        typeInfoForTable.put("a_typ", String.class);
        typeInfoForTable.put("netzplan_id", Long.class);
        typeInfoForTable.put("zeitmarke_id", Long.class);
        typeInfoForTable.put("arbeitspaket_id", Long.class);
    }

    private void constructornetzplan_anordnungsbeziehung() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("netzplan_anordnungsbeziehung", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("minimalerzeitabstand", Integer.class);
        typeInfoForTable.put("xabstand1", Float.class);
        typeInfoForTable.put("xabstand2", Float.class);
        typeInfoForTable.put("yabstand", Float.class);
        typeInfoForTable.put("startverbinderposition", Integer.class);
        typeInfoForTable.put("zielverbinderposition", Integer.class);
        typeInfoForTable.put("a_art", String.class);
        typeInfoForTable.put("netzplan_ablaufelement_id_startablaufelement", Long.class);
        typeInfoForTable.put("netzplan_ablaufelement_id_zielablaufelement", Long.class);
        typeInfoForTable.put("a_linientyp", String.class);
    }

    private void constructornicht_dublette() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("nicht_dublette", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("object1_id", Long.class);
        typeInfoForTable.put("object2_id", Long.class);
    }

    private void constructoroberflaechenelement() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("oberflaechenelement", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("oberflaechenelement_id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("eindeutiger_name", String.class);
        typeInfoForTable.put("is_pjm", Boolean.class);
        typeInfoForTable.put("punkte", Long.class);
        typeInfoForTable.put("is_systemabbildelement", Boolean.class);
        typeInfoForTable.put("is_apv_element", Boolean.class);
        typeInfoForTable.put("is_bucherelement", Boolean.class);
        typeInfoForTable.put("is_persoenliches_rechteelement", Boolean.class);
        typeInfoForTable.put("is_ogm", Boolean.class);
        typeInfoForTable.put("is_personenrechtelement", Boolean.class);
        typeInfoForTable.put("is_strukturrechtelement", Boolean.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("is_ogm_pjm", Boolean.class);
        typeInfoForTable.put("globales_maximal_recht", Integer.class);
        typeInfoForTable.put("is_flm_persoenlichesrechtelement", Boolean.class);
        typeInfoForTable.put("is_flm_allgemeines_persoenlichesrechtelement", Boolean.class);
        typeInfoForTable.put("is_aem_verantwortlicherelement", Boolean.class);
        typeInfoForTable.put("is_prm", Boolean.class);
        typeInfoForTable.put("is_anm", Boolean.class);
        typeInfoForTable.put("is_avm", Boolean.class);
    }

    private void constructorordnungsknoten() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("ordnungsknoten", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("name", String.class);
        typeInfoForTable.put("ordnungsknoten_id", Long.class);
        typeInfoForTable.put("wert_min", Long.class);
        typeInfoForTable.put("wert_max", Long.class);
        typeInfoForTable.put("erstellungsdatum", Timestamp.class);
        typeInfoForTable.put("aenderungsdatum", Timestamp.class);
        typeInfoForTable.put("beschreibung", String.class);
        typeInfoForTable.put("isgarantie", Boolean.class);
        typeInfoForTable.put("is_system_name", Boolean.class);
        typeInfoForTable.put("projekt_settings_id", Long.class);
        typeInfoForTable.put("sort_index", Integer.class);
        typeInfoForTable.put("company_id", Long.class);
        typeInfoForTable.put("wert_min_as_string", String.class);
        typeInfoForTable.put("wert_max_as_string", String.class);
        typeInfoForTable.put("isportfolioknotenkriteriengeerbt", Boolean.class);
        typeInfoForTable.put("projekt_typ_str", String.class);
        typeInfoForTable.put("ordnungsknotenkriterium_str", String.class);
        typeInfoForTable.put("java_enum", String.class);
        typeInfoForTable.put("dl_planungsstrategie_topdown_default", Boolean.class);
        typeInfoForTable.put("hidden_no_costs_default", Boolean.class);
    }

    private void constructorordnungsknotenwertebereich() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("ordnungsknotenwertebereich", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("wert_min", Long.class);
        typeInfoForTable.put("wert_max", Long.class);
        typeInfoForTable.put("istgarantie", Boolean.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("rolle_id", Long.class);
        typeInfoForTable.put("a_projekttyp_id", Long.class);
        typeInfoForTable.put("rechenknoten_id", Long.class);
        typeInfoForTable.put("projekttyp_verneint", Boolean.class);
        typeInfoForTable.put("company_id", Long.class);
        typeInfoForTable.put("projekt_typ_str", String.class);
        typeInfoForTable.put("ordnungsknotenkriterium_str", String.class);
    }

    private void constructorortsvorwahlen() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("ortsvorwahlen", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("a_country_id", Long.class);
        typeInfoForTable.put("ortsvorwahl", String.class);
        typeInfoForTable.put("ort", String.class);
    }

    private void constructorosb() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("osb", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("projektelement_id", Long.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("ersteller", Long.class);
        typeInfoForTable.put("verantwortlicher", Long.class);
    }

    private void constructorosb_value() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("osb_value", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("projektelement_id", Long.class);
        typeInfoForTable.put("timestamp", Timestamp.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("column_key_str", String.class);
        typeInfoForTable.put("osb_id", Long.class);
        typeInfoForTable.put("value", Double.class);
        typeInfoForTable.put("kommentar", String.class);
        typeInfoForTable.put("line_number", Integer.class);
        typeInfoForTable.put("value2", Double.class);
    }

    private void constructorpaam_anlage() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("paam_anlage", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("company_id", Long.class);
        typeInfoForTable.put("gueltig_von", Date.class);
        typeInfoForTable.put("gueltig_bis", Date.class);
        typeInfoForTable.put("gueltig_bis_offen", Boolean.class);
        typeInfoForTable.put("kurzzeichen", String.class);
    }

    private void constructorpaam_anlagen_ansprechpartner() {
        // Tabelle
        final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
        allTypeInformation.put("paam_anlagen_ansprechpartner", typeInfoForTable);

        typeInfoForTable.put("id", Long.class);
        typeInfoForTable.put("person_id", Long.class);
        typeInfoForTable.put("paam_anlage_id", Long.class);
    }
    
	/*
	 * Private helper methods that each register the column names and Java types
	 * for one database table in the shared type-information map.
	 */
	private void constructorpaam_aufgabe() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabe", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("nummer", Long.class);
		typeInformation.put("betreff", String.class);
		typeInformation.put("initiator_id", Long.class);
		typeInformation.put("ersteller_id", Long.class);
		typeInformation.put("bearbeiter_id", Long.class);
		typeInformation.put("erstellt_am", Timestamp.class);
		typeInformation.put("erledigt_am", Timestamp.class);
		typeInformation.put("paam_aufgabenart_id", Long.class);
		typeInformation.put("paam_workflow_zustand_id", Long.class);
		typeInformation.put("interne_paam_bewertungsklasse_id", Long.class);
		typeInformation.put("externe_paam_bewertungsklasse_id", Long.class);
		typeInformation.put("paam_baumelement_id", Long.class);
		typeInformation.put("festgestellt_in_paam_version_id", Long.class);
		typeInformation.put("behoben_in_paam_version_id", Long.class);
		typeInformation.put("interne_prioritaet", Integer.class);
		typeInformation.put("planstunden", Integer.class);

	}

	private void constructorpaam_aufgabe_gelesen() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabe_gelesen", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_aufgabe_id", Long.class);
		typeInformation.put("person_id", Long.class);
		typeInformation.put("is_gelesen", Boolean.class);

	}

	private void constructorpaam_aufgabenart() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabenart", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_workflow_id", Long.class);
		typeInformation.put("paam_bewertungsklasse_id", Long.class);
		typeInformation.put("icon", byte[].class);
		typeInformation.put("is_produktbereichpflicht", Boolean.class);
		typeInformation.put("is_fehlerklassenpflicht", Boolean.class);

	}

	private void constructorpaam_aufgabenverarbeitung() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabenverarbeitung", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_aufgabe_id", Long.class);
		typeInformation.put("paam_kommentartyp", String.class);
		typeInformation.put("beschreibung", String.class);
		typeInformation.put("erstellt_am", Timestamp.class);
		typeInformation.put("paam_workflow_zustand_id", Long.class);
		typeInformation.put("bearbeiter_id", Long.class);
		typeInformation.put("paam_verarbeitungstyp", String.class);
		typeInformation.put("ersteller_id", Long.class);
		typeInformation.put("erstellt_aus_paam_aufgabe_id", Long.class);
		typeInformation.put("erstellte_kopie_paam_aufgabe_id", Long.class);

	}

	private void constructorpaam_aufgabenvorlage() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_aufgabenvorlage", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("betreff", String.class);
		typeInformation.put("kommentar", String.class);
		typeInformation.put("initiator_typ", String.class);
		typeInformation.put("initiator_id", Long.class);
		typeInformation.put("paam_aufgabenart_typ", String.class);
		typeInformation.put("paam_aufgabenart_id", Long.class);
		typeInformation.put("is_alle_kommentare_uebernehmen", Boolean.class);
		typeInformation.put("is_anhaenge_uebernehmen", Boolean.class);
		typeInformation.put("is_dokumente_hinzufuegen", Boolean.class);
		typeInformation.put("paam_bewertungsklasse_typ", String.class);
		typeInformation.put("paam_bewertungsklasse_id", Long.class);

	}

	private void constructorpaam_baumelement() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_baumelement", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_baumelement_id", Long.class);
		typeInformation.put("paam_element_id", Long.class);
		typeInformation.put("paam_version_id", Long.class);
		typeInformation.put("is_basisfunktion", Boolean.class);
		typeInformation.put("is_standardfunktion", Boolean.class);
		typeInformation.put("paam_status_id", Long.class);
		typeInformation.put("anzahl", Integer.class);
		typeInformation.put("is_anlagen_paam_baumelement", Boolean.class);
		typeInformation.put("gueltig_von", Date.class);
		typeInformation.put("gueltig_bis", Date.class);
		typeInformation.put("gueltig_bis_offen", Boolean.class);
		typeInformation.put("alternative_funktion_id", Long.class);
		typeInformation.put("in_dem_kontext_ignorieren", Boolean.class);
		typeInformation.put("paam_gruppenknoten_id", Long.class);
		typeInformation.put("is_versionselement", Boolean.class);
		typeInformation.put("angelegt_fuer_paam_version_id", Long.class);
		typeInformation.put("is_gueltiges_versionselement", Boolean.class);
		typeInformation.put("versionsmaster_paam_baumelement_id", Long.class);
		typeInformation.put("is_aufgabe_zuweisen_erlaubt", Boolean.class);
		typeInformation.put("is_fuer_kunden_sichtbar", Boolean.class);
		typeInformation.put("is_geloescht", Boolean.class);
		typeInformation.put("parametertyp", String.class);
		typeInformation.put("paam_parameter_einheit_id", Long.class);
		typeInformation.put("paam_parameter_file_id", Long.class);
		typeInformation.put("paam_parameter_sequence_id", Long.class);
		typeInformation.put("parameter_sequence_prefix", String.class);
		typeInformation.put("parameter_sequence_postfix", String.class);
		typeInformation.put("parameter_section_start", String.class);
		typeInformation.put("parameter_section_end", String.class);
		typeInformation.put("parameter_key", String.class);
		typeInformation.put("parameter_postfix", String.class);
		typeInformation.put("is_parameter_manuell", Boolean.class);
		typeInformation.put("is_parameterklaerung_abb", Boolean.class);
		typeInformation.put("is_parameter_nicht_relevant", Boolean.class);
		typeInformation.put("is_kundenparameter", Boolean.class);
		typeInformation.put("is_parameter_leicht_automatisierbar",
				Boolean.class);
		typeInformation.put("is_parameter_manuell_nicht_veraendern",
				Boolean.class);
		typeInformation.put("is_parameter_leistungsdaten_datenuebernahme",
				Boolean.class);
		typeInformation.put("parameter_text_a", String.class);
		typeInformation.put("parameter_text_b", String.class);
		typeInformation.put("parameter_text_c", String.class);
		typeInformation.put("parameter_zu_klaeren_von_typ", String.class);
		typeInformation.put("parameter_verarbeitungstyp", String.class);
		typeInformation.put("paam_parameter_vba_macro_type_id", Long.class);
		typeInformation.put("parameter_formel_extern_nach_intern_id",
				Long.class);
		typeInformation
				.put("parameter_formel_intern_nach_extern_id", Long.class);
		typeInformation.put("parameter_target_key", String.class);
		typeInformation.put("paam_parameter_assign_with_id", Long.class);
		typeInformation.put("paam_parameter_deactivate_with_id", Long.class);
		typeInformation.put("parameter_formel_wert_id", Long.class);
		typeInformation.put("paam_parameter_auswahllistencontainer_id",
				Long.class);
		typeInformation.put("parameter_limitation", String.class);
		typeInformation.put("parameter_comment", String.class);
		typeInformation.put("is_parameter_comment", Boolean.class);
		typeInformation.put("parameter_minimum_intern_zahl", Long.class);
		typeInformation.put("parameter_minimum_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_minimum_intern_text", String.class);
		typeInformation.put("parameter_minimum_intern_dezimal", Double.class);
		typeInformation.put("parameter_maximum_intern_zahl", Long.class);
		typeInformation.put("parameter_maximum_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_maximum_intern_text", String.class);
		typeInformation.put("parameter_maximum_intern_dezimal", Double.class);
		typeInformation.put("parameter_lokaler_standard_intern_zahl",
				Long.class);
		typeInformation.put("parameter_lokaler_standard_intern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_lokaler_standard_intern_text",
				String.class);
		typeInformation.put("parameter_lokaler_standard_intern_dezimal",
				Double.class);
		typeInformation.put("parameter_default_intern_zahl", Long.class);
		typeInformation.put("parameter_default_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_default_intern_text", String.class);
		typeInformation.put("parameter_default_intern_dezimal", Double.class);
		typeInformation.put("parameter_minimum_extern_zahl", Long.class);
		typeInformation.put("parameter_minimum_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_minimum_extern_text", String.class);
		typeInformation.put("parameter_minimum_extern_dezimal", Double.class);
		typeInformation.put("parameter_maximum_extern_zahl", Long.class);
		typeInformation.put("parameter_maximum_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_maximum_extern_text", String.class);
		typeInformation.put("parameter_maximum_extern_dezimal", Double.class);
		typeInformation.put("parameter_lokaler_standard_extern_zahl",
				Long.class);
		typeInformation.put("parameter_lokaler_standard_extern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_lokaler_standard_extern_text",
				String.class);
		typeInformation.put("parameter_lokaler_standard_extern_dezimal",
				Double.class);
		typeInformation.put("parameter_default_extern_zahl", Long.class);
		typeInformation.put("parameter_default_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_default_extern_text", String.class);
		typeInformation.put("parameter_default_extern_dezimal", Double.class);
		typeInformation.put("parameter_zusatzwert_lokaler_standard",
				String.class);
		typeInformation.put("parameter_zusatzwert_default", String.class);
		typeInformation.put("parameter_importierter_wert_intern_zahl",
				Long.class);
		typeInformation.put("parameter_importierter_wert_intern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_importierter_wert_intern_text",
				String.class);
		typeInformation.put("parameter_importierter_wert_intern_dezimal",
				Double.class);
		typeInformation.put("parameter_importierter_wert_extern_zahl",
				Long.class);
		typeInformation.put("parameter_importierter_wert_extern_wahrheit",
				Boolean.class);
		typeInformation.put("parameter_importierter_wert_extern_text",
				String.class);
		typeInformation.put("parameter_importierter_wert_extern_dezimal",
				Double.class);
		typeInformation.put("is_parameter_ignorieren_bei_auswahlliste",
				Boolean.class);
		typeInformation.put("parameter_verarbeitungstyp_minimum", String.class);
		typeInformation.put("parameter_verarbeitungstyp_maximum", String.class);
		typeInformation.put("parameter_verarbeitungstyp_lokaler_standard",
				String.class);
		typeInformation.put("parameter_verarbeitungstyp_default", String.class);
		typeInformation.put("parameter_verarbeitungstyp_importierter_wert",
				String.class);
		typeInformation.put("parameter_formel_default_id", Long.class);
		typeInformation.put("parameter_formel_lokaler_standard_id", Long.class);
		typeInformation.put("parameter_formel_maximum_id", Long.class);
		typeInformation.put("parameter_formel_minimum_id", Long.class);
		typeInformation.put("parameter_formel_importierter_wert_id",
				Long.class);
		typeInformation.put("parameter_zusatzwert", String.class);
		typeInformation.put("parameter_importierter_wert", String.class);
		typeInformation.put("parameter_importtyp", String.class);
		typeInformation.put("parameter_import_zeitpunkt", Timestamp.class);
		typeInformation.put("parameter_wert_intern_zahl", Long.class);
		typeInformation.put("parameter_wert_intern_wahrheit", Boolean.class);
		typeInformation.put("parameter_wert_intern_text", String.class);
		typeInformation.put("parameter_wert_intern_dezimal", Double.class);
		typeInformation.put("parameter_wert_extern_zahl", Long.class);
		typeInformation.put("parameter_wert_extern_wahrheit", Boolean.class);
		typeInformation.put("parameter_wert_extern_text", String.class);
		typeInformation.put("parameter_wert_extern_dezimal", Double.class);
		typeInformation.put("parameter_gewaehltes_auswahlelement_id",
				Long.class);
		typeInformation.put("is_exklusiv_parameter", Boolean.class);
		typeInformation.put("is_parameter_ohne_wert", Boolean.class);
		typeInformation.put("paam_parameter_auswahlelement_id", Long.class);
		typeInformation
				.put("is_parameter_ignorieren_bei_summenfunktion", Boolean.class);
		typeInformation.put("is_parameter_eine_kopie", Boolean.class);
		typeInformation.put("parameter_kopiert_von_paam_baumelement_id",
				Long.class);
		typeInformation.put("parameter_vordergrundfarbe_zahl", Long.class);
		typeInformation
				.put("parameter_vordergrundfarbe_wahrheit", Boolean.class);
		typeInformation.put("parameter_vordergrundfarbe_text", String.class);
		typeInformation.put("parameter_vordergrundfarbe_dezimal", Double.class);
		typeInformation.put("parameter_verarbeitungstyp_vordergrundfarbe",
				String.class);
		typeInformation.put("parameter_formel_vordergrundfarbe_id", Long.class);
		typeInformation.put("parameter_hintergrundfarbe_zahl", Long.class);
		typeInformation
				.put("parameter_hintergrundfarbe_wahrheit", Boolean.class);
		typeInformation.put("parameter_hintergrundfarbe_text", String.class);
		typeInformation.put("parameter_hintergrundfarbe_dezimal", Double.class);
		typeInformation.put("parameter_verarbeitungstyp_hintergrundfarbe",
				String.class);
		typeInformation.put("parameter_formel_hintergrundfarbe_id", Long.class);
		typeInformation.put("is_parameter_farben_aktiviert", Boolean.class);
		typeInformation.put("parameter_gewaehlter_farbenindex_id", Long.class);
		typeInformation
				.put("parameter_gewaehlte_hintergrundfarbe_id", Long.class);
		typeInformation.put("paam_parameter_art_id", Long.class);
		typeInformation.put("index_for_sorting", Integer.class);
		typeInformation.put("is_dokumentenname_uebernehmen", Boolean.class);
		typeInformation.put("dokumentenname_uebernehmen", String.class);

	}

	private void constructorpaam_bewertungsklasse() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_bewertungsklasse", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("icon", byte[].class);
		typeInformation.put("position", Integer.class);
		typeInformation.put("is_gruppe", Boolean.class);
		typeInformation.put("paam_bewertungsklasse_id", Long.class);

	}

	private void constructorpaam_element() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_element", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("nummer", Long.class);
		typeInformation.put("is_kategorie", Boolean.class);
		typeInformation.put("struktur_referenz", String.class);
		typeInformation.put("ticket_referenz", String.class);
		typeInformation.put("is_lizenz", Boolean.class);
		typeInformation.put("gueltig_von", Date.class);
		typeInformation.put("gueltig_bis", Date.class);
		typeInformation.put("gueltig_bis_offen", Boolean.class);
		typeInformation.put("icon_key", String.class);
		typeInformation.put("is_systemeinbindung_erlaubt", Boolean.class);
		typeInformation.put("paam_element_typ", String.class);
		typeInformation.put("is_testrelevant", Boolean.class);
		typeInformation.put("icon", byte[].class);
		typeInformation.put("is_eigenstaendiges_elemente", Boolean.class);
		typeInformation.put("is_unterelement", Boolean.class);
		typeInformation.put("kurzzeichen", String.class);
		typeInformation.put("auto_projektierung_sortierung", String.class);
		typeInformation.put("is_eigenes_kann_produkt", Boolean.class);
		typeInformation.put("is_fremdes_kann_produkt", Boolean.class);
		typeInformation.put("is_beistell_kann_produkt", Boolean.class);
		typeInformation.put("is_eigenes_muss_produkt", Boolean.class);
		typeInformation.put("is_fremdes_muss_produkt", Boolean.class);
		typeInformation.put("is_beistell_muss_produkt", Boolean.class);
		typeInformation.put("is_optionales_produkt", Boolean.class);
		typeInformation.put("paam_versionsmanagement_typ", String.class);
		typeInformation.put("versionsmaster_paam_baumelement_id", String.class);
		typeInformation.put("funktionskategorie_id", Long.class);
		typeInformation.put("parameter_paketierungsvorlage_id", Long.class);
		typeInformation.put("is_funktionskategorie", Boolean.class);
		typeInformation.put("parameter_paketierungsparent_id", Long.class);
		typeInformation.put("parametervorlage_id", Long.class);
		typeInformation.put("parameter_default_farbpalette_id", Long.class);

	}

	private void constructorpaam_element_lieferanten() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_element_lieferanten", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("paam_element_id", Long.class);
		typeInformation.put("company_id", Long.class);
		typeInformation.put("prioritaet", Integer.class);

	}

	private void constructorpaam_gruppenknoten() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_gruppenknoten", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("gueltig_ab", Date.class);
		typeInformation.put("gueltig_bis", Date.class);
		typeInformation.put("gueltig_bis_offen", Boolean.class);
		typeInformation.put("paam_gruppenknoten_typ", String.class);
		typeInformation.put("paam_gruppenknoten_id", Long.class);
		typeInformation.put("paam_anlage_id", Long.class);
		typeInformation.put("paam_nutzungsmuster_id", Long.class);
		typeInformation.put("company_id", Long.class);
		typeInformation.put("location_id", Long.class);
		typeInformation.put("is_eigene_paam_status", Boolean.class);
		typeInformation.put("bearbeitet_von_person_id", Long.class);
		typeInformation.put("bearbeitet_von_person_timestamp", Timestamp.class);
		typeInformation.put("is_undo_aktiviert", Boolean.class);
		typeInformation.put("index_for_sorting", Integer.class);

	}

	private void constructorpaam_gruppenknoten_recht() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_gruppenknoten_recht", typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("firmenrolle_id", Long.class);
		typeInformation.put("paam_gruppenknoten_id", Long.class);
		typeInformation.put("person_id", Long.class);

	}

	private void constructorpaam_mailing_workflow_folgezustand() {

		Map<String, Class<?>> typeInformation = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("paam_mailing_workflow_folgezustand",
				typeInformation);
		typeInformation.put("id", Long.class);
		typeInformation.put("is_automatisch_senden", Boolean.class);
		typeInformation.put("is_mail_senden", Boolean.class);
		typeInformation.put("paam_mailing_zustand_id", Long.class);
		typeInformation.put("paam_mailing_folgezustand_id", Long.class);
		typeInformation.put("is_initiator_benachrichtigen", Boolean.class);
		typeInformation.put("is_bearbeiter_benachrichtigen", Boolean.class);
		typeInformation.put("cc_email_adressen", String.class);

	}


	/**
	 * Holds private helper methods that each register the column types of one
	 * database table in the shared type map.
	 */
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

	/**
	 * Private helper methods that each register one database table and the Java types of its
	 * columns in the shared map of all table type information.
	 */
	private void constructorperson_steuerklassen_history() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("person_steuerklassen_history", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("gueltig_ab", java.util.Date.class);
		typeInfoForTable.put("steuerklasse", String.class);
		typeInfoForTable.put("faktor", Double.class);
	}

	private void constructorperson_vermoegenswirksame_leistungen_history() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("person_vermoegenswirksame_leistungen_history", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("gueltig_ab", java.util.Date.class);
		typeInfoForTable.put("arbeitgeber_anteil", Float.class);
	}

	private void constructorpersonalbedarf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personalbedarf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("schicht_id", Long.class);
		typeInfoForTable.put("min_bedarf", Integer.class);
		typeInfoForTable.put("zugewiesen", Integer.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorpersonalbedarf_filter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personalbedarf_filter", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("personalbedarf_id", Long.class);
		typeInfoForTable.put("filter_typ", String.class);
		typeInfoForTable.put("filter_id", Long.class);
	}

	private void constructorpersonaleinsatz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personaleinsatz", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("startdatum", java.sql.Timestamp.class);
		typeInfoForTable.put("enddatum", java.sql.Timestamp.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("paam_aufgabe_id", Long.class);
		typeInfoForTable.put("personaleinsatz_projekt_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("team_id", Long.class);
		typeInfoForTable.put("aufwand_minuten", Integer.class);
		typeInfoForTable.put("aussendienst", Boolean.class);
		typeInfoForTable.put("check_arbeitspaket_zugewiesen", Boolean.class);
		typeInfoForTable.put("check_person_zugewiesen", Boolean.class);
		typeInfoForTable.put("ausreichend_stunden", Boolean.class);
		typeInfoForTable.put("pep_gruppe_id", Long.class);
	}

	private void constructorpersonaleinsatz_projekt() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personaleinsatz_projekt", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
	}

	private void constructorpersonaleinsatzqualifikationsanforderung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personaleinsatzqualifikationsanforderung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("skills_id", Long.class);
		typeInfoForTable.put("personaleinsatz_id", Long.class);
		typeInfoForTable.put("a_rating_id", Long.class);
	}

	private void constructorpersonalhistory() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personalhistory", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("object_id", Long.class);
		typeInfoForTable.put("modulname", String.class);
		typeInfoForTable.put("is_favoriten_eintrag", Boolean.class);
	}

	private void constructorpersonen_zeit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("personen_zeit", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("msm_werkzeug_projektelement_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("start", java.sql.Timestamp.class);
		typeInfoForTable.put("ende", java.sql.Timestamp.class);
		typeInfoForTable.put("start_datafox_geraet_id", Long.class);
		typeInfoForTable.put("ende_datafox_geraet_id", Long.class);
		typeInfoForTable.put("meldung", String.class);
	}

	private void constructorpg_ts_cfg() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_cfg", typeInfoForTable);
		typeInfoForTable.put("ts_name", String.class);
		typeInfoForTable.put("prs_name", String.class);
		typeInfoForTable.put("locale", String.class);
	}

	private void constructorpg_ts_cfgmap() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_cfgmap", typeInfoForTable);
		typeInfoForTable.put("ts_name", String.class);
		typeInfoForTable.put("tok_alias", String.class);
		typeInfoForTable.put("dict_name", java.sql.Array.class);
	}

	private void constructorpg_ts_dict() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_dict", typeInfoForTable);
		typeInfoForTable.put("dict_name", String.class);
		typeInfoForTable.put("dict_init", Object.class);
		typeInfoForTable.put("dict_initoption", String.class);
		typeInfoForTable.put("dict_lexize", Object.class);
		typeInfoForTable.put("dict_comment", String.class);
	}

	private void constructorpg_ts_parser() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("pg_ts_parser", typeInfoForTable);
		typeInfoForTable.put("prs_name", String.class);
		typeInfoForTable.put("prs_start", Object.class);
		typeInfoForTable.put("prs_nexttoken", Object.class);
		typeInfoForTable.put("prs_end", Object.class);
		typeInfoForTable.put("prs_headline", Object.class);
		typeInfoForTable.put("prs_lextype", Object.class);
		typeInfoForTable.put("prs_comment", String.class);
	}

	private void constructorplankosten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plankosten", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("x_projekt_konto_id", Long.class);
		typeInfoForTable.put("x_projekt_lieferleistungsart_id", Long.class);
		typeInfoForTable.put("a_waehrung_id", Long.class);
		typeInfoForTable.put("a_planversion_id", Long.class);
		typeInfoForTable.put("is_default", Boolean.class);
	}

	private void constructorplankosten_daten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plankosten_daten", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("plankosten_id", Long.class);
		typeInfoForTable.put("kosten", Double.class);
		typeInfoForTable.put("stunden", Long.class);
		typeInfoForTable.put("x_leistungsart_kostenstelle_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("timestamp", java.sql.Timestamp.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("is_deleted", Boolean.class);
	}

	private void constructorplankostenspeicher() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plankostenspeicher", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("x_kostengruppe_kontoelement_id", Long.class);
		typeInfoForTable.put("is_typ_stunden", Boolean.class);
	}

	private void constructorplanwert() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("planwert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("wert", Long.class);
		typeInfoForTable.put("aenderungszeit", java.sql.Timestamp.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("kommentar", String.class);
		typeInfoForTable.put("arbeitspaket_id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("apzuordnung_person_id", Long.class);
		typeInfoForTable.put("apzuordnung_team_id", Long.class);
		typeInfoForTable.put("apzuordnung_skills_id", Long.class);
		typeInfoForTable.put("is_stunden", Boolean.class);
		typeInfoForTable.put("is_prognose", Boolean.class);
	}

	private void constructorplz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("plz", typeInfoForTable);
		typeInfoForTable.put("plz", String.class);
		typeInfoForTable.put("city", String.class);
		typeInfoForTable.put("state_id", Long.class);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("country_id", Long.class);
	}

	private void constructorportfolio() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("portfolio", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("portfolionummer", String.class);
		typeInfoForTable.put("start", java.util.Date.class);
		typeInfoForTable.put("ende", java.util.Date.class);
		typeInfoForTable.put("ersteller_id", Long.class);
		typeInfoForTable.put("verantwortlicher_id", Long.class);
		typeInfoForTable.put("timestamp", java.sql.Time.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("portfolio_id", Long.class);
		typeInfoForTable.put("isarchiv", Boolean.class);
		typeInfoForTable.put("projekt_untertyp", Long.class);
		typeInfoForTable.put("is_aktiv", Boolean.class);
		typeInfoForTable.put("budget", Double.class);
	}

	private void constructorportfolio_knoten() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("portfolio_knoten", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("portfolio_knoten_id", Long.class);
	}

	private void constructorposition() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("position", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("liefer_und_leistungstyp_id", Long.class);
		typeInfoForTable.put("beleg_id", Long.class);
	}

	private void constructorpositionspalte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("positionspalte", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("position_id", Long.class);
		typeInfoForTable.put("attribut_id", Long.class);
		typeInfoForTable.put("is_sichtbar", Boolean.class);
	}

	private void constructorpositionswert() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("positionswert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("positionspalte_id", Long.class);
		typeInfoForTable.put("override_verrechnung", Boolean.class);
		typeInfoForTable.put("wert_id", Long.class);
	}

	private void constructorppm_bewertung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("ppm_bewertung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("wert", Integer.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("ppm_bewertungskriterium_id", Long.class);
	}

	private void constructorppm_bewertungskriterium() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("ppm_bewertungskriterium", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bezeichnung", String.class);
		typeInfoForTable.put("gewichtung", Integer.class);
	}

	private void constructorppm_werte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("ppm_werte", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a", Double.class);
		typeInfoForTable.put("b", Double.class);
		typeInfoForTable.put("c", Double.class);
		typeInfoForTable.put("projektelement_id", Long.class);
	}

	private void constructorprodukt() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("produkt", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("einheit", String.class);
		typeInfoForTable.put("preis", Double.class);
		typeInfoForTable.put("produkt_kategorie", String.class);
		typeInfoForTable.put("herstellkosten", Double.class);
		typeInfoForTable.put("ziel_gewinn_prozent", Double.class);
		typeInfoForTable.put("umsatzsteuer", Double.class);
		typeInfoForTable.put("dauer", Integer.class);
	}

	private void constructorproject_query() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("project_query", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("ansprechpartner_id", Long.class);
		typeInfoForTable.put("nummer", String.class);
		typeInfoForTable.put("nummer_bei_kunde", String.class);
		typeInfoForTable.put("person_anleger", Long.class);
		typeInfoForTable.put("person_verantwortlich", Long.class);
		typeInfoForTable.put("angelegt_am", java.sql.Timestamp.class);
		typeInfoForTable.put("a_project_query_type", Long.class);
		typeInfoForTable.put("betreff", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("solutions", String.class);
		typeInfoForTable.put("a_project_query_status_id", Long.class);
		typeInfoForTable.put("a_project_query_prio_id", Long.class);
		typeInfoForTable.put("a_projektphase_id", Long.class);
		typeInfoForTable.put("is_freigegeben", Boolean.class);
		typeInfoForTable.put("a_project_query_root_cause_id", Long.class);
		typeInfoForTable.put("a_project_query_product_id", Long.class);
		typeInfoForTable.put("wahrscheinlichkeit", Integer.class);
		typeInfoForTable.put("erwarteter_preis", Double.class);
		typeInfoForTable.put("sd_beleg_id", Long.class);
		typeInfoForTable.put("datum_abschluss", java.util.Date.class);
		typeInfoForTable.put("end_preis", Double.class);
		typeInfoForTable.put("faelligkeitsueberschreitung_gemeldet", Boolean.class);
	}

	private void constructorproject_query_aktion() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("project_query_aktion", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("betreff", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("kommentar", String.class);
		typeInfoForTable.put("due_date", java.util.Date.class);
		typeInfoForTable.put("fertigstellung", Integer.class);
		typeInfoForTable.put("is_abgeschlossen", Boolean.class);
		typeInfoForTable.put("project_query_id", Long.class);
		typeInfoForTable.put("person_bearbeiter_id", Long.class);
		typeInfoForTable.put("person_hat_angelegt_id", Long.class);
		typeInfoForTable.put("person_hat_abgeschlossen_id", Long.class);
	}

	private void constructorprojekt_gemeinkosten_geschaeftsjahr() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_gemeinkosten_geschaeftsjahr", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_gemeinkosten_id", Long.class);
		typeInfoForTable.put("geschaeftsjahr_id", Long.class);
		typeInfoForTable.put("value", Double.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
	}

	private void constructorprojekt_knoten_status() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_knoten_status", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("is_plan_verletzt", Boolean.class);
		typeInfoForTable.put("is_termin_verletzt", Boolean.class);
		typeInfoForTable.put("is_kosten_verletzt", Boolean.class);
		typeInfoForTable.put("is_plan_termin_verletzt", Boolean.class);
		typeInfoForTable.put("plan_termin_ueberschreitung", java.util.Date.class);
	}

	private void constructorprojekt_kopf() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_kopf", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("portfolio_knoten_id", Long.class);
		typeInfoForTable.put("projekt_nummer", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("initiator_id", Long.class);
		typeInfoForTable.put("initierungsdatum", java.util.Date.class);
		typeInfoForTable.put("projekt_referenz_nummer", String.class);
		typeInfoForTable.put("waehrung_id", Long.class);
		typeInfoForTable.put("auftraggeber_id", Long.class);
		typeInfoForTable.put("standort_id", Long.class);
		typeInfoForTable.put("projektleiter_id", Long.class);
		typeInfoForTable.put("eroeffnungs_datum", java.util.Date.class);
		typeInfoForTable.put("faelligkeits_datum", java.util.Date.class);
		typeInfoForTable.put("gesperrt", java.sql.Timestamp.class);
		typeInfoForTable.put("faktor", Double.class);
		typeInfoForTable.put("content_type_kosten", Boolean.class);
		typeInfoForTable.put("content_type_klassisch", Boolean.class);
		typeInfoForTable.put("content_type_agil", Boolean.class);
		typeInfoForTable.put("content_type_angebotskalkulation", Boolean.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
	}

	private void constructorprojekt_settings() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_settings", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("is_termin_ueberwacht", Boolean.class);
		typeInfoForTable.put("is_plankosten_ueberwacht", Boolean.class);
		typeInfoForTable.put("is_planstunden_ueberwacht", Boolean.class);
		typeInfoForTable.put("is_planstunden_limit", Boolean.class);
		typeInfoForTable.put("is_termin_plan_ueberwacht", Boolean.class);
		typeInfoForTable.put("schwellenwert_termin_plan", Integer.class);
		typeInfoForTable.put("verzoegerung_termin_plan", Integer.class);
		typeInfoForTable.put("meldestrategie_id", Long.class);
		typeInfoForTable.put("workflow_projektabschluss_id", Long.class);
		typeInfoForTable.put("workflow_anfrage_id", Long.class);
		typeInfoForTable.put("workflow_mehrung_id", Long.class);
		typeInfoForTable.put("workflow_minderung_id", Long.class);
		typeInfoForTable.put("workflow_claim_id", Long.class);
		typeInfoForTable.put("workflow_quali_id", Long.class);
		typeInfoForTable.put("workflow_intern_id", Long.class);
		typeInfoForTable.put("workflow_risiko_id", Long.class);
		typeInfoForTable.put("workflow_chance_id", Long.class);
		typeInfoForTable.put("is_apv_umbuchen_erlaubt", Boolean.class);
		typeInfoForTable.put("is_plankosten_limit", Boolean.class);
		typeInfoForTable.put("initialized", Boolean.class);
	}

	/**
	 * Registers the column names and Java types of the database tables, from projekt_team through
	 * rbm_x_rollenzuordnungs_gruppe_person, in the shared type map.
	 */
	private void constructorprojekt_team() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_team", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("aktiv", Boolean.class);
		typeInfoForTable.put("rolle", String.class);
	}

	private void constructorprojekt_vorgang() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projekt_vorgang", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("start_datum", Date.class);
		typeInfoForTable.put("dauer_in_tagen", Long.class);
		typeInfoForTable.put("parent_vorgang_id", Long.class);
		typeInfoForTable.put("ende_datum", Date.class);
		typeInfoForTable.put("sort_order", Long.class);
		typeInfoForTable.put("typ", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("stunden_kontingent", Long.class);
		typeInfoForTable.put("plan_stunden", Long.class);
		typeInfoForTable.put("fortschritt_geschaetzt", Integer.class);
		typeInfoForTable.put("kosten_kontingent", Double.class);
		typeInfoForTable.put("plan_kosten_personen", Double.class);
		typeInfoForTable.put("weitere_plan_kosten", Double.class);
		typeInfoForTable.put("nummer", String.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("fremd_id", String.class);
		typeInfoForTable.put("is_deleted", Boolean.class);
		typeInfoForTable.put("is_changelog_entry", Boolean.class);
		typeInfoForTable.put("is_szenario_entry", Boolean.class);
		typeInfoForTable.put("x_vorgang_status_projekt_id", Long.class);
		typeInfoForTable.put("constraint_type", String.class);
		typeInfoForTable.put("constraint_date", Date.class);
	}

	private void constructorprojektelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektelement_id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("pprioritaet", Integer.class);
		typeInfoForTable.put("uprioritaet", Integer.class);
		typeInfoForTable.put("laufzeit_start", Date.class);
		typeInfoForTable.put("laufzeit_ende", Date.class);
		typeInfoForTable.put("wahrscheinlichkeit", Double.class);
		typeInfoForTable.put("kostenmax", Double.class);
		typeInfoForTable.put("timestamp", Timestamp.class);
		typeInfoForTable.put("isgarantie", Boolean.class);
		typeInfoForTable.put("isplanbar", Boolean.class);
		typeInfoForTable.put("isbuchbar", Boolean.class);
		typeInfoForTable.put("isarchiv", Boolean.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("proj_person_id", Long.class);
		typeInfoForTable.put("techn_person_id", Long.class);
		typeInfoForTable.put("kaufm_person_id", Long.class);
		typeInfoForTable.put("location_id", Long.class);
		typeInfoForTable.put("beschreibung_intern", String.class);
		typeInfoForTable.put("plan_korrektur", Long.class);
		typeInfoForTable.put("plan_korrektur_datum", Date.class);
		typeInfoForTable.put("konten_planstunden_datum", Date.class);
		typeInfoForTable.put("is_p_knoten", Boolean.class);
		typeInfoForTable.put("pufferzeit", Integer.class);
		typeInfoForTable.put("herstellkosten_max", Double.class);
		typeInfoForTable.put("aktives_projekt_id", Long.class);
		typeInfoForTable.put("is_editable", Boolean.class);
		typeInfoForTable.put("start_zeitmarke_id", Long.class);
		typeInfoForTable.put("end_zeitmarke_id", Long.class);
		typeInfoForTable.put("projekt_settings_id", Long.class);
		typeInfoForTable.put("is_anfangsterminplanung", Boolean.class);
		typeInfoForTable.put("anfangstermin_start", Date.class);
		typeInfoForTable.put("anfangstermin_ende", Date.class);
		typeInfoForTable.put("a_projekt_untertyp", Long.class);
		typeInfoForTable.put("projekt_knoten_status_id", Long.class);
		typeInfoForTable.put("planungszustand_person_id", Long.class);
		typeInfoForTable.put("erp_plan", Long.class);
		typeInfoForTable.put("a_costcentre_id", Long.class);
		typeInfoForTable.put("a_vkgruppe_intern_id", Long.class);
		typeInfoForTable.put("geleistet_erp", Long.class);
		typeInfoForTable.put("uebertragen_erp", Long.class);
		typeInfoForTable.put("rechte_automatisch_exportieren", Boolean.class);
		typeInfoForTable.put("name_erweitert", String.class);
		typeInfoForTable.put("a_auftrags_typ_id", Long.class);
		typeInfoForTable.put("bu_code_id", Long.class);
		typeInfoForTable.put("country_id", Long.class);
		typeInfoForTable.put("is_template", Boolean.class);
		typeInfoForTable.put("projektelement_template_id", Long.class);
		typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class);
		typeInfoForTable.put("projekt_typ_str", String.class);
		typeInfoForTable.put("planungsmethode_str", String.class);
		typeInfoForTable.put("buchung_gesperrt_person_id", Long.class);
		typeInfoForTable.put("last_export_h", Timestamp.class);
		typeInfoForTable.put("ersteller_person_id", Long.class);
		typeInfoForTable.put("projektidee_id", Long.class);
		typeInfoForTable.put("is_risikopuffer", Boolean.class);
		typeInfoForTable.put("auftragswert", Double.class);
		typeInfoForTable.put("stundensatz_fuer_prognose", Double.class);
		typeInfoForTable.put("projektnummer_full", String.class);
		typeInfoForTable.put("sap_identifier", String.class);
		typeInfoForTable.put("projektnummer_strategie_name", String.class);
		typeInfoForTable.put("kap_planungszustand_person_id", Long.class);
		typeInfoForTable.put("dl_planungsstrategie_topdown", Boolean.class);
		typeInfoForTable.put("parent_sap_identifier", String.class);
		typeInfoForTable.put("status_string", String.class);
		typeInfoForTable.put("status_date", Timestamp.class);
		typeInfoForTable.put("export_gdi_costcentre_id", Long.class);
		typeInfoForTable.put("export_sap_enabled", Boolean.class);
		typeInfoForTable.put("hidden_no_costs", Boolean.class);
		typeInfoForTable.put("ordnungsknoten_id", Long.class);
	}

	private void constructorprojektkosten_ansicht() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektkosten_ansicht", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektansicht", Boolean.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("pos", Integer.class);
		typeInfoForTable.put("visible", Boolean.class);
		typeInfoForTable.put("default_ansicht", Boolean.class);
		typeInfoForTable.put("zeige_projektwurzel_kosten", Boolean.class);
		typeInfoForTable.put("projektwurzel_kosten_minus_extra_ausgewiesen", Boolean.class);
		typeInfoForTable.put("copq", Boolean.class);
	}

	private void constructorprojektkosten_ansicht_konfiguration() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektkosten_ansicht_konfiguration", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektkosten_ansicht_id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("wird_gerechnet_auf_projektwurzel", Boolean.class);
		typeInfoForTable.put("wird_gerechnet_unter_projektwurzel", Boolean.class);
		typeInfoForTable.put("extra_ausgewiesen_auf_projektwurzel", Boolean.class);
		typeInfoForTable.put("extra_ausgewiesen_unter_projektwurzel", Boolean.class);
		typeInfoForTable.put("anzeige_level_auf_projektwurzel", Integer.class);
		typeInfoForTable.put("anzeige_level_unter_projektwurzel", Integer.class);
	}

	private void constructorprojektkosten_ansicht_zugriffsrecht() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektkosten_ansicht_zugriffsrecht", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projektkosten_ansicht_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("firmenrolle_id", Long.class);
		typeInfoForTable.put("systemrolle_id", Long.class);
	}

	private void constructorprojektplan_change() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektplan_change", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("projekt_vorgang_after_id", Long.class);
		typeInfoForTable.put("vorgang_vorgang_after_id", Long.class);
		typeInfoForTable.put("person_vorgang_after_id", Long.class);
		typeInfoForTable.put("projektplan_szenario_id", Long.class);
		typeInfoForTable.put("projektplan_changelog_entry_id", Long.class);
		typeInfoForTable.put("projekt_vorgang_referenz_id", Long.class);
		typeInfoForTable.put("vorgang_vorgang_referenz_id", Long.class);
		typeInfoForTable.put("person_vorgang_referenz_id", Long.class);
		typeInfoForTable.put("action", String.class);
	}

	private void constructorprojektplan_changelog_entry() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektplan_changelog_entry", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("edit_date", Timestamp.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("approval_date", Timestamp.class);
		typeInfoForTable.put("approver_id", Long.class);
	}

	private void constructorprojektplan_szenario() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("projektplan_szenario", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("last_edit_date", Timestamp.class);
		typeInfoForTable.put("creation_date", Timestamp.class);
		typeInfoForTable.put("projekt_kopf_id", Long.class);
		typeInfoForTable.put("projektplan_changelog_entry_id", Long.class);
	}

	private void constructorprotokollierung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("protokollierung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("einschaltperson_id", Long.class);
		typeInfoForTable.put("einschaltdatum", Timestamp.class);
		typeInfoForTable.put("ausschaltdatum", Timestamp.class);
	}

	private void constructorraum() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("raum", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("name", String.class);
		typeInfoForTable.put("beschreibung", String.class);
		typeInfoForTable.put("gebaeude_id", Long.class);
	}

	private void constructorrbm_aktion() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_aktion", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_berechtigung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_berechtigung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_berechtigungsschema_id", Long.class);
		typeInfoForTable.put("rbm_objektklasse_id", Long.class);
		typeInfoForTable.put("rbm_objekttyp_id", Long.class);
		typeInfoForTable.put("rbm_funktion_id", Long.class);
		typeInfoForTable.put("rbm_aktion_id", Long.class);
		typeInfoForTable.put("berechtigt", Boolean.class);
	}

	private void constructorrbm_berechtigungsschema() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_berechtigungsschema", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_bereich_id", Long.class);
		typeInfoForTable.put("optional_key", String.class);
	}

	private void constructorrbm_bereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_bereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_freigabe() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_freigabe", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_bereich_id", Long.class);
		typeInfoForTable.put("rbm_objektklasse_id", Long.class);
		typeInfoForTable.put("rbm_objekttyp_id", Long.class);
		typeInfoForTable.put("rbm_funktion_id", Long.class);
		typeInfoForTable.put("rbm_aktion_id", Long.class);
		typeInfoForTable.put("lizensiert", Boolean.class);
		typeInfoForTable.put("freigegeben", Boolean.class);
	}

	private void constructorrbm_funktion() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_funktion", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_navigationsbaum() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_navigationsbaum", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
		typeInfoForTable.put("organisation_hierachisch", Boolean.class);
		typeInfoForTable.put("invalid_state", Boolean.class);
	}

	private void constructorrbm_navigationsbaum_navigationselement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_navigationsbaum_navigationselement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_navigationsbaum_id", Long.class);
		typeInfoForTable.put("rbm_navigationselement_id", Long.class);
		typeInfoForTable.put("position", Integer.class);
		typeInfoForTable.put("visible", Boolean.class);
		typeInfoForTable.put("rbm_navigationsbaum_navigationselement_id", Long.class);
	}

	private void constructorrbm_navigationselement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_navigationselement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("content_object_id", String.class);
		typeInfoForTable.put("content_object_content_class_key_str", String.class);
	}

	private void constructorrbm_objektklasse() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_objektklasse", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_objekttyp() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_objekttyp", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("key", String.class);
	}

	private void constructorrbm_rolle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rolle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("aktiv", Boolean.class);
		typeInfoForTable.put("zuweisbar", Boolean.class);
		typeInfoForTable.put("fremdsystem", Boolean.class);
		typeInfoForTable.put("reihenfolge", Integer.class);
		typeInfoForTable.put("rbm_bereich_id", Long.class);
		typeInfoForTable.put("prioritizeinorganisation", Boolean.class);
		typeInfoForTable.put("optional_key", String.class);
	}

	private void constructorrbm_rollenzuordnung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rollenzuordnung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("rbm_navigationsbaum_id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("team_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("jeder", Boolean.class);
		typeInfoForTable.put("persoenlich", Boolean.class);
		typeInfoForTable.put("team_rekursiv", Boolean.class);
		typeInfoForTable.put("rekursiv_str", String.class);
		typeInfoForTable.put("rbm_navigationselement_id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnung_migration_id", Long.class);
		typeInfoForTable.put("arbeitsgruppe_id", Long.class);
	}

	private void constructorrbm_rollenzuordnung_migration() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rollenzuordnung_migration", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("rbm_navigationsbaum_id", Long.class);
		typeInfoForTable.put("firmenrolle_id", Long.class);
		typeInfoForTable.put("eigenes_pers_recht", Boolean.class);
		typeInfoForTable.put("allgem_pers_recht", Boolean.class);
		typeInfoForTable.put("ap_verantwortlich", Boolean.class);
	}

	private void constructorrbm_rollenzuordnungs_gruppe() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_rollenzuordnungs_gruppe", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
	}

	private void constructorrbm_x_rolle_berechtigungsschema() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rolle_berechtigungsschema", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("rbm_berechtigungsschema_id", Long.class);
	}

	private void constructorrbm_x_rollenzuordnung_navigationselement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rollenzuordnung_navigationselement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnung_id", Long.class);
		typeInfoForTable.put("rbm_navigationselement_id", Long.class);
	}

	private void constructorrbm_x_rollenzuordnungs_gruppe_company() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rollenzuordnungs_gruppe_company", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
	}

	private void constructorrbm_x_rollenzuordnungs_gruppe_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<>();
		allTypeInformation.put("rbm_x_rollenzuordnungs_gruppe_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
	}

	// Private helper methods that each register the column types of one database table in the shared map of all table type information.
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

	// Holds private helper methods that each register the column names and Java types of one
	// database table in the shared map of all table type information.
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

	/*
	 * Each private helper registers the column names and types of one database
	 * table into the shared map of all table type information.
	 */
	private void constructorx_beleg_textbaustein() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_beleg_textbaustein", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("beleg_id", Long.class);
		typeInfoForTable.put("text", String.class);
		typeInfoForTable.put("position", Integer.class);
		typeInfoForTable.put("textbaustein_id", Long.class);
	}

	private void constructorx_bericht_zuordnung_rbm_rolle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bericht_zuordnung_rbm_rolle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bericht_zuordnung_id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
	}

	private void constructorx_bewerbungs_bewertung_punkte_skills() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bewerbungs_bewertung_punkte_skills", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("bewerbungs_bewertung_id", Long.class);
		typeInfoForTable.put("bewerbungs_bewertung_punkte_id", Long.class);
		typeInfoForTable.put("skills_id", Long.class);
	}

	private void constructorx_bewertungs_vorlage_skills() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bewertungs_vorlage_skills", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("skills_id", Long.class);
		typeInfoForTable.put("bewertungs_vorlage_id", Long.class);
	}

	private void constructorx_bewertungs_vorlage_stellenausschreibung() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_bewertungs_vorlage_stellenausschreibung", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("stellenausschreibung_id", Long.class);
		typeInfoForTable.put("bewertungs_vorlage_id", Long.class);
	}

	private void constructorx_company_workflow() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_company_workflow", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("workflow_id", Long.class);
	}

	private void constructorx_cost_booking_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_cost_booking_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("cost_booking_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("stunden", Long.class);
		typeInfoForTable.put("a_activity_id", Long.class);
	}

	private void constructorx_country_region_country() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_country_region_country", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("country_region_id", Long.class);
		typeInfoForTable.put("a_country_id", Long.class);
	}

	private void constructorx_crmbereich_organisationselementcompany() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereich_organisationselementcompany", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
		typeInfoForTable.put("organisationselement_company_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id", Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id", Long.class);
	}

	private void constructorx_crmbereich_organisationselementperson() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereich_organisationselementperson", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
		typeInfoForTable.put("organisationselement_person_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id", Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id", Long.class);
	}

	private void constructorx_crmbereich_organisationselementteam() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereich_organisationselementteam", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
		typeInfoForTable.put("organisationselement_team_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_company_id", Long.class);
		typeInfoForTable.put("organisationselement_ebenentrennung_team_id", Long.class);
	}

	private void constructorx_crmbereichfilter_zusatzfelder() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_crmbereichfilter_zusatzfelder", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("crm_bereich_filter_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("vergleichsoperator", String.class);
		typeInfoForTable.put("wert", String.class);
		typeInfoForTable.put("vordefiniertes_feld", String.class);
	}

	private void constructorx_dailymodel_weekmodel() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dailymodel_weekmodel", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dailymodel_id", Long.class);
		typeInfoForTable.put("weekmodel_id", Long.class);
	}

	private void constructorx_dokument_version_dokumenten_server() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokument_version_dokumenten_server", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokument_version_id", Long.class);
		typeInfoForTable.put("dokumenten_server_id", Long.class);
		typeInfoForTable.put("status", String.class);
	}

	private void constructorx_dokumentenkategorie_dokumenten_server() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_dokumenten_server", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_id", Long.class);
		typeInfoForTable.put("dokumenten_server_id", Long.class);
		typeInfoForTable.put("is_primaerserver", Boolean.class);
		typeInfoForTable.put("is_replikation_permanent", Boolean.class);
		typeInfoForTable.put("is_replikation_bei_anforderung", Boolean.class);
		typeInfoForTable.put("is_replikation_zeitgesteuert", Boolean.class);
	}

	private void constructorx_dokumentenkategorie_knoten_a_geschaeftsbereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_knoten_a_geschaeftsbereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_knoten_id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
	}

	private void constructorx_dokumentenkategorie_knoten_a_projekttyp() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_knoten_a_projekttyp", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_knoten_id", Long.class);
		typeInfoForTable.put("is_anzeigen", Boolean.class);
		typeInfoForTable.put("projekt_typ_str", String.class);
	}

	private void constructorx_dokumentenkategorie_zuordnung_rbm_rolle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_dokumentenkategorie_zuordnung_rbm_rolle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("dokumentenkategorie_zuordnung_id", Long.class);
		typeInfoForTable.put("rbm_rolle_id", Long.class);
		typeInfoForTable.put("lesen", Boolean.class);
		typeInfoForTable.put("schreiben", Boolean.class);
	}

	private void constructorx_druckvorlage_druckvorlage() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_druckvorlage_druckvorlage", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("druckvorlage_id", Long.class);
		typeInfoForTable.put("mastervorlage_id", Long.class);
		typeInfoForTable.put("is_erste_seite", Boolean.class);
	}

	private void constructorx_firma_person() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_firma_person", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("company_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("is_besitzer", Boolean.class);
	}

	private void constructorx_geschaeftsbereich_projektphase() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_geschaeftsbereich_projektphase", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("a_projektphase_id", Long.class);
	}

	private void constructorx_geschaeftsbereich_query_product() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_geschaeftsbereich_query_product", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("a_project_query_product_id", Long.class);
	}

	private void constructorx_geschaeftsbereich_root_cause_query_type() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_geschaeftsbereich_root_cause_query_type", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_geschaeftsbereich_id", Long.class);
		typeInfoForTable.put("a_project_query_root_cause_id", Long.class);
		typeInfoForTable.put("a_project_query_type_id", Long.class);
	}

	private void constructorx_guipanel_crmbereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_guipanel_crmbereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("gui_panel_id", Long.class);
		typeInfoForTable.put("crm_bereich_id", Long.class);
	}

	private void constructorx_komponenten_in_laschen() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_komponenten_in_laschen", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("gui_panel_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("x_position", String.class);
		typeInfoForTable.put("y_position", String.class);
		typeInfoForTable.put("breite", String.class);
		typeInfoForTable.put("hoehe", String.class);
		typeInfoForTable.put("oberflaechenkomponente", String.class);
		typeInfoForTable.put("vordefiniertes_feld", String.class);
	}

	private void constructorx_kontaktcompany_organisationselementcompany() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_organisationselementcompany", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("organisationselement_company_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktcompany_organisationselementperson() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_organisationselementperson", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("organisationselement_person_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktcompany_organisationselementteam() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_organisationselementteam", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("organisationselement_team_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktcompany_zusatzfelder_wert() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktcompany_zusatzfelder_wert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_company_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("wert", String.class);
	}

	private void constructorx_kontaktperson_organisationselementcompany() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_organisationselementcompany", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("organisationselement_company_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktperson_organisationselementperson() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_organisationselementperson", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("organisationselement_person_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktperson_organisationselementteam() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_organisationselementteam", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("organisationselement_team_id", Long.class);
		typeInfoForTable.put("rekursiv_organisationselement", Boolean.class);
		typeInfoForTable.put("aendern", Boolean.class);
		typeInfoForTable.put("aendern_recht_vergabe", Boolean.class);
		typeInfoForTable.put("lesen_recht_vergabe", Boolean.class);
	}

	private void constructorx_kontaktperson_zusatzfelder_wert() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontaktperson_zusatzfelder_wert", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontakt_person_id", Long.class);
		typeInfoForTable.put("kontakt_zusatzfelder_id", Long.class);
		typeInfoForTable.put("wert", String.class);
	}

	private void constructorx_konto_element_a_konto_klasse() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_konto_element_a_konto_klasse", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("a_konto_klasse_id", Long.class);
		typeInfoForTable.put("person_id", Long.class);
		typeInfoForTable.put("gueltig_ab", Timestamp.class);
	}

	private void constructorx_kontoelement_geschaeftsbereich() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontoelement_geschaeftsbereich", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("geschaeftsbereich_id", Long.class);
	}

	private void constructorx_kontoelement_kontoelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kontoelement_kontoelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
		typeInfoForTable.put("virtual_kontoelement_id", Long.class);
		typeInfoForTable.put("operator", Integer.class);
	}

	private void constructorx_kostengruppe_kontoelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_kostengruppe_kontoelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_kostengruppe_id", Long.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
	}

	private void constructorx_leistungsart_kontoelement() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_leistungsart_kontoelement", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_activity_id", Long.class);
		typeInfoForTable.put("index", Integer.class);
		typeInfoForTable.put("kontoelement_id", Long.class);
	}

	private void constructorx_leistungsart_kostenstelle() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_leistungsart_kostenstelle", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("a_activity_id", Long.class);
		typeInfoForTable.put("a_costcentre_id", Long.class);
		typeInfoForTable.put("gueltig_bis", Date.class);
	}

	private void constructorx_liefer_und_leistungstyp_attribut() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_liefer_und_leistungstyp_attribut", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("liefer_und_leistungstyp_id", Long.class);
		typeInfoForTable.put("attribut_id", Long.class);
		typeInfoForTable.put("wert_id", Long.class);
		typeInfoForTable.put("is_mehrwertsteuer", Boolean.class);
		typeInfoForTable.put("is_gesamtbetrag", Boolean.class);
	}

	private void constructorx_lieferantenmerkmal_valuation_punkte() {
		final Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_lieferantenmerkmal_valuation_punkte", typeInfoForTable);
		typeInfoForTable.put("id", Long.class);
		typeInfoForTable.put("lieferanten_merkmal_id", Long.class);
		typeInfoForTable.put("lieferanten_merkmal_valuation_id", Long.class);
		typeInfoForTable.put("punkte", Integer.class);
	}

	private void constructorx_portfolio_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_portfolio_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("portfolio_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("prozent", Double.class); 
    }
    private void constructorx_portfolio_projektelement() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_portfolio_projektelement", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("portfolio_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    }
    private void constructorx_privateransprechpartner_organisationselementperson() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_privateransprechpartner_organisationselementperson", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("privater_ansprechpartner_id", Long.class); 
    	typeInfoForTable.put("organisationselement_person_id", Long.class); 
    }
    private void constructorx_project_query_a_projektphase() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_project_query_a_projektphase", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("project_query_id", Long.class); 
    	typeInfoForTable.put("a_projektphase_id", Long.class); 
    }
    private void constructorx_project_query_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_project_query_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("project_query_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_projekt_konto() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projekt_konto", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("kontoelement_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("projekt_vorgang_id", Long.class); 
    }
    private void constructorx_projekt_lieferleistungsart() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projekt_lieferleistungsart", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("liefer_und_leistungsart_id", Long.class); 
    	typeInfoForTable.put("gemeinkosten_faktor", Double.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("bezeichnung", String.class); 
    	typeInfoForTable.put("nummer", Integer.class); 
    	typeInfoForTable.put("laufzeit_ende", Date.class); 
    	typeInfoForTable.put("laufzeit_start", Date.class); 
    	typeInfoForTable.put("start_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
    }
    private void constructorx_projekt_settings_company() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projekt_settings_company", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("projekt_settings_id", Long.class); 
    	typeInfoForTable.put("company_id", Long.class); 
    }
    private void constructorx_projektelement_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektelement_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("meis_id", Long.class); 
    }
    private void constructorx_projektelement_massnahme() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektelement_massnahme", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("massnahme_id", Long.class); 
    }
    private void constructorx_projektelement_risiko() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektelement_risiko", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("risiko_id", Long.class); 
    }
    private void constructorx_projektidee_bewertung() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektidee_bewertung", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("projektelement_id", Long.class); 
    	typeInfoForTable.put("bewertung", Double.class); 
    }
    private void constructorx_projektsettigs_default_plankostenspeicher() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_projektsettigs_default_plankostenspeicher", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("kontoelement_id", Long.class); 
    	typeInfoForTable.put("projektsettings_id", Long.class); 
    	typeInfoForTable.put("name", String.class); 
    	typeInfoForTable.put("projektelement_string", String.class); 
    }
    private void constructorx_rechnung_blv_position() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_rechnung_blv_position", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("cost_booking_id", Long.class); 
    	typeInfoForTable.put("blv_position_id", Long.class); 
    	typeInfoForTable.put("menge", Long.class); 
    }
    private void constructorx_schicht_gruppe_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_schicht_gruppe_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("schicht_gruppe_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_schicht_rolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_schicht_rolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("schicht_rolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_schichtplan_vorlage_schichtmodell() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_schichtplan_vorlage_schichtmodell", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("schichtplan_vorlage_id", Long.class); 
    	typeInfoForTable.put("schichtmodell_id", Long.class); 
    	typeInfoForTable.put("startversatz", Integer.class); 
    }
    private void constructorx_skills_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_skills_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    }
    private void constructorx_skills_person_rating() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_skills_person_rating", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("skillsvaluation_id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    	typeInfoForTable.put("rating_id", Long.class); 
    }
    private void constructorx_skills_x_projekt_lla() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_skills_x_projekt_lla", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    	typeInfoForTable.put("x_projekt_lieferleistungsart_id", Long.class); 
    	typeInfoForTable.put("a_rating_id", Long.class); 
    	typeInfoForTable.put("start_date", Date.class); 
    	typeInfoForTable.put("end_date", Date.class); 
    	typeInfoForTable.put("plan", Long.class); 
    	typeInfoForTable.put("start_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("is_intern", Boolean.class); 
    	typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
    }
    private void constructorx_stellenausschreibung_bearbeiter() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_stellenausschreibung_bearbeiter", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("stellenausschreibung_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_stellenausschreibung_skills() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_stellenausschreibung_skills", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("stellenausschreibung_id", Long.class); 
    	typeInfoForTable.put("skills_id", Long.class); 
    }
    private void constructorx_stm_job_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_stm_job_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("stm_job_id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_systemrolle_oberflaechenelement() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_systemrolle_oberflaechenelement", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("oberflaechenelement_id", Long.class); 
    	typeInfoForTable.put("systemrolle_id", Long.class); 
    	typeInfoForTable.put("recht", Integer.class); 
    }
    private void constructorx_team_costcentre() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_costcentre", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("costcentre_id", Long.class); 
    }
    private void constructorx_team_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("x_team_firmenrolle_person_id", Long.class); 
    }
    private void constructorx_team_workflow() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_workflow", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("workflow_id", Long.class); 
    }
    private void constructorx_team_x_leistungsart_kostenstelle() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_x_leistungsart_kostenstelle", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("x_leistungsart_kostenstelle_id", Long.class); 
    }
    private void constructorx_team_x_projekt_liefer_leistungsart() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_team_x_projekt_liefer_leistungsart", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("x_projekt_lieferleistungsart_id", Long.class); 
    	typeInfoForTable.put("start_date", Date.class); 
    	typeInfoForTable.put("end_date", Date.class); 
    	typeInfoForTable.put("plan", Long.class); 
    	typeInfoForTable.put("start_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_id", Long.class); 
    	typeInfoForTable.put("is_intern", Boolean.class); 
    	typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
    	typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
    }
    private void constructorx_vorgang_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_vorgang_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("vorgang_id", Long.class); 
    	typeInfoForTable.put("verantwortlich", Boolean.class); 
    	typeInfoForTable.put("aktiv", Boolean.class); 
    	typeInfoForTable.put("is_deleted", Boolean.class); 
    	typeInfoForTable.put("is_changelog_entry", Boolean.class); 
    	typeInfoForTable.put("is_szenario_entry", Boolean.class); 
    	typeInfoForTable.put("arbeitsgruppe_id", Long.class); 
    	typeInfoForTable.put("team_id", Long.class); 
    	typeInfoForTable.put("rolle", String.class); 
    }
    private void constructorx_vorgang_status_projekt() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_vorgang_status_projekt", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("vorgang_status_id", Long.class); 
    	typeInfoForTable.put("projekt_kopf_id", Long.class); 
    	typeInfoForTable.put("index", Integer.class); 
    	typeInfoForTable.put("farbe", String.class); 
    }
    private void constructorx_vorgang_vorgang() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_vorgang_vorgang", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("vorangehender_vorgang_id", Long.class); 
    	typeInfoForTable.put("folgender_vorgang_id", Long.class); 
    	typeInfoForTable.put("is_deleted", Boolean.class); 
    	typeInfoForTable.put("is_changelog_entry", Boolean.class); 
    	typeInfoForTable.put("is_szenario_entry", Boolean.class); 
    	typeInfoForTable.put("pufferzeit", Integer.class); 
    }
    private void constructorx_weekmodel_workingtimemodel() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_weekmodel_workingtimemodel", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("weekmodel_id", Long.class); 
    	typeInfoForTable.put("workingtimemodel_id", Long.class); 
    }
    private void constructorx_workflow_element_object() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_workflow_element_object", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("workflow_element_id", Long.class); 
    	typeInfoForTable.put("object_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    }
    private void constructorx_workflow_element_person_rolle() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_workflow_element_person_rolle", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("workflow_element_id", Long.class); 
    	typeInfoForTable.put("typ", String.class); 
    }
    private void constructorx_worklow_platzhalter_texte() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_worklow_platzhalter_texte", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("mdm_platzhalter_id", Long.class); 
    	typeInfoForTable.put("workflow_id", Long.class); 
    	typeInfoForTable.put("text", String.class); 
    }
    private void constructorx_xml_export_xml_vorlage() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_xml_export_xml_vorlage", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("is_xml_vorlage_zeitabhaengig", Boolean.class); 
    	typeInfoForTable.put("xml_vorlage_id", Long.class); 
    	typeInfoForTable.put("xml_export_id", Long.class); 
    }
    private void constructorx_zfe_modul_objekttyp() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zfe_modul_objekttyp", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zfe_objekttyp_id", Long.class); 
    	typeInfoForTable.put("zfe_modul_id", Long.class); 
    }
    private void constructorx_zfe_modul_registerkarte() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zfe_modul_registerkarte", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zfe_modul_id", Long.class); 
    	typeInfoForTable.put("zfe_registerkarte_id", Long.class); 
    }
    private void constructorx_zfe_registerkarte_zusatzfeld() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zfe_registerkarte_zusatzfeld", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zfe_registerkarte_id", Long.class); 
    	typeInfoForTable.put("zfe_zusatzfeld_id", Long.class); 
    	typeInfoForTable.put("ofk_identifizierer", String.class); 
    	typeInfoForTable.put("tooltip", String.class); 
    }
    private void constructorx_zukunfts_organisation_team_costcentre() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zukunfts_organisation_team_costcentre", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zukunfts_organisation_team_id", Long.class); 
    	typeInfoForTable.put("costcentre_id", Long.class); 
    }
    private void constructorx_zukunfts_organisation_team_firmenrolle_person() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zukunfts_organisation_team_firmenrolle_person", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("firmenrolle_id", Long.class); 
    	typeInfoForTable.put("person_id", Long.class); 
    	typeInfoForTable.put("zukunfts_organisation_team_id", Long.class); 
    }
    private void constructorx_zusatzfeld_zuordnung_object() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("x_zusatzfeld_zuordnung_object", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("zusatzfeld_zuordnung_id", Long.class); 
    	typeInfoForTable.put("object_id", Long.class); 
    	typeInfoForTable.put("value_as_string", String.class); 
    	typeInfoForTable.put("value_as_date", Date.class); 
    	typeInfoForTable.put("value_as_integer", Integer.class); 
    	typeInfoForTable.put("value_as_double", Double.class); 
    	typeInfoForTable.put("value_as_boolean", Boolean.class); 
    }
    private void constructorxml_attribut() {
        Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
    	allTypeInformation.put("xml_attribut", typeInfoForTable);
    	typeInfoForTable.put("id", Long.class); 
    	typeInfoForTable.put("xml_export_element_id", Long.class); 
    	typeInfoForTable.put("reihenfolge", Long.class); 
    	typeInfoForTable.put("name", String.class); 
    	typeInfoForTable.put("tagname", String.class); 
    	typeInfoForTable.put("beschreibung", String.class); 
    	typeInfoForTable.put("datenbankname", String.class); 
    }

  /**
   * Registers the column types of database tables (the XML export, zahlungstermin, zei, zeit,
   * zertifikat, zfe, zks and zukunfts tables, among others) into the shared map of table type
   * information.
   */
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

	private void constructorapzuordnung_team() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("apzuordnung_team", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_activity_id", Long.class); 
		typeInfoForTable.put("a_apstatus_id", Long.class); 
		typeInfoForTable.put("anfangstermin_ende", Date.class); 
		typeInfoForTable.put("anfangstermin_start", Date.class); 
		typeInfoForTable.put("arbeitspaket_id", Long.class); 
		typeInfoForTable.put("end_zeitmarke_id", Long.class); 
		typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
		typeInfoForTable.put("informations_mail_gesendet", Boolean.class); 
		typeInfoForTable.put("informationspflichtig", Boolean.class); 
		typeInfoForTable.put("ist_buchbar", Boolean.class); 
		typeInfoForTable.put("laufzeit_ende", Timestamp.class); 
		typeInfoForTable.put("laufzeit_start", Timestamp.class); 
		typeInfoForTable.put("projekt_knoten_status_id", Long.class); 
		typeInfoForTable.put("projekt_settings_id", Long.class); 
		typeInfoForTable.put("start_zeitmarke_id", Long.class); 
		typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
		typeInfoForTable.put("stundensatz_fuer_prognose", Double.class); 
		typeInfoForTable.put("team_id", Long.class); 
	}

	private void constructorarbeitsgruppe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("arbeitsgruppe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructorarbeitsgruppe_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("arbeitsgruppe_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("arbeitsgruppe_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorarbeitspaket() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("arbeitspaket", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_apstatus_id", Long.class); 
		typeInfoForTable.put("anfangstermin_ende", Date.class); 
		typeInfoForTable.put("anfangstermin_start", Date.class); 
		typeInfoForTable.put("aptyp_id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("due_date", Date.class); 
		typeInfoForTable.put("end_zeitmarke_id", Long.class); 
		typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
		typeInfoForTable.put("geleistet_erp", Integer.class); 
		typeInfoForTable.put("is_umbuchungserinnerungs_wiederholung", Boolean.class); 
		typeInfoForTable.put("laufzeit_ende", Timestamp.class); 
		typeInfoForTable.put("laufzeit_start", Timestamp.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("nummer", Integer.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("projekt_knoten_status_id", Long.class); 
		typeInfoForTable.put("projekt_settings_id", Long.class); 
		typeInfoForTable.put("projektelement_id", Long.class); 
		typeInfoForTable.put("start_zeitmarke_id", Long.class); 
		typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
		typeInfoForTable.put("stundensatz_fuer_prognose", Double.class); 
		typeInfoForTable.put("taetigkeitsschluessel_id", Long.class); 
		typeInfoForTable.put("umbuchungserinnerung_datum", Date.class); 
	}

	private void constructorarbeitspaket_anlegen_regel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("arbeitspaket_anlegen_regel", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("arbeitspaket_bezeichnung", String.class); 
		typeInfoForTable.put("arbeitspaket_buchungsbeschraenkt", Boolean.class); 
		typeInfoForTable.put("arbeitspaket_nummer", Integer.class); 
		typeInfoForTable.put("arbeitspaket_planstunden", Double.class); 
		typeInfoForTable.put("arbeitspaket_verantwortlicher", Long.class); 
		typeInfoForTable.put("email_an", String.class); 
		typeInfoForTable.put("email_bcc", String.class); 
		typeInfoForTable.put("email_cc", String.class); 
		typeInfoForTable.put("email_enabled", Boolean.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
		typeInfoForTable.put("projektelement", String.class); 
	}

	private void constructorasync_task() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("async_task", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("created_at", Date.class); 
		typeInfoForTable.put("data", String.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorattribut() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("attribut", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("datentyp", String.class); 
		typeInfoForTable.put("float_angezeigte_nachkommastellen", Integer.class); 
		typeInfoForTable.put("int_angezeigte_stellen", Integer.class); 
		typeInfoForTable.put("int_autoincrement_pro_beleg", Boolean.class); 
		typeInfoForTable.put("int_autoincrement_pro_llt", Boolean.class); 
		typeInfoForTable.put("int_autoincrement_startwert", Integer.class); 
		typeInfoForTable.put("is_kopie", Boolean.class); 
		typeInfoForTable.put("liste_datentyp", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("verrechnung_id", Long.class); 
	}

	private void constructorauswahl_verfahren() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("auswahl_verfahren", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_auswahl_verfahren_art_id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("durchfuehrungs_datum_ende", Date.class); 
		typeInfoForTable.put("durchfuehrungs_datum_start", Date.class); 
		typeInfoForTable.put("durchfuehrungs_uhrzeit_ende", Long.class); 
		typeInfoForTable.put("durchfuehrungs_uhrzeit_start", Long.class); 
		typeInfoForTable.put("kurzzeichen", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("stellenausschreibung_id", Long.class); 
	}

	private void constructorbalance_day() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("balance_day", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("angerechnet", Integer.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("dailymodel_aussendienst_id", Long.class); 
		typeInfoForTable.put("dailymodel_innendienst_id", Long.class); 
		typeInfoForTable.put("darf_uebertragen_werden", Boolean.class); 
		typeInfoForTable.put("datum", Date.class); 
		typeInfoForTable.put("fehler", String.class); 
		typeInfoForTable.put("is_angerechnete_zeit_trotz_ganztaegiger_urlaub_geprueft", Boolean.class); 
		typeInfoForTable.put("is_mehr_als_x_stunden_angerechnet_geprueft", Boolean.class); 
		typeInfoForTable.put("is_sollzeit_ohne_angerechnete_zeit_geprueft", Boolean.class); 
		typeInfoForTable.put("is_unvollstaendig_gebucht_geprueft", Boolean.class); 
		typeInfoForTable.put("last_import", Date.class); 
		typeInfoForTable.put("last_succes_import", Date.class); 
		typeInfoForTable.put("leistungserfassung_vollstaendig", Boolean.class); 
		typeInfoForTable.put("muss_arbeitszeit_synchronisierung_geprueft_werden", Boolean.class); 
		typeInfoForTable.put("pauschale_pause", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("soll", Integer.class); 
	}

	private void constructorbalance_month() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("balance_month", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("angerechnete_zeit", Long.class); 
		typeInfoForTable.put("bemerkung", String.class); 
		typeInfoForTable.put("ist_zeit", Long.class); 
		typeInfoForTable.put("jahr", Integer.class); 
		typeInfoForTable.put("letzte_aenderung", Date.class); 
		typeInfoForTable.put("monat", Integer.class); 
		typeInfoForTable.put("person_die_letzte_aenderung_durchgefuehrt_hat_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("soll_zeit", Long.class); 
		typeInfoForTable.put("tag_der_geaendert_wurde", Date.class); 
		typeInfoForTable.put("uebertrag", Long.class); 
	}

	private void constructorbankholiday() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bankholiday", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_country_id", Long.class); 
		typeInfoForTable.put("date", Date.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorbankverbindung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bankverbindung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bankleitzahl", String.class); 
		typeInfoForTable.put("bankname", String.class); 
		typeInfoForTable.put("company_id", Long.class); 
		typeInfoForTable.put("empfaenger", String.class); 
		typeInfoForTable.put("iban", String.class); 
		typeInfoForTable.put("isdefault", Boolean.class); 
		typeInfoForTable.put("kontonummer", String.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("swift", String.class); 
	}

	private void constructorbde_konnektor() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bde_konnektor", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("alarm_aktiv", Boolean.class); 
		typeInfoForTable.put("alarm_email_absender", String.class); 
		typeInfoForTable.put("alarm_email_adresse", String.class); 
		typeInfoForTable.put("alarm_email_server", String.class); 
		typeInfoForTable.put("alarm_email_server_benutzer", String.class); 
		typeInfoForTable.put("alarm_email_server_passwort", String.class); 
		typeInfoForTable.put("alarm_empfaenger_benachrichtigt", Boolean.class); 
		typeInfoForTable.put("alarm_empfaenger_person_id", Long.class); 
		typeInfoForTable.put("alarm_melde_sprache_id", Long.class); 
		typeInfoForTable.put("alarm_zeit", Integer.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("computer_ip", String.class); 
		typeInfoForTable.put("computer_ip_empfangen", String.class); 
		typeInfoForTable.put("computer_name", String.class); 
		typeInfoForTable.put("datafox_config_datei", String.class); 
		typeInfoForTable.put("datafox_config_datei_name", String.class); 
		typeInfoForTable.put("is_aktiviert", Boolean.class); 
		typeInfoForTable.put("is_online", Boolean.class); 
		typeInfoForTable.put("location_id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("status", String.class); 
	}

	private void constructorbeleg() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("beleg", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("auftrag_id", Long.class); 
		typeInfoForTable.put("beleg_id", Long.class); 
		typeInfoForTable.put("belegart", String.class); 
		typeInfoForTable.put("belegnummer", String.class); 
		typeInfoForTable.put("druckvorlage_id", Long.class); 
		typeInfoForTable.put("erstellungsdatum", Date.class); 
		typeInfoForTable.put("kunde_id", Long.class); 
		typeInfoForTable.put("lieferbedingung", Date.class); 
		typeInfoForTable.put("liefertermin", Date.class); 
		typeInfoForTable.put("zahlungsbedingung_bis", Date.class); 
		typeInfoForTable.put("zahlungsbedingung_skonto", Double.class); 
	}

	private void constructorbeleg_relevanz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("beleg_relevanz", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("belegart", String.class); 
		typeInfoForTable.put("position", Integer.class); 
		typeInfoForTable.put("x_liefer_und_leistungstyp_attribut_id", Long.class); 
	}

	private void constructorbericht() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bericht", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bericht_typ", String.class); 
		typeInfoForTable.put("berichtsvorlage_id", Long.class); 
		typeInfoForTable.put("is_aktiv", Boolean.class); 
	}

	private void constructorbericht_datencontainer_enum() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bericht_datencontainer_enum", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bericht_aufruf_modul", String.class); 
		typeInfoForTable.put("bericht_aufruf_objekt", String.class); 
		typeInfoForTable.put("bericht_filter_id", Long.class); 
		typeInfoForTable.put("bericht_id", Long.class); 
		typeInfoForTable.put("datencontainer", String.class); 
		typeInfoForTable.put("object_collector_type", String.class); 
		typeInfoForTable.put("path", String.class); 
	}

	private void constructorbericht_filter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bericht_filter", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bericht_id", Long.class); 
		typeInfoForTable.put("berichtsvorlage_id", Long.class); 
		typeInfoForTable.put("filter_type", String.class); 
	}

	private void constructorbericht_recht() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bericht_recht", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bericht_aufruf_modul", String.class); 
		typeInfoForTable.put("bericht_id", Long.class); 
		typeInfoForTable.put("firmenrolle_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("systemrolle_id", Long.class); 
	}

	private void constructorbericht_zuordnung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bericht_zuordnung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bericht_id", Long.class); 
		typeInfoForTable.put("rbm_bereich_id", Long.class); 
		typeInfoForTable.put("rbm_objektklasse_id", Long.class); 
		typeInfoForTable.put("rbm_objekttyp_id", Long.class); 
	}

	private void constructorberichtsformat() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("berichtsformat", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bericht_id", Long.class); 
		typeInfoForTable.put("report_type", String.class); 
	}

	private void constructorberichtsvorlage() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("berichtsvorlage", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("berichtsvorlage", byte[].class); 
		typeInfoForTable.put("dateiname", String.class); 
		typeInfoForTable.put("methode", String.class); 
		typeInfoForTable.put("report_engine", String.class); 
		typeInfoForTable.put("request_body", String.class); 
		typeInfoForTable.put("ursprungsdateipfad", String.class); 
	}

	private void constructorbestellung_lieferung_versand() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bestellung_lieferung_versand", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("blvstatus_str", String.class); 
		typeInfoForTable.put("erstellungsdatum", Date.class); 
		typeInfoForTable.put("laufzeitende", Timestamp.class); 
		typeInfoForTable.put("laufzeitstart", Timestamp.class); 
		typeInfoForTable.put("letzte_erp_kommunikation", Date.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("nummer", Integer.class); 
	}

	private void constructorbewerbung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bewerbung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("bewerber_als", String.class); 
		typeInfoForTable.put("bewerbungsunterlagen_vollstaendig", Boolean.class); 
		typeInfoForTable.put("bewerbungsunterlagen_zurueck", Date.class); 
		typeInfoForTable.put("eingegangen_am", Timestamp.class); 
		typeInfoForTable.put("eintrittstermin", Date.class); 
		typeInfoForTable.put("gefunden_am", Timestamp.class); 
		typeInfoForTable.put("gefunden_durch", Long.class); 
		typeInfoForTable.put("gefunden_wo", String.class); 
		typeInfoForTable.put("gehalt_jahr", Long.class); 
		typeInfoForTable.put("gehalt_monat", Long.class); 
		typeInfoForTable.put("gehalt_stundensatz", Long.class); 
		typeInfoForTable.put("gehalt_tagessatz", Long.class); 
		typeInfoForTable.put("iconkey", String.class); 
		typeInfoForTable.put("kuendigungsfirst_voriger_arbeitgeber", String.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("stellenausschreibung_id", Long.class); 
		typeInfoForTable.put("unbefristet", Boolean.class); 
		typeInfoForTable.put("waehrungs_id", Long.class); 
		typeInfoForTable.put("wochenarbeitszeit_wunsch", Long.class); 
	}

	private void constructorbewerbungs_bewertung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bewerbungs_bewertung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("bewerbung_id", Long.class); 
		typeInfoForTable.put("bewertete_person_id", Long.class); 
		typeInfoForTable.put("bewertungs_vorlage_id", Long.class); 
		typeInfoForTable.put("datum", Date.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorbewerbungs_bewertungs_punkte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bewerbungs_bewertungs_punkte", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("note", Integer.class); 
	}

	private void constructorbewertungs_vorlage() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bewertungs_vorlage", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("java_enum", String.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorbl_banf_position() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("bl_banf_position", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("banf_nummer", String.class); 
		typeInfoForTable.put("bl_material_id", Long.class); 
		typeInfoForTable.put("erstellung_person_id", Long.class); 
		typeInfoForTable.put("freigabe_datum", Date.class); 
		typeInfoForTable.put("gewuenschtes_lieferdatum", Date.class); 
		typeInfoForTable.put("material_kurztext", String.class); 
		typeInfoForTable.put("menge", Double.class); 
		typeInfoForTable.put("positions_nummer", Integer.class); 
		typeInfoForTable.put("techn_ansprechpartner_person_id", Long.class); 
	}

	private void constructorrbm_x_rollenzuordnungs_gruppe_team() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("rbm_x_rollenzuordnungs_gruppe_team", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("rbm_rollenzuordnungs_gruppe_id", Long.class); 
		typeInfoForTable.put("team_id", Long.class); 
	}

	private void constructorrem_stundensatz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("rem_stundensatz", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("an_ab_reise_anteil", Double.class); 
		typeInfoForTable.put("an_ab_reise_nach_aufwand", Boolean.class); 
		typeInfoForTable.put("an_ab_reise_pauschal", Double.class); 
		typeInfoForTable.put("auslands_zuschlag", Double.class); 
		typeInfoForTable.put("datum", Date.class); 
		typeInfoForTable.put("feiertags_zuschlag", Double.class); 
		typeInfoForTable.put("flugkosten_anteil", Double.class); 
		typeInfoForTable.put("flugkosten_nach_aufwand", Boolean.class); 
		typeInfoForTable.put("flugkosten_pauschal", Double.class); 
		typeInfoForTable.put("gefahren_zuschlag", Double.class); 
		typeInfoForTable.put("nacht_zuschlag", Double.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("samstags_zuschlag", Double.class); 
		typeInfoForTable.put("sonntags_zuschlag", Double.class); 
		typeInfoForTable.put("spesen_anteil", Double.class); 
		typeInfoForTable.put("spesen_nach_aufwand", Boolean.class); 
		typeInfoForTable.put("spesen_pauschal", Double.class); 
		typeInfoForTable.put("stundensatz", Double.class); 
		typeInfoForTable.put("uebernachtungskosten_anteil", Double.class); 
		typeInfoForTable.put("uebernachtungskosten_nach_aufwand", Boolean.class); 
		typeInfoForTable.put("uebernachtungskosten_pauschal", Double.class); 
		typeInfoForTable.put("ueberstundenzuschlag", Double.class); 
		typeInfoForTable.put("wochenstunden_standard_stundensatz", Double.class); 
		typeInfoForTable.put("zusatz", String.class); 
	}

	private void constructorresourcemanagement_reservation() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("resourcemanagement_reservation", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("anlege_person_id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("ende_zeitpunkt", Timestamp.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("resource_id", Long.class); 
		typeInfoForTable.put("start_zeitpunkt", Timestamp.class); 
	}

	private void constructorresourcemanagement_resource() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("resourcemanagement_resource", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("company_id", Long.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorressourcen_information_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("ressourcen_information_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("ausschluss", Boolean.class); 
		typeInfoForTable.put("mdm_meldungskonfigurationsdaten_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorressourcen_information_team() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("ressourcen_information_team", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("mdm_meldungskonfigurationsdaten_id", Long.class); 
		typeInfoForTable.put("team_id", Long.class); 
	}

	private void constructorrisiko() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("risiko", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("angelegt_am", Timestamp.class); 
		typeInfoForTable.put("auswirkung_dauer", Long.class); 
		typeInfoForTable.put("auswirkung_kosten", Double.class); 
		typeInfoForTable.put("auswirkung_qualitaet", Double.class); 
		typeInfoForTable.put("beeinflussbar", Boolean.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("betroffenes_element_id", Long.class); 
		typeInfoForTable.put("eintrittswahrscheinlichkeit", Long.class); 
		typeInfoForTable.put("gueltig_ab", Date.class); 
		typeInfoForTable.put("gueltig_bis", Date.class); 
		typeInfoForTable.put("ist_chance", Boolean.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("person_anleger", Long.class); 
		typeInfoForTable.put("projektelement_id", Long.class); 
		typeInfoForTable.put("status", String.class); 
		typeInfoForTable.put("verantwortlich_id", Long.class); 
	}

	private void constructorrollout() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("rollout", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("date", Date.class); 
		typeInfoForTable.put("error", Boolean.class); 
		typeInfoForTable.put("is_complete", Boolean.class); 
	}

	private void constructorrollout_file() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("rollout_file", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("data", byte[].class); 
		typeInfoForTable.put("last_modified_date", Date.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("rollout_id", Long.class); 
	}

	private void constructorrsm_snapshot() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("rsm_snapshot", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("data", byte[].class); 
		typeInfoForTable.put("datum_erstellt", Date.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("snapshot_name", String.class); 
		typeInfoForTable.put("team_id", Long.class); 
		typeInfoForTable.put("team_name", String.class); 
		typeInfoForTable.put("zeitraum_ende", Timestamp.class); 
		typeInfoForTable.put("zeitraum_start", Timestamp.class); 
	}

	private void constructorsammelmappe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("sammelmappe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("archiviert", Boolean.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("sammelmappe_id", Long.class); 
	}

	private void constructorschicht() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schicht", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("aufwand", Integer.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("dienstplan_id", Long.class); 
		typeInfoForTable.put("flexiblearbeitszeit", Boolean.class); 
		typeInfoForTable.put("kuerzel", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("schicht_ende", Date.class); 
		typeInfoForTable.put("schicht_start", Date.class); 
		typeInfoForTable.put("schichtmodell_id", Long.class); 
		typeInfoForTable.put("vorlage", Boolean.class); 
		typeInfoForTable.put("wiederholung_id", Long.class); 
	}

	private void constructorschicht_gruppe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schicht_gruppe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("leitung_person_id", Long.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorschicht_pause() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schicht_pause", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bis", Time.class); 
		typeInfoForTable.put("dauer", Integer.class); 
		typeInfoForTable.put("schicht_id", Long.class); 
		typeInfoForTable.put("von", Time.class); 
	}

	private void constructorschicht_rolle() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schicht_rolle", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("anzahl_mitarbeiter", Integer.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorschicht_wiederholung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schicht_wiederholung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("ende", Date.class); 
		typeInfoForTable.put("intervall", Integer.class); 
		typeInfoForTable.put("start", Date.class); 
		typeInfoForTable.put("wochentage", String.class); 
	}

	private void constructorschichtmodell() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schichtmodell", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("anzahl_tage", Integer.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("wochenstart", Integer.class); 
	}

	private void constructorschichtmodell_woche() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schichtmodell_woche", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("schicht_dienstag", Long.class); 
		typeInfoForTable.put("schicht_donnerstag", Long.class); 
		typeInfoForTable.put("schicht_freitag", Long.class); 
		typeInfoForTable.put("schicht_mittwoch", Long.class); 
		typeInfoForTable.put("schicht_montag", Long.class); 
		typeInfoForTable.put("schicht_samstag", Long.class); 
		typeInfoForTable.put("schicht_sonntag", Long.class); 
		typeInfoForTable.put("schichtmodell_id", Long.class); 
		typeInfoForTable.put("wochen_nr", Integer.class); 
	}

	private void constructorschichtplan() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schichtplan", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("feiertage_bezahlt", Boolean.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("pruefe_person_auf_sollzeit_verletzung", Boolean.class); 
		typeInfoForTable.put("sollzeit", Long.class); 
		typeInfoForTable.put("sollzeit_bezug", String.class); 
		typeInfoForTable.put("token", String.class); 
		typeInfoForTable.put("valid_start", Date.class); 
	}

	private void constructorschichtplan_vorlage() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schichtplan_vorlage", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorschichtwoche() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("schichtwoche", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("dienstag", Long.class); 
		typeInfoForTable.put("donnerstag", Long.class); 
		typeInfoForTable.put("freitag", Long.class); 
		typeInfoForTable.put("mittwoch", Long.class); 
		typeInfoForTable.put("montag", Long.class); 
		typeInfoForTable.put("samstag", Long.class); 
		typeInfoForTable.put("schichtplan_id", Long.class); 
		typeInfoForTable.put("sonntag", Long.class); 
	}

	private void constructorscrum_aufgabe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_aufgabe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("erstelldatum", Date.class); 
		typeInfoForTable.put("letztes_bearbeitungsdatum", Date.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("person_autor_id", Long.class); 
		typeInfoForTable.put("person_letzter_bearbeiter_id", Long.class); 
		typeInfoForTable.put("scrum_userstory_id", Long.class); 
	}

	private void constructorscrum_backlog() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_backlog", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("projekt_vorgang_id", Long.class); 
	}

	private void constructorscrum_epic() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_epic", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("scrum_backlog_id", Long.class); 
		typeInfoForTable.put("scrum_epic_id", Long.class); 
	}

	private void constructorscrum_kommentar() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_kommentar", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("datum", Date.class); 
		typeInfoForTable.put("kommentar", String.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("scrum_aufgabe_id", Long.class); 
		typeInfoForTable.put("scrum_userstory_id", Long.class); 
	}

	private void constructorscrum_sprint() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_sprint", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("enddatum", Date.class); 
		typeInfoForTable.put("erstelldatum", Date.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("projekt_vorgang_id", Long.class); 
		typeInfoForTable.put("startdatum", Date.class); 
		typeInfoForTable.put("vorlaeufiges_enddatum", Date.class); 
	}

	private void constructorscrum_status() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_status", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorscrum_status_zuordnung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_status_zuordnung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("index", Integer.class); 
		typeInfoForTable.put("projekt_vorgang_id", Long.class); 
		typeInfoForTable.put("scrum_status_id", Long.class); 
	}

	private void constructorscrum_statusuebergang() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_statusuebergang", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("datum", Date.class); 
		typeInfoForTable.put("kommentar", String.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("scrum_aufgabe_id", Long.class); 
		typeInfoForTable.put("scrum_status_id", Long.class); 
		typeInfoForTable.put("scrum_userstory_id", Long.class); 
	}

	private void constructorscrum_userstory() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_userstory", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("akzeptanzkriterien", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("erstelldatum", Date.class); 
		typeInfoForTable.put("letztes_bearbeitungsdatum", Date.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("person_autor_id", Long.class); 
		typeInfoForTable.put("person_letzter_bearbeiter_id", Long.class); 
		typeInfoForTable.put("position_in_backlog", Integer.class); 
		typeInfoForTable.put("prioritaet", Long.class); 
		typeInfoForTable.put("schaetzwert", Integer.class); 
		typeInfoForTable.put("scrum_backlog_id", Long.class); 
		typeInfoForTable.put("scrum_epic_id", Long.class); 
		typeInfoForTable.put("scrum_sprint_id", Long.class); 
		typeInfoForTable.put("scrum_userstoryhistory_id", Long.class); 
	}

	private void constructorscrum_userstoryhistory() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("scrum_userstoryhistory", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
	}

	private void constructorsd_beleg() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("sd_beleg", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_auftrags_art_id", Long.class); 
		typeInfoForTable.put("a_filterkriterium1_id", Long.class); 
		typeInfoForTable.put("a_vkgruppe_id", Long.class); 
		typeInfoForTable.put("a_waehrung_id", Long.class); 
		typeInfoForTable.put("belegnummer", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("besvereinbarungen", String.class); 
		typeInfoForTable.put("bezeichnung", String.class); 
		typeInfoForTable.put("company_id", Long.class); 
		typeInfoForTable.put("dummy", Boolean.class); 
		typeInfoForTable.put("erloes_konto_id", Long.class); 
		typeInfoForTable.put("isrootbeleg", Boolean.class); 
		typeInfoForTable.put("kaufm_kunde_ansprechpartner_id", Long.class); 
		typeInfoForTable.put("kundenbestelldatum", Date.class); 
		typeInfoForTable.put("kundenbestellnummer", String.class); 
		typeInfoForTable.put("lieferdatum", Date.class); 
		typeInfoForTable.put("nettowert", Double.class); 
		typeInfoForTable.put("proj_kunde_ansprechpartner_id", Long.class); 
		typeInfoForTable.put("projektelement_id", Long.class); 
		typeInfoForTable.put("techn_kunde_ansprechpartner_id", Long.class); 
		typeInfoForTable.put("timestamp", Timestamp.class); 
	}

	private void constructorskills() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("skills", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("klasse", Boolean.class); 
		typeInfoForTable.put("rating_visible_in_bewerbungs_management", Boolean.class); 
		typeInfoForTable.put("rating_visible_in_project_management", Boolean.class); 
		typeInfoForTable.put("rating_visible_in_resuemee_management", Boolean.class); 
		typeInfoForTable.put("skills_id", Long.class); 
		typeInfoForTable.put("token", String.class); 
		typeInfoForTable.put("valid_from", Date.class); 
		typeInfoForTable.put("valid_to", Date.class); 
		typeInfoForTable.put("visible_in_bewerbungs_management", Boolean.class); 
		typeInfoForTable.put("visible_in_project_management", Boolean.class); 
		typeInfoForTable.put("visible_in_resuemee_management", Boolean.class); 
	}

	private void constructorstatusbericht_projektelement() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("statusbericht_projektelement", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("eigene_dl_istkosten", Double.class); 
		typeInfoForTable.put("eigene_dl_iststunden", Long.class); 
		typeInfoForTable.put("eigene_dl_manuelle_prognose", Boolean.class); 
		typeInfoForTable.put("eigene_dl_obligo", Double.class); 
		typeInfoForTable.put("eigene_dl_plankosten", Double.class); 
		typeInfoForTable.put("eigene_dl_planstunden", Long.class); 
		typeInfoForTable.put("eigene_dl_progn_gesamtkosten", Double.class); 
		typeInfoForTable.put("eigene_dl_progn_gesamtstunden", Long.class); 
		typeInfoForTable.put("icon_key", String.class); 
		typeInfoForTable.put("kv_plankosten_verteilung", Boolean.class); 
		typeInfoForTable.put("laufzeit_ende", Timestamp.class); 
		typeInfoForTable.put("laufzeit_start", Timestamp.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("nummer", String.class); 
		typeInfoForTable.put("nummer_full", String.class); 
		typeInfoForTable.put("projektelement_id", Long.class); 
		typeInfoForTable.put("statusbericht_id", Long.class); 
		typeInfoForTable.put("statusbericht_projektelement_id", Long.class); 
	}

	private void constructorstatusbericht_qcm_kostenaenderung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("statusbericht_qcm_kostenaenderung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("kostenaenderung_abgelehnt", Boolean.class); 
		typeInfoForTable.put("kostenaenderung_freigegeben", Boolean.class); 
		typeInfoForTable.put("kostenaenderung_freigegeben_person_id", Long.class); 
		typeInfoForTable.put("kostenaenderung_id", Long.class); 
		typeInfoForTable.put("kostenaenderung_kosten_absolut", Double.class); 
		typeInfoForTable.put("kostenaenderung_kosten_final", Double.class); 
		typeInfoForTable.put("kostenaenderung_kosten_gewichtet", Double.class); 
		typeInfoForTable.put("kostenaenderung_stunden_absolut", Long.class); 
		typeInfoForTable.put("kostenaenderung_stunden_final", Long.class); 
		typeInfoForTable.put("kostenaenderung_stunden_gewichtet", Long.class); 
		typeInfoForTable.put("kostenaenderung_uebertragen", Boolean.class); 
		typeInfoForTable.put("statusbericht_projektelement_id", Long.class); 
		typeInfoForTable.put("vorgang_angelegt_am", Timestamp.class); 
		typeInfoForTable.put("vorgang_betreff", String.class); 
		typeInfoForTable.put("vorgang_faellig_am", Timestamp.class); 
		typeInfoForTable.put("vorgang_nummer", String.class); 
		typeInfoForTable.put("vorgang_status_id", Long.class); 
		typeInfoForTable.put("vorgang_typ_id", Long.class); 
		typeInfoForTable.put("vorgang_wahrscheinlichkeit", Double.class); 
		typeInfoForTable.put("wird_beruecksichtigt_in_prognose", Boolean.class); 
	}

	private void constructorstellenausschreibung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("stellenausschreibung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("abgeschlossen", Boolean.class); 
		typeInfoForTable.put("archiv", Boolean.class); 
		typeInfoForTable.put("beschreibung_kurz", String.class); 
		typeInfoForTable.put("beschreibung_lang", String.class); 
		typeInfoForTable.put("bewerbungstyp", String.class); 
		typeInfoForTable.put("enable_anschreiben", Boolean.class); 
		typeInfoForTable.put("enable_dokumente", Boolean.class); 
		typeInfoForTable.put("enable_weitere_qualifikationen", Boolean.class); 
		typeInfoForTable.put("externe_ausschreibung", Boolean.class); 
		typeInfoForTable.put("frei_ab", Date.class); 
		typeInfoForTable.put("frei_bis", Date.class); 
		typeInfoForTable.put("interne_ausschreibung", Boolean.class); 
		typeInfoForTable.put("java_constant", Long.class); 
		typeInfoForTable.put("kurzzeichen", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("show_ausbildung", Boolean.class); 
		typeInfoForTable.put("show_berufe", Boolean.class); 
		typeInfoForTable.put("show_schule", Boolean.class); 
		typeInfoForTable.put("show_studien", Boolean.class); 
		typeInfoForTable.put("show_weitere_ereignisse", Boolean.class); 
		typeInfoForTable.put("sort_critera", Integer.class); 
		typeInfoForTable.put("standort_id", Long.class); 
		typeInfoForTable.put("team_id", Long.class); 
		typeInfoForTable.put("web_freigegeben", Boolean.class); 
	}

	private void constructorsteuereinheit() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("steuereinheit", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_terminal_typ_id", Long.class); 
		typeInfoForTable.put("alarm_aktiv", Boolean.class); 
		typeInfoForTable.put("alarm_empfaenger_person_id", Long.class); 
		typeInfoForTable.put("alarm_zeit", Integer.class); 
		typeInfoForTable.put("anzeige_im_baum", Boolean.class); 
		typeInfoForTable.put("anzeige_in_suche", Boolean.class); 
		typeInfoForTable.put("benutzername", String.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("com_port", Integer.class); 
		typeInfoForTable.put("ip_address", String.class); 
		typeInfoForTable.put("ip_port", Integer.class); 
		typeInfoForTable.put("is_aktiviert", Boolean.class); 
		typeInfoForTable.put("is_zk_list_recompiling_necessary", Boolean.class); 
		typeInfoForTable.put("kommando", String.class); 
		typeInfoForTable.put("macadresse", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("passwort", String.class); 
		typeInfoForTable.put("seriennummer", String.class); 
		typeInfoForTable.put("sprachen_id", Long.class); 
		typeInfoForTable.put("status", String.class); 
		typeInfoForTable.put("suche_expirationdate", Date.class); 
		typeInfoForTable.put("use_ip", Boolean.class); 
		typeInfoForTable.put("zei_konnektor_id", Long.class); 
	}

	private void constructorstm_job() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("stm_job", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("aktiv", Boolean.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("fortschritt_status", Integer.class); 
		typeInfoForTable.put("fortschritt_text", String.class); 
		typeInfoForTable.put("gueltigkeit_ende", Timestamp.class); 
		typeInfoForTable.put("gueltigkeit_start", Timestamp.class); 
		typeInfoForTable.put("intervall_einheit", Integer.class); 
		typeInfoForTable.put("intervall_wert", Long.class); 
		typeInfoForTable.put("jobgesteuert_aktiv", Boolean.class); 
		typeInfoForTable.put("last_run_end", Timestamp.class); 
		typeInfoForTable.put("last_run_start", Timestamp.class); 
		typeInfoForTable.put("laufen_trotz_vorgaenger_fehler", Boolean.class); 
		typeInfoForTable.put("mail_aktiv", Boolean.class); 
		typeInfoForTable.put("mail_bcc", String.class); 
		typeInfoForTable.put("mail_cc", String.class); 
		typeInfoForTable.put("mail_empfaenger", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("output_file", String.class); 
		typeInfoForTable.put("parameter", String.class); 
		typeInfoForTable.put("queue_position", Integer.class); 
		typeInfoForTable.put("run_dienstag", Boolean.class); 
		typeInfoForTable.put("run_donnerstag", Boolean.class); 
		typeInfoForTable.put("run_freitag", Boolean.class); 
		typeInfoForTable.put("run_mittwoch", Boolean.class); 
		typeInfoForTable.put("run_montag", Boolean.class); 
		typeInfoForTable.put("run_samstag", Boolean.class); 
		typeInfoForTable.put("run_sonntag", Boolean.class); 
		typeInfoForTable.put("semaphoren_datei", String.class); 
		typeInfoForTable.put("semaphoren_datei_aktiv", Boolean.class); 
		typeInfoForTable.put("semaphoren_max_alter", Integer.class); 
		typeInfoForTable.put("semaphoren_wartezeit", Integer.class); 
		typeInfoForTable.put("sort_index", Long.class); 
		typeInfoForTable.put("status", String.class); 
		typeInfoForTable.put("status_datum_success", Date.class); 
		typeInfoForTable.put("status_mail", String.class); 
		typeInfoForTable.put("termingesteuert_aktiv", Boolean.class); 
		typeInfoForTable.put("vorheriger_job_id", Long.class); 
	}

	private void constructorstm_job_termin() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("stm_job_termin", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("alternative_mail_empfaenger", String.class); 
		typeInfoForTable.put("stm_job_id", Long.class); 
		typeInfoForTable.put("termin", Timestamp.class); 
	}

	private void constructorstorno_buchung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("storno_buchung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_activity_id", Long.class); 
		typeInfoForTable.put("apzuordnung_person_id", Long.class); 
		typeInfoForTable.put("apzuordnung_team_id", Long.class); 
		typeInfoForTable.put("ausloese_person_id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("bucher_person_id", Long.class); 
		typeInfoForTable.put("datum", Date.class); 
		typeInfoForTable.put("datum_uebertragung", Date.class); 
		typeInfoForTable.put("dauer", Integer.class); 
		typeInfoForTable.put("projektelement_id", Long.class); 
	}

	private void constructorstundenbuchung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("stundenbuchung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_activity_id", Long.class); 
		typeInfoForTable.put("apzuordnung_person_id", Long.class); 
		typeInfoForTable.put("apzuordnung_team_id", Long.class); 
		typeInfoForTable.put("buchungszeit", Timestamp.class); 
		typeInfoForTable.put("eav_bearbeiter_id", Long.class); 
		typeInfoForTable.put("kommentar", String.class); 
		typeInfoForTable.put("minuten", Integer.class); 
		typeInfoForTable.put("paam_aufgabe_id", Long.class); 
		typeInfoForTable.put("persoenliche_aufgabe_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("stand_geleistet", Date.class); 
		typeInfoForTable.put("virtuelles_arbeitspaket_id", Long.class); 
		typeInfoForTable.put("workcontract_id", Long.class); 
		typeInfoForTable.put("wurde_importiert", Date.class); 
		typeInfoForTable.put("wurde_uebertragen_datum", Date.class); 
		typeInfoForTable.put("x_vorgang_person_id", Long.class); 
	}

	private void constructorstundenkonto() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("stundenkonto", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
	}

	private void constructorstundensatz() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("stundensatz", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_waehrung", Long.class); 
		typeInfoForTable.put("activity_id", Long.class); 
		typeInfoForTable.put("faktor", Double.class); 
		typeInfoForTable.put("kommentar", String.class); 
		typeInfoForTable.put("stundensatz", Double.class); 
		typeInfoForTable.put("valid_from", Date.class); 
		typeInfoForTable.put("x_leistungsart_kostenstelle_id", Long.class); 
	}

	private void constructorsystemrolle() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("systemrolle", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("position", Integer.class); 
		typeInfoForTable.put("systemrollen_typ", String.class); 
	}

	private void constructortabellen_konfiguration() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("tabellen_konfiguration", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("key", String.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructortaetigkeitsschluessel() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("taetigkeitsschluessel", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("default_key", Boolean.class); 
		typeInfoForTable.put("description", String.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("projekt_untertyp_id", Long.class); 
		typeInfoForTable.put("token", String.class); 
		typeInfoForTable.put("valid_from", Date.class); 
		typeInfoForTable.put("valid_to", Date.class); 
	}

	private void constructorteam() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("team", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("company_id", Long.class); 
		typeInfoForTable.put("erp_transfer", Boolean.class); 
		typeInfoForTable.put("external", Boolean.class); 
		typeInfoForTable.put("freierkontakt", Boolean.class); 
		typeInfoForTable.put("hidden_date", Date.class); 
		typeInfoForTable.put("iconkey", String.class); 
		typeInfoForTable.put("is_automatische_buchungserinnerung", Boolean.class); 
		typeInfoForTable.put("java_constant", Integer.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("person_personaleinsatzplanung_id", Long.class); 
		typeInfoForTable.put("sort_criteria", Integer.class); 
		typeInfoForTable.put("team_id", Long.class); 
		typeInfoForTable.put("team_kurzzeichen", String.class); 
		typeInfoForTable.put("zugriffs_typ", String.class); 
	}

	private void constructortelefon_linie() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("telefon_linie", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("cti_konnektor_id", Long.class); 
		typeInfoForTable.put("is_monitored", Boolean.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructortelefonnummer() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("telefonnummer", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_country_id", Long.class); 
		typeInfoForTable.put("a_telefon_typ_id", Long.class); 
		typeInfoForTable.put("bemerkung", String.class); 
		typeInfoForTable.put("default_telefonnummer", Boolean.class); 
		typeInfoForTable.put("durchwahl", String.class); 
		typeInfoForTable.put("nummer", String.class); 
		typeInfoForTable.put("object_id", Long.class); 
		typeInfoForTable.put("orts_vorwahl", String.class); 
	}

	private void constructorterminal() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("terminal", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_terminal_typ_id", Long.class); 
		typeInfoForTable.put("adresse", Integer.class); 
		typeInfoForTable.put("is_aktiviert", Boolean.class); 
		typeInfoForTable.put("name", String.class); 
		typeInfoForTable.put("notizen", String.class); 
		typeInfoForTable.put("raum_id", Long.class); 
		typeInfoForTable.put("standort", String.class); 
		typeInfoForTable.put("status", String.class); 
		typeInfoForTable.put("steuereinheit_id", Long.class); 
	}

	private void constructorterminverkettung_apzuordnung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("terminverkettung_apzuordnung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("mindest_pufferzeit_in_tagen", Integer.class); 
		typeInfoForTable.put("nachfolger_id", Long.class); 
		typeInfoForTable.put("vorgaenger_id", Long.class); 
	}

	private void constructorterminverkettung_arbeitspaket() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("terminverkettung_arbeitspaket", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("mindest_pufferzeit_in_tagen", Integer.class); 
		typeInfoForTable.put("nachfolger_id", Long.class); 
		typeInfoForTable.put("vorgaenger_id", Long.class); 
	}

	private void constructorterminverkettung_projektelement() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("terminverkettung_projektelement", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("mindest_pufferzeit_in_tagen", Integer.class); 
		typeInfoForTable.put("nachfolger_id", Long.class); 
		typeInfoForTable.put("vorgaenger_id", Long.class); 
	}

	private void constructortextbaustein() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("textbaustein", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("druckvorlage_id", Long.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructortexte() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("texte", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_text_typ_id", Long.class); 
		typeInfoForTable.put("eng", String.class); 
		typeInfoForTable.put("ger", String.class); 
		typeInfoForTable.put("version", Date.class); 
	}

	private void constructortime_booking() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("time_booking", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_buchungsart_id", Long.class); 
		typeInfoForTable.put("a_taetigkeit_id", Long.class); 
		typeInfoForTable.put("aus_fremdsystem", Boolean.class); 
		typeInfoForTable.put("aussendiensttool", Boolean.class); 
		typeInfoForTable.put("beschreibung", String.class); 
		typeInfoForTable.put("ignore_pausen", Boolean.class); 
		typeInfoForTable.put("manuell", Boolean.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("stempelzeit", Timestamp.class); 
		typeInfoForTable.put("terminal", String.class); 
		typeInfoForTable.put("terminal_id", Long.class); 
		typeInfoForTable.put("varified", Boolean.class); 
	}

	private void constructortransponder() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("transponder", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("nummer", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("transponder_typ_id", Long.class); 
	}

	private void constructortransponder_typ() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("transponder_typ", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_terminal_hersteller_id", Long.class); 
		typeInfoForTable.put("name", String.class); 
	}

	private void constructorurlaub() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("urlaub", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_abwesenheitsart_an_tag_id", Long.class); 
		typeInfoForTable.put("bemerkung", String.class); 
		typeInfoForTable.put("bemerkung_privat", String.class); 
		typeInfoForTable.put("datum_bis", Date.class); 
		typeInfoForTable.put("datum_von", Date.class); 
		typeInfoForTable.put("faktor", Double.class); 
		typeInfoForTable.put("fremdsystem_genehmigung_bestaetigt", Date.class); 
		typeInfoForTable.put("fremdsystem_genehmigung_uebertragen", Date.class); 
		typeInfoForTable.put("fremdsystem_stornierung_bestaetigt", Date.class); 
		typeInfoForTable.put("fremdsystem_stornierung_uebertragen", Date.class); 
		typeInfoForTable.put("gewandelt", Date.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("person_id_eingetragen_durch", Long.class); 
		typeInfoForTable.put("person_id_vertretung", Long.class); 
		typeInfoForTable.put("storno_zustand", String.class); 
		typeInfoForTable.put("zustand", String.class); 
	}

	private void constructorx_lieferschein_blv_position() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_lieferschein_blv_position", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("blv_position_id", Long.class); 
		typeInfoForTable.put("lieferschein_id", Long.class); 
		typeInfoForTable.put("menge", Long.class); 
	}

	private void constructorx_logbook_link() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_logbook_link", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("logbook_id", Long.class); 
		typeInfoForTable.put("object_id", Long.class); 
	}

	private void constructorx_meldeklasse_email_weiterleitung() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldeklasse_email_weiterleitung", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("email_id", Long.class); 
		typeInfoForTable.put("kleiner_als_prioritaet", Integer.class); 
		typeInfoForTable.put("meldeklasse_id", Long.class); 
	}

	private void constructorx_meldeklasse_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldeklasse_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("besitzer_person_id", Long.class); 
		typeInfoForTable.put("is_freigegeben", Boolean.class); 
		typeInfoForTable.put("meldeklasse_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_meldestatus_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldestatus_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("anzahl_meldungen", Integer.class); 
		typeInfoForTable.put("anzahl_meldungen_loeschen", Integer.class); 
		typeInfoForTable.put("anzahl_tage", Integer.class); 
		typeInfoForTable.put("anzahl_tage_loeschen", Integer.class); 
		typeInfoForTable.put("archivierungs_mode", Integer.class); 
		typeInfoForTable.put("loesch_mode", Integer.class); 
		typeInfoForTable.put("manuelle_archivierung", Boolean.class); 
		typeInfoForTable.put("manuelles_loeschen", Boolean.class); 
		typeInfoForTable.put("meldestatus_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_meldestrategie_meldetyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldestrategie_meldetyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_meldeprioritaet_id_geht", Long.class); 
		typeInfoForTable.put("a_meldeprioritaet_id_kommt", Long.class); 
		typeInfoForTable.put("a_meldetyp_id", Long.class); 
		typeInfoForTable.put("anzahl_meldungen", Integer.class); 
		typeInfoForTable.put("be_dritte_erinnerung", Integer.class); 
		typeInfoForTable.put("be_erinnerung_wiederholt", Integer.class); 
		typeInfoForTable.put("be_erste_erinnerung", Integer.class); 
		typeInfoForTable.put("be_zweite_erinnerung", Integer.class); 
		typeInfoForTable.put("cc_email_adresse", String.class); 
		typeInfoForTable.put("email_wiederholung_an_cc_senden", Boolean.class); 
		typeInfoForTable.put("faelligkeitsdatum_im_voraus_senden_tage", Integer.class); 
		typeInfoForTable.put("is_faelligkeitsdatum_im_voraus_senden", Boolean.class); 
		typeInfoForTable.put("is_geschaeftsemail_immer_senden", Boolean.class); 
		typeInfoForTable.put("is_kernzeitverletzung_kommen_zeitverzoegert_senden", Boolean.class); 
		typeInfoForTable.put("is_meldung_an_betroffene_person_senden", Boolean.class); 
		typeInfoForTable.put("is_mengenbasiert", Boolean.class); 
		typeInfoForTable.put("is_sammelmeldung", Boolean.class); 
		typeInfoForTable.put("is_zeitbasiert", Boolean.class); 
		typeInfoForTable.put("kernzeitverletzung_kommen_zeitverzoegerung", Integer.class); 
		typeInfoForTable.put("meldestrategie_id", Long.class); 
		typeInfoForTable.put("nur_einzelmeldungen", Boolean.class); 
		typeInfoForTable.put("zeit_dienstag", Time.class); 
		typeInfoForTable.put("zeit_donnerstag", Time.class); 
		typeInfoForTable.put("zeit_einheitlich", Time.class); 
		typeInfoForTable.put("zeit_freitag", Time.class); 
		typeInfoForTable.put("zeit_mittwoch", Time.class); 
		typeInfoForTable.put("zeit_montag", Time.class); 
		typeInfoForTable.put("zeit_samstag", Time.class); 
		typeInfoForTable.put("zeit_sonntag", Time.class); 
	}

	private void constructorx_meldetyp_mdm_platzhalter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldetyp_mdm_platzhalter", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_meldetyp_id", Long.class); 
		typeInfoForTable.put("mdm_platzhalter_id", Long.class); 
	}

	private void constructorx_meldetyp_meldungsdatentyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldetyp_meldungsdatentyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_meldetyp_id", Long.class); 
		typeInfoForTable.put("is_information", Boolean.class); 
		typeInfoForTable.put("meldungsdatentyp", String.class); 
	}

	private void constructorx_meldung_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldung_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("archiviert", Boolean.class); 
		typeInfoForTable.put("is_zustand_aendern_da_email_versendet_wurde", Boolean.class); 
		typeInfoForTable.put("meldung_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_meldung_platzhalter() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_meldung_platzhalter", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("gleitkomma_zahl", Double.class); 
		typeInfoForTable.put("meldung_id", Long.class); 
		typeInfoForTable.put("platzhalter_id", Long.class); 
		typeInfoForTable.put("text", String.class); 
		typeInfoForTable.put("timestamp", Timestamp.class); 
		typeInfoForTable.put("zahl", Long.class); 
	}

	private void constructorx_mtajourfixe_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_mtajourfixe_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("is_anwesend", Boolean.class); 
		typeInfoForTable.put("is_for_next_jourfixe", Boolean.class); 
		typeInfoForTable.put("mta_jourfixe_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_mtajourfixe_zeitmarke() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_mtajourfixe_zeitmarke", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("datum_zeitmarke", Timestamp.class); 
		typeInfoForTable.put("is_finished", Boolean.class); 
		typeInfoForTable.put("mta_jourfixe_id", Long.class); 
		typeInfoForTable.put("zeitmarke_id", Long.class); 
	}

	private void constructorx_mtatextfeld_x_zeitmarkejourfixe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_mtatextfeld_x_zeitmarkejourfixe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("inhalt", String.class); 
		typeInfoForTable.put("mta_textfeld_id", Long.class); 
		typeInfoForTable.put("x_mtajourfixe_zeitmarke_id", Long.class); 
	}

	private void constructorx_oberflaechenelement_xmlexport() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_oberflaechenelement_xmlexport", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("is_vorkonfiguration", Boolean.class); 
		typeInfoForTable.put("oberflaechenelement_id", Long.class); 
		typeInfoForTable.put("xml_exporte_id", Long.class); 
	}

	private void constructorx_object_adresse() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_object_adresse", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_adresse_typ_id", Long.class); 
		typeInfoForTable.put("adresse_id", Long.class); 
		typeInfoForTable.put("object_id", Long.class); 
	}

	private void constructorx_ordnungsknoten_bucode() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_ordnungsknoten_bucode", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("bucode_id", Long.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
	}

	private void constructorx_ordnungsknoten_filterkriterium1() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_ordnungsknoten_filterkriterium1", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_filterkriterium1_id", Long.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
	}

	private void constructorx_ordnungsknoten_firmenrolle_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_ordnungsknoten_firmenrolle_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
		typeInfoForTable.put("meis_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("firmenrolle_id", Long.class); 
	}

	private void constructorx_ordnungsknoten_geschber() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_ordnungsknoten_geschber", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("geschaeftsbereich_id", Long.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
	}

	private void constructorx_ordnungsknoten_location() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_ordnungsknoten_location", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("location_id", Long.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
	}

	private void constructorx_ordnungsknoten_projektuntertyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_ordnungsknoten_projektuntertyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_projekt_untertyp_id", Long.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
	}

	private void constructorx_persoenlicher_ordnungsknoten_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_persoenlicher_ordnungsknoten_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("persoenlicher_ordnungsknoten_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_filterkriterium1_id", Long.class); 
		typeInfoForTable.put("ordnungsknotenwertebereich_id", Long.class); 
	}

	private void constructorx_persoenlicher_ordnungsknoten_wertebereich_gb() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_persoenlicher_ordnungsknoten_wertebereich_gb", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("geschaeftsbereich_id", Long.class); 
		typeInfoForTable.put("ordnungsknotenwertebereich_id", Long.class); 
	}

	private void constructorx_persoenlicher_ordnungsknoten_wertebereich_projektelement() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_persoenlicher_ordnungsknoten_wertebereich_projektelement", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("ordnungsknotenwertebereich_id", Long.class); 
		typeInfoForTable.put("projektelement_id", Long.class); 
	}

	private void constructorx_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_projekt_untertyp_id", Long.class); 
		typeInfoForTable.put("ordnungsknotenwertebereich_id", Long.class); 
	}

	private void constructorx_persoenlicher_ordnungsknoten_wertebereich_vkgruppe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("ordnungsknotenwertebereich_id", Long.class); 
		typeInfoForTable.put("vkgruppe_id", Long.class); 
	}

	private void constructorx_person_chatroom() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_chatroom", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("chatroom_id", Long.class); 
		typeInfoForTable.put("nachrichten_gelesen_bis", Date.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_person_country() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_country", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_country_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_person_datensprache() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_datensprache", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("sprachen_id", Long.class); 
	}

	private void constructorx_person_firmenrolle() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_firmenrolle", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("firmenrolle_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_person_info_fenster() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_info_fenster", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("info_fenster_id", Long.class); 
		typeInfoForTable.put("is_quittiert", Boolean.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_person_oberflaechenelement() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_oberflaechenelement", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("is_visible", Boolean.class); 
		typeInfoForTable.put("oberflaechenelement_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("position", Long.class); 
	}

	private void constructorx_person_pep_gruppe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_pep_gruppe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("pep_gruppe_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_person_person_blacklisted() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_person_blacklisted", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("person_blacklisted_id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_person_religion() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_religion", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("a_religion_id", Long.class); 
		typeInfoForTable.put("gueltig_ab", Date.class); 
		typeInfoForTable.put("person_id", Long.class); 
	}

	private void constructorx_person_workflow() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_workflow", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("workflow_id", Long.class); 
	}

	private void constructorx_person_x_projekt_liefer_leistungsart() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_person_x_projekt_liefer_leistungsart", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("end_date", Date.class); 
		typeInfoForTable.put("end_zeitmarke_id", Long.class); 
		typeInfoForTable.put("end_zeitmarke_pufferzeit", Long.class); 
		typeInfoForTable.put("is_intern", Boolean.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("plan", Long.class); 
		typeInfoForTable.put("start_date", Date.class); 
		typeInfoForTable.put("start_zeitmarke_id", Long.class); 
		typeInfoForTable.put("start_zeitmarke_pufferzeit", Long.class); 
		typeInfoForTable.put("x_projekt_lieferleistungsart_id", Long.class); 
	}

	private void constructorx_personalbedarf_person() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_personalbedarf_person", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("personalbedarf_id", Long.class); 
	}

	private void constructorx_ordnungsknoten_vkgruppe() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_ordnungsknoten_vkgruppe", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("ordnungsknoten_id", Long.class); 
		typeInfoForTable.put("vkgruppe_id", Long.class); 
	}

	private void constructorx_pep_person_team() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_pep_person_team", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("person_id", Long.class); 
		typeInfoForTable.put("team_id", Long.class); 
	}

	private void constructorx_persoenlicher_ordnungsknoten_wertebereich_location() {
		Map<String, Class<?>> typeInfoForTable = new LinkedHashMap<String, Class<?>>();
		allTypeInformation.put("x_persoenlicher_ordnungsknoten_wertebereich_location", typeInfoForTable);

		typeInfoForTable.put("id", Long.class); 
		typeInfoForTable.put("ordnungsknotenwertebereich_id", Long.class); 
		typeInfoForTable.put("location_id", Long.class); 
	}

	// The defaults, as SQL expressions, of the columns that the create methods leave unset and whose readers need a value.
	private void initDefault() {
		defaultValues.put("budget.angelegt", "now()");
		defaultValues.put("kontoelement.plan_berechnung", "0");
		defaultValues.put("kontoelement.show_level", "1");
		defaultValues.put("mdm_meldungsdaten.zeitstempel", "now()");
		defaultValues.put("meldung.zeitstempel", "now()");
		defaultValues.put("osb.timestamp", "now()");
		defaultValues.put("password_history.change_date", "now()");
		defaultValues.put("planwert.aenderungszeit", "now()");
		defaultValues.put("project_query.angelegt_am", "now()");
		defaultValues.put("risiko.angelegt_am", "now()");
		defaultValues.put("massnahme.angelegt_am", "now()");
		defaultValues.put("projektelement.timestamp", "now()");
		defaultValues.put("workcontract.abordnungstyp", "'KEINE'");
		defaultValues.put("steuereinheit.status", "'Unbekannt'");
		defaultValues.put("terminal.status", "'Unbekannt'");
		defaultValues.put("person.failed_login_count", "0");
		defaultValues.put("person.mdm_statuswechsel_verzoegerung", "3000");
		defaultValues.put("person.mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage", "0");
		defaultValues.put("x_meldestatus_person.archivierungs_mode", "0");
		defaultValues.put("x_meldestatus_person.loesch_mode", "0");
		defaultValues.put("urlaub.faktor", "1");
		defaultValues.put("breaks.abzugsvariante", "0");
		defaultValues.put("company.zugriffs_typ", "'OEFFENTLICH'");
		defaultValues.put("person.zugriffs_typ", "'OEFFENTLICH'");
		defaultValues.put("team.zugriffs_typ", "'OEFFENTLICH'");
		defaultValues.put("stm_job.sort_index", "0");
		defaultValues.put("stm_job.intervall_einheit", "0");
		defaultValues.put("stm_job.intervall_wert", "1");
		defaultValues.put("stm_job.gueltigkeit_start", "now()");
		defaultValues.put("a_geschaeftsbereich.projektnummer_strategie_name", "'strategie1'");
		defaultValues.put("projektkosten_ansicht.pos", "0");
		defaultValues.put("projektkosten_ansicht_konfiguration.anzeige_level_auf_projektwurzel", "0");
		defaultValues.put("projektkosten_ansicht_konfiguration.anzeige_level_unter_projektwurzel", "0");
		defaultValues.put("oberflaechenelement.punkte", "0");
		defaultValues.put("oberflaechenelement.globales_maximal_recht", "2");
		defaultValues.put("paam_baumelement.anzahl", "1");
		defaultValues.put("paam_element.nummer", "nextval('public.paam_element_nummer_seq')");
		defaultValues.put("paam_aufgabe.nummer", "nextval('public.paam_aufgabe_laufende_nummer_seq')");
		defaultValues.put("paam_gruppenknoten.index_for_sorting", "0");
		defaultValues.put("paam_baumelement.index_for_sorting", "-1");
		defaultValues.put("ordnungsknoten.sort_index", "0");
		defaultValues.put("diagram_model_store.diagramm_typ", "0");
		defaultValues.put("msm_werkzeug_projektelement.nummer", "nextval('public.msm_werkzeug_projektelement_nummer_seq')");
		defaultValues.put("msm_werkzeug_projektelement.offset_am_starttag_plan", "0");
		defaultValues.put("msm_werkzeug_projektelement.offset_am_starttag_ist", "0");
		defaultValues.put("msm_werkzeug_projektelement.offset_am_endtag_ist", "0");
		defaultValues.put("favoriten_rem.sort_criteria", "0");
		defaultValues.put("konto_faktor.faktor", "1");
		defaultValues.put("liefer_und_leistungsart.gemeinkosten_faktor", "1");
		defaultValues.put("liefer_und_leistungsart.konvertierungstyp", "0");
		defaultValues.put("lieferanten_merkmal.gewichtungs_faktor", "1");
		defaultValues.put("msm_service_termin.vorher_verfuegbare_zeit", "0");
		defaultValues.put("msm_service_termin.nachher_verfuegbare_zeit", "0");
		defaultValues.put("urlaubsregelung.berechnungs_typ", "0");
		defaultValues.put("workflow_element.x_pos", "0");
		defaultValues.put("workflow_element.y_pos", "0");
		defaultValues.put("zeitlinie.position", "0");
		defaultValues.put("zeitlinie.rgb", String.valueOf(java.awt.Color.DARK_GRAY.getRGB()));
		for (String table : new String[] { "projektelement", "arbeitspaket", "x_skills_x_projekt_lla", "x_team_x_projekt_liefer_leistungsart",
				"apzuordnung_team", "externesapwerkvertrag", "x_projekt_lieferleistungsart" }) {
			defaultValues.put(table + ".start_zeitmarke_pufferzeit", "0");
			defaultValues.put(table + ".end_zeitmarke_pufferzeit", "0");
		}
	}

	// Holds the set of attribute names ("table.column") that may not be null; initNonNull fills that set.
	private void initNonNull(){
		nonNullAttributes.add("a_abwesenheitsart_an_tag.beantragungspflichtig");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.bezahlt");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.buchungspflicht");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.id");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.informationspflichtig");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.is_anonymisiert");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.is_fehlzeit");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.rating");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.saldo_0");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.selbst_eintragen");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.show_in_flm");
		nonNullAttributes.add("a_abwesenheitsart_an_tag.soll_0");
		nonNullAttributes.add("a_abwesenheitsart_im_vertrag.id");
		nonNullAttributes.add("a_activity.id");
		nonNullAttributes.add("a_activity.name");
		nonNullAttributes.add("a_adresse_typ.id");
		nonNullAttributes.add("a_adresse_typ.java_constant");
		nonNullAttributes.add("a_adresse_typ.name");
		nonNullAttributes.add("a_adresse_typ.private_adresse");
		nonNullAttributes.add("a_adresse_typ.use_for_company");
		nonNullAttributes.add("a_adresse_typ.use_for_person");
		nonNullAttributes.add("a_aktivitaet_art.id");
		nonNullAttributes.add("a_aktivitaet_typ.bwm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.flm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.id");
		nonNullAttributes.add("a_aktivitaet_typ.ktm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.msm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.ogm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.pfm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.prm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.projekt_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.psm_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.rem_darstellung");
		nonNullAttributes.add("a_aktivitaet_typ.wpm_darstellung");
		nonNullAttributes.add("a_apstatus.id");
		nonNullAttributes.add("a_apstatus.java_constant");
		nonNullAttributes.add("a_apstatus.name");
		nonNullAttributes.add("a_aptyp.id");
		nonNullAttributes.add("a_aptyp.java_constant");
		nonNullAttributes.add("a_aptyp.name");
		nonNullAttributes.add("a_auftrags_art.id");
		nonNullAttributes.add("a_auftrags_art.token");
		nonNullAttributes.add("a_auftrags_typ.id");
		nonNullAttributes.add("a_auftrags_typ.token");
		nonNullAttributes.add("a_auswahl_verfahren_art.id");
		nonNullAttributes.add("a_beruf.id");
		nonNullAttributes.add("a_besteuerung.id");
		nonNullAttributes.add("a_besteuerung.referenz_nummer");
		nonNullAttributes.add("a_bewerber_status.id");
		nonNullAttributes.add("a_bewerber_status.java_constant");
		nonNullAttributes.add("a_bewerber_status.name");
		nonNullAttributes.add("a_branche.id");
		nonNullAttributes.add("a_bu_code.id");
		nonNullAttributes.add("a_bu_code.is_gueltig");
		nonNullAttributes.add("a_bu_code.token");
		nonNullAttributes.add("a_buchungsart.anwesenheit_erforderlich");
		nonNullAttributes.add("a_buchungsart.id");
		nonNullAttributes.add("a_budgetaenderungsgrund.grund");
		nonNullAttributes.add("a_budgetaenderungsgrund.id");
		nonNullAttributes.add("a_budgetaenderungsgrund.java_constant");
		nonNullAttributes.add("a_changingtyp.id");
		nonNullAttributes.add("a_continent.id");
		nonNullAttributes.add("a_costcentre.iconkey");
		nonNullAttributes.add("a_costcentre.id");
		nonNullAttributes.add("a_costcentre.nummer");
		nonNullAttributes.add("a_country.default_ortsvorwahllaenge");
		nonNullAttributes.add("a_country.id");
		nonNullAttributes.add("a_country.name");
		nonNullAttributes.add("a_country.token2");
		nonNullAttributes.add("a_country.weekend_day1");
		nonNullAttributes.add("a_country.weekend_day2");
		nonNullAttributes.add("a_crm_bereich.id");
		nonNullAttributes.add("a_education.id");
		nonNullAttributes.add("a_education_dauer.id");
		nonNullAttributes.add("a_education_note.id");
		nonNullAttributes.add("a_familystatus.id");
		nonNullAttributes.add("a_familystatus.name");
		nonNullAttributes.add("a_filterkriterium1.id");
		nonNullAttributes.add("a_fuehrerschein.id");
		nonNullAttributes.add("a_gemeinkosten.id");
		nonNullAttributes.add("a_gemeinkosten.name");
		nonNullAttributes.add("a_geschaeftsbereich.company_id");
		nonNullAttributes.add("a_geschaeftsbereich.exportiere_stunden");
		nonNullAttributes.add("a_geschaeftsbereich.id");
		nonNullAttributes.add("a_geschaeftsbereich.projektnummer_strategie_name");
		nonNullAttributes.add("a_geschaeftsbereich.use_tks");
		nonNullAttributes.add("a_konto_klasse.farbe_als_int");
		nonNullAttributes.add("a_konto_klasse.id");
		nonNullAttributes.add("a_konto_klasse.is_eigene_dienstleistungen");
		nonNullAttributes.add("a_konto_klasse.sort_order");
		nonNullAttributes.add("a_kostengruppe.id");
		nonNullAttributes.add("a_liefer_und_leistungsarten_typ.id");
		nonNullAttributes.add("a_lieferantenklasse.id");
		nonNullAttributes.add("a_lieferantenklasse.java_constant");
		nonNullAttributes.add("a_lieferantenklasse.name");
		nonNullAttributes.add("a_location_type.id");
		nonNullAttributes.add("a_location_type.java_constant");
		nonNullAttributes.add("a_location_type.name");
		nonNullAttributes.add("a_manuelle_buchung_typ.aenderungen_verbieten");
		nonNullAttributes.add("a_manuelle_buchung_typ.id");
		nonNullAttributes.add("a_manuelle_buchung_typ.name");
		nonNullAttributes.add("a_meldeklasse.id");
		nonNullAttributes.add("a_meldeklasse.java_constant");
		nonNullAttributes.add("a_meldeklasse.name");
		nonNullAttributes.add("a_meldeklasse.position");
		nonNullAttributes.add("a_meldeprioritaet.colorkey");
		nonNullAttributes.add("a_meldeprioritaet.id");
		nonNullAttributes.add("a_meldeprioritaet.value");
		nonNullAttributes.add("a_meldestatus.archivierbar");
		nonNullAttributes.add("a_meldestatus.colorkey");
		nonNullAttributes.add("a_meldestatus.id");
		nonNullAttributes.add("a_meldestatus.name");
		nonNullAttributes.add("a_meldestatus.position");
		nonNullAttributes.add("a_meldetyp.a_meldeprioritaet_id_gehend");
		nonNullAttributes.add("a_meldetyp.a_meldeprioritaet_id_kommend");
		nonNullAttributes.add("a_meldetyp.gehende_meldung_senden");
		nonNullAttributes.add("a_meldetyp.id");
		nonNullAttributes.add("a_meldetyp.java_constant");
		nonNullAttributes.add("a_meldetyp.meldeklasse_id");
		nonNullAttributes.add("a_meldetyp.name");
		nonNullAttributes.add("a_meldetyp.position");
		nonNullAttributes.add("a_meldetyp.workflow");
		nonNullAttributes.add("a_personen_status.id");
		nonNullAttributes.add("a_planaenderungsgrund.id");
		nonNullAttributes.add("a_planaenderungsgrund.is_benutzer_sichtbar");
		nonNullAttributes.add("a_planversion.id");
		nonNullAttributes.add("a_planversion.nummer");
		nonNullAttributes.add("a_project_query_prio.id");
		nonNullAttributes.add("a_project_query_prio.order_num");
		nonNullAttributes.add("a_project_query_product.id");
		nonNullAttributes.add("a_project_query_product_category.id");
		nonNullAttributes.add("a_project_query_product_category.is_default");
		nonNullAttributes.add("a_project_query_root_cause.id");
		nonNullAttributes.add("a_project_query_status.id");
		nonNullAttributes.add("a_project_query_type.id");
		nonNullAttributes.add("a_project_query_type.java_constant");
		nonNullAttributes.add("a_projekt_untertyp.id");
		nonNullAttributes.add("a_projekt_untertyp.is_default");
		nonNullAttributes.add("a_projektphase.copq_82");
		nonNullAttributes.add("a_projektphase.copq_order");
		nonNullAttributes.add("a_projektphase.id");
		nonNullAttributes.add("a_rating.id");
		nonNullAttributes.add("a_religion.id");
		nonNullAttributes.add("a_salutation.id");
		nonNullAttributes.add("a_salutation.is_male");
		nonNullAttributes.add("a_salutation.name");
		nonNullAttributes.add("a_schul_note.id");
		nonNullAttributes.add("a_schulabschluss.id");
		nonNullAttributes.add("a_schule.id");
		nonNullAttributes.add("a_schule_dauer.id");
		nonNullAttributes.add("a_spezielle_woerter.id");
		nonNullAttributes.add("a_spezielle_woerter.schluessel");
		nonNullAttributes.add("a_steuerart.id");
		nonNullAttributes.add("a_steuerart.referenz_nummer");
		nonNullAttributes.add("a_studium.id");
		nonNullAttributes.add("a_studium_abschluss.id");
		nonNullAttributes.add("a_studium_dauer.id");
		nonNullAttributes.add("a_studium_note.id");
		nonNullAttributes.add("a_taetigkeit.id");
		nonNullAttributes.add("a_tages_merkmal.id");
		nonNullAttributes.add("a_telefon_typ.geschaeftlich");
		nonNullAttributes.add("a_telefon_typ.id");
		nonNullAttributes.add("a_telefon_typ.java_constant");
		nonNullAttributes.add("a_telefon_typ.ort_anlegen");
		nonNullAttributes.add("a_terminal_hersteller.id");
		nonNullAttributes.add("a_terminal_hersteller.name");
		nonNullAttributes.add("a_terminal_typ.a_terminal_hersteller_id");
		nonNullAttributes.add("a_terminal_typ.has_network");
		nonNullAttributes.add("a_terminal_typ.has_serial");
		nonNullAttributes.add("a_terminal_typ.id");
		nonNullAttributes.add("a_terminal_typ.is_terminal");
		nonNullAttributes.add("a_terminal_typ.java_klassenname");
		nonNullAttributes.add("a_terminal_typ.lm_change_ip");
		nonNullAttributes.add("a_terminal_typ.name");
		nonNullAttributes.add("a_text_typ.datei_endung");
		nonNullAttributes.add("a_text_typ.id");
		nonNullAttributes.add("a_text_typ.name");
		nonNullAttributes.add("a_text_typ.version");
		nonNullAttributes.add("a_title.id");
		nonNullAttributes.add("a_virtuelles_arbeitspaket_typ.id");
		nonNullAttributes.add("a_vkgruppe.id");
		nonNullAttributes.add("a_vkgruppe.name");
		nonNullAttributes.add("a_vorlagen_bezeichner.id");
		nonNullAttributes.add("a_vorlagen_bezeichner.name");
		nonNullAttributes.add("a_waehrung.id");
		nonNullAttributes.add("a_waehrung.kuerzel");
		nonNullAttributes.add("a_workflow_element_status.id");
		nonNullAttributes.add("a_workflow_element_status.java_constant");
		nonNullAttributes.add("a_workflow_element_status.name");
		nonNullAttributes.add("a_workflow_element_subtype.a_workflow_element_type_id");
		nonNullAttributes.add("a_workflow_element_subtype.id");
		nonNullAttributes.add("a_workflow_element_subtype.java_constant");
		nonNullAttributes.add("a_workflow_element_subtype.name");
		nonNullAttributes.add("a_workflow_element_type.id");
		nonNullAttributes.add("a_workflow_element_type.java_constant");
		nonNullAttributes.add("a_workflow_element_type.name");
		nonNullAttributes.add("a_workflow_status.id");
		nonNullAttributes.add("a_workflow_status.java_constant");
		nonNullAttributes.add("a_workflow_status.name");
		nonNullAttributes.add("a_workflow_type.id");
		nonNullAttributes.add("a_workflow_type.java_constant");
		nonNullAttributes.add("a_workflow_type.name");
		nonNullAttributes.add("a_xml_exportfilter.id");
		nonNullAttributes.add("a_xml_exportfilter.java_constant");
		nonNullAttributes.add("a_zahlungsart.id");
		nonNullAttributes.add("a_zahlungsart.referenz_nummer");
		nonNullAttributes.add("a_zahlungsziel.id");
		nonNullAttributes.add("a_zahlungsziel.referenz_nummer");
		nonNullAttributes.add("a_zeitlinien_form.id");
		nonNullAttributes.add("a_zeitlinien_form.name");
		nonNullAttributes.add("aam_pflichtfeld_definition.a_project_query_type_id");
		nonNullAttributes.add("aam_pflichtfeld_definition.aam_pflichtfeld_str");
		nonNullAttributes.add("aam_pflichtfeld_definition.id");
		nonNullAttributes.add("aam_pflichtfeld_definition.is_pflichtfeld");
		nonNullAttributes.add("aam_pflichtfeld_definition.is_sichtbar");
		nonNullAttributes.add("abwesenheits_vorlage.a_abwesenheitsart_an_tag_id");
		nonNullAttributes.add("abwesenheits_vorlage.besitzer_id");
		nonNullAttributes.add("abwesenheits_vorlage.faktor");
		nonNullAttributes.add("abwesenheits_vorlage.id");
		nonNullAttributes.add("adresse.id");
		nonNullAttributes.add("adresse.is_postfach_adresse");
		nonNullAttributes.add("aktivitaet.a_aktivitaet_typ_id");
		nonNullAttributes.add("aktivitaet.ausgehend");
		nonNullAttributes.add("aktivitaet.id");
		nonNullAttributes.add("aktivitaet.object_id");
		nonNullAttributes.add("aktivitaet.privat");
		nonNullAttributes.add("aktivitaet.status_erledigt");
		nonNullAttributes.add("angebotskalkulation.angelegt_am");
		nonNullAttributes.add("angebotskalkulation.angelegt_von_id");
		nonNullAttributes.add("angebotskalkulation.id");
		nonNullAttributes.add("angebotskalkulation.name");
		nonNullAttributes.add("angebotskalkulation.projekt_kopf_id");
		nonNullAttributes.add("angebotskalkulation.sprachen_id");
		nonNullAttributes.add("angebotskalkulation.version");
		nonNullAttributes.add("angebotskalkulation_zentraler_zuschlag.angebotskalkulation_id");
		nonNullAttributes.add("angebotskalkulation_zentraler_zuschlag.id");
		nonNullAttributes.add("angebotskalkulation_zentraler_zuschlag.name");
		nonNullAttributes.add("angebotskalkulationsposition.id");
		nonNullAttributes.add("angebotskalkulationsposition.name");
		nonNullAttributes.add("angebotskalkulationsposition_person.angebotskalkulationsposition_id");
		nonNullAttributes.add("angebotskalkulationsposition_person.id");
		nonNullAttributes.add("angebotskalkulationsposition_person.person_id");
		nonNullAttributes.add("angebotskalkulationsstrukturelement.id");
		nonNullAttributes.add("angebotskalkulationsstrukturelement.name");
		nonNullAttributes.add("anwesenheitsliste.id");
		nonNullAttributes.add("anwesenheitsliste.person_id");
		nonNullAttributes.add("apzuordnung_person.arbeitspaket_id");
		nonNullAttributes.add("apzuordnung_person.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("apzuordnung_person.id");
		nonNullAttributes.add("apzuordnung_person.informationspflichtig");
		nonNullAttributes.add("apzuordnung_person.person_id");
		nonNullAttributes.add("apzuordnung_person.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("apzuordnung_skills.arbeitspaket_id");
		nonNullAttributes.add("apzuordnung_skills.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("apzuordnung_skills.id");
		nonNullAttributes.add("apzuordnung_skills.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("apzuordnung_team.arbeitspaket_id");
		nonNullAttributes.add("apzuordnung_team.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("apzuordnung_team.id");
		nonNullAttributes.add("apzuordnung_team.informations_mail_gesendet");
		nonNullAttributes.add("apzuordnung_team.informationspflichtig");
		nonNullAttributes.add("apzuordnung_team.ist_buchbar");
		nonNullAttributes.add("apzuordnung_team.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("apzuordnung_team.team_id");
		nonNullAttributes.add("arbeitsgruppe.id");
		nonNullAttributes.add("arbeitsgruppe_person.arbeitsgruppe_id");
		nonNullAttributes.add("arbeitsgruppe_person.id");
		nonNullAttributes.add("arbeitsgruppe_person.person_id");
		nonNullAttributes.add("arbeitspaket.a_apstatus_id");
		nonNullAttributes.add("arbeitspaket.aptyp_id");
		nonNullAttributes.add("arbeitspaket.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("arbeitspaket.id");
		nonNullAttributes.add("arbeitspaket.nummer");
		nonNullAttributes.add("arbeitspaket.projektelement_id");
		nonNullAttributes.add("arbeitspaket.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.arbeitspaket_bezeichnung");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.arbeitspaket_buchungsbeschraenkt");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.arbeitspaket_nummer");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.arbeitspaket_planstunden");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.email_enabled");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.id");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.ordnungsknoten_id");
		nonNullAttributes.add("arbeitspaket_anlegen_regel.projektelement");
		nonNullAttributes.add("async_task.created_at");
		nonNullAttributes.add("async_task.id");
		nonNullAttributes.add("async_task.person_id");
		nonNullAttributes.add("attribut.datentyp");
		nonNullAttributes.add("attribut.id");
		nonNullAttributes.add("attribut.is_kopie");
		nonNullAttributes.add("attribut.name");
		nonNullAttributes.add("auswahl_verfahren.id");
		nonNullAttributes.add("auswahl_verfahren.stellenausschreibung_id");
		nonNullAttributes.add("balance_day.darf_uebertragen_werden");
		nonNullAttributes.add("balance_day.datum");
		nonNullAttributes.add("balance_day.id");
		nonNullAttributes.add("balance_day.is_angerechnete_zeit_trotz_ganztaegiger_urlaub_geprueft");
		nonNullAttributes.add("balance_day.is_mehr_als_x_stunden_angerechnet_geprueft");
		nonNullAttributes.add("balance_day.is_sollzeit_ohne_angerechnete_zeit_geprueft");
		nonNullAttributes.add("balance_day.is_unvollstaendig_gebucht_geprueft");
		nonNullAttributes.add("balance_day.leistungserfassung_vollstaendig");
		nonNullAttributes.add("balance_day.muss_arbeitszeit_synchronisierung_geprueft_werden");
		nonNullAttributes.add("balance_day.person_id");
		nonNullAttributes.add("balance_month.id");
		nonNullAttributes.add("balance_month.jahr");
		nonNullAttributes.add("balance_month.monat");
		nonNullAttributes.add("balance_month.person_id");
		nonNullAttributes.add("bankholiday.id");
		nonNullAttributes.add("bankverbindung.id");
		nonNullAttributes.add("bankverbindung.isdefault");
		nonNullAttributes.add("bde_konnektor.id");
		nonNullAttributes.add("bde_konnektor.is_aktiviert");
		nonNullAttributes.add("bde_konnektor.is_online");
		nonNullAttributes.add("beleg.belegart");
		nonNullAttributes.add("beleg.belegnummer");
		nonNullAttributes.add("beleg.erstellungsdatum");
		nonNullAttributes.add("beleg.id");
		nonNullAttributes.add("beleg_relevanz.belegart");
		nonNullAttributes.add("beleg_relevanz.id");
		nonNullAttributes.add("beleg_relevanz.position");
		nonNullAttributes.add("beleg_relevanz.x_liefer_und_leistungstyp_attribut_id");
		nonNullAttributes.add("bericht.bericht_typ");
		nonNullAttributes.add("bericht.id");
		nonNullAttributes.add("bericht.is_aktiv");
		nonNullAttributes.add("bericht_datencontainer_enum.bericht_aufruf_modul");
		nonNullAttributes.add("bericht_datencontainer_enum.bericht_aufruf_objekt");
		nonNullAttributes.add("bericht_datencontainer_enum.bericht_id");
		nonNullAttributes.add("bericht_datencontainer_enum.datencontainer");
		nonNullAttributes.add("bericht_datencontainer_enum.id");
		nonNullAttributes.add("bericht_datencontainer_enum.path");
		nonNullAttributes.add("bericht_filter.filter_type");
		nonNullAttributes.add("bericht_filter.id");
		nonNullAttributes.add("bericht_recht.bericht_aufruf_modul");
		nonNullAttributes.add("bericht_recht.bericht_id");
		nonNullAttributes.add("bericht_recht.id");
		nonNullAttributes.add("bericht_zuordnung.bericht_id");
		nonNullAttributes.add("bericht_zuordnung.id");
		nonNullAttributes.add("bericht_zuordnung.rbm_bereich_id");
		nonNullAttributes.add("bericht_zuordnung.rbm_objektklasse_id");
		nonNullAttributes.add("berichtsformat.bericht_id");
		nonNullAttributes.add("berichtsformat.id");
		nonNullAttributes.add("berichtsformat.report_type");
		nonNullAttributes.add("berichtsvorlage.berichtsvorlage");
		nonNullAttributes.add("berichtsvorlage.dateiname");
		nonNullAttributes.add("berichtsvorlage.id");
		nonNullAttributes.add("berichtsvorlage.methode");
		nonNullAttributes.add("berichtsvorlage.report_engine");
		nonNullAttributes.add("berichtsvorlage.ursprungsdateipfad");
		nonNullAttributes.add("bestellung_lieferung_versand.erstellungsdatum");
		nonNullAttributes.add("bestellung_lieferung_versand.id");
		nonNullAttributes.add("bewerbung.bewerbungsunterlagen_vollstaendig");
		nonNullAttributes.add("bewerbung.iconkey");
		nonNullAttributes.add("bewerbung.id");
		nonNullAttributes.add("bewerbung.person_id");
		nonNullAttributes.add("bewerbung.stellenausschreibung_id");
		nonNullAttributes.add("bewerbung.unbefristet");
		nonNullAttributes.add("bewerbungs_bewertung.bewertungs_vorlage_id");
		nonNullAttributes.add("bewerbungs_bewertung.id");
		nonNullAttributes.add("bewerbungs_bewertung.person_id");
		nonNullAttributes.add("bewerbungs_bewertungs_punkte.id");
		nonNullAttributes.add("bewertungs_vorlage.id");
		nonNullAttributes.add("bl_banf_position.banf_nummer");
		nonNullAttributes.add("bl_banf_position.bl_material_id");
		nonNullAttributes.add("bl_banf_position.freigabe_datum");
		nonNullAttributes.add("bl_banf_position.id");
		nonNullAttributes.add("bl_banf_position.material_kurztext");
		nonNullAttributes.add("bl_banf_position.menge");
		nonNullAttributes.add("bl_banf_position.positions_nummer");
		nonNullAttributes.add("bl_banf_position_kontierung.bl_banf_position_id");
		nonNullAttributes.add("bl_banf_position_kontierung.id");
		nonNullAttributes.add("bl_banf_position_kontierung.menge");
		nonNullAttributes.add("bl_banf_position_kontierung.projektelement_id");
		nonNullAttributes.add("bl_bestellung_kopf.a_waehrung_id");
		nonNullAttributes.add("bl_bestellung_kopf.bestell_nummer");
		nonNullAttributes.add("bl_bestellung_kopf.erstellungs_datum");
		nonNullAttributes.add("bl_bestellung_kopf.id");
		nonNullAttributes.add("bl_bestellung_position.bestellwert");
		nonNullAttributes.add("bl_bestellung_position.bl_bestellung_kopf_id");
		nonNullAttributes.add("bl_bestellung_position.bl_material_id");
		nonNullAttributes.add("bl_bestellung_position.endlieferung_kennzeichen");
		nonNullAttributes.add("bl_bestellung_position.endrechnung_kennzeichen");
		nonNullAttributes.add("bl_bestellung_position.id");
		nonNullAttributes.add("bl_bestellung_position.material_kurztext");
		nonNullAttributes.add("bl_bestellung_position.menge");
		nonNullAttributes.add("bl_bestellung_position.positions_nummer");
		nonNullAttributes.add("bl_bestellung_position_kontierung.bl_bestellung_position_id");
		nonNullAttributes.add("bl_bestellung_position_kontierung.id");
		nonNullAttributes.add("bl_bestellung_position_kontierung.menge");
		nonNullAttributes.add("bl_bestellung_position_kontierung.projektelement_id");
		nonNullAttributes.add("bl_import.id");
		nonNullAttributes.add("bl_import.person_id");
		nonNullAttributes.add("bl_import.projektelement_id");
		nonNullAttributes.add("bl_import.timestamp");
		nonNullAttributes.add("bl_material.id");
		nonNullAttributes.add("bl_material.material_kennung");
		nonNullAttributes.add("bl_material.mengeneinheit");
		nonNullAttributes.add("bl_rechnung_kopf.buchungs_datum");
		nonNullAttributes.add("bl_rechnung_kopf.id");
		nonNullAttributes.add("bl_rechnung_kopf.rechnungs_nummer");
		nonNullAttributes.add("bl_rechnung_position.bl_bestellung_position_id");
		nonNullAttributes.add("bl_rechnung_position.bl_rechnung_kopf_id");
		nonNullAttributes.add("bl_rechnung_position.id");
		nonNullAttributes.add("bl_rechnung_position.positions_nummer");
		nonNullAttributes.add("bl_rechnung_position_kontierung.abgerechnete_menge");
		nonNullAttributes.add("bl_rechnung_position_kontierung.bl_rechnung_position_id");
		nonNullAttributes.add("bl_rechnung_position_kontierung.id");
		nonNullAttributes.add("bl_rechnung_position_kontierung.kontierungs_nummer");
		nonNullAttributes.add("bl_warenausgang_kopf.id");
		nonNullAttributes.add("bl_warenausgang_position.bl_banf_position_id");
		nonNullAttributes.add("bl_warenausgang_position.bl_warenausgang_kopf_id");
		nonNullAttributes.add("bl_warenausgang_position.id");
		nonNullAttributes.add("bl_warenausgang_position.menge");
		nonNullAttributes.add("bl_warenausgang_position.positions_nummer");
		nonNullAttributes.add("bl_wareneingang_kopf.id");
		nonNullAttributes.add("bl_wareneingang_kopf.wareneingangs_datum");
		nonNullAttributes.add("bl_wareneingang_kopf.wareneingangs_nummer");
		nonNullAttributes.add("bl_wareneingang_position.bl_bestellung_position_id");
		nonNullAttributes.add("bl_wareneingang_position.bl_wareneingang_kopf_id");
		nonNullAttributes.add("bl_wareneingang_position.id");
		nonNullAttributes.add("bl_wareneingang_position.menge");
		nonNullAttributes.add("bl_wareneingang_position.positions_nummer");
		nonNullAttributes.add("blv_position.blv_id");
		nonNullAttributes.add("blv_position.id");
		nonNullAttributes.add("breaks.abzugsvariante");
		nonNullAttributes.add("breaks.id");
		nonNullAttributes.add("brueckentage.id");
		nonNullAttributes.add("brueckentage.location_id");
		nonNullAttributes.add("budget.a_budgetaenderungsgrund_id");
		nonNullAttributes.add("budget.angelegt");
		nonNullAttributes.add("budget.id");
		nonNullAttributes.add("calendar_event.datum_bis");
		nonNullAttributes.add("calendar_event.datum_von");
		nonNullAttributes.add("calendar_event.id");
		nonNullAttributes.add("calendar_event.titel");
		nonNullAttributes.add("chatroom.id");
		nonNullAttributes.add("chatroom.name");
		nonNullAttributes.add("chatroom.object_id");
		nonNullAttributes.add("company.freierkontakt");
		nonNullAttributes.add("company.id");
		nonNullAttributes.add("company.is_angebots_kunde");
		nonNullAttributes.add("company.is_betriebliche_altersvorsorge");
		nonNullAttributes.add("company.is_export_erlaubt");
		nonNullAttributes.add("company.is_krankenkasse");
		nonNullAttributes.add("company.is_vermoegenswirksame_leistungen_institut");
		nonNullAttributes.add("company.show_in_flm");
		nonNullAttributes.add("company.structure");
		nonNullAttributes.add("company.user_boolean_a");
		nonNullAttributes.add("company.user_boolean_b");
		nonNullAttributes.add("company.zugriffs_typ");
		nonNullAttributes.add("cost_booking.a_waehrung_id");
		nonNullAttributes.add("cost_booking.id");
		nonNullAttributes.add("cost_booking.is_gutschrift");
		nonNullAttributes.add("cost_booking.is_lager_obligo");
		nonNullAttributes.add("cost_booking.is_storniert");
		nonNullAttributes.add("cost_booking.isobligo");
		nonNullAttributes.add("country_region.id");
		nonNullAttributes.add("country_region.name");
		nonNullAttributes.add("crmbereich_filter.crm_bereich_id");
		nonNullAttributes.add("crmbereich_filter.filtername");
		nonNullAttributes.add("crmbereich_filter.id");
		nonNullAttributes.add("cti_konnektor.id");
		nonNullAttributes.add("cti_konnektor.is_aktiviert");
		nonNullAttributes.add("cti_konnektor.is_online");
		nonNullAttributes.add("dailymodel.bei_dienstreise_max_arbeitszeit_ignorieren");
		nonNullAttributes.add("dailymodel.fixtime");
		nonNullAttributes.add("dailymodel.id");
		nonNullAttributes.add("dailymodel.is_aussendienst");
		nonNullAttributes.add("dailymodel.is_geprueft");
		nonNullAttributes.add("dailymodel.mmm_coretime_coming");
		nonNullAttributes.add("dailymodel.mmm_coretime_going");
		nonNullAttributes.add("dailymodel.mmm_max_workingtime");
		nonNullAttributes.add("dailymodel.mmm_min_workingtime");
		nonNullAttributes.add("dailymodel.valid_di");
		nonNullAttributes.add("dailymodel.valid_do");
		nonNullAttributes.add("dailymodel.valid_fr");
		nonNullAttributes.add("dailymodel.valid_mi");
		nonNullAttributes.add("dailymodel.valid_mo");
		nonNullAttributes.add("dailymodel.valid_sa");
		nonNullAttributes.add("dailymodel.valid_so");
		nonNullAttributes.add("datafox_geraet.id");
		nonNullAttributes.add("datafox_geraet.neues_setup");
		nonNullAttributes.add("datafox_setup.id");
		nonNullAttributes.add("datenschutz_schulung_status.hash");
		nonNullAttributes.add("datenschutz_schulung_status.id");
		nonNullAttributes.add("datenschutz_schulung_status.person_id");
		nonNullAttributes.add("datentyp_liste.attribut_id");
		nonNullAttributes.add("datentyp_liste.id");
		nonNullAttributes.add("datentyp_liste.wert_id");
		nonNullAttributes.add("deployment_ip_range.deployment_server_id");
		nonNullAttributes.add("deployment_ip_range.id");
		nonNullAttributes.add("deployment_ip_range.ip_end");
		nonNullAttributes.add("deployment_ip_range.ip_start");
		nonNullAttributes.add("deployment_server.enabled");
		nonNullAttributes.add("deployment_server.id");
		nonNullAttributes.add("deployment_server.is_admileo_server");
		nonNullAttributes.add("deployment_server.is_default");
		nonNullAttributes.add("deployment_server.name");
		nonNullAttributes.add("deployment_server.prioritaet");
		nonNullAttributes.add("deployment_server.sink_id");
		nonNullAttributes.add("deployment_server.source_id");
		nonNullAttributes.add("deployment_server.status");
		nonNullAttributes.add("deployment_server.version");
		nonNullAttributes.add("deployment_source_sink.id");
		nonNullAttributes.add("deployment_source_sink.url");
		nonNullAttributes.add("diagram_model_store.achsenbeschriftung");
		nonNullAttributes.add("diagram_model_store.axislabel_horizontal");
		nonNullAttributes.add("diagram_model_store.diagramm_typ");
		nonNullAttributes.add("diagram_model_store.flaechenfarbe");
		nonNullAttributes.add("diagram_model_store.id");
		nonNullAttributes.add("diagram_model_store.key");
		nonNullAttributes.add("diagram_model_store.legende");
		nonNullAttributes.add("diagram_model_store.linienstaerke");
		nonNullAttributes.add("diagram_model_store.orientierung_horizontal");
		nonNullAttributes.add("diagram_model_store.rahmenfarbe");
		nonNullAttributes.add("diagram_model_store.schriftart_achse");
		nonNullAttributes.add("diagram_model_store.schriftart_legende");
		nonNullAttributes.add("diagram_model_store.schriftart_titel");
		nonNullAttributes.add("diagram_model_store.schriftfarbe_achse");
		nonNullAttributes.add("diagram_model_store.schriftfarbe_legende");
		nonNullAttributes.add("diagram_model_store.schriftfarbe_titel");
		nonNullAttributes.add("diagram_model_store.serie0");
		nonNullAttributes.add("diagram_model_store.serie1");
		nonNullAttributes.add("diagram_model_store.serie10");
		nonNullAttributes.add("diagram_model_store.serie11");
		nonNullAttributes.add("diagram_model_store.serie12");
		nonNullAttributes.add("diagram_model_store.serie13");
		nonNullAttributes.add("diagram_model_store.serie14");
		nonNullAttributes.add("diagram_model_store.serie15");
		nonNullAttributes.add("diagram_model_store.serie2");
		nonNullAttributes.add("diagram_model_store.serie3");
		nonNullAttributes.add("diagram_model_store.serie4");
		nonNullAttributes.add("diagram_model_store.serie5");
		nonNullAttributes.add("diagram_model_store.serie6");
		nonNullAttributes.add("diagram_model_store.serie7");
		nonNullAttributes.add("diagram_model_store.serie8");
		nonNullAttributes.add("diagram_model_store.serie9");
		nonNullAttributes.add("dienstplan.end_datum");
		nonNullAttributes.add("dienstplan.id");
		nonNullAttributes.add("dienstplan.start_datum");
		nonNullAttributes.add("dienstplan.vorlagen_id");
		nonNullAttributes.add("dokument.dokumentenkategorie_id");
		nonNullAttributes.add("dokument.dokumentname");
		nonNullAttributes.add("dokument.erstellungsdatum");
		nonNullAttributes.add("dokument.id");
		nonNullAttributes.add("dokument.is_versionierung_aktiv");
		nonNullAttributes.add("dokument_verknuepfung.dokument_id");
		nonNullAttributes.add("dokument_verknuepfung.dokumentenkategorie_id");
		nonNullAttributes.add("dokument_verknuepfung.id");
		nonNullAttributes.add("dokument_version.dateiname");
		nonNullAttributes.add("dokument_version.datum");
		nonNullAttributes.add("dokument_version.dokument_id");
		nonNullAttributes.add("dokument_version.id");
		nonNullAttributes.add("dokument_version.person_id");
		nonNullAttributes.add("dokument_version.versionsnummer");
		nonNullAttributes.add("dokumenten_knoten.dokumente_anzeigen");
		nonNullAttributes.add("dokumenten_knoten.id");
		nonNullAttributes.add("dokumenten_knoten.name");
		nonNullAttributes.add("dokumenten_management_autorisierungs_token.creationtime");
		nonNullAttributes.add("dokumenten_management_autorisierungs_token.id");
		nonNullAttributes.add("dokumenten_management_autorisierungs_token.random_string");
		nonNullAttributes.add("dokumenten_management_autorisierungs_token.transfertyp");
		nonNullAttributes.add("dokumenten_ordner.erstellungsdatum");
		nonNullAttributes.add("dokumenten_ordner.id");
		nonNullAttributes.add("dokumenten_ordner.name");
		nonNullAttributes.add("dokumenten_server.hostname");
		nonNullAttributes.add("dokumenten_server.id");
		nonNullAttributes.add("dokumenten_server.is_aktiviert");
		nonNullAttributes.add("dokumenten_server.is_freigegeben");
		nonNullAttributes.add("dokumenten_server.is_online");
		nonNullAttributes.add("dokumenten_server.is_primaerserver");
		nonNullAttributes.add("dokumenten_server.name");
		nonNullAttributes.add("dokumenten_server.port");
		nonNullAttributes.add("dokumenten_server_job.dokumenten_server_id");
		nonNullAttributes.add("dokumenten_server_job.fehler");
		nonNullAttributes.add("dokumenten_server_job.id");
		nonNullAttributes.add("dokumenten_server_job.prioritaet_java_constant");
		nonNullAttributes.add("dokumenten_server_job.typ_str");
		nonNullAttributes.add("dokumenten_server_job.versuche");
		nonNullAttributes.add("dokumenten_vorlage.id");
		nonNullAttributes.add("dokumenten_vorlage.sprachen_id");
		nonNullAttributes.add("dokumenten_vorlage.vorlagen_struktur_id");
		nonNullAttributes.add("dokumentenkategorie.dokumentenkategoriegruppe_id");
		nonNullAttributes.add("dokumentenkategorie.eindeutiger_name");
		nonNullAttributes.add("dokumentenkategorie.id");
		nonNullAttributes.add("dokumentenkategorie.is_aktiv");
		nonNullAttributes.add("dokumentenkategorie.is_versionierung_aktiv");
		nonNullAttributes.add("dokumentenkategorie.revisionssicherheit");
		nonNullAttributes.add("dokumentenkategorie_knoten.dokumentenkategorie_modulfreigabe_id");
		nonNullAttributes.add("dokumentenkategorie_knoten.id");
		nonNullAttributes.add("dokumentenkategorie_knoten.is_auftraege");
		nonNullAttributes.add("dokumentenkategorie_modul.id");
		nonNullAttributes.add("dokumentenkategorie_modul.is_manuell_sortiert");
		nonNullAttributes.add("dokumentenkategorie_modul.modul_kuerzel");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.dokumentenkategorie_id");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.id");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_firma");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_flm_lieferanten");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_kommunikationsnotiz");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_kommunikationsnotiz_bwm");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_kommunikationsnotiz_flm");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_kommunikationsnotiz_psm");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_kommunikationsnotiz_rem");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_kunden");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_material_lieferanten");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_modulspezifisch_konfiguriert");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_modulspezifische_konfiguration_kopiert");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_person");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_person_bwm");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_person_flm");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_person_psm");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_person_rem");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_potentielle_kunden");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_rem_lieferanten");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_team");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vollzugriff");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_anfrage");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_chance");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_claim");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_interne_aenderung");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_mehrung");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_minderung");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_qualitaet");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.is_vorgangstyp_risiko");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.modul_kuerzel");
		nonNullAttributes.add("dokumentenkategorie_modulfreigabe.position");
		nonNullAttributes.add("dokumentenkategorie_recht.dokumentenkategorie_id");
		nonNullAttributes.add("dokumentenkategorie_recht.id");
		nonNullAttributes.add("dokumentenkategorie_recht.is_anlegen_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_recht.is_archivieren_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_recht.is_bearbeiten_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_recht.is_fremden_schreibschutz_aufheben_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_recht.is_fuer_archiv_freigeben_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_recht.is_loeschen_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_recht.is_oeffnen_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_recht.is_schreibschutz_aendern_erlaubt");
		nonNullAttributes.add("dokumentenkategorie_zuordnung.dokumentenkategorie_id");
		nonNullAttributes.add("dokumentenkategorie_zuordnung.id");
		nonNullAttributes.add("dokumentenkategorie_zuordnung.rbm_bereich_id");
		nonNullAttributes.add("dokumentenkategorie_zuordnung.rbm_objektklasse_id");
		nonNullAttributes.add("dokumentenkategoriegruppe.id");
		nonNullAttributes.add("dokumentenkategoriegruppe.name");
		nonNullAttributes.add("druckvorlage.belegart");
		nonNullAttributes.add("druckvorlage.id");
		nonNullAttributes.add("druckvorlage.is_default");
		nonNullAttributes.add("druckvorlage.is_master");
		nonNullAttributes.add("druckvorlage.name");
		nonNullAttributes.add("druckvorlage.xml_content");
		nonNullAttributes.add("dsb_action.action_key");
		nonNullAttributes.add("dsb_action.content_class_key");
		nonNullAttributes.add("dsb_action.content_object_id");
		nonNullAttributes.add("dsb_action.content_object_name");
		nonNullAttributes.add("dsb_action.dsb_dashboard_page_id");
		nonNullAttributes.add("dsb_action.icon_url");
		nonNullAttributes.add("dsb_action.id");
		nonNullAttributes.add("dsb_action.relative_offset_left");
		nonNullAttributes.add("dsb_action.relative_offset_top");
		nonNullAttributes.add("dsb_action.source_domain");
		nonNullAttributes.add("dsb_action.titel");
		nonNullAttributes.add("dsb_content_function.content_class_key");
		nonNullAttributes.add("dsb_content_function.content_function_key");
		nonNullAttributes.add("dsb_content_function.content_function_titel");
		nonNullAttributes.add("dsb_content_function.content_object_id");
		nonNullAttributes.add("dsb_content_function.content_object_name");
		nonNullAttributes.add("dsb_content_function.dsb_dashboard_page_id");
		nonNullAttributes.add("dsb_content_function.id");
		nonNullAttributes.add("dsb_content_function.recently_added");
		nonNullAttributes.add("dsb_content_function.relative_height");
		nonNullAttributes.add("dsb_content_function.relative_offset_left");
		nonNullAttributes.add("dsb_content_function.relative_offset_top");
		nonNullAttributes.add("dsb_content_function.relative_width");
		nonNullAttributes.add("dsb_content_function.source_domain");
		nonNullAttributes.add("dsb_dashboard.id");
		nonNullAttributes.add("dsb_dashboard.person_id");
		nonNullAttributes.add("dsb_dashboard_container.dsb_dashboard_page_id");
		nonNullAttributes.add("dsb_dashboard_container.elementtyp");
		nonNullAttributes.add("dsb_dashboard_container.id");
		nonNullAttributes.add("dsb_dashboard_container.relativeoffsetleft");
		nonNullAttributes.add("dsb_dashboard_container.relativeoffsettop");
		nonNullAttributes.add("dsb_dashboard_container.zieltoken");
		nonNullAttributes.add("dsb_dashboard_page.dsb_dashboard_id");
		nonNullAttributes.add("dsb_dashboard_page.id");
		nonNullAttributes.add("dsb_dashboard_page.titel");
		nonNullAttributes.add("dsb_navigation_item.dsb_dashboard_page_id");
		nonNullAttributes.add("dsb_navigation_item.icon_url");
		nonNullAttributes.add("dsb_navigation_item.id");
		nonNullAttributes.add("dsb_navigation_item.relative_offset_left");
		nonNullAttributes.add("dsb_navigation_item.relative_offset_top");
		nonNullAttributes.add("dsb_navigation_item.titel");
		nonNullAttributes.add("dsb_navigation_item.ziel_token");
		nonNullAttributes.add("eav_auftrag.archiviert");
		nonNullAttributes.add("eav_auftrag.erledigt");
		nonNullAttributes.add("eav_auftrag.id");
		nonNullAttributes.add("eav_auftrag.name");
		nonNullAttributes.add("eav_bearbeiter.id");
		nonNullAttributes.add("eav_bearbeiter.person_id");
		nonNullAttributes.add("eav_taetigkeit.erledigt");
		nonNullAttributes.add("eav_taetigkeit.id");
		nonNullAttributes.add("eav_taetigkeit.name");
		nonNullAttributes.add("email.default_email");
		nonNullAttributes.add("email.email");
		nonNullAttributes.add("email.id");
		nonNullAttributes.add("email.object_id");
		nonNullAttributes.add("email_vorlage.art");
		nonNullAttributes.add("email_vorlage.email");
		nonNullAttributes.add("email_vorlage.id");
		nonNullAttributes.add("email_vorlage.serien_mail");
		nonNullAttributes.add("email_vorlage.sprachen_id");
		nonNullAttributes.add("email_vorlage.vorlagen_struktur_id");
		nonNullAttributes.add("email_weiterleitung.email");
		nonNullAttributes.add("email_weiterleitung.id");
		nonNullAttributes.add("email_weiterleitung.person_id");
		nonNullAttributes.add("ergaenzende_angabe.freigabe_a");
		nonNullAttributes.add("ergaenzende_angabe.freigabe_b");
		nonNullAttributes.add("ergaenzende_angabe.id");
		nonNullAttributes.add("ergaenzende_angabe.position");
		nonNullAttributes.add("ergaenzende_angabe.sd_beleg_id");
		nonNullAttributes.add("ergaenzende_angabe.wird_geprueft");
		nonNullAttributes.add("errorlog.datum");
		nonNullAttributes.add("errorlog.id");
		nonNullAttributes.add("errorlog.log_inhalt");
		nonNullAttributes.add("errorlog.person_id");
		nonNullAttributes.add("export_gdi_parameter.a_costcentre_id");
		nonNullAttributes.add("export_gdi_parameter.a_geschaeftsbereich_id");
		nonNullAttributes.add("export_gdi_parameter.feld_mitarbeiter_leer");
		nonNullAttributes.add("export_gdi_parameter.id");
		nonNullAttributes.add("export_gdi_parameter.kostenstelle_erfassen_fuer_pse");
		nonNullAttributes.add("export_gdi_parameter.max_projektstruktur_hierarchie_ebene");
		nonNullAttributes.add("externesapwerkvertrag.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("externesapwerkvertrag.id");
		nonNullAttributes.add("externesapwerkvertrag.ist_fertigstellungsgrad_berechnet");
		nonNullAttributes.add("externesapwerkvertrag.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("favoriten_apzuordnung_person.apzuordnung_person_id");
		nonNullAttributes.add("favoriten_apzuordnung_person.id");
		nonNullAttributes.add("favoriten_apzuordnung_person.person_id");
		nonNullAttributes.add("favoriten_apzuordnung_team.apzuordnung_team_id");
		nonNullAttributes.add("favoriten_apzuordnung_team.id");
		nonNullAttributes.add("favoriten_apzuordnung_team.person_id");
		nonNullAttributes.add("favoriten_rem.favoriten_id");
		nonNullAttributes.add("favoriten_rem.id");
		nonNullAttributes.add("favoriten_rem.person_id");
		nonNullAttributes.add("favoriten_rem.sort_criteria");
		nonNullAttributes.add("fertigungs_auftrag.id");
		nonNullAttributes.add("fertigungs_zeit.id");
		nonNullAttributes.add("fingerprint.a_terminal_hersteller_id");
		nonNullAttributes.add("fingerprint.finger_status");
		nonNullAttributes.add("fingerprint.id");
		nonNullAttributes.add("fingerprint.person_id");
		nonNullAttributes.add("fingerprint.template_id");
		nonNullAttributes.add("fingerprint_image.data");
		nonNullAttributes.add("fingerprint_image.fingerprint_id");
		nonNullAttributes.add("fingerprint_image.id");
		nonNullAttributes.add("fingerprint_image.imagenummer");
		nonNullAttributes.add("firmenrolle.id");
		nonNullAttributes.add("firmenrolle.is_erp_rolle");
		nonNullAttributes.add("firmenrolle.is_zuweisbar");
		nonNullAttributes.add("firmenrolle.name");
		nonNullAttributes.add("firmenrolle.prioritaet");
		nonNullAttributes.add("firmenrolle.systemrolle_id");
		nonNullAttributes.add("firmenrolle_anlegen_regel.email_enabled");
		nonNullAttributes.add("firmenrolle_anlegen_regel.firmenrolle_id");
		nonNullAttributes.add("firmenrolle_anlegen_regel.id");
		nonNullAttributes.add("firmenrolle_anlegen_regel.ordnungsknoten_id");
		nonNullAttributes.add("firmenrolle_anlegen_regel.person_id");
		nonNullAttributes.add("firmenrolle_anlegen_regel.projektelement");
		nonNullAttributes.add("formel.id");
		nonNullAttributes.add("formel.name");
		nonNullAttributes.add("formelparameter.id");
		nonNullAttributes.add("formelparameter.is_constant");
		nonNullAttributes.add("formelparameter.is_reference_to_attribute");
		nonNullAttributes.add("formelparameter.is_reference_to_itself");
		nonNullAttributes.add("formelparameter.is_template");
		nonNullAttributes.add("formelparameter.name_unique");
		nonNullAttributes.add("formelparameter_fuer_formel.formel_id");
		nonNullAttributes.add("formelparameter_fuer_formel.formelparameter_id");
		nonNullAttributes.add("formelparameter_fuer_formel.id");
		nonNullAttributes.add("formulargenerator_formular.id");
		nonNullAttributes.add("formulargenerator_formular_instanz.id");
		nonNullAttributes.add("freie_texte.id");
		nonNullAttributes.add("freie_texte.object_id");
		nonNullAttributes.add("freie_texte.sprachen_id");
		nonNullAttributes.add("fremd_system_mapping.fremdsystem");
		nonNullAttributes.add("fremd_system_mapping.id");
		nonNullAttributes.add("fremd_system_mapping.object_id");
		nonNullAttributes.add("fremd_system_mapping.wert");
		nonNullAttributes.add("gebaeude.id");
		nonNullAttributes.add("gebaeude.location_id");
		nonNullAttributes.add("geburtstagsbenachrichtigung.geburtstagskind_id");
		nonNullAttributes.add("geburtstagsbenachrichtigung.id");
		nonNullAttributes.add("geburtstagsbenachrichtigung.person_id");
		nonNullAttributes.add("geburtstagsbenachrichtigung.tage_vorher");
		nonNullAttributes.add("generation_schema.id");
		nonNullAttributes.add("geschaeftsjahr.beginn");
		nonNullAttributes.add("geschaeftsjahr.company_id");
		nonNullAttributes.add("geschaeftsjahr.ende");
		nonNullAttributes.add("geschaeftsjahr.id");
		nonNullAttributes.add("geschaeftsjahr.is_abgeschlossen");
		nonNullAttributes.add("groupware_konnektor.groupware_version");
		nonNullAttributes.add("groupware_konnektor.id");
		nonNullAttributes.add("groupware_konnektor.is_aktiviert");
		nonNullAttributes.add("groupware_konnektor.is_online");
		nonNullAttributes.add("groupware_konnektor.zeitraum");
		nonNullAttributes.add("gui_panel.id");
		nonNullAttributes.add("gui_panel.name");
		nonNullAttributes.add("gui_panel.tabposition");
		nonNullAttributes.add("gui_panel.typbegrenzung");
		nonNullAttributes.add("holiday.id");
		nonNullAttributes.add("hyperlink.hyperlink_typ");
		nonNullAttributes.add("hyperlink.id");
		nonNullAttributes.add("hyperlink.object_id");
		nonNullAttributes.add("info_fenster.id");
		nonNullAttributes.add("info_fenster_datei.id");
		nonNullAttributes.add("intern_position.id");
		nonNullAttributes.add("intern_position.name");
		nonNullAttributes.add("intern_position.position");
		nonNullAttributes.add("intern_position.projektelement_id");
		nonNullAttributes.add("intern_position.uses_faktor");
		nonNullAttributes.add("intern_position.uses_herstellkosten");
		nonNullAttributes.add("jira_komponente.id");
		nonNullAttributes.add("jira_prioritaet.id");
		nonNullAttributes.add("jira_projekt.id");
		nonNullAttributes.add("jira_status.id");
		nonNullAttributes.add("jira_user.id");
		nonNullAttributes.add("jira_version.id");
		nonNullAttributes.add("jira_vorgang.id");
		nonNullAttributes.add("jira_vorgang_komponente.id");
		nonNullAttributes.add("jira_vorgang_komponente.komponente_id");
		nonNullAttributes.add("jira_vorgang_komponente.vorgang_id");
		nonNullAttributes.add("jira_vorgang_version.id");
		nonNullAttributes.add("jira_vorgang_version.version_id");
		nonNullAttributes.add("jira_vorgang_version.vorgang_id");
		nonNullAttributes.add("jira_vorgangstyp.id");
		nonNullAttributes.add("jira_worklog.id");
		nonNullAttributes.add("konfiguration.id");
		nonNullAttributes.add("konfiguration.name");
		nonNullAttributes.add("konto_faktor.faktor");
		nonNullAttributes.add("konto_faktor.id");
		nonNullAttributes.add("konto_faktor.kontoelement_id");
		nonNullAttributes.add("kontoelement.has_gueltigkeits_zeitraum");
		nonNullAttributes.add("kontoelement.id");
		nonNullAttributes.add("kontoelement.is_erloes_konto");
		nonNullAttributes.add("kontoelement.is_importiert");
		nonNullAttributes.add("kontoelement.is_intern");
		nonNullAttributes.add("kontoelement.is_rechen_konto");
		nonNullAttributes.add("kontoelement.is_stundentraeger");
		nonNullAttributes.add("kontoelement.is_virtual");
		nonNullAttributes.add("kontoelement.isdefault");
		nonNullAttributes.add("kontoelement.iskonto");
		nonNullAttributes.add("kontoelement.plan_berechnung");
		nonNullAttributes.add("kontoelement.show_level");
		nonNullAttributes.add("kontoelement.show_on_root_only");
		nonNullAttributes.add("kontoelement.wird_gerechnet");
		nonNullAttributes.add("kosten_verteilungs_konfig_kontoklasse.a_konto_klasse_id");
		nonNullAttributes.add("kosten_verteilungs_konfig_kontoklasse.id");
		nonNullAttributes.add("kosten_verteilungs_konfig_kontoklasse.is_einfache_plankosten_verteilung");
		nonNullAttributes.add("kosten_verteilungs_konfig_kontoklasse.is_lineare_plankosten_verteilung");
		nonNullAttributes.add("kosten_verteilungs_konfig_kontoklasse.projektelement_id");
		nonNullAttributes.add("kosten_verteilungs_konfig_kontoklasse.timestamp");
		nonNullAttributes.add("kosten_verteilungs_konfig_projektelement.id");
		nonNullAttributes.add("kosten_verteilungs_konfig_projektelement.is_plankosten_verteilung");
		nonNullAttributes.add("kosten_verteilungs_konfig_projektelement.projektelement_id");
		nonNullAttributes.add("kosten_verteilungs_konfig_projektelement.timestamp");
		nonNullAttributes.add("kosten_verteilungs_position.a_konto_klasse_id");
		nonNullAttributes.add("kosten_verteilungs_position.id");
		nonNullAttributes.add("kosten_verteilungs_position.positions_nummer");
		nonNullAttributes.add("kosten_verteilungs_position.projektelement_id");
		nonNullAttributes.add("kosten_verteilungs_position_daten.id");
		nonNullAttributes.add("kosten_verteilungs_position_daten.kosten_verteilungs_position_id");
		nonNullAttributes.add("kosten_verteilungs_position_daten.timestamp");
		nonNullAttributes.add("kosten_verteilungs_teilposition.id");
		nonNullAttributes.add("kosten_verteilungs_teilposition.kosten_verteilungs_position_id");
		nonNullAttributes.add("kosten_verteilungs_teilposition_daten.id");
		nonNullAttributes.add("kosten_verteilungs_teilposition_daten.is_default");
		nonNullAttributes.add("kosten_verteilungs_teilposition_daten.is_geloescht");
		nonNullAttributes.add("kosten_verteilungs_teilposition_daten.kosten_verteilungs_teilposition_id");
		nonNullAttributes.add("kosten_verteilungs_teilposition_daten.timestamp");
		nonNullAttributes.add("kosten_verteilungs_teilposition_daten.verteilte_plankosten");
		nonNullAttributes.add("kostenaenderung.id");
		nonNullAttributes.add("kostenaenderung.is_abgelehnt");
		nonNullAttributes.add("kostenaenderung.is_freigegeben");
		nonNullAttributes.add("kostenaenderung.is_uebertragen");
		nonNullAttributes.add("kostenaenderung.project_query_id");
		nonNullAttributes.add("kunde_intern.id");
		nonNullAttributes.add("kundenspezifische_bilder.bild");
		nonNullAttributes.add("kundenspezifische_bilder.id");
		nonNullAttributes.add("kundenspezifische_bilder.key");
		nonNullAttributes.add("kundenspezifische_modulbezeichnung.id");
		nonNullAttributes.add("kundenspezifische_modulbezeichnung.name");
		nonNullAttributes.add("kundenspezifische_modulbezeichnung.zeitstempel");
		nonNullAttributes.add("lebenslauf.art");
		nonNullAttributes.add("lebenslauf.id");
		nonNullAttributes.add("lebenslauf.person_id");
		nonNullAttributes.add("leistungsart_selektionsvorschrift.id");
		nonNullAttributes.add("leistungsart_selektionsvorschrift.ordnungsknoten_id");
		nonNullAttributes.add("leistungsart_selektionsvorschrift.ziel_leistungsart_id");
		nonNullAttributes.add("liefer_und_leistungsart.gemeinkosten_faktor");
		nonNullAttributes.add("liefer_und_leistungsart.id");
		nonNullAttributes.add("liefer_und_leistungsart.is_leaf");
		nonNullAttributes.add("liefer_und_leistungsart.is_stunden_traeger");
		nonNullAttributes.add("liefer_und_leistungsart.konvertierungstyp");
		nonNullAttributes.add("liefer_und_leistungsart.name");
		nonNullAttributes.add("liefer_und_leistungstyp.id");
		nonNullAttributes.add("liefer_und_leistungstyp.is_gruppe");
		nonNullAttributes.add("liefer_und_leistungstyp.is_kopie");
		nonNullAttributes.add("liefer_und_leistungstyp.name");
		nonNullAttributes.add("lieferanten_merkmal.gewichtungs_faktor");
		nonNullAttributes.add("lieferanten_merkmal.gewichtungs_faktor_fix");
		nonNullAttributes.add("lieferanten_merkmal.gueltig_ab");
		nonNullAttributes.add("lieferanten_merkmal.id");
		nonNullAttributes.add("lieferanten_merkmal.is_k_o_kriterium");
		nonNullAttributes.add("lieferanten_merkmal.is_merkmals_klasse");
		nonNullAttributes.add("lieferanten_merkmal.max_benotungs_punkte");
		nonNullAttributes.add("lieferanten_merkmal.name");
		nonNullAttributes.add("lieferanten_merkmal_valuation.company_id");
		nonNullAttributes.add("lieferanten_merkmal_valuation.date");
		nonNullAttributes.add("lieferanten_merkmal_valuation.id");
		nonNullAttributes.add("lieferanten_merkmal_valuation.person_id");
		nonNullAttributes.add("lieferschein.id");
		nonNullAttributes.add("location.a_location_type_id");
		nonNullAttributes.add("location.iconkey");
		nonNullAttributes.add("location.id");
		nonNullAttributes.add("lock.created");
		nonNullAttributes.add("lock.id");
		nonNullAttributes.add("lock.key");
		nonNullAttributes.add("logbook.changingtyp_id");
		nonNullAttributes.add("logbook.id");
		nonNullAttributes.add("logins.id");
		nonNullAttributes.add("logins.person_id");
		nonNullAttributes.add("manuelle_buchung.buchungspflicht");
		nonNullAttributes.add("manuelle_buchung.datum");
		nonNullAttributes.add("manuelle_buchung.id");
		nonNullAttributes.add("manuelle_buchung.is_aussendienst");
		nonNullAttributes.add("manuelle_buchung.is_monatskorrektur");
		nonNullAttributes.add("manuelle_buchung.minuten");
		nonNullAttributes.add("manuelle_buchung.person_id");
		nonNullAttributes.add("manuelle_buchung.stand_geleistet");
		nonNullAttributes.add("maschinen_zeit.id");
		nonNullAttributes.add("massnahme.angelegt_am");
		nonNullAttributes.add("massnahme.beschreibung");
		nonNullAttributes.add("massnahme.id");
		nonNullAttributes.add("massnahme.kosten");
		nonNullAttributes.add("massnahme.name");
		nonNullAttributes.add("massnahme.person_anleger");
		nonNullAttributes.add("massnahme.risiko_id");
		nonNullAttributes.add("massnahme.status");
		nonNullAttributes.add("mdm_meldungsdaten.id");
		nonNullAttributes.add("mdm_meldungsdaten.is_vom_system_ausgeloest");
		nonNullAttributes.add("mdm_meldungsdaten.mdm_action_type");
		nonNullAttributes.add("mdm_meldungsdaten.zeitstempel");
		nonNullAttributes.add("mdm_meldungsdaten_empfaenger.id");
		nonNullAttributes.add("mdm_meldungsdaten_empfaenger.is_email_senden");
		nonNullAttributes.add("mdm_meldungsdaten_empfaenger.mdm_meldungsdaten_id");
		nonNullAttributes.add("mdm_meldungsdaten_platzhalter.id");
		nonNullAttributes.add("mdm_meldungsdaten_platzhalter.is_fehler");
		nonNullAttributes.add("mdm_meldungsdaten_platzhalter.mdm_meldungsdaten_id");
		nonNullAttributes.add("mdm_meldungsdaten_platzhalter.platzhalter");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten.anzahl_tage");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten.ausloeser_informieren");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten.betroffene_person_informieren");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten.id");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten.is_registrierung_aktiviert");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten.mdm_action_type");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten.wenn_kein_empfaenger_dann_support_informieren");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten_empfaenger.id");
		nonNullAttributes.add("mdm_meldungskonfigurationsdaten_empfaenger.informieren");
		nonNullAttributes.add("mdm_platzhalter.id");
		nonNullAttributes.add("mdm_platzhalter.is_objekt_platzhalter");
		nonNullAttributes.add("mdm_platzhalter.is_person_platzhalter");
		nonNullAttributes.add("mdm_platzhalter.is_sammelmeldungs_platzhalter");
		nonNullAttributes.add("mdm_platzhalter.java_constant");
		nonNullAttributes.add("mdm_platzhalter.kuerzel");
		nonNullAttributes.add("mdm_x_meldungsdaten_empfaenger_person.id");
		nonNullAttributes.add("mdm_x_meldungsdaten_empfaenger_person.informieren");
		nonNullAttributes.add("mdm_x_meldungsdaten_empfaenger_person.is_ausloeser");
		nonNullAttributes.add("mdm_x_meldungsdaten_empfaenger_person.is_betroffene_person");
		nonNullAttributes.add("mdm_x_meldungsdaten_empfaenger_person.mdm_meldungsdaten_empfaenger_id");
		nonNullAttributes.add("mdm_x_meldungskonfigurationsdaten_object.id");
		nonNullAttributes.add("meldeaktion.fabrik_klasse_gui");
		nonNullAttributes.add("meldeaktion.fabrik_klasse_server");
		nonNullAttributes.add("meldeaktion.id");
		nonNullAttributes.add("meldeaktion.name");
		nonNullAttributes.add("meldestrategie.a_meldeklasse_id");
		nonNullAttributes.add("meldestrategie.id");
		nonNullAttributes.add("meldestrategie.is_standardstrategie");
		nonNullAttributes.add("meldestrategie.name");
		nonNullAttributes.add("meldetyp_meldungsdaten.a_meldetyp_id");
		nonNullAttributes.add("meldetyp_meldungsdaten.id");
		nonNullAttributes.add("meldetyp_meldungsdaten.is_meldung_loeschen_erlaubt");
		nonNullAttributes.add("meldung.a_meldeprioritaet_id");
		nonNullAttributes.add("meldung.archiviert");
		nonNullAttributes.add("meldung.id");
		nonNullAttributes.add("meldung.information");
		nonNullAttributes.add("meldung.is_kommend");
		nonNullAttributes.add("meldung.is_objekt_meldung");
		nonNullAttributes.add("meldung.meldestatus_id");
		nonNullAttributes.add("meldung.meldetyp_id");
		nonNullAttributes.add("meldung.sammelmeldung");
		nonNullAttributes.add("meldung.texte_id");
		nonNullAttributes.add("meldung.wartet_auf_sammelmeldung");
		nonNullAttributes.add("meldung.zeitstempel");
		nonNullAttributes.add("meldung.zuordnung");
		nonNullAttributes.add("meldungsdaten.gehende_meldung_senden");
		nonNullAttributes.add("meldungsdaten.id");
		nonNullAttributes.add("meldungsdaten.is_meldung_loeschen_erlaubt");
		nonNullAttributes.add("meldungsdaten.meldungsdaten_container_id");
		nonNullAttributes.add("meldungsdaten_container.id");
		nonNullAttributes.add("meldungsdaten_container.name");
		nonNullAttributes.add("meldungsdaten_container.x_meldestrategie_meldetyp_id");
		nonNullAttributes.add("meldungsempfaenger.id");
		nonNullAttributes.add("meldungsempfaenger.is_kommt_empfaenger");
		nonNullAttributes.add("meldungsempfaenger.meldungsdaten_id");
		nonNullAttributes.add("mittagessen.id");
		nonNullAttributes.add("montecarlo_ergebnis_haeufigkeit.haeufigkeit");
		nonNullAttributes.add("montecarlo_ergebnis_haeufigkeit.id");
		nonNullAttributes.add("montecarlo_ergebnis_haeufigkeit.max");
		nonNullAttributes.add("montecarlo_ergebnis_haeufigkeit.min");
		nonNullAttributes.add("montecarlo_ergebnis_haeufigkeit.projektelement_id");
		nonNullAttributes.add("montecarlo_variable.id");
		nonNullAttributes.add("montecarlo_variable.montecarlovariablen_typ_str");
		nonNullAttributes.add("montecarlo_variable.name");
		nonNullAttributes.add("montecarlo_variable.projektelement_id");
		nonNullAttributes.add("montecarlo_variable_value.id");
		nonNullAttributes.add("montecarlo_variable_value.name");
		nonNullAttributes.add("montecarlo_variable_value.wert");
		nonNullAttributes.add("msm_a_fertigungsverfahren.color_as_string");
		nonNullAttributes.add("msm_a_fertigungsverfahren.id");
		nonNullAttributes.add("msm_a_fertigungsverfahren.is_zusammenhaengend_zu_erledigen");
		nonNullAttributes.add("msm_a_zustand.bezeichnung");
		nonNullAttributes.add("msm_a_zustand.id");
		nonNullAttributes.add("msm_a_zustand.position");
		nonNullAttributes.add("msm_a_zustand.typ");
		nonNullAttributes.add("msm_fertigung.id");
		nonNullAttributes.add("msm_fertigung.msm_planungseinheit_id");
		nonNullAttributes.add("msm_fertigung.msm_werkzeugmaschine_id");
		nonNullAttributes.add("msm_fertigung.typ");
		nonNullAttributes.add("msm_konkreter_zustand.id");
		nonNullAttributes.add("msm_konkreter_zustand.msm_a_zustand_id");
		nonNullAttributes.add("msm_konkreter_zustand.zusatz");
		nonNullAttributes.add("msm_maschinengruppe.id");
		nonNullAttributes.add("msm_maschinenstatus.a_costcentre_id");
		nonNullAttributes.add("msm_maschinenstatus.gueltigkeit_beginn");
		nonNullAttributes.add("msm_maschinenstatus.id");
		nonNullAttributes.add("msm_maschinenstatus.msm_werkzeugmaschine_id");
		nonNullAttributes.add("msm_maschinenstatus.planungsmethode");
		nonNullAttributes.add("msm_maschinenstatus.schichtplan_id");
		nonNullAttributes.add("msm_maschinenstatus.stundensatz");
		nonNullAttributes.add("msm_planungseinheit.dauer");
		nonNullAttributes.add("msm_planungseinheit.endtermin");
		nonNullAttributes.add("msm_planungseinheit.id");
		nonNullAttributes.add("msm_planungseinheit.msm_werkzeug_projektelement_id");
		nonNullAttributes.add("msm_service_termin.erledigt");
		nonNullAttributes.add("msm_service_termin.id");
		nonNullAttributes.add("msm_service_termin.msm_werkzeugmaschine_id");
		nonNullAttributes.add("msm_service_termin.nachher_verfuegbare_zeit");
		nonNullAttributes.add("msm_service_termin.service_termin_typ");
		nonNullAttributes.add("msm_service_termin.vorher_verfuegbare_zeit");
		nonNullAttributes.add("msm_werkzeug_projektelement.id");
		nonNullAttributes.add("msm_werkzeug_projektelement.is_plan_uebernehmen");
		nonNullAttributes.add("msm_werkzeug_projektelement.is_stuecklistenimport_einzelteil");
		nonNullAttributes.add("msm_werkzeug_projektelement.is_template");
		nonNullAttributes.add("msm_werkzeug_projektelement.nummer");
		nonNullAttributes.add("msm_werkzeug_projektelement.offset_am_endtag_ist");
		nonNullAttributes.add("msm_werkzeug_projektelement.offset_am_starttag_ist");
		nonNullAttributes.add("msm_werkzeug_projektelement.offset_am_starttag_plan");
		nonNullAttributes.add("msm_werkzeug_projektelement_vorgaenger_nachfolger.id");
		nonNullAttributes.add("msm_werkzeug_projektelement_vorgaenger_nachfolger.nachfolger_msm_werkzeug_projektelement_id");
		nonNullAttributes.add("msm_werkzeug_projektelement_vorgaenger_nachfolger.vorgaenger_msm_werkzeug_projektelement_id");
		nonNullAttributes.add("msm_werkzeugmaschine.id");
		nonNullAttributes.add("msm_werkzeugplanungsgruppe.id");
		nonNullAttributes.add("msm_x_fertigung_konkreter_zustand.dauer");
		nonNullAttributes.add("msm_x_fertigung_konkreter_zustand.id");
		nonNullAttributes.add("msm_x_fertigung_konkreter_zustand.msm_a_zustand_id");
		nonNullAttributes.add("msm_x_fertigung_konkreter_zustand.msm_fertigung_id");
		nonNullAttributes.add("msm_x_object_fertigungsverfahren.anteil");
		nonNullAttributes.add("msm_x_object_fertigungsverfahren.id");
		nonNullAttributes.add("msm_x_object_fertigungsverfahren.msm_a_fertigungsverfahren_id");
		nonNullAttributes.add("mta_jourfixe.id");
		nonNullAttributes.add("mta_jourfixe.person");
		nonNullAttributes.add("mta_jourfixe.timestamp");
		nonNullAttributes.add("mta_textfeld.id");
		nonNullAttributes.add("mta_textfeld.is_mandatory");
		nonNullAttributes.add("mta_textfeld.position");
		nonNullAttributes.add("nachricht.chatroom_id");
		nonNullAttributes.add("nachricht.datum");
		nonNullAttributes.add("nachricht.id");
		nonNullAttributes.add("nachricht.nachricht_text");
		nonNullAttributes.add("navigation_history.content_group_id");
		nonNullAttributes.add("navigation_history.content_object_id");
		nonNullAttributes.add("navigation_history.content_pane");
		nonNullAttributes.add("navigation_history.domain_id");
		nonNullAttributes.add("navigation_history.icon_url");
		nonNullAttributes.add("navigation_history.id");
		nonNullAttributes.add("navigation_history.person_id");
		nonNullAttributes.add("navigation_history.timestamp");
		nonNullAttributes.add("navigation_history.title");
		nonNullAttributes.add("netzplan.id");
		nonNullAttributes.add("netzplan_ablaufelement.id");
		nonNullAttributes.add("netzplan_ablaufelement.netzplan_id");
		nonNullAttributes.add("netzplan_anordnungsbeziehung.id");
		nonNullAttributes.add("nicht_dublette.id");
		nonNullAttributes.add("nicht_dublette.object1_id");
		nonNullAttributes.add("nicht_dublette.object2_id");
		nonNullAttributes.add("oberflaechenelement.eindeutiger_name");
		nonNullAttributes.add("oberflaechenelement.globales_maximal_recht");
		nonNullAttributes.add("oberflaechenelement.id");
		nonNullAttributes.add("oberflaechenelement.is_aem_verantwortlicherelement");
		nonNullAttributes.add("oberflaechenelement.is_anm");
		nonNullAttributes.add("oberflaechenelement.is_apv_element");
		nonNullAttributes.add("oberflaechenelement.is_avm");
		nonNullAttributes.add("oberflaechenelement.is_bucherelement");
		nonNullAttributes.add("oberflaechenelement.is_flm_allgemeines_persoenlichesrechtelement");
		nonNullAttributes.add("oberflaechenelement.is_flm_persoenlichesrechtelement");
		nonNullAttributes.add("oberflaechenelement.is_ogm");
		nonNullAttributes.add("oberflaechenelement.is_ogm_pjm");
		nonNullAttributes.add("oberflaechenelement.is_persoenliches_rechteelement");
		nonNullAttributes.add("oberflaechenelement.is_personenrechtelement");
		nonNullAttributes.add("oberflaechenelement.is_pjm");
		nonNullAttributes.add("oberflaechenelement.is_prm");
		nonNullAttributes.add("oberflaechenelement.is_strukturrechtelement");
		nonNullAttributes.add("oberflaechenelement.is_systemabbildelement");
		nonNullAttributes.add("oberflaechenelement.name");
		nonNullAttributes.add("oberflaechenelement.punkte");
		nonNullAttributes.add("ordnungsknoten.dl_planungsstrategie_topdown_default");
		nonNullAttributes.add("ordnungsknoten.erstellungsdatum");
		nonNullAttributes.add("ordnungsknoten.hidden_no_costs_default");
		nonNullAttributes.add("ordnungsknoten.id");
		nonNullAttributes.add("ordnungsknoten.isportfolioknotenkriteriengeerbt");
		nonNullAttributes.add("ordnungsknoten.sort_index");
		nonNullAttributes.add("ordnungsknotenwertebereich.id");
		nonNullAttributes.add("ordnungsknotenwertebereich.rechenknoten_id");
		nonNullAttributes.add("ortsvorwahlen.a_country_id");
		nonNullAttributes.add("ortsvorwahlen.id");
		nonNullAttributes.add("ortsvorwahlen.ort");
		nonNullAttributes.add("ortsvorwahlen.ortsvorwahl");
		nonNullAttributes.add("osb.ersteller");
		nonNullAttributes.add("osb.id");
		nonNullAttributes.add("osb.projektelement_id");
		nonNullAttributes.add("osb.timestamp");
		nonNullAttributes.add("osb.verantwortlicher");
		nonNullAttributes.add("osb_value.column_key_str");
		nonNullAttributes.add("osb_value.id");
		nonNullAttributes.add("osb_value.line_number");
		nonNullAttributes.add("osb_value.osb_id");
		nonNullAttributes.add("osb_value.projektelement_id");
		nonNullAttributes.add("osb_value.timestamp");
		nonNullAttributes.add("paam_anlage.gueltig_bis_offen");
		nonNullAttributes.add("paam_anlage.id");
		nonNullAttributes.add("paam_anlagen_ansprechpartner.id");
		nonNullAttributes.add("paam_anlagen_ansprechpartner.paam_anlage_id");
		nonNullAttributes.add("paam_anlagen_ansprechpartner.person_id");
		nonNullAttributes.add("paam_aufgabe.betreff");
		nonNullAttributes.add("paam_aufgabe.ersteller_id");
		nonNullAttributes.add("paam_aufgabe.erstellt_am");
		nonNullAttributes.add("paam_aufgabe.id");
		nonNullAttributes.add("paam_aufgabe.initiator_id");
		nonNullAttributes.add("paam_aufgabe.nummer");
		nonNullAttributes.add("paam_aufgabe.paam_aufgabenart_id");
		nonNullAttributes.add("paam_aufgabe.paam_baumelement_id");
		nonNullAttributes.add("paam_aufgabe.paam_workflow_zustand_id");
		nonNullAttributes.add("paam_aufgabe_gelesen.id");
		nonNullAttributes.add("paam_aufgabe_gelesen.is_gelesen");
		nonNullAttributes.add("paam_aufgabe_gelesen.paam_aufgabe_id");
		nonNullAttributes.add("paam_aufgabe_gelesen.person_id");
		nonNullAttributes.add("paam_aufgabenart.id");
		nonNullAttributes.add("paam_aufgabenart.is_fehlerklassenpflicht");
		nonNullAttributes.add("paam_aufgabenart.is_produktbereichpflicht");
		nonNullAttributes.add("paam_aufgabenverarbeitung.erstellt_am");
		nonNullAttributes.add("paam_aufgabenverarbeitung.id");
		nonNullAttributes.add("paam_aufgabenverarbeitung.paam_aufgabe_id");
		nonNullAttributes.add("paam_aufgabenverarbeitung.paam_verarbeitungstyp");
		nonNullAttributes.add("paam_aufgabenvorlage.id");
		nonNullAttributes.add("paam_aufgabenvorlage.initiator_typ");
		nonNullAttributes.add("paam_aufgabenvorlage.is_alle_kommentare_uebernehmen");
		nonNullAttributes.add("paam_aufgabenvorlage.is_anhaenge_uebernehmen");
		nonNullAttributes.add("paam_aufgabenvorlage.is_dokumente_hinzufuegen");
		nonNullAttributes.add("paam_aufgabenvorlage.paam_aufgabenart_typ");
		nonNullAttributes.add("paam_aufgabenvorlage.paam_bewertungsklasse_typ");
		nonNullAttributes.add("paam_baumelement.anzahl");
		nonNullAttributes.add("paam_baumelement.gueltig_bis_offen");
		nonNullAttributes.add("paam_baumelement.id");
		nonNullAttributes.add("paam_baumelement.in_dem_kontext_ignorieren");
		nonNullAttributes.add("paam_baumelement.index_for_sorting");
		nonNullAttributes.add("paam_baumelement.is_anlagen_paam_baumelement");
		nonNullAttributes.add("paam_baumelement.is_aufgabe_zuweisen_erlaubt");
		nonNullAttributes.add("paam_baumelement.is_basisfunktion");
		nonNullAttributes.add("paam_baumelement.is_dokumentenname_uebernehmen");
		nonNullAttributes.add("paam_baumelement.is_exklusiv_parameter");
		nonNullAttributes.add("paam_baumelement.is_fuer_kunden_sichtbar");
		nonNullAttributes.add("paam_baumelement.is_geloescht");
		nonNullAttributes.add("paam_baumelement.is_gueltiges_versionselement");
		nonNullAttributes.add("paam_baumelement.is_kundenparameter");
		nonNullAttributes.add("paam_baumelement.is_parameter_comment");
		nonNullAttributes.add("paam_baumelement.is_parameter_eine_kopie");
		nonNullAttributes.add("paam_baumelement.is_parameter_farben_aktiviert");
		nonNullAttributes.add("paam_baumelement.is_parameter_ignorieren_bei_auswahlliste");
		nonNullAttributes.add("paam_baumelement.is_parameter_ignorieren_bei_summenfunktion");
		nonNullAttributes.add("paam_baumelement.is_parameter_leicht_automatisierbar");
		nonNullAttributes.add("paam_baumelement.is_parameter_leistungsdaten_datenuebernahme");
		nonNullAttributes.add("paam_baumelement.is_parameter_manuell");
		nonNullAttributes.add("paam_baumelement.is_parameter_manuell_nicht_veraendern");
		nonNullAttributes.add("paam_baumelement.is_parameter_nicht_relevant");
		nonNullAttributes.add("paam_baumelement.is_parameter_ohne_wert");
		nonNullAttributes.add("paam_baumelement.is_parameterklaerung_abb");
		nonNullAttributes.add("paam_baumelement.is_standardfunktion");
		nonNullAttributes.add("paam_baumelement.is_versionselement");
		nonNullAttributes.add("paam_bewertungsklasse.id");
		nonNullAttributes.add("paam_bewertungsklasse.is_gruppe");
		nonNullAttributes.add("paam_bewertungsklasse.position");
		nonNullAttributes.add("paam_element.gueltig_bis_offen");
		nonNullAttributes.add("paam_element.id");
		nonNullAttributes.add("paam_element.is_beistell_kann_produkt");
		nonNullAttributes.add("paam_element.is_beistell_muss_produkt");
		nonNullAttributes.add("paam_element.is_eigenes_kann_produkt");
		nonNullAttributes.add("paam_element.is_eigenes_muss_produkt");
		nonNullAttributes.add("paam_element.is_eigenstaendiges_elemente");
		nonNullAttributes.add("paam_element.is_fremdes_kann_produkt");
		nonNullAttributes.add("paam_element.is_fremdes_muss_produkt");
		nonNullAttributes.add("paam_element.is_funktionskategorie");
		nonNullAttributes.add("paam_element.is_kategorie");
		nonNullAttributes.add("paam_element.is_lizenz");
		nonNullAttributes.add("paam_element.is_optionales_produkt");
		nonNullAttributes.add("paam_element.is_systemeinbindung_erlaubt");
		nonNullAttributes.add("paam_element.is_testrelevant");
		nonNullAttributes.add("paam_element.is_unterelement");
		nonNullAttributes.add("paam_element.nummer");
		nonNullAttributes.add("paam_element.paam_versionsmanagement_typ");
		nonNullAttributes.add("paam_element_lieferanten.company_id");
		nonNullAttributes.add("paam_element_lieferanten.id");
		nonNullAttributes.add("paam_element_lieferanten.paam_element_id");
		nonNullAttributes.add("paam_element_lieferanten.prioritaet");
		nonNullAttributes.add("paam_gruppenknoten.gueltig_bis_offen");
		nonNullAttributes.add("paam_gruppenknoten.id");
		nonNullAttributes.add("paam_gruppenknoten.index_for_sorting");
		nonNullAttributes.add("paam_gruppenknoten.is_eigene_paam_status");
		nonNullAttributes.add("paam_gruppenknoten.is_undo_aktiviert");
		nonNullAttributes.add("paam_gruppenknoten.paam_gruppenknoten_typ");
		nonNullAttributes.add("paam_gruppenknoten_recht.firmenrolle_id");
		nonNullAttributes.add("paam_gruppenknoten_recht.id");
		nonNullAttributes.add("paam_gruppenknoten_recht.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_gruppenknoten_recht.person_id");
		nonNullAttributes.add("paam_mailing_workflow_folgezustand.id");
		nonNullAttributes.add("paam_mailing_workflow_folgezustand.is_automatisch_senden");
		nonNullAttributes.add("paam_mailing_workflow_folgezustand.is_bearbeiter_benachrichtigen");
		nonNullAttributes.add("paam_mailing_workflow_folgezustand.is_initiator_benachrichtigen");
		nonNullAttributes.add("paam_mailing_workflow_folgezustand.is_mail_senden");
		nonNullAttributes.add("paam_mailing_workflow_folgezustand.paam_mailing_folgezustand_id");
		nonNullAttributes.add("paam_mailing_workflow_folgezustand.paam_mailing_zustand_id");
		nonNullAttributes.add("paam_mehrfachauswahl.id");
		nonNullAttributes.add("paam_nutzungsmuster.id");
		nonNullAttributes.add("paam_nutzungsmuster_aufgabenart.id");
		nonNullAttributes.add("paam_nutzungsmuster_aufgabenart.paam_aufgabenart_id");
		nonNullAttributes.add("paam_nutzungsmuster_aufgabenart.paam_nutzungsmuster_id");
		nonNullAttributes.add("paam_parameter_art.id");
		nonNullAttributes.add("paam_parameter_art.is_standard");
		nonNullAttributes.add("paam_parameter_art.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_parameter_assign_with.assign_with");
		nonNullAttributes.add("paam_parameter_assign_with.id");
		nonNullAttributes.add("paam_parameter_assign_with.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_parameter_auswahlelement.datatype_string");
		nonNullAttributes.add("paam_parameter_auswahlelement.id");
		nonNullAttributes.add("paam_parameter_auswahlelement.is_default_value");
		nonNullAttributes.add("paam_parameter_auswahllistencontainer.id");
		nonNullAttributes.add("paam_parameter_auswahllistencontainer.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_parameter_deactivate_with.deactivate_with");
		nonNullAttributes.add("paam_parameter_deactivate_with.id");
		nonNullAttributes.add("paam_parameter_deactivate_with.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_parameter_einheit.id");
		nonNullAttributes.add("paam_parameter_einheit.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_parameter_excel_vorlage.dateiendung");
		nonNullAttributes.add("paam_parameter_excel_vorlage.excel_vorlage");
		nonNullAttributes.add("paam_parameter_excel_vorlage.id");
		nonNullAttributes.add("paam_parameter_file.file");
		nonNullAttributes.add("paam_parameter_file.id");
		nonNullAttributes.add("paam_parameter_file.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_parameter_paketierungsknoten_system.id");
		nonNullAttributes.add("paam_parameter_paketierungsknoten_system.parameter_paketierungsknoten_id");
		nonNullAttributes.add("paam_parameter_paketierungsknoten_system.system_id");
		nonNullAttributes.add("paam_parameter_sequence.id");
		nonNullAttributes.add("paam_parameter_sequence.paam_parameter_file_id");
		nonNullAttributes.add("paam_parameter_sequence.sequence");
		nonNullAttributes.add("paam_parameter_tabellenblatt.funktionskategorie_id");
		nonNullAttributes.add("paam_parameter_tabellenblatt.id");
		nonNullAttributes.add("paam_parameter_tabellenblatt.name_in_vorlagendatei");
		nonNullAttributes.add("paam_parameter_tabellenblatt.nummer");
		nonNullAttributes.add("paam_parameter_tabellenblatt.parameter_paketierungsknoten_id");
		nonNullAttributes.add("paam_parameter_vba_macro_type.id");
		nonNullAttributes.add("paam_parameter_vba_macro_type.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_parameter_vba_macro_type.vba_macro_type");
		nonNullAttributes.add("paam_phase.id");
		nonNullAttributes.add("paam_phase.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_phase.paam_phasentyp");
		nonNullAttributes.add("paam_phase_fuer_element.ende_am_offen");
		nonNullAttributes.add("paam_phase_fuer_element.id");
		nonNullAttributes.add("paam_phase_fuer_element.paam_element_id");
		nonNullAttributes.add("paam_phase_fuer_element.paam_phase_id");
		nonNullAttributes.add("paam_status.id");
		nonNullAttributes.add("paam_status.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_status.paam_statustyp");
		nonNullAttributes.add("paam_stundenbuchung.id");
		nonNullAttributes.add("paam_stundenbuchung.minuten");
		nonNullAttributes.add("paam_stundenbuchung.paam_aufgabe_id");
		nonNullAttributes.add("paam_stundenbuchung.person_id");
		nonNullAttributes.add("paam_stundenbuchung.zeitpunkt_der_stundenbuchung");
		nonNullAttributes.add("paam_testergebnis.id");
		nonNullAttributes.add("paam_testergebnis.is_nicht_testrelevant");
		nonNullAttributes.add("paam_testergebnis.paam_gruppenknoten_id");
		nonNullAttributes.add("paam_version.id");
		nonNullAttributes.add("paam_version.is_geloescht");
		nonNullAttributes.add("paam_version.paam_element_id");
		nonNullAttributes.add("paam_workflow.id");
		nonNullAttributes.add("paam_workflow_folgezustand.id");
		nonNullAttributes.add("paam_workflow_folgezustand.paam_workflow_folgezustand_id");
		nonNullAttributes.add("paam_workflow_folgezustand.paam_workflow_zustand_id");
		nonNullAttributes.add("paam_workflow_folgezustand.paam_zuweisungstyp");
		nonNullAttributes.add("paam_workflow_zustand.aktion_beim_versionsabschluss");
		nonNullAttributes.add("paam_workflow_zustand.id");
		nonNullAttributes.add("paam_workflow_zustand.paam_workflow_id");
		nonNullAttributes.add("paam_workflow_zustand.paam_zustand_id");
		nonNullAttributes.add("paam_zustand.id");
		nonNullAttributes.add("paam_zustand.is_personzuordnungspflicht");
		nonNullAttributes.add("paam_zustand.is_versionszuordnungspflicht");
		nonNullAttributes.add("paam_zustand.paam_zustandstyp");
		nonNullAttributes.add("password_history.change_date");
		nonNullAttributes.add("password_history.id");
		nonNullAttributes.add("password_history.password");
		nonNullAttributes.add("password_history.person_id");
		nonNullAttributes.add("pep_gruppe.id");
		nonNullAttributes.add("pep_gruppe.name");
		nonNullAttributes.add("pep_gruppe.person_id");
		nonNullAttributes.add("persoenliche_aufgabe.archiviert");
		nonNullAttributes.add("persoenliche_aufgabe.erledigt");
		nonNullAttributes.add("persoenliche_aufgabe.id");
		nonNullAttributes.add("persoenliche_aufgabe.name");
		nonNullAttributes.add("persoenliche_aufgabe.person_id");
		nonNullAttributes.add("persoenliche_aufgabe.sichtbar");
		nonNullAttributes.add("persoenlicher_ordnungsknoten.erstellungsdatum");
		nonNullAttributes.add("persoenlicher_ordnungsknoten.freigabestatus");
		nonNullAttributes.add("persoenlicher_ordnungsknoten.id");
		nonNullAttributes.add("persoenlicher_ordnungsknoten.isoderverknuepft");
		nonNullAttributes.add("persoenlicher_ordnungsknoten.ordnungsknoten_id");
		nonNullAttributes.add("persoenlicher_ordnungsknoten.person_id_ersteller");
		nonNullAttributes.add("person.auto_kom_notizen");
		nonNullAttributes.add("person.bereit_als_festangestellter_zu_arbeiten");
		nonNullAttributes.add("person.bereit_als_freiberufler_zu_arbeiten");
		nonNullAttributes.add("person.bewerber_daten_geaendert");
		nonNullAttributes.add("person.bool1");
		nonNullAttributes.add("person.bool2");
		nonNullAttributes.add("person.failed_login_count");
		nonNullAttributes.add("person.freierkontakt");
		nonNullAttributes.add("person.freigabe_resuemee");
		nonNullAttributes.add("person.hidden");
		nonNullAttributes.add("person.id");
		nonNullAttributes.add("person.is_asc_admin");
		nonNullAttributes.add("person.ishomeofficeuser");
		nonNullAttributes.add("person.login_gesperrt");
		nonNullAttributes.add("person.mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage");
		nonNullAttributes.add("person.mdm_automatisch_oeffnen_bei_neuen_meldungen");
		nonNullAttributes.add("person.mdm_benachrichtige_benutzer_email");
		nonNullAttributes.add("person.mdm_benachrichtige_interne_email");
		nonNullAttributes.add("person.mdm_benachrichtige_private_email");
		nonNullAttributes.add("person.mdm_email_benachrichtigung");
		nonNullAttributes.add("person.mdm_is_auto_in_naechsten_zustand_wenn_email");
		nonNullAttributes.add("person.mdm_meldeliste_freigabe");
		nonNullAttributes.add("person.mdm_statuswechsel_verzoegerung");
		nonNullAttributes.add("person.private_picfree");
		nonNullAttributes.add("person.private_visiblebirthday");
		nonNullAttributes.add("person.salutation_id");
		nonNullAttributes.add("person.send_statistics_log");
		nonNullAttributes.add("person.sprachen_id");
		nonNullAttributes.add("person.surname");
		nonNullAttributes.add("person.theme");
		nonNullAttributes.add("person.verstorben");
		nonNullAttributes.add("person.wiedervorlage_email_benachrichtigung_default_einstellung");
		nonNullAttributes.add("person.zugriffs_typ");
		nonNullAttributes.add("person_betriebliche_altersvorsorge_history.gueltig_ab");
		nonNullAttributes.add("person_betriebliche_altersvorsorge_history.id");
		nonNullAttributes.add("person_betriebliche_altersvorsorge_history.person_id");
		nonNullAttributes.add("person_steuerklassen_history.gueltig_ab");
		nonNullAttributes.add("person_steuerklassen_history.id");
		nonNullAttributes.add("person_steuerklassen_history.person_id");
		nonNullAttributes.add("person_steuerklassen_history.steuerklasse");
		nonNullAttributes.add("person_vermoegenswirksame_leistungen_history.gueltig_ab");
		nonNullAttributes.add("person_vermoegenswirksame_leistungen_history.id");
		nonNullAttributes.add("person_vermoegenswirksame_leistungen_history.person_id");
		nonNullAttributes.add("personalbedarf.id");
		nonNullAttributes.add("personalbedarf.schicht_id");
		nonNullAttributes.add("personalbedarf_filter.filter_id");
		nonNullAttributes.add("personalbedarf_filter.filter_typ");
		nonNullAttributes.add("personalbedarf_filter.id");
		nonNullAttributes.add("personalbedarf_filter.personalbedarf_id");
		nonNullAttributes.add("personaleinsatz.ausreichend_stunden");
		nonNullAttributes.add("personaleinsatz.aussendienst");
		nonNullAttributes.add("personaleinsatz.check_arbeitspaket_zugewiesen");
		nonNullAttributes.add("personaleinsatz.check_person_zugewiesen");
		nonNullAttributes.add("personaleinsatz.enddatum");
		nonNullAttributes.add("personaleinsatz.id");
		nonNullAttributes.add("personaleinsatz.startdatum");
		nonNullAttributes.add("personaleinsatz_projekt.id");
		nonNullAttributes.add("personaleinsatz_projekt.name");
		nonNullAttributes.add("personaleinsatzqualifikationsanforderung.id");
		nonNullAttributes.add("personaleinsatzqualifikationsanforderung.personaleinsatz_id");
		nonNullAttributes.add("personaleinsatzqualifikationsanforderung.skills_id");
		nonNullAttributes.add("personalhistory.id");
		nonNullAttributes.add("personalhistory.is_favoriten_eintrag");
		nonNullAttributes.add("personalhistory.modulname");
		nonNullAttributes.add("personalhistory.object_id");
		nonNullAttributes.add("personalhistory.person_id");
		nonNullAttributes.add("personen_zeit.id");
		nonNullAttributes.add("pg_ts_cfg.prs_name");
		nonNullAttributes.add("pg_ts_cfg.ts_name");
		nonNullAttributes.add("pg_ts_cfgmap.tok_alias");
		nonNullAttributes.add("pg_ts_cfgmap.ts_name");
		nonNullAttributes.add("pg_ts_dict.dict_lexize");
		nonNullAttributes.add("pg_ts_dict.dict_name");
		nonNullAttributes.add("pg_ts_parser.prs_end");
		nonNullAttributes.add("pg_ts_parser.prs_headline");
		nonNullAttributes.add("pg_ts_parser.prs_lextype");
		nonNullAttributes.add("pg_ts_parser.prs_name");
		nonNullAttributes.add("pg_ts_parser.prs_nexttoken");
		nonNullAttributes.add("pg_ts_parser.prs_start");
		nonNullAttributes.add("plankosten.a_waehrung_id");
		nonNullAttributes.add("plankosten.id");
		nonNullAttributes.add("plankosten.is_default");
		nonNullAttributes.add("plankosten_daten.id");
		nonNullAttributes.add("plankosten_daten.is_deleted");
		nonNullAttributes.add("plankosten_daten.kosten");
		nonNullAttributes.add("plankosten_daten.plankosten_id");
		nonNullAttributes.add("plankosten_daten.timestamp");
		nonNullAttributes.add("plankostenspeicher.id");
		nonNullAttributes.add("plankostenspeicher.is_typ_stunden");
		nonNullAttributes.add("plankostenspeicher.kontoelement_id");
		nonNullAttributes.add("plankostenspeicher.projektelement_id");
		nonNullAttributes.add("planwert.aenderungszeit");
		nonNullAttributes.add("planwert.id");
		nonNullAttributes.add("planwert.is_prognose");
		nonNullAttributes.add("planwert.is_stunden");
		nonNullAttributes.add("plz.id");
		nonNullAttributes.add("plz.plz");
		nonNullAttributes.add("portfolio.geschaeftsbereich_id");
		nonNullAttributes.add("portfolio.id");
		nonNullAttributes.add("portfolio.is_aktiv");
		nonNullAttributes.add("portfolio.isarchiv");
		nonNullAttributes.add("portfolio.portfolionummer");
		nonNullAttributes.add("portfolio.start");
		nonNullAttributes.add("portfolio_knoten.id");
		nonNullAttributes.add("portfolio_knoten.name");
		nonNullAttributes.add("position.beleg_id");
		nonNullAttributes.add("position.id");
		nonNullAttributes.add("position.liefer_und_leistungstyp_id");
		nonNullAttributes.add("positionspalte.attribut_id");
		nonNullAttributes.add("positionspalte.id");
		nonNullAttributes.add("positionspalte.position_id");
		nonNullAttributes.add("positionswert.id");
		nonNullAttributes.add("positionswert.positionspalte_id");
		nonNullAttributes.add("ppm_bewertung.id");
		nonNullAttributes.add("ppm_bewertungskriterium.id");
		nonNullAttributes.add("ppm_werte.id");
		nonNullAttributes.add("produkt.id");
		nonNullAttributes.add("project_query.angelegt_am");
		nonNullAttributes.add("project_query.faelligkeitsueberschreitung_gemeldet");
		nonNullAttributes.add("project_query.id");
		nonNullAttributes.add("project_query.is_freigegeben");
		nonNullAttributes.add("project_query.person_anleger");
		nonNullAttributes.add("project_query.projektelement_id");
		nonNullAttributes.add("project_query.wahrscheinlichkeit");
		nonNullAttributes.add("project_query_aktion.betreff");
		nonNullAttributes.add("project_query_aktion.fertigstellung");
		nonNullAttributes.add("project_query_aktion.id");
		nonNullAttributes.add("project_query_aktion.is_abgeschlossen");
		nonNullAttributes.add("project_query_aktion.person_bearbeiter_id");
		nonNullAttributes.add("project_query_aktion.person_hat_angelegt_id");
		nonNullAttributes.add("projekt_gemeinkosten_geschaeftsjahr.a_gemeinkosten_id");
		nonNullAttributes.add("projekt_gemeinkosten_geschaeftsjahr.geschaeftsjahr_id");
		nonNullAttributes.add("projekt_gemeinkosten_geschaeftsjahr.id");
		nonNullAttributes.add("projekt_gemeinkosten_geschaeftsjahr.projekt_kopf_id");
		nonNullAttributes.add("projekt_gemeinkosten_geschaeftsjahr.value");
		nonNullAttributes.add("projekt_knoten_status.id");
		nonNullAttributes.add("projekt_knoten_status.is_kosten_verletzt");
		nonNullAttributes.add("projekt_knoten_status.is_plan_termin_verletzt");
		nonNullAttributes.add("projekt_knoten_status.is_plan_verletzt");
		nonNullAttributes.add("projekt_knoten_status.is_termin_verletzt");
		nonNullAttributes.add("projekt_kopf.a_geschaeftsbereich_id");
		nonNullAttributes.add("projekt_kopf.id");
		nonNullAttributes.add("projekt_kopf.initiator_id");
		nonNullAttributes.add("projekt_kopf.name");
		nonNullAttributes.add("projekt_kopf.portfolio_knoten_id");
		nonNullAttributes.add("projekt_settings.id");
		nonNullAttributes.add("projekt_settings.initialized");
		nonNullAttributes.add("projekt_team.id");
		nonNullAttributes.add("projekt_team.person_id");
		nonNullAttributes.add("projekt_team.projekt_kopf_id");
		nonNullAttributes.add("projekt_vorgang.ende_datum");
		nonNullAttributes.add("projekt_vorgang.id");
		nonNullAttributes.add("projekt_vorgang.is_changelog_entry");
		nonNullAttributes.add("projekt_vorgang.is_deleted");
		nonNullAttributes.add("projekt_vorgang.is_szenario_entry");
		nonNullAttributes.add("projekt_vorgang.name");
		nonNullAttributes.add("projekt_vorgang.start_datum");
		nonNullAttributes.add("projekt_vorgang.typ");
		nonNullAttributes.add("projektelement.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("projektelement.export_sap_enabled");
		nonNullAttributes.add("projektelement.hidden_no_costs");
		nonNullAttributes.add("projektelement.id");
		nonNullAttributes.add("projektelement.is_anfangsterminplanung");
		nonNullAttributes.add("projektelement.is_editable");
		nonNullAttributes.add("projektelement.is_p_knoten");
		nonNullAttributes.add("projektelement.isbuchbar");
		nonNullAttributes.add("projektelement.isgarantie");
		nonNullAttributes.add("projektelement.projektnummer_full");
		nonNullAttributes.add("projektelement.projektnummer_strategie_name");
		nonNullAttributes.add("projektelement.rechte_automatisch_exportieren");
		nonNullAttributes.add("projektelement.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("projektelement.status_date");
		nonNullAttributes.add("projektelement.status_string");
		nonNullAttributes.add("projektkosten_ansicht.copq");
		nonNullAttributes.add("projektkosten_ansicht.default_ansicht");
		nonNullAttributes.add("projektkosten_ansicht.id");
		nonNullAttributes.add("projektkosten_ansicht.kontoelement_id");
		nonNullAttributes.add("projektkosten_ansicht.pos");
		nonNullAttributes.add("projektkosten_ansicht.projektansicht");
		nonNullAttributes.add("projektkosten_ansicht.projektwurzel_kosten_minus_extra_ausgewiesen");
		nonNullAttributes.add("projektkosten_ansicht.visible");
		nonNullAttributes.add("projektkosten_ansicht.zeige_projektwurzel_kosten");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.anzeige_level_auf_projektwurzel");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.anzeige_level_unter_projektwurzel");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.extra_ausgewiesen_auf_projektwurzel");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.extra_ausgewiesen_unter_projektwurzel");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.id");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.kontoelement_id");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.projektkosten_ansicht_id");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.wird_gerechnet_auf_projektwurzel");
		nonNullAttributes.add("projektkosten_ansicht_konfiguration.wird_gerechnet_unter_projektwurzel");
		nonNullAttributes.add("projektkosten_ansicht_zugriffsrecht.id");
		nonNullAttributes.add("projektkosten_ansicht_zugriffsrecht.projektkosten_ansicht_id");
		nonNullAttributes.add("projektplan_change.action");
		nonNullAttributes.add("projektplan_change.id");
		nonNullAttributes.add("projektplan_changelog_entry.edit_date");
		nonNullAttributes.add("projektplan_changelog_entry.id");
		nonNullAttributes.add("projektplan_changelog_entry.projekt_kopf_id");
		nonNullAttributes.add("projektplan_szenario.creation_date");
		nonNullAttributes.add("projektplan_szenario.id");
		nonNullAttributes.add("projektplan_szenario.last_edit_date");
		nonNullAttributes.add("projektplan_szenario.person_id");
		nonNullAttributes.add("projektplan_szenario.projekt_kopf_id");
		nonNullAttributes.add("projektplan_szenario.projektplan_changelog_entry_id");
		nonNullAttributes.add("protokollierung.id");
		nonNullAttributes.add("protokollierung.person_id");
		nonNullAttributes.add("raum.gebaeude_id");
		nonNullAttributes.add("raum.id");
		nonNullAttributes.add("rbm_aktion.id");
		nonNullAttributes.add("rbm_aktion.key");
		nonNullAttributes.add("rbm_berechtigung.berechtigt");
		nonNullAttributes.add("rbm_berechtigung.id");
		nonNullAttributes.add("rbm_berechtigung.rbm_berechtigungsschema_id");
		nonNullAttributes.add("rbm_berechtigungsschema.id");
		nonNullAttributes.add("rbm_berechtigungsschema.rbm_bereich_id");
		nonNullAttributes.add("rbm_bereich.id");
		nonNullAttributes.add("rbm_bereich.key");
		nonNullAttributes.add("rbm_freigabe.freigegeben");
		nonNullAttributes.add("rbm_freigabe.id");
		nonNullAttributes.add("rbm_freigabe.lizensiert");
		nonNullAttributes.add("rbm_freigabe.rbm_bereich_id");
		nonNullAttributes.add("rbm_funktion.id");
		nonNullAttributes.add("rbm_funktion.key");
		nonNullAttributes.add("rbm_navigationsbaum.id");
		nonNullAttributes.add("rbm_navigationsbaum.invalid_state");
		nonNullAttributes.add("rbm_navigationsbaum.key");
		nonNullAttributes.add("rbm_navigationsbaum.organisation_hierachisch");
		nonNullAttributes.add("rbm_navigationsbaum_navigationselement.id");
		nonNullAttributes.add("rbm_navigationsbaum_navigationselement.position");
		nonNullAttributes.add("rbm_navigationsbaum_navigationselement.rbm_navigationsbaum_id");
		nonNullAttributes.add("rbm_navigationsbaum_navigationselement.rbm_navigationselement_id");
		nonNullAttributes.add("rbm_navigationsbaum_navigationselement.visible");
		nonNullAttributes.add("rbm_navigationselement.content_object_content_class_key_str");
		nonNullAttributes.add("rbm_navigationselement.content_object_id");
		nonNullAttributes.add("rbm_navigationselement.id");
		nonNullAttributes.add("rbm_objektklasse.id");
		nonNullAttributes.add("rbm_objektklasse.key");
		nonNullAttributes.add("rbm_objekttyp.id");
		nonNullAttributes.add("rbm_objekttyp.key");
		nonNullAttributes.add("rbm_rolle.aktiv");
		nonNullAttributes.add("rbm_rolle.fremdsystem");
		nonNullAttributes.add("rbm_rolle.id");
		nonNullAttributes.add("rbm_rolle.prioritizeinorganisation");
		nonNullAttributes.add("rbm_rolle.rbm_bereich_id");
		nonNullAttributes.add("rbm_rolle.reihenfolge");
		nonNullAttributes.add("rbm_rolle.zuweisbar");
		nonNullAttributes.add("rbm_rollenzuordnung.id");
		nonNullAttributes.add("rbm_rollenzuordnung.jeder");
		nonNullAttributes.add("rbm_rollenzuordnung.persoenlich");
		nonNullAttributes.add("rbm_rollenzuordnung.rbm_navigationsbaum_id");
		nonNullAttributes.add("rbm_rollenzuordnung.rbm_navigationselement_id");
		nonNullAttributes.add("rbm_rollenzuordnung.rbm_rolle_id");
		nonNullAttributes.add("rbm_rollenzuordnung.team_rekursiv");
		nonNullAttributes.add("rbm_rollenzuordnung_migration.allgem_pers_recht");
		nonNullAttributes.add("rbm_rollenzuordnung_migration.ap_verantwortlich");
		nonNullAttributes.add("rbm_rollenzuordnung_migration.eigenes_pers_recht");
		nonNullAttributes.add("rbm_rollenzuordnung_migration.id");
		nonNullAttributes.add("rbm_rollenzuordnung_migration.rbm_navigationsbaum_id");
		nonNullAttributes.add("rbm_rollenzuordnung_migration.rbm_rolle_id");
		nonNullAttributes.add("rbm_rollenzuordnungs_gruppe.id");
		nonNullAttributes.add("rbm_x_rolle_berechtigungsschema.id");
		nonNullAttributes.add("rbm_x_rolle_berechtigungsschema.rbm_berechtigungsschema_id");
		nonNullAttributes.add("rbm_x_rolle_berechtigungsschema.rbm_rolle_id");
		nonNullAttributes.add("rbm_x_rollenzuordnung_navigationselement.id");
		nonNullAttributes.add("rbm_x_rollenzuordnung_navigationselement.rbm_navigationselement_id");
		nonNullAttributes.add("rbm_x_rollenzuordnung_navigationselement.rbm_rollenzuordnung_id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_company.company_id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_company.id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_company.rbm_rollenzuordnungs_gruppe_id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_person.id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_person.person_id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_person.rbm_rollenzuordnungs_gruppe_id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_team.id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_team.rbm_rollenzuordnungs_gruppe_id");
		nonNullAttributes.add("rbm_x_rollenzuordnungs_gruppe_team.team_id");
		nonNullAttributes.add("rem_stundensatz.an_ab_reise_nach_aufwand");
		nonNullAttributes.add("rem_stundensatz.datum");
		nonNullAttributes.add("rem_stundensatz.flugkosten_nach_aufwand");
		nonNullAttributes.add("rem_stundensatz.id");
		nonNullAttributes.add("rem_stundensatz.person_id");
		nonNullAttributes.add("rem_stundensatz.spesen_nach_aufwand");
		nonNullAttributes.add("rem_stundensatz.uebernachtungskosten_nach_aufwand");
		nonNullAttributes.add("resourcemanagement_reservation.anlege_person_id");
		nonNullAttributes.add("resourcemanagement_reservation.ende_zeitpunkt");
		nonNullAttributes.add("resourcemanagement_reservation.id");
		nonNullAttributes.add("resourcemanagement_reservation.resource_id");
		nonNullAttributes.add("resourcemanagement_reservation.start_zeitpunkt");
		nonNullAttributes.add("resourcemanagement_resource.company_id");
		nonNullAttributes.add("resourcemanagement_resource.id");
		nonNullAttributes.add("resourcemanagement_resource.name");
		nonNullAttributes.add("ressourcen_information_person.ausschluss");
		nonNullAttributes.add("ressourcen_information_person.id");
		nonNullAttributes.add("ressourcen_information_person.mdm_meldungskonfigurationsdaten_id");
		nonNullAttributes.add("ressourcen_information_person.person_id");
		nonNullAttributes.add("ressourcen_information_team.id");
		nonNullAttributes.add("ressourcen_information_team.mdm_meldungskonfigurationsdaten_id");
		nonNullAttributes.add("ressourcen_information_team.team_id");
		nonNullAttributes.add("risiko.angelegt_am");
		nonNullAttributes.add("risiko.beeinflussbar");
		nonNullAttributes.add("risiko.beschreibung");
		nonNullAttributes.add("risiko.eintrittswahrscheinlichkeit");
		nonNullAttributes.add("risiko.id");
		nonNullAttributes.add("risiko.ist_chance");
		nonNullAttributes.add("risiko.name");
		nonNullAttributes.add("risiko.person_anleger");
		nonNullAttributes.add("risiko.projektelement_id");
		nonNullAttributes.add("risiko.status");
		nonNullAttributes.add("risiko.verantwortlich_id");
		nonNullAttributes.add("rollout.date");
		nonNullAttributes.add("rollout.id");
		nonNullAttributes.add("rollout.is_complete");
		nonNullAttributes.add("rollout_file.id");
		nonNullAttributes.add("rollout_file.last_modified_date");
		nonNullAttributes.add("rollout_file.name");
		nonNullAttributes.add("rollout_file.rollout_id");
		nonNullAttributes.add("rsm_snapshot.data");
		nonNullAttributes.add("rsm_snapshot.datum_erstellt");
		nonNullAttributes.add("rsm_snapshot.id");
		nonNullAttributes.add("rsm_snapshot.person_id");
		nonNullAttributes.add("rsm_snapshot.snapshot_name");
		nonNullAttributes.add("rsm_snapshot.team_id");
		nonNullAttributes.add("rsm_snapshot.team_name");
		nonNullAttributes.add("rsm_snapshot.zeitraum_ende");
		nonNullAttributes.add("rsm_snapshot.zeitraum_start");
		nonNullAttributes.add("sammelmappe.archiviert");
		nonNullAttributes.add("sammelmappe.id");
		nonNullAttributes.add("sammelmappe.name");
		nonNullAttributes.add("sammelmappe.person_id");
		nonNullAttributes.add("schicht.id");
		nonNullAttributes.add("schicht_gruppe.id");
		nonNullAttributes.add("schicht_gruppe.name");
		nonNullAttributes.add("schicht_pause.id");
		nonNullAttributes.add("schicht_pause.schicht_id");
		nonNullAttributes.add("schicht_rolle.id");
		nonNullAttributes.add("schicht_rolle.name");
		nonNullAttributes.add("schicht_wiederholung.ende");
		nonNullAttributes.add("schicht_wiederholung.id");
		nonNullAttributes.add("schicht_wiederholung.intervall");
		nonNullAttributes.add("schicht_wiederholung.start");
		nonNullAttributes.add("schichtmodell.id");
		nonNullAttributes.add("schichtmodell.name");
		nonNullAttributes.add("schichtmodell_woche.id");
		nonNullAttributes.add("schichtmodell_woche.schichtmodell_id");
		nonNullAttributes.add("schichtmodell_woche.wochen_nr");
		nonNullAttributes.add("schichtplan.feiertage_bezahlt");
		nonNullAttributes.add("schichtplan.id");
		nonNullAttributes.add("schichtplan.pruefe_person_auf_sollzeit_verletzung");
		nonNullAttributes.add("schichtplan.sollzeit_bezug");
		nonNullAttributes.add("schichtplan.valid_start");
		nonNullAttributes.add("schichtplan_vorlage.id");
		nonNullAttributes.add("schichtplan_vorlage.name");
		nonNullAttributes.add("schichtwoche.id");
		nonNullAttributes.add("schichtwoche.schichtplan_id");
		nonNullAttributes.add("scrum_aufgabe.erstelldatum");
		nonNullAttributes.add("scrum_aufgabe.id");
		nonNullAttributes.add("scrum_aufgabe.name");
		nonNullAttributes.add("scrum_aufgabe.scrum_userstory_id");
		nonNullAttributes.add("scrum_backlog.id");
		nonNullAttributes.add("scrum_backlog.name");
		nonNullAttributes.add("scrum_backlog.projekt_vorgang_id");
		nonNullAttributes.add("scrum_epic.id");
		nonNullAttributes.add("scrum_epic.name");
		nonNullAttributes.add("scrum_kommentar.datum");
		nonNullAttributes.add("scrum_kommentar.id");
		nonNullAttributes.add("scrum_kommentar.person_id");
		nonNullAttributes.add("scrum_sprint.erstelldatum");
		nonNullAttributes.add("scrum_sprint.id");
		nonNullAttributes.add("scrum_sprint.projekt_vorgang_id");
		nonNullAttributes.add("scrum_status.id");
		nonNullAttributes.add("scrum_status.name");
		nonNullAttributes.add("scrum_status_zuordnung.id");
		nonNullAttributes.add("scrum_status_zuordnung.index");
		nonNullAttributes.add("scrum_status_zuordnung.projekt_vorgang_id");
		nonNullAttributes.add("scrum_status_zuordnung.scrum_status_id");
		nonNullAttributes.add("scrum_statusuebergang.id");
		nonNullAttributes.add("scrum_statusuebergang.person_id");
		nonNullAttributes.add("scrum_statusuebergang.scrum_status_id");
		nonNullAttributes.add("scrum_userstory.erstelldatum");
		nonNullAttributes.add("scrum_userstory.id");
		nonNullAttributes.add("scrum_userstory.name");
		nonNullAttributes.add("scrum_userstory.position_in_backlog");
		nonNullAttributes.add("scrum_userstory.prioritaet");
		nonNullAttributes.add("scrum_userstory.scrum_userstoryhistory_id");
		nonNullAttributes.add("scrum_userstoryhistory.id");
		nonNullAttributes.add("sd_beleg.belegnummer");
		nonNullAttributes.add("sd_beleg.dummy");
		nonNullAttributes.add("sd_beleg.id");
		nonNullAttributes.add("sd_beleg.projektelement_id");
		nonNullAttributes.add("skills.id");
		nonNullAttributes.add("skills.klasse");
		nonNullAttributes.add("skillsvaluation.id");
		nonNullAttributes.add("skillsvaluation.person_id");
		nonNullAttributes.add("soe_a_kontinent.id");
		nonNullAttributes.add("soe_a_typ_feiertag.id");
		nonNullAttributes.add("soe_a_typ_standort.id");
		nonNullAttributes.add("soe_brueckentag.id");
		nonNullAttributes.add("soe_brueckentag.soe_standort_id");
		nonNullAttributes.add("soe_datum_brueckentag.id");
		nonNullAttributes.add("soe_datum_brueckentag.soe_brueckentag_id");
		nonNullAttributes.add("soe_datum_feiertag.id");
		nonNullAttributes.add("soe_datum_feiertag.soe_feiertag_id");
		nonNullAttributes.add("soe_datum_ferien.id");
		nonNullAttributes.add("soe_datum_ferien.soe_ferien_id");
		nonNullAttributes.add("soe_feiertag.id");
		nonNullAttributes.add("soe_feiertag.soe_a_typ_feiertag_id");
		nonNullAttributes.add("soe_feiertag.soe_land_id");
		nonNullAttributes.add("soe_ferien.id");
		nonNullAttributes.add("soe_ferien.soe_land_id");
		nonNullAttributes.add("soe_land.id");
		nonNullAttributes.add("soe_land.soe_a_kontinent_id");
		nonNullAttributes.add("soe_landesteil.id");
		nonNullAttributes.add("soe_landesteil.soe_land_id");
		nonNullAttributes.add("soe_ort.id");
		nonNullAttributes.add("soe_ort.soe_land_id");
		nonNullAttributes.add("soe_postleitzahl.id");
		nonNullAttributes.add("soe_postleitzahl.postleitzahl");
		nonNullAttributes.add("soe_standort.id");
		nonNullAttributes.add("soe_x_feiertag_landesteil.id");
		nonNullAttributes.add("soe_x_feiertag_landesteil.soe_feiertag_id");
		nonNullAttributes.add("soe_x_feiertag_landesteil.soe_landesteil_id");
		nonNullAttributes.add("soe_x_feiertag_standort.id");
		nonNullAttributes.add("soe_x_feiertag_standort.soe_feiertag_id");
		nonNullAttributes.add("soe_x_feiertag_standort.soe_standort_id");
		nonNullAttributes.add("soe_x_ort_postleitzahl_standort.id");
		nonNullAttributes.add("soe_x_ort_postleitzahl_standort.soe_ort_id");
		nonNullAttributes.add("soe_x_standort_typ_standort.id");
		nonNullAttributes.add("soe_x_standort_typ_standort.soe_a_typ_standort_id");
		nonNullAttributes.add("soe_x_standort_typ_standort.soe_standort_id");
		nonNullAttributes.add("sollzeit_ausnahme.datum");
		nonNullAttributes.add("sollzeit_ausnahme.id");
		nonNullAttributes.add("sollzeit_ausnahme.person_id");
		nonNullAttributes.add("sollzeit_ausnahme.sollzeit_minuten");
		nonNullAttributes.add("sollzeit_tage.dienstag");
		nonNullAttributes.add("sollzeit_tage.donnerstag");
		nonNullAttributes.add("sollzeit_tage.freitag");
		nonNullAttributes.add("sollzeit_tage.id");
		nonNullAttributes.add("sollzeit_tage.mittwoch");
		nonNullAttributes.add("sollzeit_tage.montag");
		nonNullAttributes.add("sollzeit_tage.samstag");
		nonNullAttributes.add("sollzeit_tage.schichtplan_id");
		nonNullAttributes.add("sollzeit_tage.sonntag");
		nonNullAttributes.add("sprachen.id");
		nonNullAttributes.add("sprachen.is_asc_freigegeben");
		nonNullAttributes.add("sprachen.is_freigegeben");
		nonNullAttributes.add("sprachen.is_in_bearbeitung");
		nonNullAttributes.add("sprachen.is_quell_sprache");
		nonNullAttributes.add("sprachen.iso2");
		nonNullAttributes.add("sprachen.name");
		nonNullAttributes.add("sprachen.skm_enabled");
		nonNullAttributes.add("standard_daten_mse.a_meldetyp_id");
		nonNullAttributes.add("standard_daten_mse.id");
		nonNullAttributes.add("state.a_country_id");
		nonNullAttributes.add("state.id");
		nonNullAttributes.add("state.name");
		nonNullAttributes.add("statistics.cache_effizienz");
		nonNullAttributes.add("statistics.client_cpu");
		nonNullAttributes.add("statistics.client_ram");
		nonNullAttributes.add("statistics.date");
		nonNullAttributes.add("statistics.header_id");
		nonNullAttributes.add("statistics.id");
		nonNullAttributes.add("statistics.latenz");
		nonNullAttributes.add("statistics.server_cpu");
		nonNullAttributes.add("statistics.server_ram");
		nonNullAttributes.add("statistics_header.client_ram_size");
		nonNullAttributes.add("statistics_header.id");
		nonNullAttributes.add("statistics_header.person_id");
		nonNullAttributes.add("statistics_server.benutzer_anzahl");
		nonNullAttributes.add("statistics_server.cache_effizienz");
		nonNullAttributes.add("statistics_server.date");
		nonNullAttributes.add("statistics_server.id");
		nonNullAttributes.add("statistics_server.java_vm_belegt");
		nonNullAttributes.add("statistics_server.java_vm_belegt_byte");
		nonNullAttributes.add("statistics_server.server_cpu");
		nonNullAttributes.add("statistics_server.server_cpu_max");
		nonNullAttributes.add("statistics_server.server_ram");
		nonNullAttributes.add("statistics_server.server_uptime");
		nonNullAttributes.add("statusbericht.angelegt_datum");
		nonNullAttributes.add("statusbericht.angelegt_person_id");
		nonNullAttributes.add("statusbericht.id");
		nonNullAttributes.add("statusbericht.update_datum");
		nonNullAttributes.add("statusbericht.update_person_id");
		nonNullAttributes.add("statusbericht_ap_zuordnung.eigene_dl_istkosten");
		nonNullAttributes.add("statusbericht_ap_zuordnung.eigene_dl_iststunden");
		nonNullAttributes.add("statusbericht_ap_zuordnung.eigene_dl_manuelle_prognose");
		nonNullAttributes.add("statusbericht_ap_zuordnung.eigene_dl_plankosten");
		nonNullAttributes.add("statusbericht_ap_zuordnung.eigene_dl_planstunden");
		nonNullAttributes.add("statusbericht_ap_zuordnung.eigene_dl_progn_gesamtkosten");
		nonNullAttributes.add("statusbericht_ap_zuordnung.eigene_dl_progn_gesamtstunden");
		nonNullAttributes.add("statusbericht_ap_zuordnung.id");
		nonNullAttributes.add("statusbericht_ap_zuordnung.laufzeit_ende");
		nonNullAttributes.add("statusbericht_ap_zuordnung.laufzeit_start");
		nonNullAttributes.add("statusbericht_ap_zuordnung.name");
		nonNullAttributes.add("statusbericht_ap_zuordnung.statusbericht_arbeitspaket_id");
		nonNullAttributes.add("statusbericht_arbeitspaket.eigene_dl_istkosten");
		nonNullAttributes.add("statusbericht_arbeitspaket.eigene_dl_iststunden");
		nonNullAttributes.add("statusbericht_arbeitspaket.eigene_dl_manuelle_prognose");
		nonNullAttributes.add("statusbericht_arbeitspaket.eigene_dl_plankosten");
		nonNullAttributes.add("statusbericht_arbeitspaket.eigene_dl_planstunden");
		nonNullAttributes.add("statusbericht_arbeitspaket.eigene_dl_progn_gesamtkosten");
		nonNullAttributes.add("statusbericht_arbeitspaket.eigene_dl_progn_gesamtstunden");
		nonNullAttributes.add("statusbericht_arbeitspaket.id");
		nonNullAttributes.add("statusbericht_arbeitspaket.laufzeit_ende");
		nonNullAttributes.add("statusbericht_arbeitspaket.laufzeit_start");
		nonNullAttributes.add("statusbericht_arbeitspaket.name");
		nonNullAttributes.add("statusbericht_arbeitspaket.nummer");
		nonNullAttributes.add("statusbericht_arbeitspaket.nummer_full");
		nonNullAttributes.add("statusbericht_arbeitspaket.statusbericht_projektelement_id");
		nonNullAttributes.add("statusbericht_kv_daten_buchungsperiode.id");
		nonNullAttributes.add("statusbericht_kv_daten_buchungsperiode.istkosten");
		nonNullAttributes.add("statusbericht_kv_daten_buchungsperiode.jahr");
		nonNullAttributes.add("statusbericht_kv_daten_buchungsperiode.monat");
		nonNullAttributes.add("statusbericht_kv_daten_buchungsperiode.plankosten_verteilung_pjp");
		nonNullAttributes.add("statusbericht_kv_daten_buchungsperiode.statusbericht_kv_daten_kontoklasse_id");
		nonNullAttributes.add("statusbericht_kv_daten_kontoklasse.a_konto_klasse_id");
		nonNullAttributes.add("statusbericht_kv_daten_kontoklasse.id");
		nonNullAttributes.add("statusbericht_kv_daten_kontoklasse.is_einfache_plankosten_verteilung");
		nonNullAttributes.add("statusbericht_kv_daten_kontoklasse.is_lineare_plankosten_verteilung");
		nonNullAttributes.add("statusbericht_kv_daten_kontoklasse.obligo");
		nonNullAttributes.add("statusbericht_kv_daten_kontoklasse.plankosten");
		nonNullAttributes.add("statusbericht_kv_daten_kontoklasse.statusbericht_projektelement_id");
		nonNullAttributes.add("statusbericht_kv_teilposition.id");
		nonNullAttributes.add("statusbericht_kv_teilposition.position_beschreibung");
		nonNullAttributes.add("statusbericht_kv_teilposition.position_bezeichnung");
		nonNullAttributes.add("statusbericht_kv_teilposition.position_konto_klasse_id");
		nonNullAttributes.add("statusbericht_kv_teilposition.position_nummer");
		nonNullAttributes.add("statusbericht_kv_teilposition.statusbericht_projektelement_id");
		nonNullAttributes.add("statusbericht_kv_teilposition.teilposition_is_default");
		nonNullAttributes.add("statusbericht_kv_teilposition.teilposition_plankosten");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_istkosten");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_iststunden");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_manuelle_prognose");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_obligo");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_plankosten");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_planstunden");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_progn_gesamtkosten");
		nonNullAttributes.add("statusbericht_projektelement.eigene_dl_progn_gesamtstunden");
		nonNullAttributes.add("statusbericht_projektelement.id");
		nonNullAttributes.add("statusbericht_projektelement.kv_plankosten_verteilung");
		nonNullAttributes.add("statusbericht_projektelement.laufzeit_ende");
		nonNullAttributes.add("statusbericht_projektelement.laufzeit_start");
		nonNullAttributes.add("statusbericht_projektelement.name");
		nonNullAttributes.add("statusbericht_projektelement.nummer");
		nonNullAttributes.add("statusbericht_projektelement.nummer_full");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.id");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_abgelehnt");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_freigegeben");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_kosten_absolut");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_kosten_final");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_kosten_gewichtet");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_stunden_absolut");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_stunden_final");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_stunden_gewichtet");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.kostenaenderung_uebertragen");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.statusbericht_projektelement_id");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.vorgang_angelegt_am");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.vorgang_betreff");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.vorgang_nummer");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.vorgang_status_id");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.vorgang_typ_id");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.vorgang_wahrscheinlichkeit");
		nonNullAttributes.add("statusbericht_qcm_kostenaenderung.wird_beruecksichtigt_in_prognose");
		nonNullAttributes.add("stellenausschreibung.abgeschlossen");
		nonNullAttributes.add("stellenausschreibung.archiv");
		nonNullAttributes.add("stellenausschreibung.bewerbungstyp");
		nonNullAttributes.add("stellenausschreibung.enable_anschreiben");
		nonNullAttributes.add("stellenausschreibung.enable_dokumente");
		nonNullAttributes.add("stellenausschreibung.enable_weitere_qualifikationen");
		nonNullAttributes.add("stellenausschreibung.externe_ausschreibung");
		nonNullAttributes.add("stellenausschreibung.id");
		nonNullAttributes.add("stellenausschreibung.interne_ausschreibung");
		nonNullAttributes.add("stellenausschreibung.show_ausbildung");
		nonNullAttributes.add("stellenausschreibung.show_berufe");
		nonNullAttributes.add("stellenausschreibung.show_schule");
		nonNullAttributes.add("stellenausschreibung.show_studien");
		nonNullAttributes.add("stellenausschreibung.show_weitere_ereignisse");
		nonNullAttributes.add("stellenausschreibung.web_freigegeben");
		nonNullAttributes.add("steuereinheit.alarm_aktiv");
		nonNullAttributes.add("steuereinheit.anzeige_im_baum");
		nonNullAttributes.add("steuereinheit.id");
		nonNullAttributes.add("steuereinheit.is_aktiviert");
		nonNullAttributes.add("steuereinheit.is_zk_list_recompiling_necessary");
		nonNullAttributes.add("steuereinheit.sprachen_id");
		nonNullAttributes.add("steuereinheit.status");
		nonNullAttributes.add("steuereinheit.use_ip");
		nonNullAttributes.add("steuereinheit.zei_konnektor_id");
		nonNullAttributes.add("stm_job.aktiv");
		nonNullAttributes.add("stm_job.gueltigkeit_start");
		nonNullAttributes.add("stm_job.id");
		nonNullAttributes.add("stm_job.intervall_einheit");
		nonNullAttributes.add("stm_job.intervall_wert");
		nonNullAttributes.add("stm_job.jobgesteuert_aktiv");
		nonNullAttributes.add("stm_job.laufen_trotz_vorgaenger_fehler");
		nonNullAttributes.add("stm_job.mail_aktiv");
		nonNullAttributes.add("stm_job.name");
		nonNullAttributes.add("stm_job.run_dienstag");
		nonNullAttributes.add("stm_job.run_donnerstag");
		nonNullAttributes.add("stm_job.run_freitag");
		nonNullAttributes.add("stm_job.run_mittwoch");
		nonNullAttributes.add("stm_job.run_montag");
		nonNullAttributes.add("stm_job.run_samstag");
		nonNullAttributes.add("stm_job.run_sonntag");
		nonNullAttributes.add("stm_job.semaphoren_datei_aktiv");
		nonNullAttributes.add("stm_job.sort_index");
		nonNullAttributes.add("stm_job.termingesteuert_aktiv");
		nonNullAttributes.add("stm_job_termin.id");
		nonNullAttributes.add("stm_job_termin.stm_job_id");
		nonNullAttributes.add("stm_job_termin.termin");
		nonNullAttributes.add("storno_buchung.a_activity_id");
		nonNullAttributes.add("storno_buchung.ausloese_person_id");
		nonNullAttributes.add("storno_buchung.bucher_person_id");
		nonNullAttributes.add("storno_buchung.dauer");
		nonNullAttributes.add("storno_buchung.id");
		nonNullAttributes.add("stundenbuchung.buchungszeit");
		nonNullAttributes.add("stundenbuchung.id");
		nonNullAttributes.add("stundenbuchung.minuten");
		nonNullAttributes.add("stundenbuchung.person_id");
		nonNullAttributes.add("stundenbuchung.stand_geleistet");
		nonNullAttributes.add("stundenkonto.id");
		nonNullAttributes.add("stundensatz.a_waehrung");
		nonNullAttributes.add("stundensatz.faktor");
		nonNullAttributes.add("stundensatz.id");
		nonNullAttributes.add("stundensatz.stundensatz");
		nonNullAttributes.add("stundensatz.valid_from");
		nonNullAttributes.add("stundensatz.x_leistungsart_kostenstelle_id");
		nonNullAttributes.add("systemrolle.id");
		nonNullAttributes.add("systemrolle.name");
		nonNullAttributes.add("systemrolle.systemrollen_typ");
		nonNullAttributes.add("tabellen_konfiguration.id");
		nonNullAttributes.add("tabellen_konfiguration.key");
		nonNullAttributes.add("tabellen_konfiguration.name");
		nonNullAttributes.add("taetigkeitsschluessel.default_key");
		nonNullAttributes.add("taetigkeitsschluessel.id");
		nonNullAttributes.add("team.erp_transfer");
		nonNullAttributes.add("team.external");
		nonNullAttributes.add("team.freierkontakt");
		nonNullAttributes.add("team.id");
		nonNullAttributes.add("team.name");
		nonNullAttributes.add("team.zugriffs_typ");
		nonNullAttributes.add("telefon_linie.cti_konnektor_id");
		nonNullAttributes.add("telefon_linie.id");
		nonNullAttributes.add("telefon_linie.is_monitored");
		nonNullAttributes.add("telefon_linie.name");
		nonNullAttributes.add("telefonnummer.a_telefon_typ_id");
		nonNullAttributes.add("telefonnummer.default_telefonnummer");
		nonNullAttributes.add("telefonnummer.id");
		nonNullAttributes.add("telefonnummer.object_id");
		nonNullAttributes.add("terminal.a_terminal_typ_id");
		nonNullAttributes.add("terminal.adresse");
		nonNullAttributes.add("terminal.id");
		nonNullAttributes.add("terminal.is_aktiviert");
		nonNullAttributes.add("terminal.status");
		nonNullAttributes.add("terminal.steuereinheit_id");
		nonNullAttributes.add("terminverkettung_apzuordnung.id");
		nonNullAttributes.add("terminverkettung_apzuordnung.mindest_pufferzeit_in_tagen");
		nonNullAttributes.add("terminverkettung_apzuordnung.nachfolger_id");
		nonNullAttributes.add("terminverkettung_apzuordnung.vorgaenger_id");
		nonNullAttributes.add("terminverkettung_arbeitspaket.id");
		nonNullAttributes.add("terminverkettung_arbeitspaket.mindest_pufferzeit_in_tagen");
		nonNullAttributes.add("terminverkettung_arbeitspaket.nachfolger_id");
		nonNullAttributes.add("terminverkettung_arbeitspaket.vorgaenger_id");
		nonNullAttributes.add("terminverkettung_projektelement.id");
		nonNullAttributes.add("terminverkettung_projektelement.mindest_pufferzeit_in_tagen");
		nonNullAttributes.add("terminverkettung_projektelement.nachfolger_id");
		nonNullAttributes.add("terminverkettung_projektelement.vorgaenger_id");
		nonNullAttributes.add("textbaustein.druckvorlage_id");
		nonNullAttributes.add("textbaustein.id");
		nonNullAttributes.add("textbaustein.name");
		nonNullAttributes.add("texte.a_text_typ_id");
		nonNullAttributes.add("texte.id");
		nonNullAttributes.add("time_booking.a_buchungsart_id");
		nonNullAttributes.add("time_booking.aus_fremdsystem");
		nonNullAttributes.add("time_booking.aussendiensttool");
		nonNullAttributes.add("time_booking.id");
		nonNullAttributes.add("time_booking.ignore_pausen");
		nonNullAttributes.add("time_booking.manuell");
		nonNullAttributes.add("time_booking.person_id");
		nonNullAttributes.add("time_booking.stempelzeit");
		nonNullAttributes.add("time_booking.varified");
		nonNullAttributes.add("transponder.id");
		nonNullAttributes.add("transponder.nummer");
		nonNullAttributes.add("transponder.transponder_typ_id");
		nonNullAttributes.add("transponder_typ.a_terminal_hersteller_id");
		nonNullAttributes.add("transponder_typ.id");
		nonNullAttributes.add("urlaub.a_abwesenheitsart_an_tag_id");
		nonNullAttributes.add("urlaub.datum_bis");
		nonNullAttributes.add("urlaub.datum_von");
		nonNullAttributes.add("urlaub.faktor");
		nonNullAttributes.add("urlaub.id");
		nonNullAttributes.add("urlaub.person_id");
		nonNullAttributes.add("urlaub.storno_zustand");
		nonNullAttributes.add("urlaub.zustand");
		nonNullAttributes.add("urlaub_ausnahme.datum");
		nonNullAttributes.add("urlaub_ausnahme.id");
		nonNullAttributes.add("urlaub_ausnahme.person_id");
		nonNullAttributes.add("urlaubshistory.geerbt_resturlaub_genommen_bis");
		nonNullAttributes.add("urlaubshistory.id");
		nonNullAttributes.add("urlaubshistory.jahr");
		nonNullAttributes.add("urlaubshistory.person_id");
		nonNullAttributes.add("urlaubsregelung.berechnungs_typ");
		nonNullAttributes.add("urlaubsregelung.id");
		nonNullAttributes.add("urlaubsregelung.location_id");
		nonNullAttributes.add("urlaubstagregelung.id");
		nonNullAttributes.add("urlaubstagregelung.urlaubsregelung_id");
		nonNullAttributes.add("user_settings.id");
		nonNullAttributes.add("user_settings.key");
		nonNullAttributes.add("user_settings.person_id");
		nonNullAttributes.add("user_settings.profile");
		nonNullAttributes.add("user_settings.value");
		nonNullAttributes.add("veroeffentlichung.id");
		nonNullAttributes.add("veroeffentlichung.non_print");
		nonNullAttributes.add("veroeffentlichung.print");
		nonNullAttributes.add("veroeffentlichung.stellenausschreibung_id");
		nonNullAttributes.add("verrechnung.id");
		nonNullAttributes.add("verteilter_plan.betrag");
		nonNullAttributes.add("verteilter_plan.date");
		nonNullAttributes.add("verteilter_plan.id");
		nonNullAttributes.add("verteilter_plan.is_system_converted");
		nonNullAttributes.add("verteilter_plan.isfix");
		nonNullAttributes.add("virtuelles_arbeitspaket.id");
		nonNullAttributes.add("virtuelles_arbeitspaket.name");
		nonNullAttributes.add("virtuelles_arbeitspaket.virtuelles_arbeitspaket_gruppe_id");
		nonNullAttributes.add("virtuelles_arbeitspaket_gruppe.id");
		nonNullAttributes.add("virtuelles_arbeitspaket_gruppe.name");
		nonNullAttributes.add("virtuelles_arbeitspaket_gruppe.person_id");
		nonNullAttributes.add("vorgang_status.id");
		nonNullAttributes.add("vorgang_status.name");
		nonNullAttributes.add("vorlage_struktur.id");
		nonNullAttributes.add("vorlage_struktur.typ");
		nonNullAttributes.add("weekmodel.flextime");
		nonNullAttributes.add("weekmodel.id");
		nonNullAttributes.add("wert.id");
		nonNullAttributes.add("wiedervorlage.betreff");
		nonNullAttributes.add("wiedervorlage.e_mail_benachrichtigung");
		nonNullAttributes.add("wiedervorlage.erinnerung");
		nonNullAttributes.add("wiedervorlage.erledigt");
		nonNullAttributes.add("wiedervorlage.id");
		nonNullAttributes.add("wiedervorlage.initiator_person_id");
		nonNullAttributes.add("wiedervorlage.person_id");
		nonNullAttributes.add("wiedervorlage.timezone");
		nonNullAttributes.add("wiedervorlage_erinnerungstermin_history.aenderungstermin");
		nonNullAttributes.add("wiedervorlage_erinnerungstermin_history.erinnerungstermin");
		nonNullAttributes.add("wiedervorlage_erinnerungstermin_history.id");
		nonNullAttributes.add("wiedervorlage_erinnerungstermin_history.person_id");
		nonNullAttributes.add("wiedervorlage_erinnerungstermin_history.wiedervorlage_id");
		nonNullAttributes.add("wiedervorlage_faelligkeitstermin_history.aenderungstermin");
		nonNullAttributes.add("wiedervorlage_faelligkeitstermin_history.faelligkeitstermin");
		nonNullAttributes.add("wiedervorlage_faelligkeitstermin_history.id");
		nonNullAttributes.add("wiedervorlage_faelligkeitstermin_history.person_id");
		nonNullAttributes.add("wiedervorlage_faelligkeitstermin_history.wiedervorlage_id");
		nonNullAttributes.add("workcontract.abordnungstyp");
		nonNullAttributes.add("workcontract.angerechnet_laut_leistungserfassung");
		nonNullAttributes.add("workcontract.angestellt_team_id");
		nonNullAttributes.add("workcontract.arbeitszeit_laut_sollzeit");
		nonNullAttributes.add("workcontract.aussendienst");
		nonNullAttributes.add("workcontract.buchungspflicht");
		nonNullAttributes.add("workcontract.externe_zeiterfassung");
		nonNullAttributes.add("workcontract.gleitzeit_aktiv");
		nonNullAttributes.add("workcontract.id");
		nonNullAttributes.add("workcontract.is_arbeitnehmerueberlassung");
		nonNullAttributes.add("workcontract.is_verleih_status");
		nonNullAttributes.add("workcontract.manuell_buchen_stunden");
		nonNullAttributes.add("workcontract.manuell_buchen_zeit");
		nonNullAttributes.add("workcontract.person_id");
		nonNullAttributes.add("workcontract.personaleinsatzplan_freigegeben");
		nonNullAttributes.add("workcontract.valid_from");
		nonNullAttributes.add("workcontract.zeiterfassung");
		nonNullAttributes.add("workflow.a_workflow_status_id");
		nonNullAttributes.add("workflow.a_workflow_type_id");
		nonNullAttributes.add("workflow.id");
		nonNullAttributes.add("workflow.name");
		nonNullAttributes.add("workflow_edge.id");
		nonNullAttributes.add("workflow_edge.is_chosen");
		nonNullAttributes.add("workflow_edge.predecessor_id");
		nonNullAttributes.add("workflow_edge.successor_id");
		nonNullAttributes.add("workflow_element.a_workflow_element_status_id");
		nonNullAttributes.add("workflow_element.a_workflow_element_type_id");
		nonNullAttributes.add("workflow_element.id");
		nonNullAttributes.add("workflow_element.korrigiereadressat");
		nonNullAttributes.add("workflow_element.name");
		nonNullAttributes.add("workflow_element.send_message_antragsteller");
		nonNullAttributes.add("workflow_element.send_message_initiator");
		nonNullAttributes.add("workflow_element.send_message_urlaubsvertretung");
		nonNullAttributes.add("workflow_element.workflow_id");
		nonNullAttributes.add("workflow_element.x_pos");
		nonNullAttributes.add("workflow_element.y_pos");
		nonNullAttributes.add("workingtimemodel.id");
		nonNullAttributes.add("workingtimemodel.nur_arbeitstage_anrechnen");
		nonNullAttributes.add("workingtimemodel.valid_start");
		nonNullAttributes.add("x_a_tages_merkma_person.a_tages_merkmal_id");
		nonNullAttributes.add("x_a_tages_merkma_person.datum");
		nonNullAttributes.add("x_a_tages_merkma_person.id");
		nonNullAttributes.add("x_a_tages_merkma_person.person_id");
		nonNullAttributes.add("x_abwesenheitsart_am_tag_rolle.a_abwesenheitsart_an_tag_id");
		nonNullAttributes.add("x_abwesenheitsart_am_tag_rolle.anonymisiert_sehen");
		nonNullAttributes.add("x_abwesenheitsart_am_tag_rolle.beantragen");
		nonNullAttributes.add("x_abwesenheitsart_am_tag_rolle.entscheiden");
		nonNullAttributes.add("x_abwesenheitsart_am_tag_rolle.id");
		nonNullAttributes.add("x_abwesenheitsart_am_tag_rolle.rbm_rolle_id");
		nonNullAttributes.add("x_abwesenheitsart_am_tag_rolle.voll_sehen");
		nonNullAttributes.add("x_anwesenheitsliste_person.anwesenheitsliste_id");
		nonNullAttributes.add("x_anwesenheitsliste_person.id");
		nonNullAttributes.add("x_anwesenheitsliste_person.person_id");
		nonNullAttributes.add("x_apzuordnungskills_rating.a_rating_id");
		nonNullAttributes.add("x_apzuordnungskills_rating.apzuordnung_skills_id");
		nonNullAttributes.add("x_apzuordnungskills_rating.id");
		nonNullAttributes.add("x_apzuordnungskills_rating.skills_id");
		nonNullAttributes.add("x_arbeitspaket_anlegen_regel_person.arbeitspaket_anlegen_regel_id");
		nonNullAttributes.add("x_arbeitspaket_anlegen_regel_person.id");
		nonNullAttributes.add("x_arbeitspaket_anlegen_regel_person.person_id");
		nonNullAttributes.add("x_arbeitspaket_anlegen_regel_team.arbeitspaket_anlegen_regel_id");
		nonNullAttributes.add("x_arbeitspaket_anlegen_regel_team.id");
		nonNullAttributes.add("x_arbeitspaket_anlegen_regel_team.team_id");
		nonNullAttributes.add("x_auswahl_verfahren_bewerbung.auswahl_verfahren_id");
		nonNullAttributes.add("x_auswahl_verfahren_bewerbung.bewerbung_id");
		nonNullAttributes.add("x_auswahl_verfahren_bewerbung.id");
		nonNullAttributes.add("x_balance_day_stundenkonto.balance_day_id");
		nonNullAttributes.add("x_balance_day_stundenkonto.id");
		nonNullAttributes.add("x_balance_day_stundenkonto.is_monatskorrektur");
		nonNullAttributes.add("x_balance_day_stundenkonto.minuten");
		nonNullAttributes.add("x_balance_day_stundenkonto.stundenkonto_id");
		nonNullAttributes.add("x_balance_month_stundenkonto.balance_month_id");
		nonNullAttributes.add("x_balance_month_stundenkonto.id");
		nonNullAttributes.add("x_balance_month_stundenkonto.stundenkonto_id");
		nonNullAttributes.add("x_bankholiday_location.bankholiday_id");
		nonNullAttributes.add("x_bankholiday_location.id");
		nonNullAttributes.add("x_bankholiday_location.location_id");
		nonNullAttributes.add("x_bankholiday_location.valuation");
		nonNullAttributes.add("x_bankholiday_state.bankholiday_id");
		nonNullAttributes.add("x_bankholiday_state.id");
		nonNullAttributes.add("x_bankholiday_state.state_id");
		nonNullAttributes.add("x_beleg_textbaustein.beleg_id");
		nonNullAttributes.add("x_beleg_textbaustein.id");
		nonNullAttributes.add("x_beleg_textbaustein.position");
		nonNullAttributes.add("x_beleg_textbaustein.text");
		nonNullAttributes.add("x_beleg_textbaustein.textbaustein_id");
		nonNullAttributes.add("x_bericht_zuordnung_rbm_rolle.bericht_zuordnung_id");
		nonNullAttributes.add("x_bericht_zuordnung_rbm_rolle.id");
		nonNullAttributes.add("x_bericht_zuordnung_rbm_rolle.rbm_rolle_id");
		nonNullAttributes.add("x_bewerbungs_bewertung_punkte_skills.bewerbungs_bewertung_id");
		nonNullAttributes.add("x_bewerbungs_bewertung_punkte_skills.bewerbungs_bewertung_punkte_id");
		nonNullAttributes.add("x_bewerbungs_bewertung_punkte_skills.id");
		nonNullAttributes.add("x_bewerbungs_bewertung_punkte_skills.skills_id");
		nonNullAttributes.add("x_bewertungs_vorlage_skills.bewertungs_vorlage_id");
		nonNullAttributes.add("x_bewertungs_vorlage_skills.id");
		nonNullAttributes.add("x_bewertungs_vorlage_skills.skills_id");
		nonNullAttributes.add("x_bewertungs_vorlage_stellenausschreibung.bewertungs_vorlage_id");
		nonNullAttributes.add("x_bewertungs_vorlage_stellenausschreibung.id");
		nonNullAttributes.add("x_bewertungs_vorlage_stellenausschreibung.stellenausschreibung_id");
		nonNullAttributes.add("x_company_workflow.company_id");
		nonNullAttributes.add("x_company_workflow.id");
		nonNullAttributes.add("x_company_workflow.workflow_id");
		nonNullAttributes.add("x_cost_booking_person.a_activity_id");
		nonNullAttributes.add("x_cost_booking_person.cost_booking_id");
		nonNullAttributes.add("x_cost_booking_person.id");
		nonNullAttributes.add("x_cost_booking_person.person_id");
		nonNullAttributes.add("x_cost_booking_person.stunden");
		nonNullAttributes.add("x_country_region_country.a_country_id");
		nonNullAttributes.add("x_country_region_country.country_region_id");
		nonNullAttributes.add("x_country_region_country.id");
		nonNullAttributes.add("x_crmbereich_organisationselementcompany.crm_bereich_id");
		nonNullAttributes.add("x_crmbereich_organisationselementcompany.id");
		nonNullAttributes.add("x_crmbereich_organisationselementcompany.organisationselement_company_id");
		nonNullAttributes.add("x_crmbereich_organisationselementcompany.rekursiv_organisationselement");
		nonNullAttributes.add("x_crmbereich_organisationselementperson.crm_bereich_id");
		nonNullAttributes.add("x_crmbereich_organisationselementperson.id");
		nonNullAttributes.add("x_crmbereich_organisationselementperson.organisationselement_person_id");
		nonNullAttributes.add("x_crmbereich_organisationselementperson.rekursiv_organisationselement");
		nonNullAttributes.add("x_crmbereich_organisationselementteam.crm_bereich_id");
		nonNullAttributes.add("x_crmbereich_organisationselementteam.id");
		nonNullAttributes.add("x_crmbereich_organisationselementteam.organisationselement_team_id");
		nonNullAttributes.add("x_crmbereich_organisationselementteam.rekursiv_organisationselement");
		nonNullAttributes.add("x_crmbereichfilter_zusatzfelder.crm_bereich_filter_id");
		nonNullAttributes.add("x_crmbereichfilter_zusatzfelder.id");
		nonNullAttributes.add("x_crmbereichfilter_zusatzfelder.vergleichsoperator");
		nonNullAttributes.add("x_dailymodel_weekmodel.id");
		nonNullAttributes.add("x_dokument_version_dokumenten_server.dokument_version_id");
		nonNullAttributes.add("x_dokument_version_dokumenten_server.dokumenten_server_id");
		nonNullAttributes.add("x_dokument_version_dokumenten_server.id");
		nonNullAttributes.add("x_dokumentenkategorie_dokumenten_server.dokumenten_server_id");
		nonNullAttributes.add("x_dokumentenkategorie_dokumenten_server.dokumentenkategorie_id");
		nonNullAttributes.add("x_dokumentenkategorie_dokumenten_server.id");
		nonNullAttributes.add("x_dokumentenkategorie_dokumenten_server.is_primaerserver");
		nonNullAttributes.add("x_dokumentenkategorie_dokumenten_server.is_replikation_bei_anforderung");
		nonNullAttributes.add("x_dokumentenkategorie_dokumenten_server.is_replikation_permanent");
		nonNullAttributes.add("x_dokumentenkategorie_dokumenten_server.is_replikation_zeitgesteuert");
		nonNullAttributes.add("x_dokumentenkategorie_knoten_a_geschaeftsbereich.a_geschaeftsbereich_id");
		nonNullAttributes.add("x_dokumentenkategorie_knoten_a_geschaeftsbereich.dokumentenkategorie_knoten_id");
		nonNullAttributes.add("x_dokumentenkategorie_knoten_a_geschaeftsbereich.id");
		nonNullAttributes.add("x_dokumentenkategorie_knoten_a_projekttyp.dokumentenkategorie_knoten_id");
		nonNullAttributes.add("x_dokumentenkategorie_knoten_a_projekttyp.id");
		nonNullAttributes.add("x_dokumentenkategorie_knoten_a_projekttyp.is_anzeigen");
		nonNullAttributes.add("x_dokumentenkategorie_knoten_a_projekttyp.projekt_typ_str");
		nonNullAttributes.add("x_dokumentenkategorie_zuordnung_rbm_rolle.dokumentenkategorie_zuordnung_id");
		nonNullAttributes.add("x_dokumentenkategorie_zuordnung_rbm_rolle.id");
		nonNullAttributes.add("x_dokumentenkategorie_zuordnung_rbm_rolle.lesen");
		nonNullAttributes.add("x_dokumentenkategorie_zuordnung_rbm_rolle.rbm_rolle_id");
		nonNullAttributes.add("x_dokumentenkategorie_zuordnung_rbm_rolle.schreiben");
		nonNullAttributes.add("x_druckvorlage_druckvorlage.druckvorlage_id");
		nonNullAttributes.add("x_druckvorlage_druckvorlage.id");
		nonNullAttributes.add("x_druckvorlage_druckvorlage.is_erste_seite");
		nonNullAttributes.add("x_druckvorlage_druckvorlage.mastervorlage_id");
		nonNullAttributes.add("x_firma_person.company_id");
		nonNullAttributes.add("x_firma_person.id");
		nonNullAttributes.add("x_firma_person.person_id");
		nonNullAttributes.add("x_geschaeftsbereich_projektphase.a_geschaeftsbereich_id");
		nonNullAttributes.add("x_geschaeftsbereich_projektphase.a_projektphase_id");
		nonNullAttributes.add("x_geschaeftsbereich_projektphase.id");
		nonNullAttributes.add("x_geschaeftsbereich_query_product.a_geschaeftsbereich_id");
		nonNullAttributes.add("x_geschaeftsbereich_query_product.a_project_query_product_id");
		nonNullAttributes.add("x_geschaeftsbereich_query_product.id");
		nonNullAttributes.add("x_geschaeftsbereich_root_cause_query_type.a_geschaeftsbereich_id");
		nonNullAttributes.add("x_geschaeftsbereich_root_cause_query_type.a_project_query_root_cause_id");
		nonNullAttributes.add("x_geschaeftsbereich_root_cause_query_type.a_project_query_type_id");
		nonNullAttributes.add("x_geschaeftsbereich_root_cause_query_type.id");
		nonNullAttributes.add("x_guipanel_crmbereich.crm_bereich_id");
		nonNullAttributes.add("x_guipanel_crmbereich.gui_panel_id");
		nonNullAttributes.add("x_guipanel_crmbereich.id");
		nonNullAttributes.add("x_komponenten_in_laschen.breite");
		nonNullAttributes.add("x_komponenten_in_laschen.gui_panel_id");
		nonNullAttributes.add("x_komponenten_in_laschen.hoehe");
		nonNullAttributes.add("x_komponenten_in_laschen.id");
		nonNullAttributes.add("x_komponenten_in_laschen.oberflaechenkomponente");
		nonNullAttributes.add("x_komponenten_in_laschen.x_position");
		nonNullAttributes.add("x_komponenten_in_laschen.y_position");
		nonNullAttributes.add("x_kontaktcompany_organisationselementcompany.id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementcompany.kontakt_company_id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementcompany.organisationselement_company_id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementcompany.rekursiv_organisationselement");
		nonNullAttributes.add("x_kontaktcompany_organisationselementperson.id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementperson.kontakt_company_id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementperson.organisationselement_person_id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementperson.rekursiv_organisationselement");
		nonNullAttributes.add("x_kontaktcompany_organisationselementteam.id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementteam.kontakt_company_id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementteam.organisationselement_team_id");
		nonNullAttributes.add("x_kontaktcompany_organisationselementteam.rekursiv_organisationselement");
		nonNullAttributes.add("x_kontaktcompany_zusatzfelder_wert.id");
		nonNullAttributes.add("x_kontaktcompany_zusatzfelder_wert.kontakt_company_id");
		nonNullAttributes.add("x_kontaktcompany_zusatzfelder_wert.kontakt_zusatzfelder_id");
		nonNullAttributes.add("x_kontaktperson_organisationselementcompany.id");
		nonNullAttributes.add("x_kontaktperson_organisationselementcompany.kontakt_person_id");
		nonNullAttributes.add("x_kontaktperson_organisationselementcompany.organisationselement_company_id");
		nonNullAttributes.add("x_kontaktperson_organisationselementcompany.rekursiv_organisationselement");
		nonNullAttributes.add("x_kontaktperson_organisationselementperson.id");
		nonNullAttributes.add("x_kontaktperson_organisationselementperson.kontakt_person_id");
		nonNullAttributes.add("x_kontaktperson_organisationselementperson.organisationselement_person_id");
		nonNullAttributes.add("x_kontaktperson_organisationselementperson.rekursiv_organisationselement");
		nonNullAttributes.add("x_kontaktperson_organisationselementteam.id");
		nonNullAttributes.add("x_kontaktperson_organisationselementteam.kontakt_person_id");
		nonNullAttributes.add("x_kontaktperson_organisationselementteam.organisationselement_team_id");
		nonNullAttributes.add("x_kontaktperson_organisationselementteam.rekursiv_organisationselement");
		nonNullAttributes.add("x_kontaktperson_zusatzfelder_wert.id");
		nonNullAttributes.add("x_kontaktperson_zusatzfelder_wert.kontakt_person_id");
		nonNullAttributes.add("x_kontaktperson_zusatzfelder_wert.kontakt_zusatzfelder_id");
		nonNullAttributes.add("x_konto_element_a_konto_klasse.gueltig_ab");
		nonNullAttributes.add("x_konto_element_a_konto_klasse.id");
		nonNullAttributes.add("x_konto_element_a_konto_klasse.kontoelement_id");
		nonNullAttributes.add("x_kontoelement_geschaeftsbereich.geschaeftsbereich_id");
		nonNullAttributes.add("x_kontoelement_geschaeftsbereich.id");
		nonNullAttributes.add("x_kontoelement_geschaeftsbereich.kontoelement_id");
		nonNullAttributes.add("x_kontoelement_kontoelement.id");
		nonNullAttributes.add("x_kontoelement_kontoelement.kontoelement_id");
		nonNullAttributes.add("x_kontoelement_kontoelement.operator");
		nonNullAttributes.add("x_kontoelement_kontoelement.virtual_kontoelement_id");
		nonNullAttributes.add("x_kostengruppe_kontoelement.a_kostengruppe_id");
		nonNullAttributes.add("x_kostengruppe_kontoelement.id");
		nonNullAttributes.add("x_kostengruppe_kontoelement.kontoelement_id");
		nonNullAttributes.add("x_leistungsart_kontoelement.a_activity_id");
		nonNullAttributes.add("x_leistungsart_kontoelement.id");
		nonNullAttributes.add("x_leistungsart_kontoelement.index");
		nonNullAttributes.add("x_leistungsart_kontoelement.kontoelement_id");
		nonNullAttributes.add("x_leistungsart_kostenstelle.a_activity_id");
		nonNullAttributes.add("x_leistungsart_kostenstelle.id");
		nonNullAttributes.add("x_liefer_und_leistungstyp_attribut.attribut_id");
		nonNullAttributes.add("x_liefer_und_leistungstyp_attribut.id");
		nonNullAttributes.add("x_liefer_und_leistungstyp_attribut.liefer_und_leistungstyp_id");
		nonNullAttributes.add("x_lieferantenmerkmal_valuation_punkte.id");
		nonNullAttributes.add("x_lieferantenmerkmal_valuation_punkte.lieferanten_merkmal_id");
		nonNullAttributes.add("x_lieferantenmerkmal_valuation_punkte.lieferanten_merkmal_valuation_id");
		nonNullAttributes.add("x_lieferschein_blv_position.blv_position_id");
		nonNullAttributes.add("x_lieferschein_blv_position.id");
		nonNullAttributes.add("x_lieferschein_blv_position.lieferschein_id");
		nonNullAttributes.add("x_lieferschein_blv_position.menge");
		nonNullAttributes.add("x_logbook_link.id");
		nonNullAttributes.add("x_logbook_link.logbook_id");
		nonNullAttributes.add("x_logbook_link.object_id");
		nonNullAttributes.add("x_meldeklasse_email_weiterleitung.email_id");
		nonNullAttributes.add("x_meldeklasse_email_weiterleitung.id");
		nonNullAttributes.add("x_meldeklasse_email_weiterleitung.meldeklasse_id");
		nonNullAttributes.add("x_meldeklasse_person.besitzer_person_id");
		nonNullAttributes.add("x_meldeklasse_person.id");
		nonNullAttributes.add("x_meldeklasse_person.is_freigegeben");
		nonNullAttributes.add("x_meldeklasse_person.meldeklasse_id");
		nonNullAttributes.add("x_meldeklasse_person.person_id");
		nonNullAttributes.add("x_meldestatus_person.archivierungs_mode");
		nonNullAttributes.add("x_meldestatus_person.id");
		nonNullAttributes.add("x_meldestatus_person.loesch_mode");
		nonNullAttributes.add("x_meldestatus_person.manuelle_archivierung");
		nonNullAttributes.add("x_meldestatus_person.manuelles_loeschen");
		nonNullAttributes.add("x_meldestatus_person.meldestatus_id");
		nonNullAttributes.add("x_meldestatus_person.person_id");
		nonNullAttributes.add("x_meldestrategie_meldetyp.a_meldetyp_id");
		nonNullAttributes.add("x_meldestrategie_meldetyp.anzahl_meldungen");
		nonNullAttributes.add("x_meldestrategie_meldetyp.faelligkeitsdatum_im_voraus_senden_tage");
		nonNullAttributes.add("x_meldestrategie_meldetyp.id");
		nonNullAttributes.add("x_meldestrategie_meldetyp.is_faelligkeitsdatum_im_voraus_senden");
		nonNullAttributes.add("x_meldestrategie_meldetyp.is_kernzeitverletzung_kommen_zeitverzoegert_senden");
		nonNullAttributes.add("x_meldestrategie_meldetyp.is_mengenbasiert");
		nonNullAttributes.add("x_meldestrategie_meldetyp.is_sammelmeldung");
		nonNullAttributes.add("x_meldestrategie_meldetyp.is_zeitbasiert");
		nonNullAttributes.add("x_meldestrategie_meldetyp.kernzeitverletzung_kommen_zeitverzoegerung");
		nonNullAttributes.add("x_meldestrategie_meldetyp.meldestrategie_id");
		nonNullAttributes.add("x_meldetyp_mdm_platzhalter.a_meldetyp_id");
		nonNullAttributes.add("x_meldetyp_mdm_platzhalter.id");
		nonNullAttributes.add("x_meldetyp_mdm_platzhalter.mdm_platzhalter_id");
		nonNullAttributes.add("x_meldetyp_meldungsdatentyp.a_meldetyp_id");
		nonNullAttributes.add("x_meldetyp_meldungsdatentyp.id");
		nonNullAttributes.add("x_meldung_person.archiviert");
		nonNullAttributes.add("x_meldung_person.id");
		nonNullAttributes.add("x_meldung_person.is_zustand_aendern_da_email_versendet_wurde");
		nonNullAttributes.add("x_meldung_person.meldung_id");
		nonNullAttributes.add("x_meldung_person.person_id");
		nonNullAttributes.add("x_meldung_platzhalter.id");
		nonNullAttributes.add("x_meldung_platzhalter.meldung_id");
		nonNullAttributes.add("x_meldung_platzhalter.platzhalter_id");
		nonNullAttributes.add("x_mtajourfixe_person.id");
		nonNullAttributes.add("x_mtajourfixe_person.is_anwesend");
		nonNullAttributes.add("x_mtajourfixe_person.is_for_next_jourfixe");
		nonNullAttributes.add("x_mtajourfixe_person.mta_jourfixe_id");
		nonNullAttributes.add("x_mtajourfixe_person.person_id");
		nonNullAttributes.add("x_mtajourfixe_zeitmarke.datum_zeitmarke");
		nonNullAttributes.add("x_mtajourfixe_zeitmarke.id");
		nonNullAttributes.add("x_mtajourfixe_zeitmarke.is_finished");
		nonNullAttributes.add("x_mtajourfixe_zeitmarke.mta_jourfixe_id");
		nonNullAttributes.add("x_mtajourfixe_zeitmarke.zeitmarke_id");
		nonNullAttributes.add("x_mtatextfeld_x_zeitmarkejourfixe.id");
		nonNullAttributes.add("x_mtatextfeld_x_zeitmarkejourfixe.mta_textfeld_id");
		nonNullAttributes.add("x_mtatextfeld_x_zeitmarkejourfixe.x_mtajourfixe_zeitmarke_id");
		nonNullAttributes.add("x_oberflaechenelement_xmlexport.id");
		nonNullAttributes.add("x_oberflaechenelement_xmlexport.is_vorkonfiguration");
		nonNullAttributes.add("x_oberflaechenelement_xmlexport.oberflaechenelement_id");
		nonNullAttributes.add("x_oberflaechenelement_xmlexport.xml_exporte_id");
		nonNullAttributes.add("x_object_adresse.a_adresse_typ_id");
		nonNullAttributes.add("x_object_adresse.adresse_id");
		nonNullAttributes.add("x_object_adresse.id");
		nonNullAttributes.add("x_object_adresse.object_id");
		nonNullAttributes.add("x_ordnungsknoten_bucode.bucode_id");
		nonNullAttributes.add("x_ordnungsknoten_bucode.id");
		nonNullAttributes.add("x_ordnungsknoten_bucode.ordnungsknoten_id");
		nonNullAttributes.add("x_ordnungsknoten_filterkriterium1.a_filterkriterium1_id");
		nonNullAttributes.add("x_ordnungsknoten_filterkriterium1.id");
		nonNullAttributes.add("x_ordnungsknoten_filterkriterium1.ordnungsknoten_id");
		nonNullAttributes.add("x_ordnungsknoten_firmenrolle_person.firmenrolle_id");
		nonNullAttributes.add("x_ordnungsknoten_firmenrolle_person.id");
		nonNullAttributes.add("x_ordnungsknoten_firmenrolle_person.ordnungsknoten_id");
		nonNullAttributes.add("x_ordnungsknoten_geschber.geschaeftsbereich_id");
		nonNullAttributes.add("x_ordnungsknoten_geschber.id");
		nonNullAttributes.add("x_ordnungsknoten_geschber.ordnungsknoten_id");
		nonNullAttributes.add("x_ordnungsknoten_location.id");
		nonNullAttributes.add("x_ordnungsknoten_location.location_id");
		nonNullAttributes.add("x_ordnungsknoten_location.ordnungsknoten_id");
		nonNullAttributes.add("x_ordnungsknoten_projektuntertyp.a_projekt_untertyp_id");
		nonNullAttributes.add("x_ordnungsknoten_projektuntertyp.id");
		nonNullAttributes.add("x_ordnungsknoten_projektuntertyp.ordnungsknoten_id");
		nonNullAttributes.add("x_ordnungsknoten_vkgruppe.id");
		nonNullAttributes.add("x_ordnungsknoten_vkgruppe.ordnungsknoten_id");
		nonNullAttributes.add("x_ordnungsknoten_vkgruppe.vkgruppe_id");
		nonNullAttributes.add("x_pep_person_team.id");
		nonNullAttributes.add("x_pep_person_team.person_id");
		nonNullAttributes.add("x_pep_person_team.team_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_person.id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_person.persoenlicher_ordnungsknoten_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_person.person_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1.a_filterkriterium1_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1.id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1.ordnungsknotenwertebereich_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_gb.geschaeftsbereich_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_gb.id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_gb.ordnungsknotenwertebereich_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_location.id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_location.location_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_location.ordnungsknotenwertebereich_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_projektelement.id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_projektelement.ordnungsknotenwertebereich_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_projektelement.projektelement_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp.a_projekt_untertyp_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp.id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp.ordnungsknotenwertebereich_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe.id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe.ordnungsknotenwertebereich_id");
		nonNullAttributes.add("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe.vkgruppe_id");
		nonNullAttributes.add("x_person_chatroom.chatroom_id");
		nonNullAttributes.add("x_person_chatroom.id");
		nonNullAttributes.add("x_person_chatroom.nachrichten_gelesen_bis");
		nonNullAttributes.add("x_person_chatroom.person_id");
		nonNullAttributes.add("x_person_country.a_country_id");
		nonNullAttributes.add("x_person_country.id");
		nonNullAttributes.add("x_person_country.person_id");
		nonNullAttributes.add("x_person_datensprache.id");
		nonNullAttributes.add("x_person_datensprache.person_id");
		nonNullAttributes.add("x_person_datensprache.sprachen_id");
		nonNullAttributes.add("x_person_firmenrolle.firmenrolle_id");
		nonNullAttributes.add("x_person_firmenrolle.id");
		nonNullAttributes.add("x_person_firmenrolle.person_id");
		nonNullAttributes.add("x_person_info_fenster.id");
		nonNullAttributes.add("x_person_oberflaechenelement.id");
		nonNullAttributes.add("x_person_oberflaechenelement.is_visible");
		nonNullAttributes.add("x_person_oberflaechenelement.oberflaechenelement_id");
		nonNullAttributes.add("x_person_oberflaechenelement.person_id");
		nonNullAttributes.add("x_person_oberflaechenelement.position");
		nonNullAttributes.add("x_person_pep_gruppe.id");
		nonNullAttributes.add("x_person_pep_gruppe.pep_gruppe_id");
		nonNullAttributes.add("x_person_pep_gruppe.person_id");
		nonNullAttributes.add("x_person_person_blacklisted.id");
		nonNullAttributes.add("x_person_person_blacklisted.person_blacklisted_id");
		nonNullAttributes.add("x_person_person_blacklisted.person_id");
		nonNullAttributes.add("x_person_religion.a_religion_id");
		nonNullAttributes.add("x_person_religion.gueltig_ab");
		nonNullAttributes.add("x_person_religion.id");
		nonNullAttributes.add("x_person_religion.person_id");
		nonNullAttributes.add("x_person_workflow.id");
		nonNullAttributes.add("x_person_workflow.person_id");
		nonNullAttributes.add("x_person_workflow.workflow_id");
		nonNullAttributes.add("x_person_x_projekt_liefer_leistungsart.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_person_x_projekt_liefer_leistungsart.id");
		nonNullAttributes.add("x_person_x_projekt_liefer_leistungsart.is_intern");
		nonNullAttributes.add("x_person_x_projekt_liefer_leistungsart.person_id");
		nonNullAttributes.add("x_person_x_projekt_liefer_leistungsart.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_person_x_projekt_liefer_leistungsart.x_projekt_lieferleistungsart_id");
		nonNullAttributes.add("x_personalbedarf_person.id");
		nonNullAttributes.add("x_personalbedarf_person.person_id");
		nonNullAttributes.add("x_personalbedarf_person.personalbedarf_id");
		nonNullAttributes.add("x_portfolio_person.id");
		nonNullAttributes.add("x_portfolio_person.portfolio_id");
		nonNullAttributes.add("x_portfolio_projektelement.id");
		nonNullAttributes.add("x_privateransprechpartner_organisationselementperson.id");
		nonNullAttributes.add("x_privateransprechpartner_organisationselementperson.organisationselement_person_id");
		nonNullAttributes.add("x_privateransprechpartner_organisationselementperson.privater_ansprechpartner_id");
		nonNullAttributes.add("x_project_query_a_projektphase.a_projektphase_id");
		nonNullAttributes.add("x_project_query_a_projektphase.id");
		nonNullAttributes.add("x_project_query_a_projektphase.project_query_id");
		nonNullAttributes.add("x_project_query_person.id");
		nonNullAttributes.add("x_project_query_person.person_id");
		nonNullAttributes.add("x_project_query_person.project_query_id");
		nonNullAttributes.add("x_projekt_konto.id");
		nonNullAttributes.add("x_projekt_konto.kontoelement_id");
		nonNullAttributes.add("x_projekt_lieferleistungsart.bezeichnung");
		nonNullAttributes.add("x_projekt_lieferleistungsart.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_projekt_lieferleistungsart.gemeinkosten_faktor");
		nonNullAttributes.add("x_projekt_lieferleistungsart.id");
		nonNullAttributes.add("x_projekt_lieferleistungsart.liefer_und_leistungsart_id");
		nonNullAttributes.add("x_projekt_lieferleistungsart.nummer");
		nonNullAttributes.add("x_projekt_lieferleistungsart.projektelement_id");
		nonNullAttributes.add("x_projekt_lieferleistungsart.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_projekt_settings_company.company_id");
		nonNullAttributes.add("x_projekt_settings_company.id");
		nonNullAttributes.add("x_projekt_settings_company.projekt_settings_id");
		nonNullAttributes.add("x_projektelement_firmenrolle_person.firmenrolle_id");
		nonNullAttributes.add("x_projektelement_firmenrolle_person.id");
		nonNullAttributes.add("x_projektelement_firmenrolle_person.projektelement_id");
		nonNullAttributes.add("x_projektelement_massnahme.id");
		nonNullAttributes.add("x_projektelement_massnahme.massnahme_id");
		nonNullAttributes.add("x_projektelement_massnahme.projektelement_id");
		nonNullAttributes.add("x_projektelement_risiko.id");
		nonNullAttributes.add("x_projektelement_risiko.projektelement_id");
		nonNullAttributes.add("x_projektelement_risiko.risiko_id");
		nonNullAttributes.add("x_projektidee_bewertung.bewertung");
		nonNullAttributes.add("x_projektidee_bewertung.id");
		nonNullAttributes.add("x_projektidee_bewertung.person_id");
		nonNullAttributes.add("x_projektidee_bewertung.projektelement_id");
		nonNullAttributes.add("x_projektsettigs_default_plankostenspeicher.id");
		nonNullAttributes.add("x_projektsettigs_default_plankostenspeicher.kontoelement_id");
		nonNullAttributes.add("x_projektsettigs_default_plankostenspeicher.projektsettings_id");
		nonNullAttributes.add("x_rechnung_blv_position.blv_position_id");
		nonNullAttributes.add("x_rechnung_blv_position.cost_booking_id");
		nonNullAttributes.add("x_rechnung_blv_position.id");
		nonNullAttributes.add("x_rechnung_blv_position.menge");
		nonNullAttributes.add("x_schicht_gruppe_person.id");
		nonNullAttributes.add("x_schicht_gruppe_person.person_id");
		nonNullAttributes.add("x_schicht_gruppe_person.schicht_gruppe_id");
		nonNullAttributes.add("x_schicht_rolle_person.id");
		nonNullAttributes.add("x_schicht_rolle_person.person_id");
		nonNullAttributes.add("x_schicht_rolle_person.schicht_rolle_id");
		nonNullAttributes.add("x_schichtplan_vorlage_schichtmodell.id");
		nonNullAttributes.add("x_schichtplan_vorlage_schichtmodell.schichtmodell_id");
		nonNullAttributes.add("x_schichtplan_vorlage_schichtmodell.schichtplan_vorlage_id");
		nonNullAttributes.add("x_skills_person.id");
		nonNullAttributes.add("x_skills_person.person_id");
		nonNullAttributes.add("x_skills_person.skills_id");
		nonNullAttributes.add("x_skills_person_rating.id");
		nonNullAttributes.add("x_skills_person_rating.rating_id");
		nonNullAttributes.add("x_skills_person_rating.skills_id");
		nonNullAttributes.add("x_skills_person_rating.skillsvaluation_id");
		nonNullAttributes.add("x_skills_x_projekt_lla.a_rating_id");
		nonNullAttributes.add("x_skills_x_projekt_lla.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_skills_x_projekt_lla.id");
		nonNullAttributes.add("x_skills_x_projekt_lla.is_intern");
		nonNullAttributes.add("x_skills_x_projekt_lla.skills_id");
		nonNullAttributes.add("x_skills_x_projekt_lla.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_skills_x_projekt_lla.x_projekt_lieferleistungsart_id");
		nonNullAttributes.add("x_stellenausschreibung_bearbeiter.id");
		nonNullAttributes.add("x_stellenausschreibung_bearbeiter.person_id");
		nonNullAttributes.add("x_stellenausschreibung_bearbeiter.stellenausschreibung_id");
		nonNullAttributes.add("x_stellenausschreibung_skills.id");
		nonNullAttributes.add("x_stellenausschreibung_skills.skills_id");
		nonNullAttributes.add("x_stellenausschreibung_skills.stellenausschreibung_id");
		nonNullAttributes.add("x_stm_job_firmenrolle_person.firmenrolle_id");
		nonNullAttributes.add("x_stm_job_firmenrolle_person.id");
		nonNullAttributes.add("x_stm_job_firmenrolle_person.person_id");
		nonNullAttributes.add("x_stm_job_firmenrolle_person.stm_job_id");
		nonNullAttributes.add("x_systemrolle_oberflaechenelement.id");
		nonNullAttributes.add("x_systemrolle_oberflaechenelement.oberflaechenelement_id");
		nonNullAttributes.add("x_systemrolle_oberflaechenelement.recht");
		nonNullAttributes.add("x_systemrolle_oberflaechenelement.systemrolle_id");
		nonNullAttributes.add("x_team_costcentre.costcentre_id");
		nonNullAttributes.add("x_team_costcentre.id");
		nonNullAttributes.add("x_team_costcentre.team_id");
		nonNullAttributes.add("x_team_firmenrolle_person.firmenrolle_id");
		nonNullAttributes.add("x_team_firmenrolle_person.id");
		nonNullAttributes.add("x_team_firmenrolle_person.team_id");
		nonNullAttributes.add("x_team_workflow.id");
		nonNullAttributes.add("x_team_workflow.team_id");
		nonNullAttributes.add("x_team_workflow.workflow_id");
		nonNullAttributes.add("x_team_x_leistungsart_kostenstelle.id");
		nonNullAttributes.add("x_team_x_leistungsart_kostenstelle.team_id");
		nonNullAttributes.add("x_team_x_leistungsart_kostenstelle.x_leistungsart_kostenstelle_id");
		nonNullAttributes.add("x_team_x_projekt_liefer_leistungsart.end_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_team_x_projekt_liefer_leistungsart.id");
		nonNullAttributes.add("x_team_x_projekt_liefer_leistungsart.is_intern");
		nonNullAttributes.add("x_team_x_projekt_liefer_leistungsart.start_zeitmarke_pufferzeit");
		nonNullAttributes.add("x_team_x_projekt_liefer_leistungsart.team_id");
		nonNullAttributes.add("x_team_x_projekt_liefer_leistungsart.x_projekt_lieferleistungsart_id");
		nonNullAttributes.add("x_vorgang_person.aktiv");
		nonNullAttributes.add("x_vorgang_person.id");
		nonNullAttributes.add("x_vorgang_person.is_changelog_entry");
		nonNullAttributes.add("x_vorgang_person.is_deleted");
		nonNullAttributes.add("x_vorgang_person.is_szenario_entry");
		nonNullAttributes.add("x_vorgang_person.verantwortlich");
		nonNullAttributes.add("x_vorgang_person.vorgang_id");
		nonNullAttributes.add("x_vorgang_status_projekt.farbe");
		nonNullAttributes.add("x_vorgang_status_projekt.id");
		nonNullAttributes.add("x_vorgang_status_projekt.index");
		nonNullAttributes.add("x_vorgang_status_projekt.projekt_kopf_id");
		nonNullAttributes.add("x_vorgang_status_projekt.vorgang_status_id");
		nonNullAttributes.add("x_vorgang_vorgang.folgender_vorgang_id");
		nonNullAttributes.add("x_vorgang_vorgang.id");
		nonNullAttributes.add("x_vorgang_vorgang.is_changelog_entry");
		nonNullAttributes.add("x_vorgang_vorgang.is_deleted");
		nonNullAttributes.add("x_vorgang_vorgang.is_szenario_entry");
		nonNullAttributes.add("x_vorgang_vorgang.vorangehender_vorgang_id");
		nonNullAttributes.add("x_weekmodel_workingtimemodel.id");
		nonNullAttributes.add("x_workflow_element_object.id");
		nonNullAttributes.add("x_workflow_element_object.workflow_element_id");
		nonNullAttributes.add("x_workflow_element_person_rolle.id");
		nonNullAttributes.add("x_workflow_element_person_rolle.workflow_element_id");
		nonNullAttributes.add("x_worklow_platzhalter_texte.id");
		nonNullAttributes.add("x_worklow_platzhalter_texte.mdm_platzhalter_id");
		nonNullAttributes.add("x_worklow_platzhalter_texte.text");
		nonNullAttributes.add("x_worklow_platzhalter_texte.workflow_id");
		nonNullAttributes.add("x_xml_export_xml_vorlage.id");
		nonNullAttributes.add("x_xml_export_xml_vorlage.xml_export_id");
		nonNullAttributes.add("x_xml_export_xml_vorlage.xml_vorlage_id");
		nonNullAttributes.add("x_zfe_modul_objekttyp.id");
		nonNullAttributes.add("x_zfe_modul_objekttyp.zfe_modul_id");
		nonNullAttributes.add("x_zfe_modul_objekttyp.zfe_objekttyp_id");
		nonNullAttributes.add("x_zfe_modul_registerkarte.id");
		nonNullAttributes.add("x_zfe_modul_registerkarte.zfe_modul_id");
		nonNullAttributes.add("x_zfe_modul_registerkarte.zfe_registerkarte_id");
		nonNullAttributes.add("x_zfe_registerkarte_zusatzfeld.id");
		nonNullAttributes.add("x_zfe_registerkarte_zusatzfeld.zfe_registerkarte_id");
		nonNullAttributes.add("x_zfe_registerkarte_zusatzfeld.zfe_zusatzfeld_id");
		nonNullAttributes.add("x_zukunfts_organisation_team_costcentre.costcentre_id");
		nonNullAttributes.add("x_zukunfts_organisation_team_costcentre.id");
		nonNullAttributes.add("x_zukunfts_organisation_team_costcentre.zukunfts_organisation_team_id");
		nonNullAttributes.add("x_zukunfts_organisation_team_firmenrolle_person.firmenrolle_id");
		nonNullAttributes.add("x_zukunfts_organisation_team_firmenrolle_person.id");
		nonNullAttributes.add("x_zukunfts_organisation_team_firmenrolle_person.zukunfts_organisation_team_id");
		nonNullAttributes.add("x_zusatzfeld_zuordnung_object.id");
		nonNullAttributes.add("x_zusatzfeld_zuordnung_object.object_id");
		nonNullAttributes.add("x_zusatzfeld_zuordnung_object.zusatzfeld_zuordnung_id");
		nonNullAttributes.add("xml_attribut.datenbankname");
		nonNullAttributes.add("xml_attribut.id");
		nonNullAttributes.add("xml_attribut.name");
		nonNullAttributes.add("xml_attribut.reihenfolge");
		nonNullAttributes.add("xml_attribut.xml_export_element_id");
		nonNullAttributes.add("xml_export.id");
		nonNullAttributes.add("xml_export.is_rechte_einheitlich_konfigurieren");
		nonNullAttributes.add("xml_export.xml_dateiname");
		nonNullAttributes.add("xml_export.xml_exporttyp_id");
		nonNullAttributes.add("xml_export_element.datenbankname");
		nonNullAttributes.add("xml_export_element.id");
		nonNullAttributes.add("xml_export_element.is_tabelle");
		nonNullAttributes.add("xml_export_element.name");
		nonNullAttributes.add("xml_export_element.reihenfolge");
		nonNullAttributes.add("xml_exporte.admileo");
		nonNullAttributes.add("xml_exporte.id");
		nonNullAttributes.add("xml_exporte.name");
		nonNullAttributes.add("xml_exporte.reihenfolge");
		nonNullAttributes.add("xml_exporte.vor_konfiguration");
		nonNullAttributes.add("xml_exporte.zeitabhaengig");
		nonNullAttributes.add("xml_exportmodul.id");
		nonNullAttributes.add("xml_exportmodul.modul_kuerzel");
		nonNullAttributes.add("xml_exportmodul.xml_export_id");
		nonNullAttributes.add("xml_exportobjekt.id");
		nonNullAttributes.add("xml_exportobjekt.xml_exportmodul_id");
		nonNullAttributes.add("xml_exporttyp.id");
		nonNullAttributes.add("xml_exporttyp.java_constant");
		nonNullAttributes.add("xml_exporttyp.name");
		nonNullAttributes.add("xml_vorlage.id");
		nonNullAttributes.add("xml_vorlage.java_constant");
		nonNullAttributes.add("xml_vorlage.name");
		nonNullAttributes.add("xml_vorlage.xml_exporttyp_id");
		nonNullAttributes.add("zahlungstermin.angelegt_am");
		nonNullAttributes.add("zahlungstermin.betrag");
		nonNullAttributes.add("zahlungstermin.faktor");
		nonNullAttributes.add("zahlungstermin.id");
		nonNullAttributes.add("zahlungstermin.sd_beleg_id");
		nonNullAttributes.add("zahlungstermin.termin");
		nonNullAttributes.add("zahlungstermin.uses_faktor");
		nonNullAttributes.add("zei_konnektor.id");
		nonNullAttributes.add("zei_konnektor.is_aktiviert");
		nonNullAttributes.add("zei_konnektor.is_online");
		nonNullAttributes.add("zeitlinie.id");
		nonNullAttributes.add("zeitlinie.is_milestone");
		nonNullAttributes.add("zeitlinie.is_sichtbar");
		nonNullAttributes.add("zeitlinie.name");
		nonNullAttributes.add("zeitlinie.position");
		nonNullAttributes.add("zeitlinie.projektelement_id");
		nonNullAttributes.add("zeitlinie.rgb");
		nonNullAttributes.add("zeitlinie.zeitlinien_form_id");
		nonNullAttributes.add("zeitmarke.date");
		nonNullAttributes.add("zeitmarke.id");
		nonNullAttributes.add("zeitmarke.name");
		nonNullAttributes.add("zeitmarke.zeitlinie_id");
		nonNullAttributes.add("zertifikat.id");
		nonNullAttributes.add("zertifikat.name");
		nonNullAttributes.add("zertifikat.person_id");
		nonNullAttributes.add("zfe_gruppe.id");
		nonNullAttributes.add("zfe_gruppe.name");
		nonNullAttributes.add("zfe_gruppe.zfe_objekttyp_id");
		nonNullAttributes.add("zfe_konkreter_wert.id");
		nonNullAttributes.add("zfe_konkreter_wert.typ");
		nonNullAttributes.add("zfe_konkreter_wert.zfe_zusatzfeld_id");
		nonNullAttributes.add("zfe_modul.id");
		nonNullAttributes.add("zfe_modul.name");
		nonNullAttributes.add("zfe_objekttyp.id");
		nonNullAttributes.add("zfe_objekttyp.name");
		nonNullAttributes.add("zfe_registerkarte.darstellbar");
		nonNullAttributes.add("zfe_registerkarte.icon");
		nonNullAttributes.add("zfe_registerkarte.id");
		nonNullAttributes.add("zfe_registerkarte.name");
		nonNullAttributes.add("zfe_registerkarte.name_icon");
		nonNullAttributes.add("zfe_registerkarte.name_oberflaechenvorlage");
		nonNullAttributes.add("zfe_registerkarte.oberflaechenvorlage");
		nonNullAttributes.add("zfe_registerkarte.zfe_objekttyp_id");
		nonNullAttributes.add("zfe_sprachdatei.datei");
		nonNullAttributes.add("zfe_sprachdatei.id");
		nonNullAttributes.add("zfe_sprachdatei.name");
		nonNullAttributes.add("zfe_sprachdatei.zfe_registerkarte_id");
		nonNullAttributes.add("zfe_zusatzfeld.aktueller_datentyp");
		nonNullAttributes.add("zfe_zusatzfeld.id");
		nonNullAttributes.add("zfe_zusatzfeld.name");
		nonNullAttributes.add("zfe_zusatzfeld.zfe_gruppe_id");
		nonNullAttributes.add("zfe_zusatzfeld.zfe_objekttyp_id");
		nonNullAttributes.add("zks_dfgroup_zutrittsgruppe.id");
		nonNullAttributes.add("zks_dfgroup_zutrittsgruppe.zks_zutrittsgruppe_id");
		nonNullAttributes.add("zks_dflocation_zutrittspunkt.id");
		nonNullAttributes.add("zks_dflocation_zutrittspunkt.zks_zutrittspunkt_id");
		nonNullAttributes.add("zks_dftime_zutrittszeitplan.id");
		nonNullAttributes.add("zks_dftime_zutrittszeitplan.zks_zutrittszeitplan_id");
		nonNullAttributes.add("zks_uhrzeitintervall.bis");
		nonNullAttributes.add("zks_uhrzeitintervall.id");
		nonNullAttributes.add("zks_uhrzeitintervall.von");
		nonNullAttributes.add("zks_uhrzeitintervall.zks_zutrittszeitplan_id");
		nonNullAttributes.add("zks_x_zutrittsgruppe_zutrittszeitplan_person.id");
		nonNullAttributes.add("zks_x_zutrittsgruppe_zutrittszeitplan_person.person_id");
		nonNullAttributes.add("zks_x_zutrittsgruppe_zutrittszeitplan_person.zks_zutrittsgruppe_id");
		nonNullAttributes.add("zks_x_zutrittspunkt_zutrittsgruppe.hinzugefuegt_am");
		nonNullAttributes.add("zks_x_zutrittspunkt_zutrittsgruppe.id");
		nonNullAttributes.add("zks_x_zutrittspunkt_zutrittsgruppe.zks_zutrittsgruppe_id");
		nonNullAttributes.add("zks_x_zutrittspunkt_zutrittsgruppe.zks_zutrittspunkt_id");
		nonNullAttributes.add("zks_zutrittsbuchung.id");
		nonNullAttributes.add("zks_zutrittsbuchung.person_id");
		nonNullAttributes.add("zks_zutrittsbuchung.zeitpunkt");
		nonNullAttributes.add("zks_zutrittsbuchung.zks_zutrittspunkt_id");
		nonNullAttributes.add("zks_zutrittsgruppe.aktiv");
		nonNullAttributes.add("zks_zutrittsgruppe.bezeichnung");
		nonNullAttributes.add("zks_zutrittsgruppe.erstellt_am");
		nonNullAttributes.add("zks_zutrittsgruppe.id");
		nonNullAttributes.add("zks_zutrittspunkt.bezeichnung");
		nonNullAttributes.add("zks_zutrittspunkt.id");
		nonNullAttributes.add("zks_zutrittszeitplan.bezeichnung");
		nonNullAttributes.add("zks_zutrittszeitplan.id");
		nonNullAttributes.add("zugriffsrecht_object.id");
		nonNullAttributes.add("zugriffsrecht_object.is_bcc");
		nonNullAttributes.add("zugriffsrecht_object.is_cc");
		nonNullAttributes.add("zugriffsrecht_object.is_empfaenger");
		nonNullAttributes.add("zugriffsrecht_object.is_modulrecht");
		nonNullAttributes.add("zukunfts_organisation_person.id");
		nonNullAttributes.add("zukunfts_organisation_team.id");
		nonNullAttributes.add("zusatzfeld.auswahl");
		nonNullAttributes.add("zusatzfeld.darstellungsname");
		nonNullAttributes.add("zusatzfeld.id");
		nonNullAttributes.add("zusatzfeld.java_datentyp");
		nonNullAttributes.add("zusatzfeld.pflichtfeld");
		nonNullAttributes.add("zusatzfeld_zuordnung.id");
		nonNullAttributes.add("zusatzfeld_zuordnung.rbm_bereich_id");
		nonNullAttributes.add("zusatzfeld_zuordnung.rbm_objektklasse_id");
		nonNullAttributes.add("zusatzfeld_zuordnung.zusatzfeld_id");
	}

	private void insertForeignKey(String sourceTable, String sourceColumn, String targetColumn, String targetTable) {
		foreignKeys.computeIfAbsent(sourceTable, k -> new ArrayList<>()).add(new ForeignKey(sourceColumn, targetColumn, targetTable));
	}

	@Override
	public List<ForeignKey> getForeignKeys(String typeName) {
		return foreignKeys.get(typeName);
	}

	@Override
	public Collection<String> getTypes() {
		return allTypeInformation.keySet();
	}

	@Override
	public Collection<String> getAttributes(final String type) {
		return allTypeInformation.get(type).keySet();
	}

	@Override
	public Class<?> getAttributeType(final String type, final String attribute) {
		return allTypeInformation.get(type).get(attribute);
	}

	@Override
	public boolean isAttributeNotNull(final String type, final String attribute) {
		return nonNullAttributes.contains(type + "." + attribute);
	}

	@Override
	public String getAttributeDefaultValue(final String type, final String attribute) {
		return defaultValues.get(type + "." + attribute);
	}

	private void initForeignKeys() {

		insertForeignKey("abwesenheits_vorlage", "a_abwesenheitsart_an_tag_id", "id", "a_abwesenheitsart_an_tag");
		insertForeignKey("meldungsdaten_container", "a_abwesenheitsart_an_tag_id", "id", "a_abwesenheitsart_an_tag");
		insertForeignKey("urlaub", "a_abwesenheitsart_an_tag_id", "id", "a_abwesenheitsart_an_tag");
		insertForeignKey("x_abwesenheitsart_am_tag_rolle", "a_abwesenheitsart_an_tag_id", "id", "a_abwesenheitsart_an_tag");
		insertForeignKey("workcontract", "a_abwesenheitsart_im_vertrag_id", "id", "a_abwesenheitsart_im_vertrag");
		insertForeignKey("apzuordnung_person", "a_activity_id", "id", "a_activity");
		insertForeignKey("apzuordnung_team", "a_activity_id", "id", "a_activity");
		insertForeignKey("leistungsart_selektionsvorschrift", "standard_leistungsart_id", "id", "a_activity");
		insertForeignKey("leistungsart_selektionsvorschrift", "ziel_leistungsart_id", "id", "a_activity");
		insertForeignKey("liefer_und_leistungsart", "a_activity_id", "id", "a_activity");
		insertForeignKey("storno_buchung", "a_activity_id", "id", "a_activity");
		insertForeignKey("stundenbuchung", "a_activity_id", "id", "a_activity");
		insertForeignKey("stundensatz", "activity_id", "id", "a_activity");
		insertForeignKey("virtuelles_arbeitspaket", "a_activity_id", "id", "a_activity");
		insertForeignKey("workcontract", "activity_id", "id", "a_activity");
		insertForeignKey("x_cost_booking_person", "a_activity_id", "id", "a_activity");
		insertForeignKey("x_leistungsart_kontoelement", "a_activity_id", "id", "a_activity");
		insertForeignKey("x_leistungsart_kostenstelle", "a_activity_id", "id", "a_activity");
		insertForeignKey("zukunfts_organisation_person", "activity_id", "id", "a_activity");
		insertForeignKey("x_object_adresse", "a_adresse_typ_id", "id", "a_adresse_typ");
		insertForeignKey("aktivitaet", "a_aktivitaet_art_id", "id", "a_aktivitaet_art");
		insertForeignKey("aktivitaet", "a_aktivitaet_typ_id", "id", "a_aktivitaet_typ");
		insertForeignKey("apzuordnung_person", "a_apstatus_id", "id", "a_apstatus");
		insertForeignKey("apzuordnung_skills", "a_apstatus_id", "id", "a_apstatus");
		insertForeignKey("apzuordnung_team", "a_apstatus_id", "id", "a_apstatus");
		insertForeignKey("arbeitspaket", "a_apstatus_id", "id", "a_apstatus");
		insertForeignKey("externesapwerkvertrag", "a_apstatus_id", "id", "a_apstatus");
		insertForeignKey("arbeitspaket", "aptyp_id", "id", "a_aptyp");
		insertForeignKey("sd_beleg", "a_auftrags_art_id", "id", "a_auftrags_art");
		insertForeignKey("projektelement", "a_auftrags_typ_id", "id", "a_auftrags_typ");
		insertForeignKey("auswahl_verfahren", "a_auswahl_verfahren_art_id", "id", "a_auswahl_verfahren_art");
		insertForeignKey("person", "a_beruf_id", "id", "a_beruf");
		insertForeignKey("company", "a_besteuerung_id", "id", "a_besteuerung");
		insertForeignKey("person", "bewerber_status_id", "id", "a_bewerber_status");
		insertForeignKey("company", "a_branche_id", "id", "a_branche");
		insertForeignKey("projektelement", "bu_code_id", "id", "a_bu_code");
		insertForeignKey("x_ordnungsknoten_bucode", "bucode_id", "id", "a_bu_code");
		insertForeignKey("time_booking", "a_buchungsart_id", "id", "a_buchungsart");
		insertForeignKey("budget", "a_budgetaenderungsgrund_id", "id", "a_budgetaenderungsgrund");
		insertForeignKey("logbook", "changingtyp_id", "id", "a_changingtyp");
		insertForeignKey("a_country", "continent_id", "id", "a_continent");
		insertForeignKey("export_gdi_parameter", "a_costcentre_id", "id", "a_costcentre");
		insertForeignKey("msm_maschinenstatus", "a_costcentre_id", "id", "a_costcentre");
		insertForeignKey("projektelement", "export_gdi_costcentre_id", "id", "a_costcentre");
		insertForeignKey("projektelement", "a_costcentre_id", "id", "a_costcentre");
		insertForeignKey("workcontract", "costcentre_id", "id", "a_costcentre");
		insertForeignKey("workcontract", "flm_costcentre_id", "id", "a_costcentre");
		insertForeignKey("x_leistungsart_kostenstelle", "a_costcentre_id", "id", "a_costcentre");
		insertForeignKey("x_team_costcentre", "costcentre_id", "id", "a_costcentre");
		insertForeignKey("x_zukunfts_organisation_team_costcentre", "costcentre_id", "id", "a_costcentre");
		insertForeignKey("zukunfts_organisation_person", "costcentre_id", "id", "a_costcentre");
		insertForeignKey("adresse", "a_country_id", "id", "a_country");
		insertForeignKey("bankholiday", "a_country_id", "id", "a_country");
		insertForeignKey("cti_konnektor", "a_country_id", "id", "a_country");
		insertForeignKey("ortsvorwahlen", "a_country_id", "id", "a_country");
		insertForeignKey("person", "a_country_id", "id", "a_country");
		insertForeignKey("plz", "country_id", "id", "a_country");
		insertForeignKey("projektelement", "country_id", "id", "a_country");
		insertForeignKey("state", "a_country_id", "id", "a_country");
		insertForeignKey("telefonnummer", "a_country_id", "id", "a_country");
		insertForeignKey("x_country_region_country", "a_country_id", "id", "a_country");
		insertForeignKey("x_person_country", "a_country_id", "id", "a_country");
		insertForeignKey("crmbereich_filter", "crm_bereich_id", "id", "a_crm_bereich");
		insertForeignKey("x_crmbereich_organisationselementcompany", "crm_bereich_id", "id", "a_crm_bereich");
		insertForeignKey("x_crmbereich_organisationselementperson", "crm_bereich_id", "id", "a_crm_bereich");
		insertForeignKey("x_crmbereich_organisationselementteam", "crm_bereich_id", "id", "a_crm_bereich");
		insertForeignKey("x_guipanel_crmbereich", "crm_bereich_id", "id", "a_crm_bereich");
		insertForeignKey("person", "education_id", "id", "a_education");
		insertForeignKey("person", "education_dauer_id", "id", "a_education_dauer");
		insertForeignKey("person", "education_note_id", "id", "a_education_note");
		insertForeignKey("person", "familystatus_id", "id", "a_familystatus");
		insertForeignKey("sd_beleg", "a_filterkriterium1_id", "id", "a_filterkriterium1");
		insertForeignKey("x_ordnungsknoten_filterkriterium1", "a_filterkriterium1_id", "id", "a_filterkriterium1");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1", "a_filterkriterium1_id", "id", "a_filterkriterium1");
		insertForeignKey("person", "a_fuehrerschein_id", "id", "a_fuehrerschein");
		insertForeignKey("projekt_gemeinkosten_geschaeftsjahr", "a_gemeinkosten_id", "id", "a_gemeinkosten");
		insertForeignKey("a_projekt_untertyp", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("diagram_model_store", "geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("export_gdi_parameter", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("portfolio", "geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("projekt_kopf", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("projektelement", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("x_dokumentenkategorie_knoten_a_geschaeftsbereich", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("x_geschaeftsbereich_projektphase", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("x_geschaeftsbereich_query_product", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("x_geschaeftsbereich_root_cause_query_type", "a_geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("x_kontoelement_geschaeftsbereich", "geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("x_ordnungsknoten_geschber", "geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_gb", "geschaeftsbereich_id", "id", "a_geschaeftsbereich");
		insertForeignKey("kosten_verteilungs_konfig_kontoklasse", "a_konto_klasse_id", "id", "a_konto_klasse");
		insertForeignKey("kosten_verteilungs_position", "a_konto_klasse_id", "id", "a_konto_klasse");
		insertForeignKey("statusbericht_kv_daten_kontoklasse", "a_konto_klasse_id", "id", "a_konto_klasse");
		insertForeignKey("statusbericht_kv_teilposition", "position_konto_klasse_id", "id", "a_konto_klasse");
		insertForeignKey("x_konto_element_a_konto_klasse", "a_konto_klasse_id", "id", "a_konto_klasse");
		insertForeignKey("x_kostengruppe_kontoelement", "a_kostengruppe_id", "id", "a_kostengruppe");
		insertForeignKey("liefer_und_leistungsart", "liefer_und_leistungsarten_typ_id", "id", "a_liefer_und_leistungsarten_typ");
		insertForeignKey("lieferanten_merkmal", "k_o_kriterium_klasse_id", "id", "a_lieferantenklasse");
		insertForeignKey("lieferanten_merkmal_valuation", "erhaltene_klasse_id", "id", "a_lieferantenklasse");
		insertForeignKey("location", "a_location_type_id", "id", "a_location_type");
		insertForeignKey("manuelle_buchung", "a_manuelle_buchung_typ_id", "id", "a_manuelle_buchung_typ");
		insertForeignKey("a_meldetyp", "meldeklasse_id", "id", "a_meldeklasse");
		insertForeignKey("meldestrategie", "a_meldeklasse_id", "id", "a_meldeklasse");
		insertForeignKey("x_meldeklasse_email_weiterleitung", "meldeklasse_id", "id", "a_meldeklasse");
		insertForeignKey("x_meldeklasse_person", "meldeklasse_id", "id", "a_meldeklasse");
		insertForeignKey("a_meldetyp", "a_meldeprioritaet_id_kommend", "id", "a_meldeprioritaet");
		insertForeignKey("a_meldetyp", "a_meldeprioritaet_id_gehend", "id", "a_meldeprioritaet");
		insertForeignKey("meldung", "a_meldeprioritaet_id", "id", "a_meldeprioritaet");
		insertForeignKey("standard_daten_mse", "a_meldeprioritaet_id", "id", "a_meldeprioritaet");
		insertForeignKey("workflow_element", "a_meldeprioritaet_id", "id", "a_meldeprioritaet");
		insertForeignKey("x_meldestrategie_meldetyp", "a_meldeprioritaet_id_kommt", "id", "a_meldeprioritaet");
		insertForeignKey("x_meldestrategie_meldetyp", "a_meldeprioritaet_id_geht", "id", "a_meldeprioritaet");
		insertForeignKey("meldung", "meldestatus_id", "id", "a_meldestatus");
		insertForeignKey("x_meldestatus_person", "meldestatus_id", "id", "a_meldestatus");
		insertForeignKey("a_workflow_type", "a_meldetyp_id", "id", "a_meldetyp");
		insertForeignKey("meldetyp_meldungsdaten", "a_meldetyp_id", "id", "a_meldetyp");
		insertForeignKey("meldung", "meldetyp_id", "id", "a_meldetyp");
		insertForeignKey("standard_daten_mse", "a_meldetyp_id", "id", "a_meldetyp");
		insertForeignKey("x_meldestrategie_meldetyp", "a_meldetyp_id", "id", "a_meldetyp");
		insertForeignKey("x_meldetyp_mdm_platzhalter", "a_meldetyp_id", "id", "a_meldetyp");
		insertForeignKey("x_meldetyp_meldungsdatentyp", "a_meldetyp_id", "id", "a_meldetyp");
		insertForeignKey("workcontract", "a_personen_status_id", "id", "a_personen_status");
		insertForeignKey("a_geschaeftsbereich", "a_planversion_id", "id", "a_planversion");
		insertForeignKey("plankosten", "a_planversion_id", "id", "a_planversion");
		insertForeignKey("project_query", "a_project_query_prio_id", "id", "a_project_query_prio");
		insertForeignKey("project_query", "a_project_query_product_id", "id", "a_project_query_product");
		insertForeignKey("x_geschaeftsbereich_query_product", "a_project_query_product_id", "id", "a_project_query_product");
		insertForeignKey("a_project_query_product", "a_project_query_product_category_id", "id", "a_project_query_product_category");
		insertForeignKey("project_query", "a_project_query_root_cause_id", "id", "a_project_query_root_cause");
		insertForeignKey("x_geschaeftsbereich_root_cause_query_type", "a_project_query_root_cause_id", "id", "a_project_query_root_cause");
		insertForeignKey("project_query", "a_project_query_status_id", "id", "a_project_query_status");
		insertForeignKey("statusbericht_qcm_kostenaenderung", "vorgang_status_id", "id", "a_project_query_status");
		insertForeignKey("aam_pflichtfeld_definition", "a_project_query_type_id", "id", "a_project_query_type");
		insertForeignKey("project_query", "a_project_query_type", "id", "a_project_query_type");
		insertForeignKey("statusbericht_qcm_kostenaenderung", "vorgang_typ_id", "id", "a_project_query_type");
		insertForeignKey("x_geschaeftsbereich_root_cause_query_type", "a_project_query_type_id", "id", "a_project_query_type");
		insertForeignKey("portfolio", "projekt_untertyp", "id", "a_projekt_untertyp");
		insertForeignKey("projektelement", "a_projekt_untertyp", "id", "a_projekt_untertyp");
		insertForeignKey("x_ordnungsknoten_projektuntertyp", "a_projekt_untertyp_id", "id", "a_projekt_untertyp");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp", "a_projekt_untertyp_id", "id", "a_projekt_untertyp");
		insertForeignKey("taetigkeitsschluessel", "projekt_untertyp_id", "id", "a_projekt_untertyp");
		insertForeignKey("project_query", "a_projektphase_id", "id", "a_projektphase");
		insertForeignKey("x_geschaeftsbereich_projektphase", "a_projektphase_id", "id", "a_projektphase");
		insertForeignKey("x_project_query_a_projektphase", "a_projektphase_id", "id", "a_projektphase");
		insertForeignKey("personaleinsatzqualifikationsanforderung", "a_rating_id", "id", "a_rating");
		insertForeignKey("x_apzuordnungskills_rating", "a_rating_id", "id", "a_rating");
		insertForeignKey("x_skills_person_rating", "rating_id", "id", "a_rating");
		insertForeignKey("x_skills_x_projekt_lla", "a_rating_id", "id", "a_rating");
		insertForeignKey("x_person_religion", "a_religion_id", "id", "a_religion");
		insertForeignKey("person", "salutation_id", "id", "a_salutation");
		insertForeignKey("person", "schul_note_id", "id", "a_schul_note");
		insertForeignKey("person", "schulabschluss_id", "id", "a_schulabschluss");
		insertForeignKey("person", "schule_id", "id", "a_schule");
		insertForeignKey("person", "schule_dauer_id", "id", "a_schule_dauer");
		insertForeignKey("company", "a_steuerart_id", "id", "a_steuerart");
		insertForeignKey("person", "studium_id", "id", "a_studium");
		insertForeignKey("person", "studium_abschluss_id", "id", "a_studium_abschluss");
		insertForeignKey("person", "studium_dauer_id", "id", "a_studium_dauer");
		insertForeignKey("person", "studium_note_id", "id", "a_studium_note");
		insertForeignKey("manuelle_buchung", "a_taetigkeit_id", "id", "a_taetigkeit");
		insertForeignKey("time_booking", "a_taetigkeit_id", "id", "a_taetigkeit");
		insertForeignKey("x_a_tages_merkma_person", "a_tages_merkmal_id", "id", "a_tages_merkmal");
		insertForeignKey("telefonnummer", "a_telefon_typ_id", "id", "a_telefon_typ");
		insertForeignKey("a_terminal_typ", "a_terminal_hersteller_id", "id", "a_terminal_hersteller");
		insertForeignKey("fingerprint", "a_terminal_hersteller_id", "id", "a_terminal_hersteller");
		insertForeignKey("transponder_typ", "a_terminal_hersteller_id", "id", "a_terminal_hersteller");
		insertForeignKey("a_terminal_typ", "auto_add_a_terminal_typ_id", "id", "a_terminal_typ");
		insertForeignKey("steuereinheit", "a_terminal_typ_id", "id", "a_terminal_typ");
		insertForeignKey("terminal", "a_terminal_typ_id", "id", "a_terminal_typ");
		insertForeignKey("texte", "a_text_typ_id", "id", "a_text_typ");
		insertForeignKey("person", "title_id", "id", "a_title");
		insertForeignKey("persoenliche_aufgabe", "a_virtuelles_arbeitspaket_typ_id", "id", "a_virtuelles_arbeitspaket_typ");
		insertForeignKey("virtuelles_arbeitspaket", "a_virtuelles_arbeitspaket_typ_id", "id", "a_virtuelles_arbeitspaket_typ");
		insertForeignKey("projektelement", "a_vkgruppe_intern_id", "id", "a_vkgruppe");
		insertForeignKey("sd_beleg", "a_vkgruppe_id", "id", "a_vkgruppe");
		insertForeignKey("x_ordnungsknoten_vkgruppe", "vkgruppe_id", "id", "a_vkgruppe");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe", "vkgruppe_id", "id", "a_vkgruppe");
		insertForeignKey("a_country", "waehrung_id", "id", "a_waehrung");
		insertForeignKey("bewerbung", "waehrungs_id", "id", "a_waehrung");
		insertForeignKey("bl_bestellung_kopf", "a_waehrung_id", "id", "a_waehrung");
		insertForeignKey("budget", "a_waehrung_id", "id", "a_waehrung");
		insertForeignKey("cost_booking", "a_waehrung_id", "id", "a_waehrung");
		insertForeignKey("plankosten", "a_waehrung_id", "id", "a_waehrung");
		insertForeignKey("projekt_kopf", "waehrung_id", "id", "a_waehrung");
		insertForeignKey("sd_beleg", "a_waehrung_id", "id", "a_waehrung");
		insertForeignKey("stundensatz", "a_waehrung", "id", "a_waehrung");
		insertForeignKey("workflow_element", "a_workflow_element_status_id", "id", "a_workflow_element_status");
		insertForeignKey("workflow_element", "a_workflow_element_subtype_id", "id", "a_workflow_element_subtype");
		insertForeignKey("a_workflow_element_subtype", "a_workflow_element_type_id", "id", "a_workflow_element_type");
		insertForeignKey("workflow_element", "a_workflow_element_type_id", "id", "a_workflow_element_type");
		insertForeignKey("workflow", "a_workflow_status_id", "id", "a_workflow_status");
		insertForeignKey("workflow", "a_workflow_type_id", "id", "a_workflow_type");
		insertForeignKey("xml_vorlage", "a_xml_exportfilter_id", "id", "a_xml_exportfilter");
		insertForeignKey("company", "a_zahlungsart_id", "id", "a_zahlungsart");
		insertForeignKey("company", "a_zahlungsziel_id", "id", "a_zahlungsziel");
		insertForeignKey("zeitlinie", "zeitlinien_form_id", "id", "a_zeitlinien_form");
		insertForeignKey("cost_booking", "lieferadresse_id", "id", "adresse");
		insertForeignKey("x_object_adresse", "adresse_id", "id", "adresse");
		insertForeignKey("angebotskalkulation", "kopie_von_id", "id", "angebotskalkulation");
		insertForeignKey("angebotskalkulation_zentraler_zuschlag", "angebotskalkulation_id", "id", "angebotskalkulation");
		insertForeignKey("angebotskalkulationsposition", "angebotskalkulation_id", "id", "angebotskalkulation");
		insertForeignKey("angebotskalkulationsstrukturelement", "angebotskalkulation_id", "id", "angebotskalkulation");
		insertForeignKey("angebotskalkulationsposition_person", "angebotskalkulationsposition_id", "id", "angebotskalkulationsposition");
		insertForeignKey("angebotskalkulationsposition", "angebotskalkulationsstrukturelement_id", "id", "angebotskalkulationsstrukturelement");
		insertForeignKey("angebotskalkulationsstrukturelement", "angebotskalkulationsstrukturelement_id", "id", "angebotskalkulationsstrukturelement");
		insertForeignKey("x_anwesenheitsliste_person", "anwesenheitsliste_id", "id", "anwesenheitsliste");
		insertForeignKey("favoriten_apzuordnung_person", "apzuordnung_person_id", "id", "apzuordnung_person");
		insertForeignKey("planwert", "apzuordnung_person_id", "id", "apzuordnung_person");
		insertForeignKey("statusbericht_ap_zuordnung", "apzuordnung_person_id", "id", "apzuordnung_person");
		insertForeignKey("storno_buchung", "apzuordnung_person_id", "id", "apzuordnung_person");
		insertForeignKey("stundenbuchung", "apzuordnung_person_id", "id", "apzuordnung_person");
		insertForeignKey("workflow", "apzuordnung_person_id", "id", "apzuordnung_person");
		insertForeignKey("planwert", "apzuordnung_skills_id", "id", "apzuordnung_skills");
		insertForeignKey("statusbericht_ap_zuordnung", "apzuordnung_skills_id", "id", "apzuordnung_skills");
		insertForeignKey("x_apzuordnungskills_rating", "apzuordnung_skills_id", "id", "apzuordnung_skills");
		insertForeignKey("favoriten_apzuordnung_team", "apzuordnung_team_id", "id", "apzuordnung_team");
		insertForeignKey("planwert", "apzuordnung_team_id", "id", "apzuordnung_team");
		insertForeignKey("statusbericht_ap_zuordnung", "apzuordnung_team_id", "id", "apzuordnung_team");
		insertForeignKey("storno_buchung", "apzuordnung_team_id", "id", "apzuordnung_team");
		insertForeignKey("stundenbuchung", "apzuordnung_team_id", "id", "apzuordnung_team");
		insertForeignKey("workflow", "apzuordnung_team_id", "id", "apzuordnung_team");
		insertForeignKey("arbeitsgruppe_person", "arbeitsgruppe_id", "id", "arbeitsgruppe");
		insertForeignKey("rbm_rollenzuordnung", "arbeitsgruppe_id", "id", "arbeitsgruppe");
		insertForeignKey("x_vorgang_person", "arbeitsgruppe_id", "id", "arbeitsgruppe");
		insertForeignKey("apzuordnung_person", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("apzuordnung_skills", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("apzuordnung_team", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("externesapwerkvertrag", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("jira_version", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("jira_vorgang", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("mdm_meldungsdaten", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("netzplan_ablaufelement", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("personaleinsatz", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("planwert", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("statusbericht_arbeitspaket", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("terminverkettung_arbeitspaket", "vorgaenger_id", "id", "arbeitspaket");
		insertForeignKey("terminverkettung_arbeitspaket", "nachfolger_id", "id", "arbeitspaket");
		insertForeignKey("workflow", "arbeitspaket_id", "id", "arbeitspaket");
		insertForeignKey("mdm_meldungsdaten", "arbeitspaket_anlegen_regel_id", "id", "arbeitspaket_anlegen_regel");
		insertForeignKey("x_arbeitspaket_anlegen_regel_person", "arbeitspaket_anlegen_regel_id", "id", "arbeitspaket_anlegen_regel");
		insertForeignKey("x_arbeitspaket_anlegen_regel_team", "arbeitspaket_anlegen_regel_id", "id", "arbeitspaket_anlegen_regel");
		insertForeignKey("datentyp_liste", "attribut_id", "id", "attribut");
		insertForeignKey("positionspalte", "attribut_id", "id", "attribut");
		insertForeignKey("verrechnung", "left_attribut_id", "id", "attribut");
		insertForeignKey("verrechnung", "right_attribut_id", "id", "attribut");
		insertForeignKey("x_liefer_und_leistungstyp_attribut", "attribut_id", "id", "attribut");
		insertForeignKey("x_auswahl_verfahren_bewerbung", "auswahl_verfahren_id", "id", "auswahl_verfahren");
		insertForeignKey("x_balance_day_stundenkonto", "balance_day_id", "id", "balance_day");
		insertForeignKey("x_balance_month_stundenkonto", "balance_month_id", "id", "balance_month");
		insertForeignKey("x_bankholiday_location", "bankholiday_id", "id", "bankholiday");
		insertForeignKey("x_bankholiday_state", "bankholiday_id", "id", "bankholiday");
		insertForeignKey("datafox_geraet", "bde_konnektor_id", "id", "bde_konnektor");
		insertForeignKey("beleg", "beleg_id", "id", "beleg");
		insertForeignKey("position", "beleg_id", "id", "beleg");
		insertForeignKey("wert", "beleg_id", "id", "beleg");
		insertForeignKey("x_beleg_textbaustein", "beleg_id", "id", "beleg");
		insertForeignKey("bericht_datencontainer_enum", "bericht_id", "id", "bericht");
		insertForeignKey("bericht_filter", "bericht_id", "id", "bericht");
		insertForeignKey("bericht_recht", "bericht_id", "id", "bericht");
		insertForeignKey("bericht_zuordnung", "bericht_id", "id", "bericht");
		insertForeignKey("berichtsformat", "bericht_id", "id", "bericht");
		insertForeignKey("bericht_datencontainer_enum", "bericht_filter_id", "id", "bericht_filter");
		insertForeignKey("x_bericht_zuordnung_rbm_rolle", "bericht_zuordnung_id", "id", "bericht_zuordnung");
		insertForeignKey("bericht", "berichtsvorlage_id", "id", "berichtsvorlage");
		insertForeignKey("bericht_filter", "berichtsvorlage_id", "id", "berichtsvorlage");
		insertForeignKey("blv_position", "blv_id", "id", "bestellung_lieferung_versand");
		insertForeignKey("bewerbungs_bewertung", "bewerbung_id", "id", "bewerbung");
		insertForeignKey("x_auswahl_verfahren_bewerbung", "bewerbung_id", "id", "bewerbung");
		insertForeignKey("x_bewerbungs_bewertung_punkte_skills", "bewerbungs_bewertung_id", "id", "bewerbungs_bewertung");
		insertForeignKey("x_bewerbungs_bewertung_punkte_skills", "bewerbungs_bewertung_punkte_id", "id", "bewerbungs_bewertungs_punkte");
		insertForeignKey("bewerbungs_bewertung", "bewertungs_vorlage_id", "id", "bewertungs_vorlage");
		insertForeignKey("x_bewertungs_vorlage_skills", "bewertungs_vorlage_id", "id", "bewertungs_vorlage");
		insertForeignKey("x_bewertungs_vorlage_stellenausschreibung", "bewertungs_vorlage_id", "id", "bewertungs_vorlage");
		insertForeignKey("bl_banf_position_kontierung", "bl_banf_position_id", "id", "bl_banf_position");
		insertForeignKey("bl_bestellung_position", "bl_banf_position_id", "id", "bl_banf_position");
		insertForeignKey("bl_warenausgang_position", "bl_banf_position_id", "id", "bl_banf_position");
		insertForeignKey("bl_bestellung_position", "bl_bestellung_kopf_id", "id", "bl_bestellung_kopf");
		insertForeignKey("bl_bestellung_position_kontierung", "bl_bestellung_position_id", "id", "bl_bestellung_position");
		insertForeignKey("bl_rechnung_position", "bl_bestellung_position_id", "id", "bl_bestellung_position");
		insertForeignKey("bl_wareneingang_position", "bl_bestellung_position_id", "id", "bl_bestellung_position");
		insertForeignKey("bl_rechnung_position_kontierung", "bl_bestellung_position_kontierung_id", "id", "bl_bestellung_position_kontierung");
		insertForeignKey("bl_banf_position", "bl_material_id", "id", "bl_material");
		insertForeignKey("bl_bestellung_position", "bl_material_id", "id", "bl_material");
		insertForeignKey("bl_rechnung_position", "bl_rechnung_kopf_id", "id", "bl_rechnung_kopf");
		insertForeignKey("bl_rechnung_position_kontierung", "bl_rechnung_position_id", "id", "bl_rechnung_position");
		insertForeignKey("bl_warenausgang_position", "bl_warenausgang_kopf_id", "id", "bl_warenausgang_kopf");
		insertForeignKey("bl_wareneingang_position", "bl_wareneingang_kopf_id", "id", "bl_wareneingang_kopf");
		insertForeignKey("x_lieferschein_blv_position", "blv_position_id", "id", "blv_position");
		insertForeignKey("x_rechnung_blv_position", "blv_position_id", "id", "blv_position");
		insertForeignKey("dailymodel", "break1", "id", "breaks");
		insertForeignKey("dailymodel", "break2", "id", "breaks");
		insertForeignKey("dailymodel", "break3", "id", "breaks");
		insertForeignKey("nachricht", "chatroom_id", "id", "chatroom");
		insertForeignKey("x_person_chatroom", "chatroom_id", "id", "chatroom");
		insertForeignKey("a_geschaeftsbereich", "company_id", "id", "company");
		insertForeignKey("bankverbindung", "company_id", "id", "company");
		insertForeignKey("bl_bestellung_kopf", "lieferant_company_id", "id", "company");
		insertForeignKey("company", "company_id", "id", "company");
		insertForeignKey("cost_booking", "lieferant_id", "id", "company");
		insertForeignKey("crmbereich_filter", "organisationselement_ebenentrennung_company_id", "id", "company");
		insertForeignKey("externesapwerkvertrag", "company_id", "id", "company");
		insertForeignKey("geschaeftsjahr", "company_id", "id", "company");
		insertForeignKey("gui_panel", "organisationselement_ebenentrennung_company_id", "id", "company");
		insertForeignKey("lieferanten_merkmal_valuation", "company_id", "id", "company");
		insertForeignKey("msm_werkzeug_projektelement", "lieferant_id", "id", "company");
		insertForeignKey("msm_werkzeugmaschine", "service_company_id", "id", "company");
		insertForeignKey("ordnungsknoten", "company_id", "id", "company");
		insertForeignKey("ordnungsknotenwertebereich", "company_id", "id", "company");
		insertForeignKey("paam_anlage", "company_id", "id", "company");
		insertForeignKey("paam_element_lieferanten", "company_id", "id", "company");
		insertForeignKey("paam_gruppenknoten", "company_id", "id", "company");
		insertForeignKey("person", "company_id", "id", "company");
		insertForeignKey("person", "krankenkasse_company_id", "id", "company");
		insertForeignKey("person", "last_company_id", "id", "company");
		insertForeignKey("person", "vermoegenswirksame_leistungen_company_id", "id", "company");
		insertForeignKey("person", "betriebliche_altersvorsorge_company_id", "id", "company");
		insertForeignKey("project_query", "company_id", "id", "company");
		insertForeignKey("projekt_kopf", "auftraggeber_id", "id", "company");
		insertForeignKey("rbm_rollenzuordnung", "company_id", "id", "company");
		insertForeignKey("rbm_x_rollenzuordnungs_gruppe_company", "company_id", "id", "company");
		insertForeignKey("resourcemanagement_resource", "company_id", "id", "company");
		insertForeignKey("sd_beleg", "company_id", "id", "company");
		insertForeignKey("team", "company_id", "id", "company");
		insertForeignKey("x_company_workflow", "company_id", "id", "company");
		insertForeignKey("x_crmbereich_organisationselementcompany", "organisationselement_company_id", "id", "company");
		insertForeignKey("x_crmbereich_organisationselementcompany", "organisationselement_ebenentrennung_company_id", "id", "company");
		insertForeignKey("x_crmbereich_organisationselementperson", "organisationselement_ebenentrennung_company_id", "id", "company");
		insertForeignKey("x_crmbereich_organisationselementteam", "organisationselement_ebenentrennung_company_id", "id", "company");
		insertForeignKey("x_firma_person", "company_id", "id", "company");
		insertForeignKey("x_kontaktcompany_organisationselementcompany", "kontakt_company_id", "id", "company");
		insertForeignKey("x_kontaktcompany_organisationselementcompany", "organisationselement_company_id", "id", "company");
		insertForeignKey("x_kontaktcompany_organisationselementperson", "kontakt_company_id", "id", "company");
		insertForeignKey("x_kontaktcompany_organisationselementteam", "kontakt_company_id", "id", "company");
		insertForeignKey("x_kontaktcompany_zusatzfelder_wert", "kontakt_company_id", "id", "company");
		insertForeignKey("x_kontaktperson_organisationselementcompany", "organisationselement_company_id", "id", "company");
		insertForeignKey("x_projekt_settings_company", "company_id", "id", "company");
		insertForeignKey("blv_position", "cost_booking_id", "id", "cost_booking");
		insertForeignKey("cost_booking", "x_cost_booking_id", "id", "cost_booking");
		insertForeignKey("lieferschein", "bestellung_id", "id", "cost_booking");
		insertForeignKey("x_cost_booking_person", "cost_booking_id", "id", "cost_booking");
		insertForeignKey("x_rechnung_blv_position", "cost_booking_id", "id", "cost_booking");
		insertForeignKey("x_country_region_country", "country_region_id", "id", "country_region");
		insertForeignKey("x_crmbereichfilter_zusatzfelder", "crm_bereich_filter_id", "id", "crmbereich_filter");
		insertForeignKey("telefon_linie", "cti_konnektor_id", "id", "cti_konnektor");
		insertForeignKey("balance_day", "dailymodel_innendienst_id", "id", "dailymodel");
		insertForeignKey("balance_day", "dailymodel_aussendienst_id", "id", "dailymodel");
		insertForeignKey("workcontract", "dailymodel_aussendienst_id", "id", "dailymodel");
		insertForeignKey("x_dailymodel_weekmodel", "dailymodel_id", "id", "dailymodel");
		insertForeignKey("fertigungs_zeit", "ende_datafox_geraet_id", "id", "datafox_geraet");
		insertForeignKey("fertigungs_zeit", "start_datafox_geraet_id", "id", "datafox_geraet");
		insertForeignKey("maschinen_zeit", "ende_datafox_geraet_id", "id", "datafox_geraet");
		insertForeignKey("maschinen_zeit", "start_datafox_geraet_id", "id", "datafox_geraet");
		insertForeignKey("personen_zeit", "ende_datafox_geraet_id", "id", "datafox_geraet");
		insertForeignKey("personen_zeit", "start_datafox_geraet_id", "id", "datafox_geraet");
		insertForeignKey("datafox_geraet", "setup", "id", "datafox_setup");
		insertForeignKey("deployment_ip_range", "deployment_server_id", "id", "deployment_server");
		insertForeignKey("deployment_server", "source_id", "id", "deployment_source_sink");
		insertForeignKey("deployment_server", "sink_id", "id", "deployment_source_sink");
		insertForeignKey("schicht", "dienstplan_id", "id", "dienstplan");
		insertForeignKey("dokument_verknuepfung", "dokument_id", "id", "dokument");
		insertForeignKey("dokument_version", "dokument_id", "id", "dokument");
		insertForeignKey("dokumenten_server_job", "dokument_version_id", "id", "dokument_version");
		insertForeignKey("x_dokument_version_dokumenten_server", "dokument_version_id", "id", "dokument_version");
		insertForeignKey("dokumenten_knoten", "dokumenten_knoten_id", "id", "dokumenten_knoten");
		insertForeignKey("dokument", "dokumenten_ordner_id", "id", "dokumenten_ordner");
		insertForeignKey("dokument_verknuepfung", "dokumenten_ordner_id", "id", "dokumenten_ordner");
		insertForeignKey("dokumenten_ordner", "dokumenten_ordner_id", "id", "dokumenten_ordner");
		insertForeignKey("dokumenten_server_job", "dokumenten_server_id", "id", "dokumenten_server");
		insertForeignKey("x_dokument_version_dokumenten_server", "dokumenten_server_id", "id", "dokumenten_server");
		insertForeignKey("x_dokumentenkategorie_dokumenten_server", "dokumenten_server_id", "id", "dokumenten_server");
		insertForeignKey("dokument", "dokumentenkategorie_id", "id", "dokumentenkategorie");
		insertForeignKey("dokument_verknuepfung", "dokumentenkategorie_id", "id", "dokumentenkategorie");
		insertForeignKey("dokumenten_ordner", "dokumentenkategorie_id", "id", "dokumentenkategorie");
		insertForeignKey("dokumentenkategorie_modulfreigabe", "dokumentenkategorie_id", "id", "dokumentenkategorie");
		insertForeignKey("dokumentenkategorie_recht", "dokumentenkategorie_id", "id", "dokumentenkategorie");
		insertForeignKey("dokumentenkategorie_zuordnung", "dokumentenkategorie_id", "id", "dokumentenkategorie");
		insertForeignKey("x_dokumentenkategorie_dokumenten_server", "dokumentenkategorie_id", "id", "dokumentenkategorie");
		insertForeignKey("x_dokumentenkategorie_knoten_a_geschaeftsbereich", "dokumentenkategorie_knoten_id", "id", "dokumentenkategorie_knoten");
		insertForeignKey("x_dokumentenkategorie_knoten_a_projekttyp", "dokumentenkategorie_knoten_id", "id", "dokumentenkategorie_knoten");
		insertForeignKey("dokumentenkategorie_knoten", "dokumentenkategorie_modulfreigabe_id", "id", "dokumentenkategorie_modulfreigabe");
		insertForeignKey("dokumentenkategorie_modulfreigabe", "dokumentenkategorie_modulfreigabe_id", "id", "dokumentenkategorie_modulfreigabe");
		insertForeignKey("x_dokumentenkategorie_zuordnung_rbm_rolle", "dokumentenkategorie_zuordnung_id", "id", "dokumentenkategorie_zuordnung");
		insertForeignKey("dokumentenkategorie", "dokumentenkategoriegruppe_id", "id", "dokumentenkategoriegruppe");
		insertForeignKey("beleg", "druckvorlage_id", "id", "druckvorlage");
		insertForeignKey("textbaustein", "druckvorlage_id", "id", "druckvorlage");
		insertForeignKey("x_druckvorlage_druckvorlage", "druckvorlage_id", "id", "druckvorlage");
		insertForeignKey("x_druckvorlage_druckvorlage", "mastervorlage_id", "id", "druckvorlage");
		insertForeignKey("dsb_dashboard_page", "dsb_dashboard_id", "id", "dsb_dashboard");
		insertForeignKey("dsb_action", "dsb_dashboard_page_id", "id", "dsb_dashboard_page");
		insertForeignKey("dsb_content_function", "dsb_dashboard_page_id", "id", "dsb_dashboard_page");
		insertForeignKey("dsb_dashboard_container", "dsb_dashboard_page_id", "id", "dsb_dashboard_page");
		insertForeignKey("dsb_navigation_item", "dsb_dashboard_page_id", "id", "dsb_dashboard_page");
		insertForeignKey("eav_bearbeiter", "eav_auftrag_id", "id", "eav_auftrag");
		insertForeignKey("eav_taetigkeit", "eav_auftrag_id", "id", "eav_auftrag");
		insertForeignKey("stundenbuchung", "eav_bearbeiter_id", "id", "eav_bearbeiter");
		insertForeignKey("eav_bearbeiter", "eav_taetigkeit_id", "id", "eav_taetigkeit");
		insertForeignKey("x_meldeklasse_email_weiterleitung", "email_id", "id", "email_weiterleitung");
		insertForeignKey("fingerprint_image", "fingerprint_id", "id", "fingerprint");
		insertForeignKey("bericht_recht", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("dokumentenkategorie_recht", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("firmenrolle_anlegen_regel", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("mdm_meldungskonfigurationsdaten_empfaenger", "firmenrolle_alternativ_id", "id", "firmenrolle");
		insertForeignKey("mdm_meldungskonfigurationsdaten_empfaenger", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("meldungsempfaenger", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("meldungsempfaenger", "alternativ_firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("paam_gruppenknoten_recht", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("projektkosten_ansicht_zugriffsrecht", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("rbm_rollenzuordnung_migration", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("x_ordnungsknoten_firmenrolle_person", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("x_person_firmenrolle", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("x_projektelement_firmenrolle_person", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("x_stm_job_firmenrolle_person", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("x_team_firmenrolle_person", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("x_workflow_element_person_rolle", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("x_zukunfts_organisation_team_firmenrolle_person", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("zugriffsrecht_object", "firmenrolle_id", "id", "firmenrolle");
		insertForeignKey("mdm_meldungsdaten", "firmenrolle_anlegen_regel_id", "id", "firmenrolle_anlegen_regel");
		insertForeignKey("formelparameter_fuer_formel", "formel_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_default_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_extern_nach_intern_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_hintergrundfarbe_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_importierter_wert_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_intern_nach_extern_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_lokaler_standard_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_maximum_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_minimum_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_vordergrundfarbe_id", "id", "formel");
		insertForeignKey("paam_baumelement", "parameter_formel_wert_id", "id", "formel");
		insertForeignKey("formelparameter", "template_formelparameter_id", "id", "formelparameter");
		insertForeignKey("formelparameter_fuer_formel", "formelparameter_id", "id", "formelparameter");
		insertForeignKey("person", "urlaub_fremd_system_mapping_id", "id", "fremd_system_mapping");
		insertForeignKey("person", "gleitzeit_fremd_system_mapping_id", "id", "fremd_system_mapping");
		insertForeignKey("msm_maschinenstatus", "gebaeude_id", "id", "gebaeude");
		insertForeignKey("raum", "gebaeude_id", "id", "gebaeude");
		insertForeignKey("projekt_gemeinkosten_geschaeftsjahr", "geschaeftsjahr_id", "id", "geschaeftsjahr");
		insertForeignKey("x_guipanel_crmbereich", "gui_panel_id", "id", "gui_panel");
		insertForeignKey("x_komponenten_in_laschen", "gui_panel_id", "id", "gui_panel");
		insertForeignKey("info_fenster_datei", "info_fenster_id", "id", "info_fenster");
		insertForeignKey("x_person_info_fenster", "info_fenster_id", "id", "info_fenster");
		insertForeignKey("jira_vorgang_komponente", "komponente_id", "id", "jira_komponente");
		insertForeignKey("jira_vorgang", "prioritaet_id", "id", "jira_prioritaet");
		insertForeignKey("jira_komponente", "projekt_id", "id", "jira_projekt");
		insertForeignKey("jira_version", "projekt_id", "id", "jira_projekt");
		insertForeignKey("jira_vorgang", "projekt_id", "id", "jira_projekt");
		insertForeignKey("jira_vorgang", "status_id", "id", "jira_status");
		insertForeignKey("jira_projekt", "leiter_id", "id", "jira_user");
		insertForeignKey("jira_vorgang", "autor_id", "id", "jira_user");
		insertForeignKey("jira_vorgang", "bearbeiter_id", "id", "jira_user");
		insertForeignKey("jira_worklog", "user_id", "id", "jira_user");
		insertForeignKey("jira_vorgang_version", "version_id", "id", "jira_version");
		insertForeignKey("jira_vorgang", "eltern_id", "id", "jira_vorgang");
		insertForeignKey("jira_vorgang_komponente", "vorgang_id", "id", "jira_vorgang");
		insertForeignKey("jira_vorgang_version", "vorgang_id", "id", "jira_vorgang");
		insertForeignKey("jira_worklog", "vorgang_id", "id", "jira_vorgang");
		insertForeignKey("jira_vorgang", "vorgangstyp_id", "id", "jira_vorgangstyp");
		insertForeignKey("konto_faktor", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("kontoelement", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("kostenaenderung", "kontoelement_ziel_id", "id", "kontoelement");
		insertForeignKey("liefer_und_leistungsart", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("liefer_und_leistungstyp", "aufwand_kontoelement_id", "id", "kontoelement");
		insertForeignKey("liefer_und_leistungstyp", "erloes_kontoelement_id", "id", "kontoelement");
		insertForeignKey("plankostenspeicher", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("projektkosten_ansicht", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("projektkosten_ansicht_konfiguration", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("sd_beleg", "erloes_konto_id", "id", "kontoelement");
		insertForeignKey("x_konto_element_a_konto_klasse", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("x_kontoelement_geschaeftsbereich", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("x_kontoelement_kontoelement", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("x_kontoelement_kontoelement", "virtual_kontoelement_id", "id", "kontoelement");
		insertForeignKey("x_kostengruppe_kontoelement", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("x_leistungsart_kontoelement", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("x_projekt_konto", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("x_projektsettigs_default_plankostenspeicher", "kontoelement_id", "id", "kontoelement");
		insertForeignKey("kosten_verteilungs_position_daten", "kosten_verteilungs_position_id", "id", "kosten_verteilungs_position");
		insertForeignKey("kosten_verteilungs_teilposition", "kosten_verteilungs_position_id", "id", "kosten_verteilungs_position");
		insertForeignKey("kosten_verteilungs_teilposition_daten", "kosten_verteilungs_teilposition_id", "id", "kosten_verteilungs_teilposition");
		insertForeignKey("statusbericht_kv_teilposition", "kostenverteilung_teilposition_id", "id", "kosten_verteilungs_teilposition");
		insertForeignKey("statusbericht_qcm_kostenaenderung", "kostenaenderung_id", "id", "kostenaenderung");
		insertForeignKey("liefer_und_leistungsart", "liefer_und_leistungsart_id", "id", "liefer_und_leistungsart");
		insertForeignKey("x_projekt_lieferleistungsart", "liefer_und_leistungsart_id", "id", "liefer_und_leistungsart");
		insertForeignKey("liefer_und_leistungstyp", "liefer_und_leistungstyp_id", "id", "liefer_und_leistungstyp");
		insertForeignKey("position", "liefer_und_leistungstyp_id", "id", "liefer_und_leistungstyp");
		insertForeignKey("x_liefer_und_leistungstyp_attribut", "liefer_und_leistungstyp_id", "id", "liefer_und_leistungstyp");
		insertForeignKey("lieferanten_merkmal", "lieferanten_merkmal_id", "id", "lieferanten_merkmal");
		insertForeignKey("x_lieferantenmerkmal_valuation_punkte", "lieferanten_merkmal_id", "id", "lieferanten_merkmal");
		insertForeignKey("x_lieferantenmerkmal_valuation_punkte", "lieferanten_merkmal_valuation_id", "id", "lieferanten_merkmal_valuation");
		insertForeignKey("cost_booking", "lieferschein_id", "id", "lieferschein");
		insertForeignKey("x_lieferschein_blv_position", "lieferschein_id", "id", "lieferschein");
		insertForeignKey("bde_konnektor", "location_id", "id", "location");
		insertForeignKey("brueckentage", "location_id", "id", "location");
		insertForeignKey("company", "location_id", "id", "location");
		insertForeignKey("cti_konnektor", "location_id", "id", "location");
		insertForeignKey("dokumenten_server", "location_id", "id", "location");
		insertForeignKey("gebaeude", "location_id", "id", "location");
		insertForeignKey("groupware_konnektor", "location_id", "id", "location");
		insertForeignKey("msm_a_fertigungsverfahren", "location_id", "id", "location");
		insertForeignKey("msm_maschinenstatus", "location_id", "id", "location");
		insertForeignKey("msm_werkzeug_projektelement", "location_id", "id", "location");
		insertForeignKey("paam_gruppenknoten", "location_id", "id", "location");
		insertForeignKey("portfolio", "location_id", "id", "location");
		insertForeignKey("projekt_kopf", "standort_id", "id", "location");
		insertForeignKey("projektelement", "location_id", "id", "location");
		insertForeignKey("stellenausschreibung", "standort_id", "id", "location");
		insertForeignKey("urlaubsregelung", "location_id", "id", "location");
		insertForeignKey("workcontract", "location_id", "id", "location");
		insertForeignKey("x_bankholiday_location", "location_id", "id", "location");
		insertForeignKey("x_ordnungsknoten_location", "location_id", "id", "location");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_location", "location_id", "id", "location");
		insertForeignKey("zei_konnektor", "location_id", "id", "location");
		insertForeignKey("x_logbook_link", "logbook_id", "id", "logbook");
		insertForeignKey("logins", "corresponding_login_id", "id", "logins");
		insertForeignKey("x_projektelement_massnahme", "massnahme_id", "id", "massnahme");
		insertForeignKey("mdm_meldungsdaten_empfaenger", "mdm_meldungsdaten_id", "id", "mdm_meldungsdaten");
		insertForeignKey("mdm_meldungsdaten_platzhalter", "mdm_meldungsdaten_id", "id", "mdm_meldungsdaten");
		insertForeignKey("mdm_x_meldungsdaten_empfaenger_person", "mdm_meldungsdaten_empfaenger_id", "id", "mdm_meldungsdaten_empfaenger");
		insertForeignKey("mdm_meldungskonfigurationsdaten_empfaenger", "mdm_meldungskonfigurationsdaten_id", "id", "mdm_meldungskonfigurationsdaten");
		insertForeignKey("mdm_x_meldungskonfigurationsdaten_object", "mdm_meldungskonfigurationsdaten_id", "id", "mdm_meldungskonfigurationsdaten");
		insertForeignKey("ressourcen_information_person", "mdm_meldungskonfigurationsdaten_id", "id", "mdm_meldungskonfigurationsdaten");
		insertForeignKey("ressourcen_information_team", "mdm_meldungskonfigurationsdaten_id", "id", "mdm_meldungskonfigurationsdaten");
		insertForeignKey("x_meldetyp_mdm_platzhalter", "mdm_platzhalter_id", "id", "mdm_platzhalter");
		insertForeignKey("x_meldung_platzhalter", "platzhalter_id", "id", "mdm_platzhalter");
		insertForeignKey("x_worklow_platzhalter_texte", "mdm_platzhalter_id", "id", "mdm_platzhalter");
		insertForeignKey("a_workflow_element_subtype", "meldeaktion_id", "id", "meldeaktion");
		insertForeignKey("meldung", "meldeaktion_id", "id", "meldeaktion");
		insertForeignKey("projekt_settings", "meldestrategie_id", "id", "meldestrategie");
		insertForeignKey("x_meldestrategie_meldetyp", "meldestrategie_id", "id", "meldestrategie");
		insertForeignKey("meldung", "meldung_id", "id", "meldung");
		insertForeignKey("x_meldung_person", "meldung_id", "id", "meldung");
		insertForeignKey("x_meldung_platzhalter", "meldung_id", "id", "meldung");
		insertForeignKey("meldungsempfaenger", "meldungsdaten_id", "id", "meldungsdaten");
		insertForeignKey("meldungsdaten", "meldungsdaten_container_id", "id", "meldungsdaten_container");
		insertForeignKey("montecarlo_variable_value", "mc_var_id", "id", "montecarlo_variable");
		insertForeignKey("msm_werkzeug_projektelement", "msm_a_fertigungsverfahren_id", "id", "msm_a_fertigungsverfahren");
		insertForeignKey("msm_x_object_fertigungsverfahren", "msm_a_fertigungsverfahren_id", "id", "msm_a_fertigungsverfahren");
		insertForeignKey("fertigungs_zeit", "zustand_id", "id", "msm_a_zustand");
		insertForeignKey("maschinen_zeit", "zustand_id", "id", "msm_a_zustand");
		insertForeignKey("msm_konkreter_zustand", "msm_a_zustand_id", "id", "msm_a_zustand");
		insertForeignKey("msm_x_fertigung_konkreter_zustand", "msm_a_zustand_id", "id", "msm_a_zustand");
		insertForeignKey("fertigungs_zeit", "fertigung_id", "id", "msm_fertigung");
		insertForeignKey("msm_x_fertigung_konkreter_zustand", "msm_fertigung_id", "id", "msm_fertigung");
		insertForeignKey("msm_x_fertigung_konkreter_zustand", "msm_konkreter_zustand_id", "id", "msm_konkreter_zustand");
		insertForeignKey("msm_maschinengruppe", "msm_maschinengruppe_id", "id", "msm_maschinengruppe");
		insertForeignKey("msm_werkzeugmaschine", "msm_maschinengruppe_id", "id", "msm_maschinengruppe");
		insertForeignKey("msm_fertigung", "msm_planungseinheit_id", "id", "msm_planungseinheit");
		insertForeignKey("maschinen_zeit", "msm_werkzeug_projektelement_id", "id", "msm_werkzeug_projektelement");
		insertForeignKey("msm_planungseinheit", "msm_werkzeug_projektelement_id", "id", "msm_werkzeug_projektelement");
		insertForeignKey("msm_werkzeug_projektelement", "msm_werkzeug_projektelement_id", "id", "msm_werkzeug_projektelement");
		insertForeignKey("msm_werkzeug_projektelement_vorgaenger_nachfolger", "nachfolger_msm_werkzeug_projektelement_id", "id", "msm_werkzeug_projektelement");
		insertForeignKey("msm_werkzeug_projektelement_vorgaenger_nachfolger", "vorgaenger_msm_werkzeug_projektelement_id", "id", "msm_werkzeug_projektelement");
		insertForeignKey("personen_zeit", "msm_werkzeug_projektelement_id", "id", "msm_werkzeug_projektelement");
		insertForeignKey("maschinen_zeit", "maschinen_id", "id", "msm_werkzeugmaschine");
		insertForeignKey("maschinen_zeit", "maschinen_id", "id", "msm_werkzeugmaschine");
		insertForeignKey("msm_fertigung", "msm_werkzeugmaschine_id", "id", "msm_werkzeugmaschine");
		insertForeignKey("msm_maschinenstatus", "msm_werkzeugmaschine_id", "id", "msm_werkzeugmaschine");
		insertForeignKey("msm_service_termin", "msm_werkzeugmaschine_id", "id", "msm_werkzeugmaschine");
		insertForeignKey("msm_werkzeug_projektelement", "ressource_maschine_id", "id", "msm_werkzeugmaschine");
		insertForeignKey("msm_x_object_fertigungsverfahren", "msm_werkzeugmaschine_id", "id", "msm_werkzeugmaschine");
		insertForeignKey("msm_werkzeug_projektelement", "msm_werkzeugplanungsgruppe_id", "id", "msm_werkzeugplanungsgruppe");
		insertForeignKey("msm_werkzeugplanungsgruppe", "msm_werkzeugplanungsgruppe_id", "id", "msm_werkzeugplanungsgruppe");
		insertForeignKey("x_mtajourfixe_person", "mta_jourfixe_id", "id", "mta_jourfixe");
		insertForeignKey("x_mtajourfixe_zeitmarke", "mta_jourfixe_id", "id", "mta_jourfixe");
		insertForeignKey("x_mtatextfeld_x_zeitmarkejourfixe", "mta_textfeld_id", "id", "mta_textfeld");
		insertForeignKey("netzplan_ablaufelement", "netzplan_id", "id", "netzplan");
		insertForeignKey("netzplan_anordnungsbeziehung", "netzplan_ablaufelement_id_startablaufelement", "id", "netzplan_ablaufelement");
		insertForeignKey("netzplan_anordnungsbeziehung", "netzplan_ablaufelement_id_zielablaufelement", "id", "netzplan_ablaufelement");
		insertForeignKey("oberflaechenelement", "oberflaechenelement_id", "id", "oberflaechenelement");
		insertForeignKey("x_oberflaechenelement_xmlexport", "oberflaechenelement_id", "id", "oberflaechenelement");
		insertForeignKey("x_person_oberflaechenelement", "oberflaechenelement_id", "id", "oberflaechenelement");
		insertForeignKey("x_systemrolle_oberflaechenelement", "oberflaechenelement_id", "id", "oberflaechenelement");
		insertForeignKey("arbeitspaket_anlegen_regel", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("firmenrolle_anlegen_regel", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("leistungsart_selektionsvorschrift", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("ordnungsknoten", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("persoenlicher_ordnungsknoten", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("projektelement", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_ordnungsknoten_bucode", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_ordnungsknoten_filterkriterium1", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_ordnungsknoten_firmenrolle_person", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_ordnungsknoten_geschber", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_ordnungsknoten_location", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_ordnungsknoten_projektuntertyp", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_ordnungsknoten_vkgruppe", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("xml_exportobjekt", "ordnungsknoten_id", "id", "ordnungsknoten");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1", "ordnungsknotenwertebereich_id", "id", "ordnungsknotenwertebereich");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_gb", "ordnungsknotenwertebereich_id", "id", "ordnungsknotenwertebereich");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_location", "ordnungsknotenwertebereich_id", "id", "ordnungsknotenwertebereich");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_projektelement", "ordnungsknotenwertebereich_id", "id", "ordnungsknotenwertebereich");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp", "ordnungsknotenwertebereich_id", "id", "ordnungsknotenwertebereich");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe", "ordnungsknotenwertebereich_id", "id", "ordnungsknotenwertebereich");
		insertForeignKey("osb_value", "osb_id", "id", "osb");
		insertForeignKey("paam_anlagen_ansprechpartner", "paam_anlage_id", "id", "paam_anlage");
		insertForeignKey("paam_gruppenknoten", "paam_anlage_id", "id", "paam_anlage");
		insertForeignKey("mdm_meldungsdaten", "paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("paam_aufgabe_gelesen", "paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("paam_aufgabenverarbeitung", "paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("paam_aufgabenverarbeitung", "erstellt_aus_paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("paam_aufgabenverarbeitung", "erstellte_kopie_paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("paam_stundenbuchung", "paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("personaleinsatz", "paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("stundenbuchung", "paam_aufgabe_id", "id", "paam_aufgabe");
		insertForeignKey("paam_aufgabe", "paam_aufgabenart_id", "id", "paam_aufgabenart");
		insertForeignKey("paam_aufgabenvorlage", "paam_aufgabenart_id", "id", "paam_aufgabenart");
		insertForeignKey("paam_nutzungsmuster_aufgabenart", "paam_aufgabenart_id", "id", "paam_aufgabenart");
		insertForeignKey("formelparameter", "paam_baumelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_aufgabe", "paam_baumelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_baumelement", "parameter_gewaehltes_auswahlelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_baumelement", "parameter_kopiert_von_paam_baumelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_baumelement", "versionsmaster_paam_baumelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_baumelement", "paam_baumelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_mehrfachauswahl", "paam_baumelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_mehrfachauswahl", "parameter_gewaehltes_auswahlelement_id", "id", "paam_baumelement");
		insertForeignKey("paam_parameter_auswahlelement", "paam_baumelement_parameter_id", "id", "paam_baumelement");
		insertForeignKey("paam_parameter_excel_vorlage", "parameter_paketierungsknoten_id", "id", "paam_baumelement");
		insertForeignKey("paam_parameter_paketierungsknoten_system", "parameter_paketierungsknoten_id", "id", "paam_baumelement");
		insertForeignKey("paam_parameter_paketierungsknoten_system", "system_id", "id", "paam_baumelement");
		insertForeignKey("paam_parameter_tabellenblatt", "funktionskategorie_id", "id", "paam_baumelement");
		insertForeignKey("paam_parameter_tabellenblatt", "parameter_paketierungsknoten_id", "id", "paam_baumelement");
		insertForeignKey("paam_aufgabe", "externe_paam_bewertungsklasse_id", "id", "paam_bewertungsklasse");
		insertForeignKey("paam_aufgabe", "interne_paam_bewertungsklasse_id", "id", "paam_bewertungsklasse");
		insertForeignKey("paam_aufgabenart", "paam_bewertungsklasse_id", "id", "paam_bewertungsklasse");
		insertForeignKey("paam_aufgabenvorlage", "paam_bewertungsklasse_id", "id", "paam_bewertungsklasse");
		insertForeignKey("paam_bewertungsklasse", "paam_bewertungsklasse_id", "id", "paam_bewertungsklasse");
		insertForeignKey("paam_baumelement", "alternative_funktion_id", "id", "paam_element");
		insertForeignKey("paam_baumelement", "paam_element_id", "id", "paam_element");
		insertForeignKey("paam_element", "funktionskategorie_id", "id", "paam_element");
		insertForeignKey("paam_element", "parameter_default_farbpalette_id", "id", "paam_element");
		insertForeignKey("paam_element", "parameter_paketierungsparent_id", "id", "paam_element");
		insertForeignKey("paam_element", "parameter_paketierungsvorlage_id", "id", "paam_element");
		insertForeignKey("paam_element", "parametervorlage_id", "id", "paam_element");
		insertForeignKey("paam_element_lieferanten", "paam_element_id", "id", "paam_element");
		insertForeignKey("paam_phase_fuer_element", "paam_element_id", "id", "paam_element");
		insertForeignKey("paam_version", "paam_element_id", "id", "paam_element");
		insertForeignKey("paam_baumelement", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_gruppenknoten", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_gruppenknoten_recht", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_art", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_assign_with", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_auswahllistencontainer", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_deactivate_with", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_einheit", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_excel_vorlage", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_file", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_parameter_vba_macro_type", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_phase", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_status", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("paam_testergebnis", "paam_gruppenknoten_id", "id", "paam_gruppenknoten");
		insertForeignKey("mdm_meldungsdaten", "paam_mailing_workflow_folgezustand_id", "id", "paam_mailing_workflow_folgezustand");
		insertForeignKey("paam_gruppenknoten", "paam_nutzungsmuster_id", "id", "paam_nutzungsmuster");
		insertForeignKey("paam_nutzungsmuster_aufgabenart", "paam_nutzungsmuster_id", "id", "paam_nutzungsmuster");
		insertForeignKey("paam_baumelement", "paam_parameter_art_id", "id", "paam_parameter_art");
		insertForeignKey("paam_baumelement", "paam_parameter_assign_with_id", "id", "paam_parameter_assign_with");
		insertForeignKey("paam_baumelement", "paam_parameter_auswahlelement_id", "id", "paam_parameter_auswahlelement");
		insertForeignKey("paam_baumelement", "parameter_gewaehlte_hintergrundfarbe_id", "id", "paam_parameter_auswahlelement");
		insertForeignKey("paam_baumelement", "parameter_gewaehlter_farbenindex_id", "id", "paam_parameter_auswahlelement");
		insertForeignKey("paam_mehrfachauswahl", "paam_parameter_auswahlelement_id", "id", "paam_parameter_auswahlelement");
		insertForeignKey("formelparameter", "paam_parameter_auswahllistencontainer_id", "id", "paam_parameter_auswahllistencontainer");
		insertForeignKey("paam_baumelement", "paam_parameter_auswahllistencontainer_id", "id", "paam_parameter_auswahllistencontainer");
		insertForeignKey("paam_mehrfachauswahl", "paam_parameter_auswahllistencontainer_id", "id", "paam_parameter_auswahllistencontainer");
		insertForeignKey("paam_parameter_auswahlelement", "paam_parameter_auswahllistencontainer_id", "id", "paam_parameter_auswahllistencontainer");
		insertForeignKey("paam_baumelement", "paam_parameter_deactivate_with_id", "id", "paam_parameter_deactivate_with");
		insertForeignKey("paam_baumelement", "paam_parameter_einheit_id", "id", "paam_parameter_einheit");
		insertForeignKey("paam_baumelement", "paam_parameter_file_id", "id", "paam_parameter_file");
		insertForeignKey("paam_parameter_sequence", "paam_parameter_file_id", "id", "paam_parameter_file");
		insertForeignKey("paam_baumelement", "paam_parameter_sequence_id", "id", "paam_parameter_sequence");
		insertForeignKey("paam_baumelement", "paam_parameter_vba_macro_type_id", "id", "paam_parameter_vba_macro_type");
		insertForeignKey("paam_phase_fuer_element", "paam_phase_id", "id", "paam_phase");
		insertForeignKey("paam_baumelement", "paam_status_id", "id", "paam_status");
		insertForeignKey("paam_aufgabe", "behoben_in_paam_version_id", "id", "paam_version");
		insertForeignKey("paam_aufgabe", "festgestellt_in_paam_version_id", "id", "paam_version");
		insertForeignKey("paam_baumelement", "angelegt_fuer_paam_version_id", "id", "paam_version");
		insertForeignKey("paam_baumelement", "paam_version_id", "id", "paam_version");
		insertForeignKey("paam_aufgabenart", "paam_workflow_id", "id", "paam_workflow");
		insertForeignKey("paam_workflow_zustand", "paam_workflow_id", "id", "paam_workflow");
		insertForeignKey("mdm_meldungsdaten", "alter_paam_workflow_zustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("mdm_meldungsdaten", "neuer_paam_workflow_zustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("paam_aufgabe", "paam_workflow_zustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("paam_aufgabenverarbeitung", "paam_workflow_zustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("paam_mailing_workflow_folgezustand", "paam_mailing_folgezustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("paam_mailing_workflow_folgezustand", "paam_mailing_zustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("paam_workflow_folgezustand", "paam_workflow_folgezustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("paam_workflow_folgezustand", "paam_workflow_zustand_id", "id", "paam_workflow_zustand");
		insertForeignKey("paam_workflow_zustand", "paam_zustand_id", "id", "paam_zustand");
		insertForeignKey("paam_zustand", "externer_zustand_id", "id", "paam_zustand");
		insertForeignKey("personaleinsatz", "pep_gruppe_id", "id", "pep_gruppe");
		insertForeignKey("x_person_pep_gruppe", "pep_gruppe_id", "id", "pep_gruppe");
		insertForeignKey("persoenliche_aufgabe", "persoenliche_aufgabe_id", "id", "persoenliche_aufgabe");
		insertForeignKey("stundenbuchung", "persoenliche_aufgabe_id", "id", "persoenliche_aufgabe");
		insertForeignKey("ordnungsknotenwertebereich", "rechenknoten_id", "id", "persoenlicher_ordnungsknoten");
		insertForeignKey("x_persoenlicher_ordnungsknoten_person", "persoenlicher_ordnungsknoten_id", "id", "persoenlicher_ordnungsknoten");
		insertForeignKey("a_costcentre", "verantwortlicher_id", "id", "person");
		insertForeignKey("abwesenheits_vorlage", "besitzer_id", "id", "person");
		insertForeignKey("abwesenheits_vorlage", "vertretung_id", "id", "person");
		insertForeignKey("aktivitaet", "person_id", "id", "person");
		insertForeignKey("angebotskalkulation", "angelegt_von_id", "id", "person");
		insertForeignKey("angebotskalkulation", "verantwortlicher_id", "id", "person");
		insertForeignKey("angebotskalkulationsposition_person", "person_id", "id", "person");
		insertForeignKey("anwesenheitsliste", "person_id", "id", "person");
		insertForeignKey("apzuordnung_person", "informations_mail_gesendet_person_id", "id", "person");
		insertForeignKey("apzuordnung_person", "person_id", "id", "person");
		insertForeignKey("arbeitsgruppe_person", "person_id", "id", "person");
		insertForeignKey("arbeitspaket", "person_id", "id", "person");
		insertForeignKey("arbeitspaket_anlegen_regel", "arbeitspaket_verantwortlicher", "id", "person");
		insertForeignKey("async_task", "person_id", "id", "person");
		insertForeignKey("balance_day", "person_id", "id", "person");
		insertForeignKey("balance_month", "person_die_letzte_aenderung_durchgefuehrt_hat_id", "id", "person");
		insertForeignKey("balance_month", "person_id", "id", "person");
		insertForeignKey("bankverbindung", "person_id", "id", "person");
		insertForeignKey("bde_konnektor", "alarm_empfaenger_person_id", "id", "person");
		insertForeignKey("bericht_recht", "person_id", "id", "person");
		insertForeignKey("bewerbung", "gefunden_durch", "id", "person");
		insertForeignKey("bewerbung", "person_id", "id", "person");
		insertForeignKey("bewerbungs_bewertung", "person_id", "id", "person");
		insertForeignKey("bl_banf_position", "erstellung_person_id", "id", "person");
		insertForeignKey("bl_banf_position", "techn_ansprechpartner_person_id", "id", "person");
		insertForeignKey("bl_bestellung_kopf", "einkaeufer_person_id", "id", "person");
		insertForeignKey("bl_import", "person_id", "id", "person");
		insertForeignKey("budget", "person_id", "id", "person");
		insertForeignKey("chatroom", "initiator_person_id", "id", "person");
		insertForeignKey("company", "geaendert_von", "id", "person");
		insertForeignKey("cost_booking", "person_id_angelegt", "id", "person");
		insertForeignKey("cost_booking", "ansprechpartner_lieferant_id", "id", "person");
		insertForeignKey("cost_booking", "person_besteller_id", "id", "person");
		insertForeignKey("cti_konnektor", "alarm_empfaenger_person_id", "id", "person");
		insertForeignKey("datenschutz_schulung_status", "person_id", "id", "person");
		insertForeignKey("diagram_model_store", "person_id", "id", "person");
		insertForeignKey("dokument", "person_id", "id", "person");
		insertForeignKey("dokument_version", "person_id", "id", "person");
		insertForeignKey("dokumenten_vorlage", "person_id", "id", "person");
		insertForeignKey("dokumentenkategorie_recht", "person_id", "id", "person");
		insertForeignKey("dsb_dashboard", "person_id", "id", "person");
		insertForeignKey("eav_bearbeiter", "person_id", "id", "person");
		insertForeignKey("email_weiterleitung", "person_id", "id", "person");
		insertForeignKey("errorlog", "person_id", "id", "person");
		insertForeignKey("externesapwerkvertrag", "person_id", "id", "person");
		insertForeignKey("favoriten_apzuordnung_person", "person_id", "id", "person");
		insertForeignKey("favoriten_apzuordnung_team", "person_id", "id", "person");
		insertForeignKey("favoriten_rem", "favoriten_id", "id", "person");
		insertForeignKey("favoriten_rem", "person_id", "id", "person");
		insertForeignKey("fertigungs_zeit", "person_id", "id", "person");
		insertForeignKey("fingerprint", "person_id", "id", "person");
		insertForeignKey("firmenrolle_anlegen_regel", "person_id", "id", "person");
		insertForeignKey("geburtstagsbenachrichtigung", "person_id", "id", "person");
		insertForeignKey("geburtstagsbenachrichtigung", "geburtstagskind_id", "id", "person");
		insertForeignKey("groupware_konnektor", "alarm_empfaenger_person_id", "id", "person");
		insertForeignKey("jira_user", "admileo_person_id", "id", "person");
		insertForeignKey("kosten_verteilungs_konfig_kontoklasse", "person_id", "id", "person");
		insertForeignKey("kosten_verteilungs_konfig_projektelement", "person_id", "id", "person");
		insertForeignKey("kosten_verteilungs_position_daten", "person_id", "id", "person");
		insertForeignKey("kosten_verteilungs_teilposition_daten", "person_id", "id", "person");
		insertForeignKey("kostenaenderung", "angelegt_von_person_id", "id", "person");
		insertForeignKey("kostenaenderung", "freigeben_von_person_id", "id", "person");
		insertForeignKey("lebenslauf", "person_id", "id", "person");
		insertForeignKey("lieferanten_merkmal_valuation", "person_id", "id", "person");
		insertForeignKey("logins", "person_id", "id", "person");
		insertForeignKey("manuelle_buchung", "person_id", "id", "person");
		insertForeignKey("maschinen_zeit", "person_id", "id", "person");
		insertForeignKey("massnahme", "person_anleger", "id", "person");
		insertForeignKey("mdm_meldungsdaten", "bearbeiter_nach_der_aktion", "id", "person");
		insertForeignKey("mdm_meldungsdaten", "person_id", "id", "person");
		insertForeignKey("mdm_meldungsdaten", "ausloeser", "id", "person");
		insertForeignKey("mdm_meldungskonfigurationsdaten_empfaenger", "person_alternativ_id", "id", "person");
		insertForeignKey("mdm_meldungskonfigurationsdaten_empfaenger", "person_id", "id", "person");
		insertForeignKey("mdm_x_meldungsdaten_empfaenger_person", "person_id", "id", "person");
		insertForeignKey("mdm_x_meldungskonfigurationsdaten_object", "person_id", "id", "person");
		insertForeignKey("meldung", "ausloeser", "id", "person");
		insertForeignKey("meldungsempfaenger", "person_id", "id", "person");
		insertForeignKey("meldungsempfaenger", "alternativ_person_id", "id", "person");
		insertForeignKey("msm_fertigung", "person_id", "id", "person");
		insertForeignKey("msm_werkzeug_projektelement", "bearbeiter_id", "id", "person");
		insertForeignKey("msm_werkzeug_projektelement", "ressource_person_id", "id", "person");
		insertForeignKey("msm_werkzeugmaschine", "service_person_id", "id", "person");
		insertForeignKey("msm_x_object_fertigungsverfahren", "person_id", "id", "person");
		insertForeignKey("mta_jourfixe", "person", "id", "person");
		insertForeignKey("nachricht", "person_id", "id", "person");
		insertForeignKey("navigation_history", "person_id", "id", "person");
		insertForeignKey("ordnungsknotenwertebereich", "person_id", "id", "person");
		insertForeignKey("osb", "ersteller", "id", "person");
		insertForeignKey("osb", "verantwortlicher", "id", "person");
		insertForeignKey("osb_value", "person_id", "id", "person");
		insertForeignKey("paam_anlagen_ansprechpartner", "person_id", "id", "person");
		insertForeignKey("paam_aufgabe", "bearbeiter_id", "id", "person");
		insertForeignKey("paam_aufgabe", "ersteller_id", "id", "person");
		insertForeignKey("paam_aufgabe", "initiator_id", "id", "person");
		insertForeignKey("paam_aufgabe_gelesen", "person_id", "id", "person");
		insertForeignKey("paam_aufgabenverarbeitung", "bearbeiter_id", "id", "person");
		insertForeignKey("paam_aufgabenverarbeitung", "ersteller_id", "id", "person");
		insertForeignKey("paam_aufgabenvorlage", "initiator_id", "id", "person");
		insertForeignKey("paam_gruppenknoten", "bearbeitet_von_person_id", "id", "person");
		insertForeignKey("paam_gruppenknoten_recht", "person_id", "id", "person");
		insertForeignKey("paam_stundenbuchung", "person_id", "id", "person");
		insertForeignKey("password_history", "person_id", "id", "person");
		insertForeignKey("pep_gruppe", "person_id", "id", "person");
		insertForeignKey("persoenliche_aufgabe", "person_id", "id", "person");
		insertForeignKey("persoenlicher_ordnungsknoten", "person_id_aenderer", "id", "person");
		insertForeignKey("persoenlicher_ordnungsknoten", "person_id_ersteller", "id", "person");
		insertForeignKey("person", "kunden_admin_person_id", "id", "person");
		insertForeignKey("person", "person_personaleinsatzplanung_id", "id", "person");
		insertForeignKey("person_betriebliche_altersvorsorge_history", "person_id", "id", "person");
		insertForeignKey("person_steuerklassen_history", "person_id", "id", "person");
		insertForeignKey("person_vermoegenswirksame_leistungen_history", "person_id", "id", "person");
		insertForeignKey("personaleinsatz", "person_id", "id", "person");
		insertForeignKey("personalhistory", "person_id", "id", "person");
		insertForeignKey("personen_zeit", "person_id", "id", "person");
		insertForeignKey("plankosten_daten", "person_id", "id", "person");
		insertForeignKey("planwert", "person_id", "id", "person");
		insertForeignKey("portfolio", "ersteller_id", "id", "person");
		insertForeignKey("portfolio", "verantwortlicher_id", "id", "person");
		insertForeignKey("project_query", "ansprechpartner_id", "id", "person");
		insertForeignKey("project_query", "person_anleger", "id", "person");
		insertForeignKey("project_query", "person_verantwortlich", "id", "person");
		insertForeignKey("project_query_aktion", "person_bearbeiter_id", "id", "person");
		insertForeignKey("project_query_aktion", "person_hat_abgeschlossen_id", "id", "person");
		insertForeignKey("project_query_aktion", "person_hat_angelegt_id", "id", "person");
		insertForeignKey("projekt_kopf", "initiator_id", "id", "person");
		insertForeignKey("projekt_kopf", "projektleiter_id", "id", "person");
		insertForeignKey("projekt_team", "person_id", "id", "person");
		insertForeignKey("projektelement", "kap_planungszustand_person_id", "id", "person");
		insertForeignKey("projektelement", "planungszustand_person_id", "id", "person");
		insertForeignKey("projektelement", "buchung_gesperrt_person_id", "id", "person");
		insertForeignKey("projektelement", "ersteller_person_id", "id", "person");
		insertForeignKey("projektelement", "proj_person_id", "id", "person");
		insertForeignKey("projektelement", "techn_person_id", "id", "person");
		insertForeignKey("projektelement", "kaufm_person_id", "id", "person");
		insertForeignKey("projektkosten_ansicht_zugriffsrecht", "person_id", "id", "person");
		insertForeignKey("projektplan_changelog_entry", "approver_id", "id", "person");
		insertForeignKey("projektplan_changelog_entry", "person_id", "id", "person");
		insertForeignKey("projektplan_szenario", "person_id", "id", "person");
		insertForeignKey("protokollierung", "einschaltperson_id", "id", "person");
		insertForeignKey("protokollierung", "person_id", "id", "person");
		insertForeignKey("rbm_rollenzuordnung", "person_id", "id", "person");
		insertForeignKey("rbm_x_rollenzuordnungs_gruppe_person", "person_id", "id", "person");
		insertForeignKey("rem_stundensatz", "person_id", "id", "person");
		insertForeignKey("resourcemanagement_reservation", "anlege_person_id", "id", "person");
		insertForeignKey("resourcemanagement_reservation", "person_id", "id", "person");
		insertForeignKey("ressourcen_information_person", "person_id", "id", "person");
		insertForeignKey("risiko", "verantwortlich_id", "id", "person");
		insertForeignKey("risiko", "person_anleger", "id", "person");
		insertForeignKey("rsm_snapshot", "person_id", "id", "person");
		insertForeignKey("sammelmappe", "person_id", "id", "person");
		insertForeignKey("schicht_gruppe", "leitung_person_id", "id", "person");
		insertForeignKey("scrum_aufgabe", "person_autor_id", "id", "person");
		insertForeignKey("scrum_aufgabe", "person_letzter_bearbeiter_id", "id", "person");
		insertForeignKey("scrum_kommentar", "person_id", "id", "person");
		insertForeignKey("scrum_statusuebergang", "person_id", "id", "person");
		insertForeignKey("scrum_userstory", "person_autor_id", "id", "person");
		insertForeignKey("scrum_userstory", "person_letzter_bearbeiter_id", "id", "person");
		insertForeignKey("sd_beleg", "techn_kunde_ansprechpartner_id", "id", "person");
		insertForeignKey("sd_beleg", "kaufm_kunde_ansprechpartner_id", "id", "person");
		insertForeignKey("sd_beleg", "proj_kunde_ansprechpartner_id", "id", "person");
		insertForeignKey("skillsvaluation", "person_id", "id", "person");
		insertForeignKey("sollzeit_ausnahme", "person_id", "id", "person");
		insertForeignKey("statistics_header", "person_id", "id", "person");
		insertForeignKey("statusbericht", "abgeschlossen_person_id", "id", "person");
		insertForeignKey("statusbericht", "angelegt_person_id", "id", "person");
		insertForeignKey("statusbericht", "update_person_id", "id", "person");
		insertForeignKey("statusbericht_qcm_kostenaenderung", "kostenaenderung_freigegeben_person_id", "id", "person");
		insertForeignKey("steuereinheit", "alarm_empfaenger_person_id", "id", "person");
		insertForeignKey("storno_buchung", "ausloese_person_id", "id", "person");
		insertForeignKey("storno_buchung", "bucher_person_id", "id", "person");
		insertForeignKey("stundenbuchung", "person_id", "id", "person");
		insertForeignKey("team", "person_personaleinsatzplanung_id", "id", "person");
		insertForeignKey("time_booking", "person_id", "id", "person");
		insertForeignKey("transponder", "person_id", "id", "person");
		insertForeignKey("urlaub", "person_id", "id", "person");
		insertForeignKey("urlaub", "person_id_eingetragen_durch", "id", "person");
		insertForeignKey("urlaub", "person_id_vertretung", "id", "person");
		insertForeignKey("urlaub_ausnahme", "person_id", "id", "person");
		insertForeignKey("urlaubshistory", "person_id", "id", "person");
		insertForeignKey("user_settings", "person_id", "id", "person");
		insertForeignKey("virtuelles_arbeitspaket_gruppe", "person_id", "id", "person");
		insertForeignKey("wiedervorlage", "person_id", "id", "person");
		insertForeignKey("wiedervorlage", "initiator_person_id", "id", "person");
		insertForeignKey("wiedervorlage_erinnerungstermin_history", "person_id", "id", "person");
		insertForeignKey("wiedervorlage_faelligkeitstermin_history", "person_id", "id", "person");
		insertForeignKey("workcontract", "person_id", "id", "person");
		insertForeignKey("workflow", "initiator_person_id", "id", "person");
		insertForeignKey("workflow", "urlaubsvertretung_person_id", "id", "person");
		insertForeignKey("workflow_element", "hat_abgeschlossen_person_id", "id", "person");
		insertForeignKey("x_a_tages_merkma_person", "person_id", "id", "person");
		insertForeignKey("x_anwesenheitsliste_person", "person_id", "id", "person");
		insertForeignKey("x_arbeitspaket_anlegen_regel_person", "person_id", "id", "person");
		insertForeignKey("x_cost_booking_person", "person_id", "id", "person");
		insertForeignKey("x_crmbereich_organisationselementperson", "organisationselement_person_id", "id", "person");
		insertForeignKey("x_firma_person", "person_id", "id", "person");
		insertForeignKey("x_kontaktcompany_organisationselementperson", "organisationselement_person_id", "id", "person");
		insertForeignKey("x_kontaktperson_organisationselementcompany", "kontakt_person_id", "id", "person");
		insertForeignKey("x_kontaktperson_organisationselementperson", "organisationselement_person_id", "id", "person");
		insertForeignKey("x_kontaktperson_organisationselementperson", "kontakt_person_id", "id", "person");
		insertForeignKey("x_kontaktperson_organisationselementteam", "kontakt_person_id", "id", "person");
		insertForeignKey("x_kontaktperson_zusatzfelder_wert", "kontakt_person_id", "id", "person");
		insertForeignKey("x_konto_element_a_konto_klasse", "person_id", "id", "person");
		insertForeignKey("x_meldeklasse_person", "besitzer_person_id", "id", "person");
		insertForeignKey("x_meldeklasse_person", "person_id", "id", "person");
		insertForeignKey("x_meldestatus_person", "person_id", "id", "person");
		insertForeignKey("x_meldung_person", "person_id", "id", "person");
		insertForeignKey("x_mtajourfixe_person", "person_id", "id", "person");
		insertForeignKey("x_ordnungsknoten_firmenrolle_person", "person_id", "id", "person");
		insertForeignKey("x_pep_person_team", "person_id", "id", "person");
		insertForeignKey("x_persoenlicher_ordnungsknoten_person", "person_id", "id", "person");
		insertForeignKey("x_person_chatroom", "person_id", "id", "person");
		insertForeignKey("x_person_country", "person_id", "id", "person");
		insertForeignKey("x_person_datensprache", "person_id", "id", "person");
		insertForeignKey("x_person_firmenrolle", "person_id", "id", "person");
		insertForeignKey("x_person_info_fenster", "person_id", "id", "person");
		insertForeignKey("x_person_oberflaechenelement", "person_id", "id", "person");
		insertForeignKey("x_person_pep_gruppe", "person_id", "id", "person");
		insertForeignKey("x_person_person_blacklisted", "person_id", "id", "person");
		insertForeignKey("x_person_person_blacklisted", "person_blacklisted_id", "id", "person");
		insertForeignKey("x_person_religion", "person_id", "id", "person");
		insertForeignKey("x_person_workflow", "person_id", "id", "person");
		insertForeignKey("x_person_x_projekt_liefer_leistungsart", "person_id", "id", "person");
		insertForeignKey("x_personalbedarf_person", "person_id", "id", "person");
		insertForeignKey("x_portfolio_person", "person_id", "id", "person");
		insertForeignKey("x_privateransprechpartner_organisationselementperson", "privater_ansprechpartner_id", "id", "person");
		insertForeignKey("x_privateransprechpartner_organisationselementperson", "organisationselement_person_id", "id", "person");
		insertForeignKey("x_project_query_person", "person_id", "id", "person");
		insertForeignKey("x_projektelement_firmenrolle_person", "person_id", "id", "person");
		insertForeignKey("x_projektidee_bewertung", "person_id", "id", "person");
		insertForeignKey("x_schicht_gruppe_person", "person_id", "id", "person");
		insertForeignKey("x_schicht_rolle_person", "person_id", "id", "person");
		insertForeignKey("x_skills_person", "person_id", "id", "person");
		insertForeignKey("x_stellenausschreibung_bearbeiter", "person_id", "id", "person");
		insertForeignKey("x_stm_job_firmenrolle_person", "person_id", "id", "person");
		insertForeignKey("x_team_firmenrolle_person", "person_id", "id", "person");
		insertForeignKey("x_vorgang_person", "person_id", "id", "person");
		insertForeignKey("x_workflow_element_object", "person_id", "id", "person");
		insertForeignKey("x_workflow_element_person_rolle", "person_id", "id", "person");
		insertForeignKey("x_zukunfts_organisation_team_firmenrolle_person", "person_id", "id", "person");
		insertForeignKey("zei_konnektor", "alarm_empfaenger_person_id", "id", "person");
		insertForeignKey("zertifikat", "person_id", "id", "person");
		insertForeignKey("zks_x_zutrittsgruppe_zutrittszeitplan_person", "person_id", "id", "person");
		insertForeignKey("zks_zutrittsbuchung", "person_id", "id", "person");
		insertForeignKey("zugriffsrecht_object", "person_id", "id", "person");
		insertForeignKey("zukunfts_organisation_person", "person_id", "id", "person");
		insertForeignKey("personalbedarf_filter", "personalbedarf_id", "id", "personalbedarf");
		insertForeignKey("x_personalbedarf_person", "personalbedarf_id", "id", "personalbedarf");
		insertForeignKey("mdm_meldungsdaten", "personaleinsatz_id", "id", "personaleinsatz");
		insertForeignKey("personaleinsatzqualifikationsanforderung", "personaleinsatz_id", "id", "personaleinsatz");
		insertForeignKey("personaleinsatz", "personaleinsatz_projekt_id", "id", "personaleinsatz_projekt");
		insertForeignKey("plankosten_daten", "plankosten_id", "id", "plankosten");
		insertForeignKey("verteilter_plan", "plankosten_id", "id", "plankosten");
		insertForeignKey("kostenaenderung", "plankostenspeicher_id", "id", "plankostenspeicher");
		insertForeignKey("adresse", "plz_id", "id", "plz");
		insertForeignKey("location", "plz_id", "id", "plz");
		insertForeignKey("portfolio", "portfolio_id", "id", "portfolio");
		insertForeignKey("x_portfolio_person", "portfolio_id", "id", "portfolio");
		insertForeignKey("x_portfolio_projektelement", "portfolio_id", "id", "portfolio");
		insertForeignKey("portfolio_knoten", "portfolio_knoten_id", "id", "portfolio_knoten");
		insertForeignKey("projekt_kopf", "portfolio_knoten_id", "id", "portfolio_knoten");
		insertForeignKey("positionspalte", "position_id", "id", "position");
		insertForeignKey("positionswert", "positionspalte_id", "id", "positionspalte");
		insertForeignKey("ppm_bewertung", "ppm_bewertungskriterium_id", "id", "ppm_bewertungskriterium");
		insertForeignKey("angebotskalkulationsposition", "produkt_id", "id", "produkt");
		insertForeignKey("kostenaenderung", "project_query_id", "id", "project_query");
		insertForeignKey("massnahme", "project_query_id", "id", "project_query");
		insertForeignKey("mdm_meldungsdaten", "project_query_id", "id", "project_query");
		insertForeignKey("project_query_aktion", "project_query_id", "id", "project_query");
		insertForeignKey("workflow", "project_query_id", "id", "project_query");
		insertForeignKey("x_project_query_a_projektphase", "project_query_id", "id", "project_query");
		insertForeignKey("x_project_query_person", "project_query_id", "id", "project_query");
		insertForeignKey("apzuordnung_person", "projekt_knoten_status_id", "id", "projekt_knoten_status");
		insertForeignKey("apzuordnung_team", "projekt_knoten_status_id", "id", "projekt_knoten_status");
		insertForeignKey("arbeitspaket", "projekt_knoten_status_id", "id", "projekt_knoten_status");
		insertForeignKey("projektelement", "projekt_knoten_status_id", "id", "projekt_knoten_status");
		insertForeignKey("angebotskalkulation", "projekt_kopf_id", "id", "projekt_kopf");
		insertForeignKey("projekt_gemeinkosten_geschaeftsjahr", "projekt_kopf_id", "id", "projekt_kopf");
		insertForeignKey("projekt_team", "projekt_kopf_id", "id", "projekt_kopf");
		insertForeignKey("projekt_vorgang", "projekt_kopf_id", "id", "projekt_kopf");
		insertForeignKey("projektplan_changelog_entry", "projekt_kopf_id", "id", "projekt_kopf");
		insertForeignKey("projektplan_szenario", "projekt_kopf_id", "id", "projekt_kopf");
		insertForeignKey("x_vorgang_status_projekt", "projekt_kopf_id", "id", "projekt_kopf");
		insertForeignKey("apzuordnung_person", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("apzuordnung_skills", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("apzuordnung_team", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("arbeitspaket", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("externesapwerkvertrag", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("ordnungsknoten", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("projektelement", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("x_projekt_settings_company", "projekt_settings_id", "id", "projekt_settings");
		insertForeignKey("x_projektsettigs_default_plankostenspeicher", "projektsettings_id", "id", "projekt_settings");
		insertForeignKey("projekt_vorgang", "parent_vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("projektplan_change", "projekt_vorgang_after_id", "id", "projekt_vorgang");
		insertForeignKey("projektplan_change", "projekt_vorgang_referenz_id", "id", "projekt_vorgang");
		insertForeignKey("scrum_backlog", "projekt_vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("scrum_sprint", "projekt_vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("scrum_status_zuordnung", "projekt_vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("x_projekt_konto", "projekt_vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("x_vorgang_person", "vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("x_vorgang_vorgang", "folgender_vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("x_vorgang_vorgang", "vorangehender_vorgang_id", "id", "projekt_vorgang");
		insertForeignKey("arbeitspaket", "projektelement_id", "id", "projektelement");
		insertForeignKey("bl_banf_position_kontierung", "projektelement_id", "id", "projektelement");
		insertForeignKey("bl_bestellung_position_kontierung", "projektelement_id", "id", "projektelement");
		insertForeignKey("bl_import", "projektelement_id", "id", "projektelement");
		insertForeignKey("budget", "projektelement_id", "id", "projektelement");
		insertForeignKey("intern_position", "projektelement_id", "id", "projektelement");
		insertForeignKey("jira_projekt", "admileo_projekt_id", "id", "projektelement");
		insertForeignKey("kosten_verteilungs_konfig_kontoklasse", "projektelement_id", "id", "projektelement");
		insertForeignKey("kosten_verteilungs_konfig_projektelement", "projektelement_id", "id", "projektelement");
		insertForeignKey("kosten_verteilungs_position", "projektelement_id", "id", "projektelement");
		insertForeignKey("kostenaenderung", "projektelement_ziel_id", "id", "projektelement");
		insertForeignKey("mdm_meldungsdaten", "projektelement_id", "id", "projektelement");
		insertForeignKey("montecarlo_ergebnis_haeufigkeit", "projektelement_id", "id", "projektelement");
		insertForeignKey("montecarlo_variable", "projektelement_id", "id", "projektelement");
		insertForeignKey("netzplan", "projekt_id", "id", "projektelement");
		insertForeignKey("netzplan", "projektelement_id", "id", "projektelement");
		insertForeignKey("osb", "projektelement_id", "id", "projektelement");
		insertForeignKey("osb_value", "projektelement_id", "id", "projektelement");
		insertForeignKey("personaleinsatz", "projektelement_id", "id", "projektelement");
		insertForeignKey("plankostenspeicher", "projektelement_id", "id", "projektelement");
		insertForeignKey("planwert", "projektelement_id", "id", "projektelement");
		insertForeignKey("ppm_bewertung", "projektelement_id", "id", "projektelement");
		insertForeignKey("ppm_werte", "projektelement_id", "id", "projektelement");
		insertForeignKey("project_query", "projektelement_id", "id", "projektelement");
		insertForeignKey("projektelement", "projektelement_template_id", "id", "projektelement");
		insertForeignKey("projektelement", "projektelement_id", "id", "projektelement");
		insertForeignKey("projektelement", "aktives_projekt_id", "id", "projektelement");
		insertForeignKey("projektelement", "projektidee_id", "id", "projektelement");
		insertForeignKey("risiko", "betroffenes_element_id", "id", "projektelement");
		insertForeignKey("risiko", "projektelement_id", "id", "projektelement");
		insertForeignKey("sd_beleg", "projektelement_id", "id", "projektelement");
		insertForeignKey("statusbericht_projektelement", "projektelement_id", "id", "projektelement");
		insertForeignKey("storno_buchung", "projektelement_id", "id", "projektelement");
		insertForeignKey("terminverkettung_projektelement", "vorgaenger_id", "id", "projektelement");
		insertForeignKey("terminverkettung_projektelement", "nachfolger_id", "id", "projektelement");
		insertForeignKey("workflow", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_persoenlicher_ordnungsknoten_wertebereich_projektelement", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_portfolio_projektelement", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_projekt_konto", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_projekt_lieferleistungsart", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_projektelement_firmenrolle_person", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_projektelement_massnahme", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_projektelement_risiko", "projektelement_id", "id", "projektelement");
		insertForeignKey("x_projektidee_bewertung", "projektelement_id", "id", "projektelement");
		insertForeignKey("xml_exportobjekt", "projektelement_id", "id", "projektelement");
		insertForeignKey("zeitlinie", "projektelement_id", "id", "projektelement");
		insertForeignKey("projektkosten_ansicht_konfiguration", "projektkosten_ansicht_id", "id", "projektkosten_ansicht");
		insertForeignKey("projektkosten_ansicht_zugriffsrecht", "projektkosten_ansicht_id", "id", "projektkosten_ansicht");
		insertForeignKey("projektplan_change", "projektplan_changelog_entry_id", "id", "projektplan_changelog_entry");
		insertForeignKey("projektplan_szenario", "projektplan_changelog_entry_id", "id", "projektplan_changelog_entry");
		insertForeignKey("projektplan_change", "projektplan_szenario_id", "id", "projektplan_szenario");
		insertForeignKey("msm_maschinenstatus", "raum_id", "id", "raum");
		insertForeignKey("terminal", "raum_id", "id", "raum");
		insertForeignKey("rbm_berechtigung", "rbm_aktion_id", "id", "rbm_aktion");
		insertForeignKey("rbm_freigabe", "rbm_aktion_id", "id", "rbm_aktion");
		insertForeignKey("rbm_berechtigung", "rbm_berechtigungsschema_id", "id", "rbm_berechtigungsschema");
		insertForeignKey("rbm_x_rolle_berechtigungsschema", "rbm_berechtigungsschema_id", "id", "rbm_berechtigungsschema");
		insertForeignKey("bericht_zuordnung", "rbm_bereich_id", "id", "rbm_bereich");
		insertForeignKey("dokumentenkategorie_zuordnung", "rbm_bereich_id", "id", "rbm_bereich");
		insertForeignKey("rbm_berechtigungsschema", "rbm_bereich_id", "id", "rbm_bereich");
		insertForeignKey("rbm_freigabe", "rbm_bereich_id", "id", "rbm_bereich");
		insertForeignKey("rbm_rolle", "rbm_bereich_id", "id", "rbm_bereich");
		insertForeignKey("zusatzfeld_zuordnung", "rbm_bereich_id", "id", "rbm_bereich");
		insertForeignKey("rbm_berechtigung", "rbm_funktion_id", "id", "rbm_funktion");
		insertForeignKey("rbm_freigabe", "rbm_funktion_id", "id", "rbm_funktion");
		insertForeignKey("rbm_navigationsbaum_navigationselement", "rbm_navigationsbaum_id", "id", "rbm_navigationsbaum");
		insertForeignKey("rbm_rollenzuordnung", "rbm_navigationsbaum_id", "id", "rbm_navigationsbaum");
		insertForeignKey("rbm_rollenzuordnung_migration", "rbm_navigationsbaum_id", "id", "rbm_navigationsbaum");
		insertForeignKey("rbm_navigationsbaum_navigationselement", "rbm_navigationsbaum_navigationselement_id", "id", "rbm_navigationsbaum_navigationselement");
		insertForeignKey("rbm_navigationsbaum_navigationselement", "rbm_navigationselement_id", "id", "rbm_navigationselement");
		insertForeignKey("rbm_rollenzuordnung", "rbm_navigationselement_id", "id", "rbm_navigationselement");
		insertForeignKey("rbm_x_rollenzuordnung_navigationselement", "rbm_navigationselement_id", "id", "rbm_navigationselement");
		insertForeignKey("bericht_zuordnung", "rbm_objektklasse_id", "id", "rbm_objektklasse");
		insertForeignKey("dokumentenkategorie_zuordnung", "rbm_objektklasse_id", "id", "rbm_objektklasse");
		insertForeignKey("rbm_berechtigung", "rbm_objektklasse_id", "id", "rbm_objektklasse");
		insertForeignKey("rbm_freigabe", "rbm_objektklasse_id", "id", "rbm_objektklasse");
		insertForeignKey("zusatzfeld_zuordnung", "rbm_objektklasse_id", "id", "rbm_objektklasse");
		insertForeignKey("bericht_zuordnung", "rbm_objekttyp_id", "id", "rbm_objekttyp");
		insertForeignKey("dokumentenkategorie_zuordnung", "rbm_objekttyp_id", "id", "rbm_objekttyp");
		insertForeignKey("rbm_berechtigung", "rbm_objekttyp_id", "id", "rbm_objekttyp");
		insertForeignKey("rbm_freigabe", "rbm_objekttyp_id", "id", "rbm_objekttyp");
		insertForeignKey("zusatzfeld_zuordnung", "rbm_objekttyp_id", "id", "rbm_objekttyp");
		insertForeignKey("rbm_rollenzuordnung", "rbm_rolle_id", "id", "rbm_rolle");
		insertForeignKey("rbm_rollenzuordnung_migration", "rbm_rolle_id", "id", "rbm_rolle");
		insertForeignKey("rbm_x_rolle_berechtigungsschema", "rbm_rolle_id", "id", "rbm_rolle");
		insertForeignKey("x_abwesenheitsart_am_tag_rolle", "rbm_rolle_id", "id", "rbm_rolle");
		insertForeignKey("x_bericht_zuordnung_rbm_rolle", "rbm_rolle_id", "id", "rbm_rolle");
		insertForeignKey("x_dokumentenkategorie_zuordnung_rbm_rolle", "rbm_rolle_id", "id", "rbm_rolle");
		insertForeignKey("rbm_x_rollenzuordnung_navigationselement", "rbm_rollenzuordnung_id", "id", "rbm_rollenzuordnung");
		insertForeignKey("rbm_rollenzuordnung", "rbm_rollenzuordnung_migration_id", "id", "rbm_rollenzuordnung_migration");
		insertForeignKey("rbm_rollenzuordnung", "rbm_rollenzuordnungs_gruppe_id", "id", "rbm_rollenzuordnungs_gruppe");
		insertForeignKey("rbm_rollenzuordnungs_gruppe", "rbm_rollenzuordnungs_gruppe_id", "id", "rbm_rollenzuordnungs_gruppe");
		insertForeignKey("rbm_x_rollenzuordnungs_gruppe_company", "rbm_rollenzuordnungs_gruppe_id", "id", "rbm_rollenzuordnungs_gruppe");
		insertForeignKey("rbm_x_rollenzuordnungs_gruppe_person", "rbm_rollenzuordnungs_gruppe_id", "id", "rbm_rollenzuordnungs_gruppe");
		insertForeignKey("rbm_x_rollenzuordnungs_gruppe_team", "rbm_rollenzuordnungs_gruppe_id", "id", "rbm_rollenzuordnungs_gruppe");
		insertForeignKey("resourcemanagement_reservation", "resource_id", "id", "resourcemanagement_resource");
		insertForeignKey("massnahme", "risiko_id", "id", "risiko");
		insertForeignKey("x_projektelement_risiko", "risiko_id", "id", "risiko");
		insertForeignKey("rollout_file", "rollout_id", "id", "rollout");
		insertForeignKey("persoenliche_aufgabe", "sammelmappe_id", "id", "sammelmappe");
		insertForeignKey("sammelmappe", "sammelmappe_id", "id", "sammelmappe");
		insertForeignKey("personalbedarf", "schicht_id", "id", "schicht");
		insertForeignKey("schicht_pause", "schicht_id", "id", "schicht");
		insertForeignKey("schichtmodell_woche", "schicht_montag", "id", "schicht");
		insertForeignKey("schichtmodell_woche", "schicht_dienstag", "id", "schicht");
		insertForeignKey("schichtmodell_woche", "schicht_mittwoch", "id", "schicht");
		insertForeignKey("schichtmodell_woche", "schicht_donnerstag", "id", "schicht");
		insertForeignKey("schichtmodell_woche", "schicht_freitag", "id", "schicht");
		insertForeignKey("schichtmodell_woche", "schicht_samstag", "id", "schicht");
		insertForeignKey("schichtmodell_woche", "schicht_sonntag", "id", "schicht");
		insertForeignKey("x_schicht_gruppe_person", "schicht_gruppe_id", "id", "schicht_gruppe");
		insertForeignKey("x_schicht_rolle_person", "schicht_rolle_id", "id", "schicht_rolle");
		insertForeignKey("schicht", "wiederholung_id", "id", "schicht_wiederholung");
		insertForeignKey("schicht", "schichtmodell_id", "id", "schichtmodell");
		insertForeignKey("schichtmodell_woche", "schichtmodell_id", "id", "schichtmodell");
		insertForeignKey("x_schichtplan_vorlage_schichtmodell", "schichtmodell_id", "id", "schichtmodell");
		insertForeignKey("msm_a_fertigungsverfahren", "schichtplan_id", "id", "schichtplan");
		insertForeignKey("msm_maschinenstatus", "schichtplan_id", "id", "schichtplan");
		insertForeignKey("msm_werkzeug_projektelement", "schichtplan_id", "id", "schichtplan");
		insertForeignKey("schichtwoche", "schichtplan_id", "id", "schichtplan");
		insertForeignKey("sollzeit_tage", "schichtplan_id", "id", "schichtplan");
		insertForeignKey("workcontract", "schichtplan_id", "id", "schichtplan");
		insertForeignKey("dienstplan", "vorlagen_id", "id", "schichtplan_vorlage");
		insertForeignKey("x_schichtplan_vorlage_schichtmodell", "schichtplan_vorlage_id", "id", "schichtplan_vorlage");
		insertForeignKey("scrum_kommentar", "scrum_aufgabe_id", "id", "scrum_aufgabe");
		insertForeignKey("scrum_statusuebergang", "scrum_aufgabe_id", "id", "scrum_aufgabe");
		insertForeignKey("scrum_epic", "scrum_backlog_id", "id", "scrum_backlog");
		insertForeignKey("scrum_userstory", "scrum_backlog_id", "id", "scrum_backlog");
		insertForeignKey("scrum_epic", "scrum_epic_id", "id", "scrum_epic");
		insertForeignKey("scrum_userstory", "scrum_epic_id", "id", "scrum_epic");
		insertForeignKey("scrum_userstory", "scrum_sprint_id", "id", "scrum_sprint");
		insertForeignKey("scrum_status_zuordnung", "scrum_status_id", "id", "scrum_status");
		insertForeignKey("scrum_statusuebergang", "scrum_status_id", "id", "scrum_status");
		insertForeignKey("scrum_aufgabe", "scrum_userstory_id", "id", "scrum_userstory");
		insertForeignKey("scrum_kommentar", "scrum_userstory_id", "id", "scrum_userstory");
		insertForeignKey("scrum_statusuebergang", "scrum_userstory_id", "id", "scrum_userstory");
		insertForeignKey("scrum_userstory", "scrum_userstoryhistory_id", "id", "scrum_userstoryhistory");
		insertForeignKey("cost_booking", "sd_beleg_id", "id", "sd_beleg");
		insertForeignKey("ergaenzende_angabe", "sd_beleg_id", "id", "sd_beleg");
		insertForeignKey("project_query", "sd_beleg_id", "id", "sd_beleg");
		insertForeignKey("zahlungstermin", "sd_beleg_id", "id", "sd_beleg");
		insertForeignKey("personaleinsatzqualifikationsanforderung", "skills_id", "id", "skills");
		insertForeignKey("skills", "skills_id", "id", "skills");
		insertForeignKey("x_apzuordnungskills_rating", "skills_id", "id", "skills");
		insertForeignKey("x_bewerbungs_bewertung_punkte_skills", "skills_id", "id", "skills");
		insertForeignKey("x_bewertungs_vorlage_skills", "skills_id", "id", "skills");
		insertForeignKey("x_skills_person", "skills_id", "id", "skills");
		insertForeignKey("x_skills_person_rating", "skills_id", "id", "skills");
		insertForeignKey("x_skills_x_projekt_lla", "skills_id", "id", "skills");
		insertForeignKey("x_stellenausschreibung_skills", "skills_id", "id", "skills");
		insertForeignKey("x_skills_person_rating", "skillsvaluation_id", "id", "skillsvaluation");
		insertForeignKey("soe_land", "soe_a_kontinent_id", "id", "soe_a_kontinent");
		insertForeignKey("soe_feiertag", "soe_a_typ_feiertag_id", "id", "soe_a_typ_feiertag");
		insertForeignKey("soe_x_standort_typ_standort", "soe_a_typ_standort_id", "id", "soe_a_typ_standort");
		insertForeignKey("soe_datum_brueckentag", "soe_brueckentag_id", "id", "soe_brueckentag");
		insertForeignKey("soe_datum_feiertag", "soe_feiertag_id", "id", "soe_feiertag");
		insertForeignKey("soe_x_feiertag_landesteil", "soe_feiertag_id", "id", "soe_feiertag");
		insertForeignKey("soe_x_feiertag_standort", "soe_feiertag_id", "id", "soe_feiertag");
		insertForeignKey("soe_datum_ferien", "soe_ferien_id", "id", "soe_ferien");
		insertForeignKey("soe_feiertag", "soe_land_id", "id", "soe_land");
		insertForeignKey("soe_ferien", "soe_land_id", "id", "soe_land");
		insertForeignKey("soe_landesteil", "soe_land_id", "id", "soe_land");
		insertForeignKey("soe_ort", "soe_land_id", "id", "soe_land");
		insertForeignKey("soe_datum_ferien", "soe_landesteil_id", "id", "soe_landesteil");
		insertForeignKey("soe_ort", "soe_landesteil_id", "id", "soe_landesteil");
		insertForeignKey("soe_x_feiertag_landesteil", "soe_landesteil_id", "id", "soe_landesteil");
		insertForeignKey("soe_x_ort_postleitzahl_standort", "soe_ort_id", "id", "soe_ort");
		insertForeignKey("soe_x_ort_postleitzahl_standort", "soe_postleitzahl_id", "id", "soe_postleitzahl");
		insertForeignKey("soe_brueckentag", "soe_standort_id", "id", "soe_standort");
		insertForeignKey("soe_x_feiertag_standort", "soe_standort_id", "id", "soe_standort");
		insertForeignKey("soe_x_ort_postleitzahl_standort", "soe_standort_id", "id", "soe_standort");
		insertForeignKey("soe_x_standort_typ_standort", "soe_standort_id", "id", "soe_standort");
		insertForeignKey("angebotskalkulation", "sprachen_id", "id", "sprachen");
		insertForeignKey("angebotskalkulationsposition", "sprachen_id", "id", "sprachen");
		insertForeignKey("bde_konnektor", "alarm_melde_sprache_id", "id", "sprachen");
		insertForeignKey("cti_konnektor", "alarm_melde_sprache_id", "id", "sprachen");
		insertForeignKey("dokumenten_vorlage", "sprachen_id", "id", "sprachen");
		insertForeignKey("email_vorlage", "sprachen_id", "id", "sprachen");
		insertForeignKey("freie_texte", "sprachen_id", "id", "sprachen");
		insertForeignKey("groupware_konnektor", "alarm_melde_sprache_id", "id", "sprachen");
		insertForeignKey("mdm_x_meldungsdaten_empfaenger_person", "sprachen_id", "id", "sprachen");
		insertForeignKey("person", "sprachen_id", "id", "sprachen");
		insertForeignKey("steuereinheit", "sprachen_id", "id", "sprachen");
		insertForeignKey("x_person_datensprache", "sprachen_id", "id", "sprachen");
		insertForeignKey("zei_konnektor", "alarm_melde_sprache_id", "id", "sprachen");
		insertForeignKey("holiday", "state_id", "id", "state");
		insertForeignKey("plz", "state_id", "id", "state");
		insertForeignKey("x_bankholiday_state", "state_id", "id", "state");
		insertForeignKey("statistics", "header_id", "id", "statistics_header");
		insertForeignKey("statusbericht_projektelement", "statusbericht_id", "id", "statusbericht");
		insertForeignKey("statusbericht_ap_zuordnung", "statusbericht_arbeitspaket_id", "id", "statusbericht_arbeitspaket");
		insertForeignKey("statusbericht_kv_daten_buchungsperiode", "statusbericht_kv_daten_kontoklasse_id", "id", "statusbericht_kv_daten_kontoklasse");
		insertForeignKey("statusbericht_arbeitspaket", "statusbericht_projektelement_id", "id", "statusbericht_projektelement");
		insertForeignKey("statusbericht_kv_daten_kontoklasse", "statusbericht_projektelement_id", "id", "statusbericht_projektelement");
		insertForeignKey("statusbericht_kv_teilposition", "statusbericht_projektelement_id", "id", "statusbericht_projektelement");
		insertForeignKey("statusbericht_projektelement", "statusbericht_projektelement_id", "id", "statusbericht_projektelement");
		insertForeignKey("statusbericht_qcm_kostenaenderung", "statusbericht_projektelement_id", "id", "statusbericht_projektelement");
		insertForeignKey("auswahl_verfahren", "stellenausschreibung_id", "id", "stellenausschreibung");
		insertForeignKey("bewerbung", "stellenausschreibung_id", "id", "stellenausschreibung");
		insertForeignKey("mdm_meldungsdaten", "stellenausschreibung_id", "id", "stellenausschreibung");
		insertForeignKey("veroeffentlichung", "stellenausschreibung_id", "id", "stellenausschreibung");
		insertForeignKey("x_bewertungs_vorlage_stellenausschreibung", "stellenausschreibung_id", "id", "stellenausschreibung");
		insertForeignKey("x_stellenausschreibung_bearbeiter", "stellenausschreibung_id", "id", "stellenausschreibung");
		insertForeignKey("x_stellenausschreibung_skills", "stellenausschreibung_id", "id", "stellenausschreibung");
		insertForeignKey("terminal", "steuereinheit_id", "id", "steuereinheit");
		insertForeignKey("mdm_meldungsdaten", "ste_job_id", "id", "stm_job");
		insertForeignKey("stm_job", "vorheriger_job_id", "id", "stm_job");
		insertForeignKey("stm_job_termin", "stm_job_id", "id", "stm_job");
		insertForeignKey("x_stm_job_firmenrolle_person", "stm_job_id", "id", "stm_job");
		insertForeignKey("x_balance_day_stundenkonto", "stundenkonto_id", "id", "stundenkonto");
		insertForeignKey("x_balance_month_stundenkonto", "stundenkonto_id", "id", "stundenkonto");
		insertForeignKey("bericht_recht", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("dokumentenkategorie_recht", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("firmenrolle", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("mdm_meldungskonfigurationsdaten_empfaenger", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("mdm_meldungskonfigurationsdaten_empfaenger", "systemrolle_alternativ_id", "id", "systemrolle");
		insertForeignKey("meldungsempfaenger", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("meldungsempfaenger", "alternativ_systemrolle_id", "id", "systemrolle");
		insertForeignKey("projektkosten_ansicht_zugriffsrecht", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("x_systemrolle_oberflaechenelement", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("zugriffsrecht_object", "systemrolle_id", "id", "systemrolle");
		insertForeignKey("arbeitspaket", "taetigkeitsschluessel_id", "id", "taetigkeitsschluessel");
		insertForeignKey("apzuordnung_team", "team_id", "id", "team");
		insertForeignKey("crmbereich_filter", "organisationselement_ebenentrennung_team_id", "id", "team");
		insertForeignKey("gui_panel", "organisationselement_ebenentrennung_team_id", "id", "team");
		insertForeignKey("mdm_meldungsdaten", "team_id", "id", "team");
		insertForeignKey("personaleinsatz", "team_id", "id", "team");
		insertForeignKey("rbm_rollenzuordnung", "team_id", "id", "team");
		insertForeignKey("rbm_x_rollenzuordnungs_gruppe_team", "team_id", "id", "team");
		insertForeignKey("ressourcen_information_team", "team_id", "id", "team");
		insertForeignKey("statusbericht", "abgeschlossen_person_team_id", "id", "team");
		insertForeignKey("statusbericht", "angelegt_person_team_id", "id", "team");
		insertForeignKey("stellenausschreibung", "team_id", "id", "team");
		insertForeignKey("team", "team_id", "id", "team");
		insertForeignKey("workcontract", "team_id", "id", "team");
		insertForeignKey("workcontract", "angestellt_team_id", "id", "team");
		insertForeignKey("x_arbeitspaket_anlegen_regel_team", "team_id", "id", "team");
		insertForeignKey("x_crmbereich_organisationselementcompany", "organisationselement_ebenentrennung_team_id", "id", "team");
		insertForeignKey("x_crmbereich_organisationselementperson", "organisationselement_ebenentrennung_team_id", "id", "team");
		insertForeignKey("x_crmbereich_organisationselementteam", "organisationselement_team_id", "id", "team");
		insertForeignKey("x_crmbereich_organisationselementteam", "organisationselement_ebenentrennung_team_id", "id", "team");
		insertForeignKey("x_kontaktcompany_organisationselementteam", "organisationselement_team_id", "id", "team");
		insertForeignKey("x_kontaktperson_organisationselementteam", "organisationselement_team_id", "id", "team");
		insertForeignKey("x_pep_person_team", "team_id", "id", "team");
		insertForeignKey("x_team_costcentre", "team_id", "id", "team");
		insertForeignKey("x_team_firmenrolle_person", "team_id", "id", "team");
		insertForeignKey("x_team_workflow", "team_id", "id", "team");
		insertForeignKey("x_team_x_leistungsart_kostenstelle", "team_id", "id", "team");
		insertForeignKey("x_team_x_projekt_liefer_leistungsart", "team_id", "id", "team");
		insertForeignKey("x_vorgang_person", "team_id", "id", "team");
		insertForeignKey("zukunfts_organisation_team", "team_id", "id", "team");
		insertForeignKey("time_booking", "terminal_id", "id", "terminal");
		insertForeignKey("zks_zutrittspunkt", "terminal_id", "id", "terminal");
		insertForeignKey("x_beleg_textbaustein", "textbaustein_id", "id", "textbaustein");
		insertForeignKey("meldetyp_meldungsdaten", "texte_id_betreff", "id", "texte");
		insertForeignKey("meldetyp_meldungsdaten", "texte_id", "id", "texte");
		insertForeignKey("meldung", "texte_id_betreff", "id", "texte");
		insertForeignKey("meldung", "texte_id", "id", "texte");
		insertForeignKey("meldungsdaten", "texte_id_betreff_gehend", "id", "texte");
		insertForeignKey("meldungsdaten", "texte_id_betreff_kommend", "id", "texte");
		insertForeignKey("meldungsdaten", "texte_id_kommend", "id", "texte");
		insertForeignKey("meldungsdaten", "texte_id_gehend", "id", "texte");
		insertForeignKey("standard_daten_mse", "texte_id_betreff", "id", "texte");
		insertForeignKey("standard_daten_mse", "texte_id", "id", "texte");
		insertForeignKey("workflow_element", "texte_id_betreff", "id", "texte");
		insertForeignKey("workflow_element", "texte_id", "id", "texte");
		insertForeignKey("transponder", "transponder_typ_id", "id", "transponder_typ");
		insertForeignKey("workflow", "urlaub_id", "id", "urlaub");
		insertForeignKey("urlaubstagregelung", "urlaubsregelung_id", "id", "urlaubsregelung");
		insertForeignKey("urlaubshistory", "urlaubstagregelung_id", "id", "urlaubstagregelung");
		insertForeignKey("attribut", "verrechnung_id", "id", "verrechnung");
		insertForeignKey("verrechnung", "left_verrechnung_id", "id", "verrechnung");
		insertForeignKey("verrechnung", "right_verrechnung_id", "id", "verrechnung");
		insertForeignKey("stundenbuchung", "virtuelles_arbeitspaket_id", "id", "virtuelles_arbeitspaket");
		insertForeignKey("virtuelles_arbeitspaket", "virtuelles_arbeitspaket_gruppe_id", "id", "virtuelles_arbeitspaket_gruppe");
		insertForeignKey("x_vorgang_status_projekt", "vorgang_status_id", "id", "vorgang_status");
		insertForeignKey("dokumenten_vorlage", "vorlagen_struktur_id", "id", "vorlage_struktur");
		insertForeignKey("email_vorlage", "vorlagen_struktur_id", "id", "vorlage_struktur");
		insertForeignKey("x_dailymodel_weekmodel", "weekmodel_id", "id", "weekmodel");
		insertForeignKey("x_weekmodel_workingtimemodel", "weekmodel_id", "id", "weekmodel");
		insertForeignKey("datentyp_liste", "wert_id", "id", "wert");
		insertForeignKey("positionswert", "wert_id", "id", "wert");
		insertForeignKey("x_liefer_und_leistungstyp_attribut", "wert_id", "id", "wert");
		insertForeignKey("mdm_meldungsdaten", "wiedervorlage_id", "id", "wiedervorlage");
		insertForeignKey("wiedervorlage_erinnerungstermin_history", "wiedervorlage_id", "id", "wiedervorlage");
		insertForeignKey("wiedervorlage_faelligkeitstermin_history", "wiedervorlage_id", "id", "wiedervorlage");
		insertForeignKey("stundenbuchung", "workcontract_id", "id", "workcontract");
		insertForeignKey("projekt_settings", "workflow_anfrage_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_chance_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_claim_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_intern_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_mehrung_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_minderung_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_quali_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_risiko_id", "id", "workflow");
		insertForeignKey("projekt_settings", "workflow_projektabschluss_id", "id", "workflow");
		insertForeignKey("workflow", "workflow_id", "id", "workflow");
		insertForeignKey("workflow", "workflow_nachfolger_id", "id", "workflow");
		insertForeignKey("workflow_element", "workflow_id", "id", "workflow");
		insertForeignKey("x_company_workflow", "workflow_id", "id", "workflow");
		insertForeignKey("x_person_workflow", "workflow_id", "id", "workflow");
		insertForeignKey("x_team_workflow", "workflow_id", "id", "workflow");
		insertForeignKey("x_worklow_platzhalter_texte", "workflow_id", "id", "workflow");
		insertForeignKey("mdm_meldungsdaten", "workflow_element_id", "id", "workflow_element");
		insertForeignKey("workflow_edge", "predecessor_id", "id", "workflow_element");
		insertForeignKey("workflow_edge", "successor_id", "id", "workflow_element");
		insertForeignKey("x_workflow_element_object", "workflow_element_id", "id", "workflow_element");
		insertForeignKey("x_workflow_element_person_rolle", "workflow_element_id", "id", "workflow_element");
		insertForeignKey("workcontract", "workingtimemodel_id", "id", "workingtimemodel");
		insertForeignKey("x_weekmodel_workingtimemodel", "workingtimemodel_id", "id", "workingtimemodel");
		insertForeignKey("kostenaenderung", "x_kostengruppe_kontoelement_id", "id", "x_kostengruppe_kontoelement");
		insertForeignKey("plankostenspeicher", "x_kostengruppe_kontoelement_id", "id", "x_kostengruppe_kontoelement");
		insertForeignKey("kostenaenderung", "x_leistungsart_kostenstelle_id", "id", "x_leistungsart_kostenstelle");
		insertForeignKey("plankosten_daten", "x_leistungsart_kostenstelle_id", "id", "x_leistungsart_kostenstelle");
		insertForeignKey("stundensatz", "x_leistungsart_kostenstelle_id", "id", "x_leistungsart_kostenstelle");
		insertForeignKey("x_team_x_leistungsart_kostenstelle", "x_leistungsart_kostenstelle_id", "id", "x_leistungsart_kostenstelle");
		insertForeignKey("beleg_relevanz", "x_liefer_und_leistungstyp_attribut_id", "id", "x_liefer_und_leistungstyp_attribut");
		insertForeignKey("meldungsdaten_container", "x_meldestrategie_meldetyp_id", "id", "x_meldestrategie_meldetyp");
		insertForeignKey("x_mtatextfeld_x_zeitmarkejourfixe", "x_mtajourfixe_zeitmarke_id", "id", "x_mtajourfixe_zeitmarke");
		insertForeignKey("person", "x_object_adresse_id", "id", "x_object_adresse");
		insertForeignKey("cost_booking", "x_projekt_konto_id", "id", "x_projekt_konto");
		insertForeignKey("plankosten", "x_projekt_konto_id", "id", "x_projekt_konto");
		insertForeignKey("plankosten", "x_projekt_lieferleistungsart_id", "id", "x_projekt_lieferleistungsart");
		insertForeignKey("x_person_x_projekt_liefer_leistungsart", "x_projekt_lieferleistungsart_id", "id", "x_projekt_lieferleistungsart");
		insertForeignKey("x_skills_x_projekt_lla", "x_projekt_lieferleistungsart_id", "id", "x_projekt_lieferleistungsart");
		insertForeignKey("x_team_x_projekt_liefer_leistungsart", "x_projekt_lieferleistungsart_id", "id", "x_projekt_lieferleistungsart");
		insertForeignKey("x_team_firmenrolle_person", "x_team_firmenrolle_person_id", "id", "x_team_firmenrolle_person");
		insertForeignKey("kostenaenderung", "x_team_x_leistungsart_kostenstelle_id", "id", "x_team_x_leistungsart_kostenstelle");
		insertForeignKey("projektplan_change", "person_vorgang_after_id", "id", "x_vorgang_person");
		insertForeignKey("projektplan_change", "person_vorgang_referenz_id", "id", "x_vorgang_person");
		insertForeignKey("stundenbuchung", "x_vorgang_person_id", "id", "x_vorgang_person");
		insertForeignKey("projekt_vorgang", "x_vorgang_status_projekt_id", "id", "x_vorgang_status_projekt");
		insertForeignKey("projektplan_change", "vorgang_vorgang_after_id", "id", "x_vorgang_vorgang");
		insertForeignKey("projektplan_change", "vorgang_vorgang_referenz_id", "id", "x_vorgang_vorgang");
		insertForeignKey("x_xml_export_xml_vorlage", "xml_export_id", "id", "xml_export");
		insertForeignKey("xml_exportmodul", "xml_export_id", "id", "xml_export");
		insertForeignKey("zugriffsrecht_object", "xml_export_id", "id", "xml_export");
		insertForeignKey("xml_attribut", "xml_export_element_id", "id", "xml_export_element");
		insertForeignKey("xml_export_element", "xml_export_element_id", "id", "xml_export_element");
		insertForeignKey("x_oberflaechenelement_xmlexport", "xml_exporte_id", "id", "xml_exporte");
		insertForeignKey("xml_export_element", "xml_exporte_id", "id", "xml_exporte");
		insertForeignKey("xml_exportobjekt", "xml_exportmodul_id", "id", "xml_exportmodul");
		insertForeignKey("zugriffsrecht_object", "xml_exportmodul_id", "id", "xml_exportmodul");
		insertForeignKey("xml_export", "xml_exporttyp_id", "id", "xml_exporttyp");
		insertForeignKey("xml_vorlage", "xml_exporttyp_id", "id", "xml_exporttyp");
		insertForeignKey("x_xml_export_xml_vorlage", "xml_vorlage_id", "id", "xml_vorlage");
		insertForeignKey("steuereinheit", "zei_konnektor_id", "id", "zei_konnektor");
		insertForeignKey("mta_jourfixe", "zeitlinie_id", "id", "zeitlinie");
		insertForeignKey("zeitmarke", "zeitlinie_id", "id", "zeitlinie");
		insertForeignKey("apzuordnung_person", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("apzuordnung_person", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("apzuordnung_skills", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("apzuordnung_skills", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("apzuordnung_team", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("apzuordnung_team", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("arbeitspaket", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("arbeitspaket", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("externesapwerkvertrag", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("externesapwerkvertrag", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("netzplan_ablaufelement", "zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("projektelement", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("projektelement", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_mtajourfixe_zeitmarke", "zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_person_x_projekt_liefer_leistungsart", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_person_x_projekt_liefer_leistungsart", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_projekt_lieferleistungsart", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_projekt_lieferleistungsart", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_skills_x_projekt_lla", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_skills_x_projekt_lla", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_team_x_projekt_liefer_leistungsart", "start_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("x_team_x_projekt_liefer_leistungsart", "end_zeitmarke_id", "id", "zeitmarke");
		insertForeignKey("zfe_zusatzfeld", "zfe_gruppe_id", "id", "zfe_gruppe");
		insertForeignKey("x_zfe_modul_objekttyp", "zfe_modul_id", "id", "zfe_modul");
		insertForeignKey("x_zfe_modul_registerkarte", "zfe_modul_id", "id", "zfe_modul");
		insertForeignKey("x_zfe_modul_objekttyp", "zfe_objekttyp_id", "id", "zfe_objekttyp");
		insertForeignKey("zfe_gruppe", "zfe_objekttyp_id", "id", "zfe_objekttyp");
		insertForeignKey("zfe_registerkarte", "zfe_objekttyp_id", "id", "zfe_objekttyp");
		insertForeignKey("zfe_zusatzfeld", "zfe_objekttyp_id", "id", "zfe_objekttyp");
		insertForeignKey("x_zfe_modul_registerkarte", "zfe_registerkarte_id", "id", "zfe_registerkarte");
		insertForeignKey("x_zfe_registerkarte_zusatzfeld", "zfe_registerkarte_id", "id", "zfe_registerkarte");
		insertForeignKey("zfe_sprachdatei", "zfe_registerkarte_id", "id", "zfe_registerkarte");
		insertForeignKey("x_zfe_registerkarte_zusatzfeld", "zfe_zusatzfeld_id", "id", "zfe_zusatzfeld");
		insertForeignKey("zfe_konkreter_wert", "zfe_zusatzfeld_id", "id", "zfe_zusatzfeld");
		insertForeignKey("zks_dfgroup_zutrittsgruppe", "zks_zutrittsgruppe_id", "id", "zks_zutrittsgruppe");
		insertForeignKey("zks_x_zutrittsgruppe_zutrittszeitplan_person", "zks_zutrittsgruppe_id", "id", "zks_zutrittsgruppe");
		insertForeignKey("zks_x_zutrittspunkt_zutrittsgruppe", "zks_zutrittsgruppe_id", "id", "zks_zutrittsgruppe");
		insertForeignKey("zks_dflocation_zutrittspunkt", "zks_zutrittspunkt_id", "id", "zks_zutrittspunkt");
		insertForeignKey("zks_x_zutrittspunkt_zutrittsgruppe", "zks_zutrittspunkt_id", "id", "zks_zutrittspunkt");
		insertForeignKey("zks_zutrittsbuchung", "zks_zutrittspunkt_id", "id", "zks_zutrittspunkt");
		insertForeignKey("zks_dftime_zutrittszeitplan", "zks_zutrittszeitplan_id", "id", "zks_zutrittszeitplan");
		insertForeignKey("zks_uhrzeitintervall", "zks_zutrittszeitplan_id", "id", "zks_zutrittszeitplan");
		insertForeignKey("zks_x_zutrittsgruppe_zutrittszeitplan_person", "zks_zutrittszeitplan_id", "id", "zks_zutrittszeitplan");
		insertForeignKey("zks_zutrittsgruppe", "zks_zutrittszeitplan_id", "id", "zks_zutrittszeitplan");
		insertForeignKey("x_zukunfts_organisation_team_costcentre", "zukunfts_organisation_team_id", "id", "zukunfts_organisation_team");
		insertForeignKey("x_zukunfts_organisation_team_firmenrolle_person", "zukunfts_organisation_team_id", "id", "zukunfts_organisation_team");
		insertForeignKey("zukunfts_organisation_person", "zukunfts_organisation_team_id", "id", "zukunfts_organisation_team");
		insertForeignKey("zukunfts_organisation_team", "zukunfts_organisation_team_id", "id", "zukunfts_organisation_team");
		insertForeignKey("x_crmbereichfilter_zusatzfelder", "kontakt_zusatzfelder_id", "id", "zusatzfeld");
		insertForeignKey("x_komponenten_in_laschen", "kontakt_zusatzfelder_id", "id", "zusatzfeld");
		insertForeignKey("x_kontaktcompany_zusatzfelder_wert", "kontakt_zusatzfelder_id", "id", "zusatzfeld");
		insertForeignKey("x_kontaktperson_zusatzfelder_wert", "kontakt_zusatzfelder_id", "id", "zusatzfeld");
		insertForeignKey("zusatzfeld_zuordnung", "zusatzfeld_id", "id", "zusatzfeld");
		insertForeignKey("x_zusatzfeld_zuordnung_object", "zusatzfeld_zuordnung_id", "id", "zusatzfeld_zuordnung");
	}
}
