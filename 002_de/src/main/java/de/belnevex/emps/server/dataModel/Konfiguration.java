/*
 * Represents one persisted configuration entry, identified by its name, and gathers the name
 * strings of the known entries together with their default values. The behavior sits in a few
 * overrides. Creating an entry notifies the data server. A numeric change to either of two server
 * interval entries is copied into a JDBCObjectStore when that is the active store. On the server,
 * a changed date on the entry that bars time-account edits before a date writes a logbook row with
 * the old and new value, while on a client the date change is handed to executeOnServer.
 * getZahlEval reads the stored number straight from the konfiguration table.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.util.dataprotection.DataProtectionDefaultText;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.HumanResourceKonfiguration;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogChangeType;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKonfiguration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.KonfigurationBean;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Konfigurationseintrag.
 */

public class Konfiguration extends KonfigurationBean implements ProjektKonfiguration, HumanResourceKonfiguration {

	/**
	 * Codes for the kind of value an entry holds; the five codes are 1, 2, 3, 5 and 6, and 4 is
	 * not assigned in this class.
	 */
	public static final int TYP_ZAHL = 1;
	public static final int TYP_DATE = 2;
	public static final int TYP_TIMEUTIL = 3;
	public static final int TYP_BOOLEAN = 5;
	public static final int TYP_TEXT = 6;

	public static final Set<String> TRANSLATABLES = null;

	/**
	 * An entry name is typically followed by a constant of the same name plus _DEFAULT that holds
	 * its default value. The string, not the constant name, is what getName() is compared with, so
	 * renaming a constant is harmless, but changing a string means entries saved under the old
	 * name no longer match it.
	 */
	public static final String EMPS_MAX_DAYS_FOR_BOOKING_IN_THE_PAST = "emps.maxDaysForBookingInThePast"; //$NON-NLS-1$
	public static final Long EMPS_MAX_DAYS_FOR_BOOKING_IN_THE_PAST_DEFAULT = 15L;

	public static final String ZEM_BEISPIELE = "zem.beispiele"; //$NON-NLS-1$
	public static final String ZEM_BEISPIELE_DEFAULT = ""; //$NON-NLS-1$

	public static final String PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT = "pep.anzahlMonateProjektKeinEinsatzAlt"; //$NON-NLS-1$
	public static final Integer PEP_ANZAHL_MONATE_PROJEKT_KEIN_EINSATZ_ALT_DEFAULT = 6;

	/**
	 * Defaults for the project number generator: the counter starts at 1, and the pattern is kept
	 * as a plain string whose braced parts this class never expands.
	 */
	public static final String PROJEKT_NUMMERGENERATOR_NEXT_NUMMER = "projekt.nummergenerator.next.nummer"; //$NON-NLS-1$
	public static final Integer PROJEKT_NUMMERGENERATOR_NEXT_NUMMER_DEFAULT = 1;

	public static final String PROJEKT_NUMMERGENERATOR_PATTERN = "projekt.nummergenerator.pattern"; //$NON-NLS-1$
	public static final String PROJEKT_NUMMERGENERATOR_PATTERN_DEFAULT = "P-{yyyy}-{MM}-{DD}-{3nr}"; //$NON-NLS-1$

	public static final String PROJEKT_NUMMERGENERATOR_DATUM = "projekt.nummergenerator.datum";
	public static final LocalDate PROJEKT_NUMMERGENERATOR_DATUM_DEFAULT = LocalDate.now();

	public static final String AEM_USE_KOSTENGRUPPEN = "aem.kostengruppenNutzen"; //$NON-NLS-1$
	public static final Boolean AEM_USE_KOSTENGRUPPEN_DEFAULT = false;

	public static final String AEM_USE_PLANAENDERUNGSZIEL = "aem.planaenderungszielNutzen"; //$NON-NLS-1$
	public static final Boolean AEM_USE_PLANAENDERUNGSZIEL_DEFAULT = false;

	public static final String AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP = "aem.planaenderungUebertragungsTyp"; //$NON-NLS-1$
	public static final Long AEM_PLANAENDERUNG_UEBERTRAGUNGSTYP_DEFAULT = 0L;

	public static final String AAM_FIRMENROLLE_VERANTWORTLICH = "aam.firmenrolleVerantwortlich"; //$NON-NLS-1$
	/**
	 * A null default, as here and for several Long keys below, means the entry has no preset
	 * value; code reading it has to cope with null instead of a number.
	 */
	public static final Long AAM_FIRMENROLLE_VERANTWORTLICH_DEFAULT = null;

	public static final String AAM_WORKFLOW_STARTEN_VORBELEGUNG = "aam.workflowStartenVorbelegung"; //$NON-NLS-1$
	/**
	 * Declared as primitive boolean, unlike the Boolean defaults around it, so it can never be
	 * null; the same mix of boolean and Boolean recurs throughout the list.
	 */
	public static final boolean AAM_WORKFLOW_STARTEN_VORBELEGUNG_DEFAULT = false;

