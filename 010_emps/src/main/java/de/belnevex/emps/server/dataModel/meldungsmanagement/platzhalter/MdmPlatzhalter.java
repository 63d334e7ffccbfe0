/*
 * Defines the catalogue of placeholders that message templates can contain, each with a display
 * name passed through StringUtils.translate, a unique number and the class that produces the
 * placeholder's value. A template can show a placeholder to the user as {%name%} and hold it
 * internally as a positional format token built from the number, so the name and the number are
 * two keys for the same placeholder. The constructor rejects any constant whose name is null or
 * contains umlauts or ß. checkEindeutigeNummern must be run separately to confirm the numbers do
 * not collide. getRealPlatzhalterInstance creates the value-producing object by reflection,
 * passing it a DataServer and tying it back to its constant.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein.MdmAntwortEMailAdresse;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein.MdmAusloeser;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein.MdmDatumDerErstellung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein.MdmKommentare;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein.MdmNameDesServers;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.allgemein.MdmSehrGeehrterFrauHerr;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmAlterZustand;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmAlternativerBetreffUndMeldetext;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmAufgabenbeschreibung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmAufgabennummer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmBenutzername;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmBetreffDerAufgabe;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmErstellungsdatumDerAufgabe;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmLinkZurAktivierungsWebseite;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmLinkZurWebsite;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmNeuerZustand;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmNeuesPasswort;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmProduktModulKomponente;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.aufgaben.MdmProduktwurzel;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jbp.MdmStellenausschreibung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jbp.MdmVerifizierungsschluessel;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs.MdmSteAusgabedatei;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs.MdmSteJobDauer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs.MdmSteJobEnde;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs.MdmSteJobName;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs.MdmSteJobStart;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs.MdmSteJobStatus;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.jobs.MdmSteJobStatusText;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep.MdmArbeitspaketzuordnungDesPersonaleinsatzes;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep.MdmAufwandDesPersonaleinsatzes;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep.MdmBearbeiterDesPersonaleinsatzes;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep.MdmNameDesPersonaleinsatzes;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep.MdmStartdatumDesPersonaleinsatzes;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.pep.MdmTeamDesPersonaleinsatzes;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.person.MdmDatumDerUeberschreitung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.person.MdmIsBuchungspflichtigeAbwesenheitAmTag;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.person.MdmNameDerPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.person.MdmPersonalnummer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketEndedatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketIstStunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketPlanstunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketStartdatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketname;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketnummer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketnummerFull;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmArbeitspaketnummerMSA;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektEndedatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektIstStunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektKundennummer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektPlanstunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektStartdatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektname;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektnummerFull;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektnummerFullMSA;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmProjektrolleHoechstePrioritaet_Projetkleiter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmRessourceAltesEndedatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmRessourceAltesStartdatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmRessourceEndedatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmRessourceIstStunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmRessourceLeistungsart;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmRessourcePlanstunden;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.MdmRessourceStartdatum;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel.MdmArbeitspaketAutomatischAnlegenPersonenRessourcen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel.MdmArbeitspaketAutomatischAnlegenTeamRessourcen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel.MdmFirmenrolleAutomatischAnlegenFirmenrolle;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.projekt.automatischAnlegenRegel.MdmFirmenrolleAutomatischAnlegenPerson;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.vorgang.MdmVorgangAnleger;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.vorgang.MdmVorgangName;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.vorgang.MdmVorgangNummer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.vorgang.MdmVorgangVerantwortlicher;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage.MdmWiedervorlageBeschreibung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage.MdmWiedervorlageBetreff;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage.MdmWiedervorlageErinnerung;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage.MdmWiedervorlageObjekt;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage.MdmWiedervorlageObjekttyp;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.realPlatzhalter.wiedervorlage.MdmWiedervorlageTermin;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Constants are grouped by subject area with gaps in the numbering (for example, no 410 or 421),
 * because only uniqueness of the numbers matters, not that they follow on. Two constants may share
 * one implementation class; getRealPlatzhalterInstance tells their instances apart through
 * setType.
 */