	public static final String APM_ALLOW_MANUAL_ACCOUNTINGPERIOD = "apm.allowManualAccountingPeriod"; //$NON-NLS-1$
	public static final Boolean APM_ALLOW_MANUAL_ACCOUNTINGPERIOD_DEFAULT = false;

	public static final String APM_LEISTUNGSART_HAT_STUNDENSATZ = "apm.erp.hat.leistungsart.stundensatz"; //$NON-NLS-1$
	public static final boolean APM_LEISTUNGSART_HAT_STUNDENSATZ_DEFAULT = true;

	public static final String PM_ZEIGE_SONDERKOSTEN = "pm.zeigeSonderkosten"; //$NON-NLS-1$
	public static final boolean PM_ZEIGE_SONDERKOSTEN_DEFAULT = false;


	public static final String APM_ERPFUEHRT_KOSTEN = "apm.erp.liefert.material.kosten"; //$NON-NLS-1$
	public static final Boolean APM_ERPFUEHRT_KOSTEN_DEFAULT = true;

	public static final String APM_ERPFUEHRT_PLANKOSTEN = "apm.erp.liefert.plan.kosten"; //$NON-NLS-1$
	public static final Boolean APM_ERPFUEHRT_PLANKOSTEN_DEFAULT = true;

	public static final String APM_AUFTRAG_ERG_ANGABEN_UEBERSCHRIFT1 = "apm_auftrag_erg_angaben_ueberschrift1"; //$NON-NLS-1$
	public static final String APM_AUFTRAG_ERG_ANGABEN_UEBERSCHRIFT1_DEFAULT = "Verkauf"; //$NON-NLS-1$

	public static final String APM_AUFTRAG_ERG_ANGABEN_UEBERSCHRIFT2 = "apm_auftrag_erg_angaben_ueberschrift2"; //$NON-NLS-1$
	public static final String APM_AUFTRAG_ERG_ANGABEN_UEBERSCHRIFT2_DEFAULT = "Einkauf"; //$NON-NLS-1$

	public static final String APM_ERPFUEHRT_PROJEKTE = "apm.erpfuehrt.projekte"; //$NON-NLS-1$
	public static final Boolean APM_ERPFUEHRT_PROJEKTE_DEFAULT = true;

	public static final String APM_CREATE_PSES_ARBITRARY = "apm.create.pses.arbitrary"; //$NON-NLS-1$
	public static final Boolean APM_CREATE_PSES_ARBITRARY_DEFAULT = false;

	public static final String APM_ZEIGE_EIGENE_GESTELLTE_RECHNUNGEN_ALS_ERLOES = "apm.zeige.eigene.rechnungen.als.erloes";
	public static final Boolean APM_ZEIGE_EIGENE_GESTELLTE_RECHNUNGEN_ALS_ERLOES_DEFAULT = true;

	public static final String PROJEKTKOSTEN_GARANTIE_EINRECHNEN = "projektkosten.garantie.einrechnen";
	public static final Boolean PROJEKTKOSTEN_GARANTIE_EINRECHNEN_DEFAULT = true; //Soll die Garantie eingerechnet werden? In diesem Fall wird bei Materialkosten die Garantie eingerechnet

	public static final String APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT = "apm.hoechstes_konto.fuer.projekt_kostenansicht"; //$NON-NLS-1$
	public static final Long APM_HOECHSTES_KONTO_FUER_PROJEKTKOSTENANSICHT_DEFAULT = null;

	public static final String PJC_OSBKONTO = "pjc.osbkonto"; //$NON-NLS-1$
	public static final Long PJC_OSBKONTO_DEFAULT = null;

	public static final String PJC_OSBKONTO_MGZ = "pjc.osbkonto.mgz"; //$NON-NLS-1$
	public static final Long PJC_OSBKONTO_MGZ_DEFAULT = null;

	public static final String PM_SEKKONTO = "pm.sekkonto"; //$NON-NLS-1$
	public static final Long PM_SEKKONTO_DEFAULT = null;

	public static final String PM_KST_PROJEKT_FIRMENROLLE = "pm.kstprojektfirmenrolle"; //$NON-NLS-1$
	public static final Long PM_KST_PROJEKT_FIRMENROLLE_DEFAULT = null;

	public static final String APM_ERLOESPLAN_AUS_ZAHLUNGSTERMINEN = "apm.erloesplan.aus.zahlungsterminen"; //$NON-NLS-1$
	public static final Boolean APM_ERLOESPLAN_AUS_ZAHLUNGSTERMINEN_DEFAULT = false;

	public static final String EMPS_SHOW_NAME_ERWEITERT_IN_PROJEKTTREE = "emps.show.name.erweitert.in.projekttree"; //$NON-NLS-1$
	public static final Boolean EMPS_SHOW_NAME_ERWEITERT_IN_PROJEKTTREE_DEFAULT = false;

	public static final String MPM_SORTIERE_PROJEKTE_NUMERISCH = "emps.sortiere.projekte.numerisch.in.projekttree"; //$NON-NLS-1$
	public static final Boolean MPM_SORTIERE_PROJEKTE_NUMERISCH_DEFAULT = false;

	public static final String APM_VK_GRUPPE_MANDATORY = "apm.vkgruppe.mandatory"; //$NON-NLS-1$
	public static final Boolean APM_VK_GRUPPE_MANDATORY_DEFAULT = false;

	public static final String APM_PROJEKT_ATTRIBUT_A_MANDATORY = "apm.bucode.mandatory";
	public static final Boolean APM_PROJEKT_ATTRIBUT_A_MANDATORY_DEFAULT = false;

	public static final String APM_VK_GRUPPE_STANDARD = "apm.vkgruppe.standard"; //$NON-NLS-1$
	public static final Long APM_VK_GRUPPE_STANDARD_DEFAULT = null;

	public static final String MPM_ZEIGE_VERGANGENHEIT_IN_ANWESENHEITSLISTE = "emps.zeige.vergangenheit.in.projanwesenheitsliste"; //$NON-NLS-1$
	public static final Boolean MPM_ZEIGE_VERGANGENHEIT_IN_ANWESENHEITSLISTE_DEFAULT = false;

	public static final String MPM_ZEIGE_EXCELEXPORT_MIT_ZEIDATEN_IN_ANWESENHEITSLISTE = "emps.zeige.export.mit.zeitdaten.in.projanwesenheitsliste"; //$NON-NLS-1$
	public static final Boolean MPM_ZEIGE_EXCELEXPORT_MIT_ZEIDATEN_IN_ANWESENHEITSLISTE_DEFAULT = true;

	public static final String ZPM_MIN_PUFFER_TIME = "zpm.minPufferTime"; //$NON-NLS-1$
	public static final Long ZPM_MIN_PUFFER_TIME_DEFAULT = 1L;

	public static final String KDM_CUSTOMER_NAME_FOR_BOOl1 = "kdm.customerNameForBool1";
	public static final String KDM_CUSTOMER_NAME_FOR_BOOl1_DEFAULT = "Weihnachtskarte";
	public static final String KDM_CUSTOMER_NAME_FOR_BOOl2 = "kdm.customerNameForBool2";
	public static final String KDM_CUSTOMER_NAME_FOR_BOOl2_DEFAULT = "Mailings";
	public static final String KDM_NAME_FOR_BOOl_1_COMPANY = "kdm.nameForBool1Company";
	public static final String KDM_NAME_FOR_BOOl_1_COMPANY_DEFAULT = "Flag A";
	public static final String KDM_NAME_FOR_BOOl_2_COMPANY = "kdm.nameForBool2Company";
	public static final String KDM_NAME_FOR_BOOl_2_COMPANY_DEFAULT = "Flag B";
	public static final String KDM_CUSTOMER_NO_RANDOM = "kdm.customerNummerRandom";
	public static final Boolean KDM_CUSTOMER_NO_RANDOM_DEFAULT = false;
	/**
	 * The default debitor and kreditor number ranges sit back to back without overlap: debitors
	 * from 1000000 to 6999999 (6,000,000 numbers) and kreditors from 7000000 to 9999999 (3,000,000
	 * numbers), all seven digits long. Nothing in this class checks that reconfigured ranges stay
	 * disjoint.
	 */
	public static final String KDM_START_NO_DEBITOREN = "kdm.debitorNummerStart";
	public static final Long KDM_START_NO_DEBITOREN_DEFAULT = 1000000L;
	public static final String KDM_END_NO_DEBITOREN = "kdm.debitorNummerEnd";
	public static final Long KDM_END_NO_DEBITOREN_DEFAULT = 6999999L;
	public static final String KDM_START_NO_KREDITOREN = "kdm.kreditorNummerStart";
	public static final Long KDM_START_NO_KREDITOREN_DEFAULT = 7000000L;
	public static final String KDM_END_NO_KREDITOREN = "kdm.kreditorNummerEnd";
	public static final Long KDM_END_NO_KREDITOREN_DEFAULT = 9999999L;
	public static final String KDM_FUEHRT_KUNDEN = "kdm.fuehrt_kunden";
	public static final boolean KDM_FUEHRT_KUNDEN_DEFAULT = true;

	public static final String ZEITDATENERFASSUNG_LETZTER_IMPORT = "zeitdatenerfassung.letzterimport"; //$NON-NLS-1$

	public static final String BALANCE_DAY_OHNE_MANUELLE_BUCHUNGEN = "balance_day.ohne_manuelle_buchungen"; //$NON-NLS-1$
	public static final boolean BALANCE_DAY_OHNE_MANUELLE_BUCHUNGEN_DEFAULT = false; //$NON-NLS-1$

	public static final String AZV_GESPERRT = "azv.gesperrt"; //$NON-NLS-1$
	public static final boolean AZV_GESPERRT_DEFAULT = false; //$NON-NLS-1$
	public static final String AZV_BERUECKSICHTIGE_STUNDENLIMIT_NUR_ERSTE_EBENE = "azv.beruecksichtigeStundenlimitNurErsteEbene";
	public static final boolean AZV_BERUECKSICHTIGE_STUNDENLIMIT_NUR_ERSTE_EBENE_DEFAULT = false;