public enum MdmPlatzhalter implements MdmPlatzhalterInterface {
	/**
	 * Die eindeutigen Nummern werden in den Templates ueber {@link #getPlatzhalterEindeutig()} verwendet
	 * und muessen daher eindeutig bleiben (siehe {@link #checkEindeutigeNummern()}).
	 */

	SEHR_GEEHRTE_R_FRAU_HERR(StringUtils.translate("Sehr geehrte/r Frau/Herr ..."), 2, MdmSehrGeehrterFrauHerr.class),
	/**
	 * Shares MdmKommentare with ZEITBUCHUNGSKOMMENTARE (451), so the two differ only in name,
	 * number and the type set on their instances.
	 */
	KOMMENTAR(StringUtils.translate("Kommentar"), 3, MdmKommentare.class),
	/**
	 * The number 6 is turned into the token %6$s, so it must not be reused by any other constant,
	 * however far apart they sit in the list.
	 */
	AUSLOESER_DER_MELDUNG(StringUtils.translate("Ausloeser der Meldung"), 6, MdmAusloeser.class),
	DATUM_DER_ERSTELLUNG(StringUtils.translate("Datum der Erstellung"), 9, MdmDatumDerErstellung.class),
	//Meldungsmanagement - Aufgabenmanagement
	BENUTZERNAME(StringUtils.translate("Benutzername"), 99, MdmBenutzername.class),
	/**
	 * The numbers from 99 onwards belong to the task-management block. New entries in a block
	 * should take a free number inside that block's range so they do not clash with other blocks.
	 */
	BETREFF_DER_AUFGABE(StringUtils.translate("Betreff der Aufgabe"), 100, MdmBetreffDerAufgabe.class),
	LINK_ZUR_WEBSEITE(StringUtils.translate("Link zur Webseite"), 101, MdmLinkZurWebsite.class),
	ALTER_ZUSTAND(StringUtils.translate("Alter Zustand"), 102, MdmAlterZustand.class),
	NEUER_ZUSTAND(StringUtils.translate("Neuer Zustand"), 103, MdmNeuerZustand.class),
	AUFGABENNUMMER(StringUtils.translate("Aufgabennummer"), 104, MdmAufgabennummer.class),
	ERSTELLUNGSDATUM_DER_AUFGABE(StringUtils.translate("Erstellungsdatum der Aufgabe"), 105, MdmErstellungsdatumDerAufgabe.class),
	BESCHREIBUNG_DER_AUFGABE(StringUtils.translate("Beschreibung der Aufgabe"), 106, MdmAufgabenbeschreibung.class),
	PRODUKT_MODUL_KOMPONENTE(StringUtils.translate("Produkt/Modul/Komponente"), 107, MdmProduktModulKomponente.class),
	PRODUKTWURZEL(StringUtils.translate("Produktwurzel"), 108, MdmProduktwurzel.class),
	ANTWORT_EMAIL_ADRESSE_AVM(StringUtils.translate("Antwort E-Mail-Adresse"), 109, MdmAntwortEMailAdresse.class),
	ALTERNATIVER_BETREFF_UND_MELDETEXT(StringUtils.translate("Alternativer Betreff und Meldetext"), 110, MdmAlternativerBetreffUndMeldetext.class),
	LINK_ZUR_AKTIVIERUNGS_WEBSEITE(StringUtils.translate("Link zur Aktivierungs-Webseite"), 111, MdmLinkZurAktivierungsWebseite.class),
	NEUES_PASSWORT(StringUtils.translate("Neues Passwort"), 112, MdmNeuesPasswort.class),


	//StellenausschreibungEinpflegenJob
	STE_JOB_NAME(StringUtils.translate("Name des Jobs"), 200, MdmSteJobName.class),
	/**
	 * Names such as "Status-Wert" are checked by the constructor like every other name. Any German
	 * text here must therefore spell umlauts out, as "Ausfuehrung" does.
	 */
	STE_JOB_STATUS(StringUtils.translate("Status-Wert"), 201, MdmSteJobStatus.class),
	STE_JOB_STATUS_TEXT(StringUtils.translate("Status-Text"), 202, MdmSteJobStatusText.class),
	STE_JOB_DAUER(StringUtils.translate("Dauer der Ausfuehrung"), 203, MdmSteJobDauer.class),
	STE_JOB_AUSGABEDATEI(StringUtils.translate("Ausgabedatei des Jobs"), 204, MdmSteAusgabedatei.class),
	STE_JOB_STARTZEIT(StringUtils.translate("Start der Ausfuehrung"), 205, MdmSteJobStart.class),
	STE_JOB_ENDEZEIT(StringUtils.translate("Ende der Ausfuehrung"), 206, MdmSteJobEnde.class),
	NAME_DES_SERVERS(StringUtils.translate("Name des Servers"), 207, MdmNameDesServers.class),