	public static final String STE_JOBJARS_AKTUALISIERT = "ste.jobjars_aktualisiert"; //$NON-NLS-1$
	public static final boolean STE_JOBJARS_AKTUALISIERT_DEFAULT = false; //$NON-NLS-1$

	/**
	 * Medium and high thresholds come in pairs whose defaults keep medium below high: load 60 and
	 * 90, latency 40 and 80.
	 */
	public static final String SUS_CLIENT_LOAD_MEDIUM = "sus.clientLoadMedium"; //$NON-NLS-1$
	public static final Long SUS_CLIENT_LOAD_MEDIUM_DEFAULT = 60L; //$NON-NLS-1$
	public static final String SUS_CLIENT_LOAD_HIGH = "sus.clientLoadHigh"; //$NON-NLS-1$
	public static final Long SUS_CLIENT_LOAD_HIGH_DEFAULT = 90L; //$NON-NLS-1$
	public static final String SUS_CLIENT_LATENCY_MEDIUM = "sus.clientMediumLatency"; //$NON-NLS-1$
	public static final Long SUS_CLIENT_LATENCY_MEDIUM_DEFAULT = 40L; //$NON-NLS-1$
	public static final String SUS_CLIENT_LATENCY_HIGH = "sus.clientHighLatency"; //$NON-NLS-1$
	public static final Long SUS_CLIENT_LATENCY_HIGH_DEFAULT = 80L; //$NON-NLS-1$
	public static final String SUS_LOAD_AND_LATENCY_UPDATE_INTERVAL = "sus.loadAndLatencyInterval"; //$NON-NLS-1$
	public static final Long SUS_LOAD_AND_LATENCY_UPDATE_INTERVAL_DEFAULT = 3000L;
	public static final String SUS_SERVER_MESSAGE_BROADCAST_INTERVAL = "sus.serverMessageBroadcastInterval"; //$NON-NLS-1$
	/**
	 * This interval and the server log interval below are the two entries whose numeric changes
	 * fireObjectChange passes on to a JDBCObjectStore.
	 */
	public static final Long SUS_SERVER_MESSAGE_BROADCAST_INTERVAL_DEFAULT = 10L;
	public static final String SUS_SERVER_LOG_INTERVAL = "sus.serverLogInterval"; //$NON-NLS-1$
	public static final Long SUS_SERVER_LOG_INTERVAL_DEFAULT = 30L;

	public static final String IS_DEMO_SERVER = "isDemoServer"; //$NON-NLS-1$
	public static final boolean IS_DEMO_SERVER_DEFAULT = false;

	public static final String SYSTEM_WAEHRUNG_KUERZEL = "standard.waehrung"; //$NON-NLS-1$
	public static final String SYSTEM_WAEHRUNG_KUERZEL_DEFAULT = "EUR"; //$NON-NLS-1$

	public static final String PRUEFE_TAG_KORREKT_GEBUCHT = "pruefe_tag_korrekt_gebucht"; //$NON-NLS-1$
	public static final boolean PRUEFE_TAG_KORREKT_GEBUCHT_DEFAULT = true;

	/**
	 * The defaults for these two keys are declared further down, next to
	 * ORGA_NOTIZEN_FERTIGSTELLUNG_ANZEIGEN_DEFAULT; defaults pair with keys by name only, not by
	 * position.
	 */
	public static final String ORGA_FREMDSYSTEM_URLAUB = "orga.fremdsystem.urlaub"; //$NON-NLS-1$
	public static final String ORGA_FREMDSYSTEM_URLAUB_FUEHREND = "orga.fremdsystem.urlaub_fuehrend"; //$NON-NLS-1$

	public static final String ORGA_FREMDSYSTEM_ERPSSYSTEM = "orga.fremdsystem.erpsystem"; //$NON-NLS-1$
	public static final boolean ORGA_FREMDSYSTEM_ERPSYSTEM_DEFAULT = true;

	public static final String ORGA_FREMDSYSTEM_HRSSYSTEM = "orga.fremdsystem.hrsystem"; //$NON-NLS-1$
	public static final boolean ORGA_FREMDSYSTEM_HRSYSTEM_DEFAULT = false;

	public static final boolean ORGA_FREMDSYSTEM_URLAUB_DEFAULT = false; //$NON-NLS-1$
	public static final boolean ORGA_FREMDSYSTEM_URLAUB_FUEHREND_DEFAULT = false; //$NON-NLS-1$
	public static final boolean ORGA_NOTIZEN_FERTIGSTELLUNG_ANZEIGEN_DEFAULT = false; //$NON-NLS-1$
	/**
	 * setZeit writes a logbook row whenever the date of the entry with exactly this name changes
	 * on the server; the key has no default constant.
	 */
	public static final String ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM = "orga.zeitkonto.aendern.verbotenVorDatum";
	public static final String ORGA_NOTIZEN_FERTIGSTELLUNG_ANZEIGEN = "orga.eigene_notizen.fertigstellung"; //$NON-NLS-1$

	public static final String ORGA_ARBEITSPAKETTYP_IS_PFLICHT_BEI_VAP = "orga.arbeitspakettyp_is_pflicht_bei_vap"; //$NON-NLS-1$
	public static final boolean ORGA_ARBEITSPAKETTYP_IS_PFLICHT_BEI_VAP_DEFAULT = false;

	public static final boolean LEISTUNGSART_MIT_KONTOELEMENT_DEFAULT = true; //$NON-NLS-1$
	public static final String LEISTUNGSART_MIT_KONTOELEMENT = "leistungsart_mit_kontoelement"; //$NON-NLS-1$

	public static final String REM_TAB_BEZAHLUNG_ZUSCHLAG_PROZENT = "rem.tab.bezahlung.zuschlag.prozent"; //$NON-NLS-1$
	public static final boolean REM_TAB_BEZAHLUNG_ZUSCHLAG_PROZENT_DEFAULT = true; //$NON-NLS-1$

	public static final String APM_FREMDSYSTEMNAME = "pm.fremdsystemname"; //$NON-NLS-1$
	public static final String APM_FREMDSYSTEMNAME_DEFAULT = "admileo"; //$NON-NLS-1$

	public static final String APM_ERPFUEHRT_STUNDEN = "apm.erp.fuehrt.stunden"; //$NON-NLS-1$
	public static final Boolean APM_ERPFUEHRT_STUNDEN_DEFAULT = true;

	public static final String RCM_USE_SKILLS = "rcm.skills"; //$NON-NLS-1$
	public static final boolean RCM_USE_SKILLS_DEFAULT = false; //$NON-NLS-1$

	public static final String ORGA_EINZELNE_STUNDENBUCHUNGEN_ENTSPERREN = "orga.einzelne.stundenbuchungen.entsperren"; //$NON-NLS-1$
	public static final boolean ORGA_EINZELNE_STUNDENBUCHUNGEN_ENTSPERREN_DEFAULT = false; //$NON-NLS-1$

	/**
	 * MAX_USERS defaults to 100, while CLIENT_VERSION and SYSTEM_START_ZEIT below have no default
	 * constant here.
	 */
	public static final String MAX_USERS = "emps.maxUsers"; //$NON-NLS-1$
	public static final int MAX_USERS_DEFAULT = 100;
	public static final String CLIENT_VERSION = "emps.clientVersion"; //$NON-NLS-1$


	public static final String SYSTEM_START_ZEIT = "emps.systemStartZeit";

	/**
	 * The default is held as the String "3", not as a number, so a numeric reading of it needs
	 * parsing.
	 */
	public static final String MAX_KURZZEICHEN_LAENGE_PERSON_DEFAULT = "3";//$NON-NLS-1$
	public static final String MAX_KURZZEICHEN_LAENGE_PERSON = "orga.kurzzeichenlaenge"; //$NON-NLS-1$


	// Email-Generierung Konfiguration
	public static final String EMAIL_GENERIERUNG_NAME1 = "email-generierung.name1"; //$NON-NLS-1$
	public static final String EMAIL_GENERIERUNG_NAME2 = "email-generierung.name2"; //$NON-NLS-1$
	public static final String EMAIL_GENERIERUNG_TRENNER = "email-generierung.trenner"; //$NON-NLS-1$
	public static final String EMAIL_GENERIERUNG_LAENGE1 = "email-generierung.laenge1"; //$NON-NLS-1$
	public static final String EMAIL_GENERIERUNG_LAENGE2 = "email-generierung.laenge2"; //$NON-NLS-1$

	public static final String ORGA_LOGGEDON_USER = "orga.angemeldete_user_anzeigen"; //$NON-NLS-1$
	public static final boolean ORGA_LOGGEDON_USER_DEFAULT = true; //$NON-NLS-1$

	public static final String PJP_AUTO_END_PLANUNGSZUSTAND_MINUTES  = "pjp.endPlanungszustandAfterMinutes"; //$NON-NLS-1$
	public static final long PJP_AUTO_END_PLANUNGSZUSTAND_MINUTES_DEFAULT  = 30;

	/**
	 * These defaults are declared ahead of their keys, which follow two lines below.
	 */
	public static final boolean ORGA_URLAUB_STORNIEREN_VERGANGENHEIT_DEFAULT = true;
	public static final boolean ORGA_URLAUB_STORNIEREN_ZUKUNFT_DEFAULT = true;

	public static final String ORGA_URLAUB_STORNIEREN_VERGANGENHEIT = "orga.urlaub.stornieren.vergangenheit"; //$NON-NLS-1$
	public static final String ORGA_URLAUB_STORNIEREN_ZUKUNFT = "orga.urlaub.stornieren.zukunft"; //$NON-NLS-1$

	public static final String ORGA_SALDO_BERECHNEN = "orga.saldoberechnen";

	public static final boolean ORGA_FREMDSYSTEM_URLAUB_FUEHREND_PLANUNG_ADMILEO_DEFAULT = false; //$NON-NLS-1$

	public static final String ORGA_FREMDSYSTEM_URLAUB_FUEHREND_PLANUNG_ADMILEO = "orga.fremdsystem.urlaub_fuehrend.planung_admileo"; //$NON-NLS-1$