	//JBP Project
	JBP_STELLENAUSSCHREIBUNG(StringUtils.translate("Name der beworbenen Stelle"), 300, MdmStellenausschreibung.class),
	/**
	 * Like Verifizierungsschluessel, every name must avoid ä, ö, ü and ß, or the enum fails to
	 * initialise.
	 */
	JBP_VERIFIKATION_KEY(StringUtils.translate("Verifizierungsschluessel"), 301, MdmVerifizierungsschluessel.class),

	//Wiedervorlagen
	WIEDERVORLAGE_BETREFF(StringUtils.translate("Betreff"), 401, MdmWiedervorlageBetreff.class),
	/**
	 * The short names Betreff and Beschreibung only have to pass the umlaut check; the numbers,
	 * not the names, are what checkEindeutigeNummern compares.
	 */
	WIEDERVORLAGE_BESCHREIBUNG(StringUtils.translate("Beschreibung"), 402, MdmWiedervorlageBeschreibung.class),
	WIEDERVORLAGE_ERINNERUNG(StringUtils.translate("Erinnerung"), 403, MdmWiedervorlageErinnerung.class),
	WIEDERVORLAGE_TERMIN(StringUtils.translate("Termin"), 404, MdmWiedervorlageTermin.class),
	WIEDERVORLAGE_OBJEKT(StringUtils.translate("admileo-Objekt"), 405, MdmWiedervorlageObjekt.class),
	WIEDERVORLAGE_OBJEKTTYP(StringUtils.translate("Objekttyp"), 406, MdmWiedervorlageObjekttyp.class),

	//Projektschein-Management
	PROJEKT_PSE_NUMMERFULL(StringUtils.translate("Komplette Projektnummer"), 407, MdmProjektnummerFull.class),
	/**
	 * Project placeholders start at 407, straight after the resubmission block ends at 406, so the
	 * two blocks sit back to back with no free numbers between them.
	 */
	PROJEKT_PSE_NAME(StringUtils.translate("Projektname"), 408, MdmProjektname.class),
	PROJEKT_AP_NUMMER(StringUtils.translate("Arbeitspaketnummer"), 409, MdmArbeitspaketnummer.class),
	ARBEITSPAKET_AUTOMATISCH_ANLEGEN_PERSONEN_RESSOURCEN(StringUtils.translate("Ressourcen: Personen"), 411, MdmArbeitspaketAutomatischAnlegenPersonenRessourcen.class),
	ARBEITSPAKET_AUTOMATISCH_ANLEGEN_TEAM_RESSOURCEN(StringUtils.translate("Ressourcen: Teams"), 412, MdmArbeitspaketAutomatischAnlegenTeamRessourcen.class),
	FIRMENROLLE_AUTOMATISCH_ANLEGEN_PERSON(StringUtils.translate("Person"), 413, MdmFirmenrolleAutomatischAnlegenPerson.class) ,
	FIRMENROLLE_AUTOMATISCH_ANLEGEN_FIRMENROLLE(StringUtils.translate("Firmenrolle"), 414, MdmFirmenrolleAutomatischAnlegenFirmenrolle.class),
	PROJEKT_AP_NAME(StringUtils.translate("Arbeitspaketname"), 415, MdmArbeitspaketname.class),
	PROJEKT_STARTDATUM(StringUtils.translate("Projekt Startdatum"), 416, MdmProjektStartdatum.class),
	PROJEKT_ENDEDATUM(StringUtils.translate("Projekt Endedatum"), 417, MdmProjektEndedatum.class),
	PRJEKT_PLANSTUNDEN(StringUtils.translate("Projekt Planstunden"), 418, MdmProjektPlanstunden.class),
	PROJEKT_IST_STUNDEN(StringUtils.translate("Projekt Ist-Stunden"), 419, MdmProjektIstStunden.class),
	NAME_DES_PERSONALEINSATZES(StringUtils.translate("Name des Personaleinsatzes"), 420, MdmNameDesPersonaleinsatzes.class),
	BEARBEITER_DES_PERSONALEINSATZES(StringUtils.translate("Bearbeiter des Personaleinsatzes"), 422, MdmBearbeiterDesPersonaleinsatzes.class),
	TEAM_DES_PERSONALEINSATZES(StringUtils.translate("Team des Personaleinsatzes"), 423, MdmTeamDesPersonaleinsatzes.class),
	ARBEITSPAKETZUORDNUNG_DES_PERSONALEINSATZES(StringUtils.translate("Arbeitspaketzuordnung des Personaleinsatzes"), 424, MdmArbeitspaketzuordnungDesPersonaleinsatzes.class),
	STARTDATUM_DES_PERSONALEINSATZES(StringUtils.translate("Startdatum des Personaleinsatzes"), 425, MdmStartdatumDesPersonaleinsatzes.class),
	AUFWENDUNGEN_DES_PERSONALEINSATZES(StringUtils.translate("Personaleinsatzaufwendungen"), 426, MdmAufwandDesPersonaleinsatzes.class),
	NAME_DER_PERSON(StringUtils.translate("Name der Person"), 450, MdmNameDerPerson.class),
	/**
	 * Same implementation class as KOMMENTAR (3); the separate number 451 lets a template refer to
	 * it independently.
	 */
	ZEITBUCHUNGSKOMMENTARE(StringUtils.translate("Zeitbuchungskommentare"), 451, MdmKommentare.class),
	DATUM_DER_UEBERSCHREITUNG(StringUtils.translate("Datum der Ueberschreitung"), 452, MdmDatumDerUeberschreitung.class),