	public static final boolean ORGA_MONATSSALDEN_BERECHNEN_DEFAULT = true; //$NON-NLS-1$
	public static final String ORGA_MONATSSALDEN_BERECHNEN = "orga.monatssalden_berechnen"; //$NON-NLS-1$

	public static final boolean ORGA_AbweichendePausenregelungImAussendienstErlauben_DEFAULT = false;
	public static final String ORGA_AbweichendePausenregelungImAussendienstErlauben = "orga.AbweichendePausenregelungImAussendienstErlauben";

	public static final boolean FLM_INTERNE_LEISTUNGSART_DEFAULT = false; //$NON-NLS-1$
	public static final String FLM_INTERNE_LEISTUNGSART = "flm.interne_leistungsart"; //$NON-NLS-1$

	public static boolean ORGA_SALDO_BERECHNEN_DEFAULT = true;

	public static final String ORGA_RESTURLAUB_BERECHNET_FUER_JAHR = "orga.resturlaub.berechnet.fuer.jahr"; //$NON-NLS-1$


	public static final String ERROR_LOGS_MAX_SPEICHER_ZEITRAUM = "skm.errorLogMaxSpeicherZeitraum";
	public static final int ERROR_LOGS_MAX_SPEICHER_ZEITRAUM_DEFAULT = 14; //Tage
	public static final String ERROR_LOGGING_ENABLED             = "skm.errorLogginEnabled";
	public static final boolean ERROR_LOGGING_ENABLED_DEFAULT    = false;

	public static final String FORCE_SHUTDOWN_TIME                        = "system.forceShutdownTime";
	/**
	 * Both the shutdown time and the shutdown message default to null, so neither is preset.
	 */
	public static final Date FORCE_SHUTDOWN_TIME_DEFAULT                  = null;
	public static final String FORCE_SHUTDOWN_MESSAGE                     = "system.forceShutdownMessage";
	public static final String FORCE_SHUTDOWN_MESSAGE_DEFAULT             = null;
	public static final String FORCE_SHUTDOWN_SUPRESS_SHUTDOWN            = "system.forceShutdownSupress";
	public static final boolean FORCE_SHUTDOWN_SUPRESS_SHUTDOWN_DEFAULT   = false;
	public static final String FORCE_SHUTDOWN_SYSTEM_USERS                = "system.forceShutdownSystemUsers";
	public static final boolean FORCE_SHUTDOWN_SYSTEM_USERS_DEFAULT       = true;
	public static final String FORCE_SHUTDOWN_MESSAGE_QUIT_CONNECTION_ID  = "system.system.quitForceShutdownMessageConnID";
	public static final Long FORCE_SHUTDOWN_MESSAGE_QUIT_CONNECTION_ID_DEFAULT = null;

	public static final String ORGA_FIRMENROLLE_KST = "orga.firmenrollekst";
	public static final Long ORGA_FIRMENROLLE_KST_DEFAULT = null;

	/**
	 * The password policy keys from here through EMPS_DOUBLE_LOGIN_ALLOWED come without default
	 * constants in this class.
	 */
	public static final String EMPS_PASSWORD_GUELTIGKEIT_TAGE = "emps.password.gueltigkeitTage";

	/*
	 * verbesserte Passwortsicherheit aktiviert
	 */
	public static final String EMPS_PASSWORD_KOMPLEX           = "emps.password.komplex";
	public static final String EMPS_PASSWORD_KOMPLEX_MINCHARS          = "emps.password.komplex.minChars"; //anzahl der mind. zeichen
	public static final String EMPS_PASSWORD_KOMPLEX_MAXCHARS          = "emps.password.komplex.maxChars"; //anzahl der max. zeichen
	public static final String EMPS_PASSWORD_KOMPLEX_GROSS_KLEIN = "emps.password.komplex.grossKlein"; //ob grosse kleine Buchstaben gemacht werden sollen
	public static final String EMPS_PASSWORD_KOMPLEX_ZIFFERN          = "emps.password.komplex.ziffern"; //anzahl der mind. ziffern
	public static final String EMPS_PASSWORD_KOMPLEX_SONDERZEICHEN    = "emps.password.komplex.sonderzeichen"; //Anzahl der mind. sonderzeichen


	/*
	 * Anzahl der gespeicherten Passwörter
	 */
	public static final String EMPS_PASSWORD_ANZAHL_HISTORY = "emps.password.anzahlSavedPasswords";

	public static final String EMPS_PASSWORD_MAX_PASSWORD_CHANGES_PER_DAY = "emps.password.maxPasswortChanges";

	public static final String EMPS_DOUBLE_LOGIN_ALLOWED = "emps.doubleLoginAllowed";

	public static final String MAX_FAILED_LOGIN_COUNT = "emps.maxFailedLoginCount";
	/**
	 * Defaults are 5 failed logins, and 10 for the suspension, in minutes as the key name states.
	 */
	public static final Long MAX_FAILED_LOGIN_COUNT_DEFAULT = 5L;