	/**
	 * Its number continues the person block (450 to 454), even though the constant stands apart
	 * from its neighbours in the source.
	 */
	IS_BUCHUNGSPFLICHTE_ABWESENHEIT(StringUtils.translate("Buchungspflichtige Abwesenheiten vorhanden"), 453, MdmIsBuchungspflichtigeAbwesenheitAmTag.class),
	PERSONALNUMMER(StringUtils.translate("Personalnummer"), 454, MdmPersonalnummer.class),

	/**
	 * Uses MdmProjektnummerFull, the same class as PROJEKT_PSE_NUMMERFULL (407); the two constants
	 * differ in display name and number.
	 */
	PROJEKT_PSE_NUMMER(StringUtils.translate("Projektnummer"), 500, MdmProjektnummerFull.class),
	PROJEKT_KUNDENNUMMER(StringUtils.translate("Kundennummer"), 501, MdmProjektKundennummer.class),

	ARBEITSPAKET_NUMMER_FULL(StringUtils.translate("Komplette Arbeitspaketnummer"), 510, MdmArbeitspaketnummerFull.class),
	ARBEITSPAKET_STARTDATUM(StringUtils.translate("Arbeitspaket Startdatum"), 511, MdmArbeitspaketStartdatum.class),
	ARBEITSPAKET_ENDEDATUM(StringUtils.translate("Arbeitspaket Endedatum"), 512, MdmArbeitspaketEndedatum.class),
	ARBEITSPAKET_PLANSTUNDEN(StringUtils.translate("Arbeitspaket Planstunden"), 513, MdmArbeitspaketPlanstunden.class),
	ARBEITSPAKET_IST_STUNDEN(StringUtils.translate("Arbeitspaket Ist-Stunden"), 514, MdmArbeitspaketIstStunden.class),

	RESSOURCE_STARTDATUM(StringUtils.translate("Ressource Startdatum"), 520, MdmRessourceStartdatum.class),
	RESSOURCE_ENDEDATUM(StringUtils.translate("Ressource Endedatum"), 521, MdmRessourceEndedatum.class),
	RESSOURCE_PLANSTUNDEN(StringUtils.translate("Ressource Planstunden"), 522, MdmRessourcePlanstunden.class),
	RESSOURCE_IST_STUNDEN(StringUtils.translate("Ressource Ist-Stunden"), 523, MdmRessourceIstStunden.class),
	RESSOURCE_ALTES_STARTDATUM(StringUtils.translate("Vorheriges Ressource Startdatum"), 524, MdmRessourceAltesStartdatum.class),
	RESSOURCE_ALTES_ENDEDATUM(StringUtils.translate("Vorheriges Ressource Endedatum"), 525, MdmRessourceAltesEndedatum.class),
	RESSOURCE_LEISTUNGSART(StringUtils.translate("Leistungsart"), 526, MdmRessourceLeistungsart.class),
	PROJEKTROLLE_HOECHSTE_PRIORITAET_PROJETKLEITER(StringUtils.translate("Projektrolle mit hoechster Prioritaet (Projetkleiter)"), 540, MdmProjektrolleHoechstePrioritaet_Projetkleiter.class),

	VORGANG_NUMMER(StringUtils.translate("Vorgang Nummer"), 550, MdmVorgangNummer.class),
	VORGANG_NAME(StringUtils.translate("Vorgang Name"), 551, MdmVorgangName.class),
	VORGANG_ANLEGER(StringUtils.translate("Vorgang Anleger"), 552, MdmVorgangAnleger.class),
	VORGANG_VERANTWORTLICHER(StringUtils.translate("Vorgang Verantwortlicher"), 553, MdmVorgangVerantwortlicher.class),



	//Hook Events
	PROJEKT_AP_NUMMER_MSA(StringUtils.translate("Arbeitspaketnummer MSA"), 600, MdmArbeitspaketnummerMSA.class),
	/**
	 * The hook-event block starts at 600, which keeps it apart from the 5xx project, resource and
	 * process numbers.
	 */
	PROJEKT_PSE_NUMMERFULL_MSA(StringUtils.translate("Komplette Projektnummer MSA"), 601, MdmProjektnummerFullMSA.class),
	/**
	 * The comma after the last constant lets a new constant be appended above this semicolon
	 * without changing the previous line.
	 */
	;

	/**
	 * Used only when reflective construction in getRealPlatzhalterInstance fails.
	 */
	private static final Logger log = LoggerFactory.getLogger(MdmPlatzhalter.class);

	/**
	 * The translated display name. After the constructor has run, it is never null and contains
	 * none of the rejected characters. It is what getName, toString and the {%...%} view form
	 * return, not the Java constant identifier.
	 */
	private final String name;
	/**
	 * The key embedded in the %N$s token. Changing a constant's number changes the string
	 * getPlatzhalterEindeutig produces, so text that already holds the old token no longer refers
	 * to this constant.
	 */
	private final int eindeutigeNummer;
	/**
	 * Must name a class with a public constructor taking exactly one DataServer, whose instances
	 * can be cast to MdmPlatzhalterGeneratorViewerAbstract. Otherwise getRealPlatzhalterInstance
	 * cannot build it.
	 */
	private final Class<?> realPlatzhalterClass;

	/**
	 * The fields are assigned before the check, but a throw here aborts initialisation of the
	 * whole enum. Because enum constants are built during class initialisation, one bad name makes
	 * every MdmPlatzhalter constant unusable, not just the offending one.
	 */
	private MdmPlatzhalter(final String name, final int eindeutigeNummer, final Class<?> realPlatzhalterClass) {
		this.name = name;
		this.eindeutigeNummer = eindeutigeNummer;
		this.realPlatzhalterClass = realPlatzhalterClass;

		// ein fehlender Name oder Umlaute im Namen sind nicht erlaubt
		if (name == null || (
				   name.contains("ä")
				|| name.contains("ü")
				|| name.contains("ö")
				|| name.contains("ß")
				|| name.contains("Ä")
				|| name.contains("Ü")
				|| name.contains("Ö")
			)
		) {
			// Reports the offending name. The same message is used for a null name, which is then
			// printed as "null".
			throw new RuntimeException("Es dürfen keine Umlaute im Namen von Platzhalter vorkommen: " + name);
		}
	}

	/**
	 * Returns the translated name, which generally differs from the built-in name() identifier
	 * such as KOMMENTAR.
	 */
	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getEindeutigeNummer() {
		return eindeutigeNummer;
	}

	/**
	 * Can be null in principle, and getRealPlatzhalterInstance returns null for that case; every
	 * constant listed here passes a class.
	 */
	public Class<?> getRealPlatzhalterClass() {
		return realPlatzhalterClass;
	}