	public static final String LOGIN_FAILED_SUSPENSION_MINUTES = "emps.loginFailedSuspensionMinutes";
	public static final Long LOGIN_FAILED_SUSPENSION_MINUTES_DEFAULT = 10L;

	public static final String CTI_ACTIVE               = "cti.active";
	public static final boolean CTI_ACTIVE_DEFAULT      = false;

	public static final String CRM_EBENE_TRENNUNG_ZAHL = "crm.ebene.trennung.zahl";
	public static final int CRM_EBENE_TRENNUNG_ZAHL_DEFAULT    = 2;

	/**
	 * Only the STARTTLS flag has a default here, true; host, port, user, password and sender have
	 * none.
	 */
	public static final String SMTP_FROM       = "emps-server.smtpfrom";
	public static final String SMTP_PASSWORD   = "emps-server.smtppassword";
	public static final String SMTP_USER       = "emps-server.smtpuser";
	public static final String SMTP_PORT       = "emps-server.smtpport";
	public static final String SMTP_HOST       = "emps-server.smtphost";
	public static final String SMTP_STARTTLS_ENABLED = "emps-server.startTls_Enabled";
	public static final boolean SMTP_STARTTLS_ENABLED_DEFAULT = true;

	public static final String MAIL_ADRESSES_SERVER_START = "emps-server.mail_adresses_server_start";
	public static final String MAIL_SEND_SERVER_START = "emps-server.mail_send_server_start";
	public static final String MAIL_TEXT_SERVER_START = "emps-server.mail_text_server_start";

	public static final String JBP_ENABLED = "jbp.enabled";
	public static final boolean JBP_ENABLED_DEFAULT = false;

	public static final String JBP_DOKUMENT_KATEGORIE = "jbp.dokKat";
	public static final long JBP_DOKUMENT_KATEGORIE_DEFAULT = 0;

	public static final String JBP_MAX_UPLOAD = "jbp.maxUpload";
	public static final long JBP_MAX_UPLOAD_DEFAULT = 52428800L;

	public static final String JBP_URL = "jbp.url";
	public static final String JBP_URL_DEFAULT = "";

	public static final String JBP_HIERARCHIE_STANDORTE = "jbp.standort_hierarchie";
	/**
	 * The default 0 equals JBP_NUR_STANDORTE, the first of the three hierarchy choices 0, 1 and 2
	 * defined next.
	 */
	public static final int JBP_HIERARCHIE_STANDORTE_DEFAULT = 0;

	public final static int JBP_NUR_STANDORTE = 0;
	public final static int JBP_STANDORTE_NACH_LAND = 1;
	public final static int JBP_STANDORTE_NACH_KONTINENT = 2;

	/**
	 * These four document category defaults are 0, the same as JBP_DOKUMENT_KATEGORIE_DEFAULT.
	 */
	public static final String JBP_DOKUMENT_KATEGORIE_ZEUGNISSE = "jbp.dokKat.zeugniss";
	public static final long JBP_DOKUMENT_KATEGORIE_ZEUGNISSE_DEFAULT = 0;

	public static final String JBP_DOKUMENT_KATEGORIE_BEWERBUNGEN = "jbp.dokKat.bewerbung";
	public static final long JBP_DOKUMENT_KATEGORIE_BEWERBUNGEN_DEFAULT = 0;

	public static final String JBP_DOKUMENT_KATEGORIE_LEBENSLAUF = "jbp.dokKat.lebenslauf";
	public static final long JBP_DOKUMENT_KATEGORIE_LEBENSLAUF_DEFAULT = 0;

	public static final String JBP_DOKUMENT_KATEGORIE_ANSCHREIBEN = "jbp.dokKat.anschreiben";
	public static final long JBP_DOKUMENT_KATEGORIE_ANSCHREIBEN_DEFAULT = 0;

	public static final String MPM_BESTELLUNGEN_FETCH_JOB = "mpm.bestellungen.fetch_job";

	public static final String MPM_BESTELLUNGEN_FETCH_JOB_DELAY = "mpm.bestellungen.fetch_job.delay";
	public static final long MPM_BESTELLUNGEN_FETCH_JOB_DELAY_DEFAULT = 1L;

	public static final String KAP_BUCHUNGSPERIODE_ABGESCHLOSSEN_NACH = "kap.buchungsperiode.abgeschlossen";
	public static final long KAP_BUCHUNGSPERIODE_ABGESCHLOSSEN_NACH_DEFAULT = -1;

	public static final String PROJEKTNUMMER_STRATEGIE_PROJEKTE_OHNE_GESCHAEFTSBEREICH = "mpm.projektnummerstrategie";
	/**
	 * The default is the enum constant's name, so renaming ProjektnummerStrategie.strategie1
	 * changes this value, and stored text that still holds the old name no longer matches any
	 * constant.
	 */
	public static final String PROJEKTNUMMER_STRATEGIE_PROJEKTE_OHNE_GESCHAEFTSBEREICH_DEFAULT = ProjektnummerStrategie.strategie1.name();