	/**
	 * Wraps the display name in {% and %}; a constant named Kommentar gives "{%Kommentar%}". Names
	 * are not escaped, so a name containing %} would produce an ambiguous token.
	 */
	@Override
	public String getPlatzhalterView() {
		return "{%" + getName() + "%}";
	}

	/**
	 * Builds a java.util.Formatter argument-index token; NEUES_PASSWORT with number 112 gives
	 * "%112$s", which selects the 112th argument as a string when the text is passed to
	 * String.format.
	 */
	@Override
	public String getPlatzhalterEindeutig() {
		return "%" + getEindeutigeNummer() + "$s";
	}

	/**
	 * Returning the display name means toString output cannot be fed back into valueOf, which
	 * expects the constant identifier.
	 */
	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Walks all constants in declaration order and throws on the first number already seen; if two
	 * constants both used 409, the later one in the list is reported. The list makes this
	 * quadratic, which is acceptable for a few dozen entries. Nothing in this enum calls the
	 * method, so a caller has to run it for duplicates to be detected.
	 */
	public static void checkEindeutigeNummern() {
		List<Integer> list = new ArrayList<>();

		for (MdmPlatzhalter mdmPlatzhalter : MdmPlatzhalter.values()) {
			// The int is boxed to Integer and contains compares with equals, so values such as 601
			// match correctly even though they lie outside the small-integer cache.
			if (list.contains(mdmPlatzhalter.getEindeutigeNummer())) {
				throw new IllegalArgumentException("Enum 'MdmPlatzhalter' enthält eine "
						+ "eindeutige Nummer die NICHT eindeutig ist. Nummer "
						+ mdmPlatzhalter.getEindeutigeNummer() + " ist mindestens zweimal vorhanden.");
			}
			else {
				// Only numbers not yet present are added, so the list holds each number seen so
				// far exactly once.
				list.add(mdmPlatzhalter.getEindeutigeNummer());
			}
		}
	}

	/**
	 * Creates a new instance on every call; nothing is cached, so callers that want to reuse one
	 * must keep it themselves. The result is null when no class is set or when reflection fails;
	 * in the latter case the failure is logged rather than thrown.
	 */
	@Override
	public MdmPlatzhalterGeneratorViewerAbstract getRealPlatzhalterInstance(final DataServer dataServer) {
		// Starts as null so that every early return and the failure path hand back null.
		MdmPlatzhalterGeneratorViewerAbstract mdmPlatzhalterGeneratorViewerAbstract = null;

		// Checked before reflection, because getConstructor cannot be called on a null class.
		if (getRealPlatzhalterClass() == null) {
			return mdmPlatzhalterGeneratorViewerAbstract;
		}

		try {
			// Finds only a public constructor whose single parameter type is exactly DataServer; a
			// constructor taking a subclass or extra parameters is not matched and raises
			// NoSuchMethodException.
			Constructor<?> constructor = getRealPlatzhalterClass().getConstructor(new Class[] { DataServer.class });

			if (constructor == null) {
				return mdmPlatzhalterGeneratorViewerAbstract;
			}

			// Passes the caller's DataServer to the constructor. An exception thrown inside that
			// constructor arrives wrapped as InvocationTargetException and is handled by the catch
			// below.
			mdmPlatzhalterGeneratorViewerAbstract = (MdmPlatzhalterGeneratorViewerAbstract) constructor.newInstance(dataServer);

			if (mdmPlatzhalterGeneratorViewerAbstract == null) {
				return mdmPlatzhalterGeneratorViewerAbstract;
			}

			// Links the new instance back to this constant; this is what lets shared classes such
			// as MdmKommentare behave as KOMMENTAR or ZEITBUCHUNGSKOMMENTARE.
			mdmPlatzhalterGeneratorViewerAbstract.setType(this);
		}
		catch (SecurityException | NoSuchMethodException | IllegalArgumentException | InstantiationException
				| InvocationTargetException | IllegalAccessException e) {
			// Logs the exception with its stack trace and falls through. When construction itself
			// failed, the variable is still null and null is returned.
			log.error("Caught Exception", e);
		}

		// Returns the configured instance on success. Callers must handle null.
		return mdmPlatzhalterGeneratorViewerAbstract;
	}
}