	public final static String DATENSCHUTZERKLAERUNG_TEXT = "dsgvo.datenschutzerklaerung.text";
	/**
	 * Computed once, when the class is initialized, by calling DataProtectionDefaultText; if that
	 * call throws, class initialization fails with ExceptionInInitializerError and later uses of
	 * Konfiguration fail with NoClassDefFoundError.
	 */
	public final static String DATENSCHUTZERKLAERUNG_TEXT_DEFAULT = DataProtectionDefaultText.getDataProtectionText();

	public static final String RBM_CONFIGURATION_CHECKSUM = "rbm.configuration.checksum";

	public static final String PROJEKT_DEFAULT_KONTO_PERSONAL = "projekt.default.konto.personal";
	public static final String PROJEKT_DEFAULT_KONTO_MATERIAL = "projekt.default.konto.material";


	/**
	 * Names the data server as the single object to be told when an entry is created; the list
	 * from singletonList cannot be modified by callers.
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.<PersistentEMPSObject>singletonList(getDataServer());
	}

	/**
	 * Runs the inherited change notification first, then also hands the new value of the two
	 * server interval entries to the JDBC store. The attribute argument is not checked, so a
	 * numeric new value for any attribute of those two entries is forwarded. With any other store,
	 * or a non-numeric value, nothing happens after the super call.
	 */
	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		if (getObjectStore() instanceof JDBCObjectStore && newValue instanceof Number) {
			final JDBCObjectStore jdbc = (JDBCObjectStore)getObjectStore();
			final Number valueAsNumber = (Number)newValue;

			// Names compare case-insensitively here, unlike the exact equals in setZeit. Example:
			// an entry named "SUS.SERVERLOGINTERVAL" set to Long 45 calls
			// setSUSServerLogInterval(45); intValue truncates a Double 12.9 to 12 and wraps a long
			// outside the int range.
			if (getName().equalsIgnoreCase(SUS_SERVER_LOG_INTERVAL)) {
				jdbc.setSUSServerLogInterval(valueAsNumber.intValue());
			}
			else if(getName().equalsIgnoreCase(SUS_SERVER_MESSAGE_BROADCAST_INTERVAL)) {
				jdbc.setSUSServerMessageBroadcastInterval(valueAsNumber.intValue());
			}
		}

	}

	/**
	 * On a client the only step is executeOnServer(zeit), and super.setZeit is not called there.
	 * On the server the date is stored and, for the ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM
	 * entry only, a change is logged.
	 */
	@Override
	public void setZeit(Date zeit) {
		if (!isServer()) {
			executeOnServer(zeit);
		} else {
			// The previous value has to be read before super.setZeit; read afterwards, the log row
			// would record the new date as both before and future.
			DateUtil old = this.getZeit();

			super.setZeit(zeit);

			if (isServer() && ORGA_ZEITKONTO_AENDERN_VERBOTEN_VOR_DATUM.equals(getName())) {
				// DateUtil.equals compares the new Date with the old DateUtil, and an unchanged
				// date writes no row.
				if (!DateUtil.equals(zeit, old)) {
					java.util.Map<String, Object> elementData = new HashMap<String, Object>();

					// Dates go in as text wrapped in $DATE(...), built from each value's string
					// form; a null old value yields "$DATE(null)".
					elementData.put("before", "$DATE(" + old + ")");
					elementData.put("future", "$DATE(" + zeit + ")");
					elementData.put("attribute", "zeit");
					// Concatenating with "" turns the thread context into its string form, and
					// into "null" when it is null.
					elementData.put("person", "" + getThreadContext());
					elementData.put("date", new DateUtil());
					elementData.put("object_id", getId());
					// These two fields tie the row to this entry by its id and mark it as an
					// attribute change, with attribute set to zeit above.
					elementData.put("changingtyp_id", LogChangeType.ATTRIBUTE_CHANGED.getId());

					// The row is written through the same object store that holds this entry.
					getObjectStore().createObject("logbook", elementData, null);
				}
			}
		}
	}

	/**
	 * Reads the zahl column for this entry's id straight from the konfiguration table through the
	 * store, rather than from this object's fields, and returns it as a long. The first row whose
	 * zahl is a Number wins, and rows with a non-numeric zahl are skipped. No row, or a null or
	 * non-numeric zahl, gives 0, so a stored 0 and a missing value look the same. A stored 7.8
	 * comes back as 7, since longValue truncates.
	 */
	public long getZahlEval() {
		List<java.util.Map> rows = getObjectStore().evaluate(Collections.singletonList("zahl"), Collections.singletonList("konfiguration"), "id=" + getId());

		for (java.util.Map map : rows) {
			if (map.get("zahl") instanceof Number)
				return ((Number)map.get("zahl")).longValue();
		}

		return 0;
	}


	/**
	 * Returns an empty list, so this entry declares no logging targets; Arrays.asList with no
	 * arguments gives a fixed-size list that cannot be added to.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.<PersistentEMPSObject> asList();
	}

	/**
	 * Builds a new TranslatableString with the fixed text "Konfiguration" on each call.
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Konfiguration");
	}
}
