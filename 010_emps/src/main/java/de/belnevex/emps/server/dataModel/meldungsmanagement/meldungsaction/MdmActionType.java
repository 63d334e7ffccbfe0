/*
 * Enumerates the kinds of message action. Each constant bundles a translated name and description,
 * a free-text type, six boolean switches, the system role types it is allowed for, an implementing
 * class and the placeholders its message texts may use. The constructor only stores these values
 * and the getters hand them out unchanged, so each constant is a fixed record built once during
 * enum class initialization. getMdmAction is the one piece of behavior: it turns the stored class
 * into a fresh instance bound to a given DataServer by reflection, and returns null when no class
 * is set or construction fails.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte.FreieTexteTyp;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp.MdmActionJbpBewerbungEingegangen;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp.MdmActionJbpPasswortVergessenAntwort;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.jbp.MdmActionJbpRegistrierungAktivieren;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionFehlermeldungMSAImport;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionPlanueberschreitungMSAImport;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionRessourceInformation;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.mpm.MdmActionTerminueberschreitungMSAImport;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.person.MdmActionUeberschreitungDerMaxArbeitszeitAmTag;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalter;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.LoggerFactory;

/**
 * The six boolean arguments of every constant follow the constructor order: triggered by the
 * system, creating allowed, deleting allowed, affected person as recipient, trigger as recipient,
 * persons as recipients.
 */
public enum MdmActionType implements EnumNameBeschreibungGetterInterface
{
	/**
	 * UNBEKANNT and WEBINTERFACE_BASE pass null as the action class, so getMdmAction returns null
	 * for them. Their placeholder lists are empty fixed-size lists rather than null, so callers
	 * can iterate without a null check.
	 */
	UNBEKANNT(StringUtils.translate("Unbekannt"), StringUtils.translate("Unbekannte Meldungsaktion"),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, false, true, true, true,
			Collections.<SystemrollenTyp>emptyList(), null, Arrays.<MdmPlatzhalterInterface>asList()),

	WEBINTERFACE_BASE(StringUtils.translate("Webinterface Basisdaten"), StringUtils.translate("Webinterface Basisdaten"),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, false, true, true, true,
			Collections.<SystemrollenTyp>emptyList(), null, Arrays.<MdmPlatzhalterInterface>asList()),

	/**
	 * Every boolean switch is false here, including all three recipient switches, and the role
	 * list is empty. The thirteen placeholders are the names its message texts may reference.
	 */
	ZUSTANDSWECHSEL_AVM(StringUtils.translate("Meldung beim Zustandswechsel (ASM)"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, false, false, false, false, false,
			Collections.<SystemrollenTyp>emptyList(), MdmActionZustandswechselAvm.class, Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.BETREFF_DER_AUFGABE,
					MdmPlatzhalter.LINK_ZUR_WEBSEITE,
					MdmPlatzhalter.ALTER_ZUSTAND,
					MdmPlatzhalter.NEUER_ZUSTAND,
					MdmPlatzhalter.AUFGABENNUMMER,
					MdmPlatzhalter.ERSTELLUNGSDATUM_DER_AUFGABE,
					MdmPlatzhalter.BESCHREIBUNG_DER_AUFGABE,
					MdmPlatzhalter.PRODUKT_MODUL_KOMPONENTE,
					MdmPlatzhalter.PRODUKTWURZEL,
					MdmPlatzhalter.ANTWORT_EMAIL_ADRESSE_AVM,
					MdmPlatzhalter.ALTERNATIVER_BETREFF_UND_MELDETEXT,
					MdmPlatzhalter.DATUM_DER_ERSTELLUNG)),

	/**
	 * This account constant and the five after it share one flag pattern: not system-triggered, no
	 * creating or deleting, and only the affected person flagged as recipient. They differ in
	 * their action class and placeholders.
	 */
	ADMILEO_PASSWORT_VERGESSEN_ANTWORT(StringUtils.translate("Passwort vergessen Antwort (admileo)"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, false, false, true, false, false,
			Collections.<SystemrollenTyp>emptyList(), MdmActionAdmileoPasswortVergessenAntwort.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.BENUTZERNAME,
					MdmPlatzhalter.NEUES_PASSWORT, MdmPlatzhalter.DATUM_DER_ERSTELLUNG)),

	SINGUS_REGISTRIERUNG_AKTIVIEREN(StringUtils.translate("Registrierung aktivieren (singus)"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, false, false, true, false, false,
			Collections.<SystemrollenTyp>emptyList(), MdmActionSingusRegistrierungAktivieren.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.BENUTZERNAME,
					MdmPlatzhalter.LINK_ZUR_AKTIVIERUNGS_WEBSEITE,
					MdmPlatzhalter.DATUM_DER_ERSTELLUNG)),

	SINGUS_PASSWORT_VERGESSEN_ANTWORT(StringUtils.translate("Passwort vergessen Antwort (singus)"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, false, false, true, false, false,
			Collections.<SystemrollenTyp>emptyList(), MdmActionSingusPasswortVergessenAntwort.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.BENUTZERNAME,
					MdmPlatzhalter.LINK_ZUR_AKTIVIERUNGS_WEBSEITE,
					MdmPlatzhalter.NEUES_PASSWORT,
					MdmPlatzhalter.DATUM_DER_ERSTELLUNG)),

	JBP_REGISTRIERUNG_AKTIVIEREN(StringUtils.translate("Registrierung aktivieren (JBP)"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, false, false, true, false, false,
			Collections.<SystemrollenTyp>emptyList(), MdmActionJbpRegistrierungAktivieren.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.BENUTZERNAME,
					MdmPlatzhalter.LINK_ZUR_AKTIVIERUNGS_WEBSEITE,
					MdmPlatzhalter.DATUM_DER_ERSTELLUNG,
					MdmPlatzhalter.JBP_VERIFIKATION_KEY)),

	JBP_PASSWORT_VERGESSEN_ANTWORT(StringUtils.translate("Passwort vergessen Antwort (JBP)"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, false, false, true, false, false,
			Collections.<SystemrollenTyp>emptyList(), MdmActionJbpPasswortVergessenAntwort.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.BENUTZERNAME,
					MdmPlatzhalter.NEUES_PASSWORT,
					MdmPlatzhalter.DATUM_DER_ERSTELLUNG)),

	JBP_BEWERBUNG_EINGEGANGEN(StringUtils.translate("Bewerbung eingegangen (JBP)"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, false, false, false, true, false, false, Collections.<SystemrollenTyp>emptyList(),
			MdmActionJbpBewerbungEingegangen.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.BENUTZERNAME,
					MdmPlatzhalter.LINK_ZUR_WEBSEITE,
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.JBP_STELLENAUSSCHREIBUNG)),

	/**
	 * Unlike the account constants, this one is marked as system-triggered while still flagging
	 * only the affected person as recipient.
	 */
	WIEDERVORLAGE_ERINNERUNG(StringUtils.translate("Wiedervorlageerinnerung"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, false, true, false, false, Collections.<SystemrollenTyp>emptyList(),
			MdmActionWiedervorlageErinnerung.class,
				Arrays.<MdmPlatzhalterInterface>asList(MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.WIEDERVORLAGE_BETREFF, MdmPlatzhalter.WIEDERVORLAGE_BESCHREIBUNG,
					MdmPlatzhalter.WIEDERVORLAGE_ERINNERUNG, MdmPlatzhalter.WIEDERVORLAGE_OBJEKT,
					MdmPlatzhalter.WIEDERVORLAGE_TERMIN, MdmPlatzhalter.WIEDERVORLAGE_OBJEKTTYP)),

	/**
	 * Job mailing and the two automatic-creation constants after it set only the system-triggered
	 * flag; all three recipient switches are false.
	 */
	JOB_MAILING(StringUtils.translate("Job-Mailing"), StringUtils.translate(""), FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false,
			false, false, false, false, Collections.<SystemrollenTyp>emptyList(), MdmActionJobMailing.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.STE_JOB_NAME,
					MdmPlatzhalter.STE_JOB_STATUS,
					MdmPlatzhalter.STE_JOB_STATUS_TEXT,
					MdmPlatzhalter.STE_JOB_DAUER,
					MdmPlatzhalter.STE_JOB_AUSGABEDATEI,
					MdmPlatzhalter.STE_JOB_STARTZEIT,
					MdmPlatzhalter.STE_JOB_ENDEZEIT,
					MdmPlatzhalter.NAME_DES_SERVERS)),

	ARBEITSPAKET_AUTOMATISCH_ANLEGEN(StringUtils.translate("Arbeitspaket automatisch anlegen"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, false, false, false, false, Collections.<SystemrollenTyp>emptyList(),
			MdmActionArbeitspaketAutomatischAnlegen.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.PROJEKT_PSE_NUMMERFULL,
					MdmPlatzhalter.PROJEKT_PSE_NAME,
					MdmPlatzhalter.PROJEKT_AP_NUMMER,
					MdmPlatzhalter.PROJEKT_AP_NAME,
					MdmPlatzhalter.ARBEITSPAKET_AUTOMATISCH_ANLEGEN_PERSONEN_RESSOURCEN,
					MdmPlatzhalter.ARBEITSPAKET_AUTOMATISCH_ANLEGEN_TEAM_RESSOURCEN)),

	FIRMENROLLE_AUTOMATISCH_ANLEGEN(StringUtils.translate("Firmenrolle automatisch anlegen"), StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, true, false, false, false, false, false, Collections.<SystemrollenTyp>emptyList(),
			MdmActionFirmenrolleAutomatischAnlegen.class, Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.PROJEKT_PSE_NUMMERFULL,
					MdmPlatzhalter.PROJEKT_PSE_NAME,
					MdmPlatzhalter.FIRMENROLLE_AUTOMATISCH_ANLEGEN_FIRMENROLLE,
					MdmPlatzhalter.FIRMENROLLE_AUTOMATISCH_ANLEGEN_PERSON)),

	/**
	 * This constant and the two after it share the same flags, the single OGM structure element
	 * role and the same action class, so getMdmAction yields the same implementation for all
	 * three; only their placeholder lists differ.
	 */
	PERSONALEINSATZ_OHNE_ARBEITSPAKETZUORDNUNG(StringUtils.translate("Personaleinsatz ohne Arbeitspaketzuordnung"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			true,
			false,
			false,
			true,
			false,
			true,
			Arrays.asList(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE),
			MdmActionFirmenrolleAutomatischAnlegen.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.NAME_DES_PERSONALEINSATZES,
					MdmPlatzhalter.BEARBEITER_DES_PERSONALEINSATZES,
					MdmPlatzhalter.TEAM_DES_PERSONALEINSATZES,
					MdmPlatzhalter.STARTDATUM_DES_PERSONALEINSATZES)),

	PERSONALEINSATZ_OHNE_BEARBEITER(StringUtils.translate("Personaleinsatz ohne Bearbeiter"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			true,
			false,
			false,
			true,
			false,
			true,
			Arrays.asList(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE),
			MdmActionFirmenrolleAutomatischAnlegen.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.NAME_DES_PERSONALEINSATZES,
					MdmPlatzhalter.TEAM_DES_PERSONALEINSATZES,
					MdmPlatzhalter.ARBEITSPAKETZUORDNUNG_DES_PERSONALEINSATZES,
					MdmPlatzhalter.STARTDATUM_DES_PERSONALEINSATZES)),

	ARBEITSPAKET_HAT_NICHT_GENUG_STUNDEN_FUER_PERSONALEINSATZ(
			StringUtils.translate("Arbeitspaket hat nicht genug Stunden für Personaleinsatz"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			true,
			false,
			false,
			true,
			false,
			true,
			Arrays.asList(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE),
			MdmActionFirmenrolleAutomatischAnlegen.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.NAME_DES_PERSONALEINSATZES,
					MdmPlatzhalter.BEARBEITER_DES_PERSONALEINSATZES,
					MdmPlatzhalter.TEAM_DES_PERSONALEINSATZES,
					MdmPlatzhalter.ARBEITSPAKETZUORDNUNG_DES_PERSONALEINSATZES,
					MdmPlatzhalter.STARTDATUM_DES_PERSONALEINSATZES,
					MdmPlatzhalter.AUFWENDUNGEN_DES_PERSONALEINSATZES)),

	/**
	 * This is the first constant in declaration order whose flags allow creating and deleting
	 * message actions. The recipients flagged are the affected person and the persons list, but
	 * not the trigger.
	 */
	UEBERSCHREITUNG_DER_MAX_ARBEITSZEIT_AM_TAG(
			StringUtils.translate("Überschreitung der max. Arbeitszeit am Tag"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			true,
			true,
			true,
			true,
			false,
			true,
			Arrays.asList(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE),
			MdmActionUeberschreitungDerMaxArbeitszeitAmTag.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.NAME_DER_PERSON,
					MdmPlatzhalter.ZEITBUCHUNGSKOMMENTARE,
					MdmPlatzhalter.DATUM_DER_UEBERSCHREITUNG,
					MdmPlatzhalter.IS_BUCHUNGSPFLICHTE_ABWESENHEIT)),

	/**
	 * This is the only constant listing two system role types, and the only one that allows
	 * creation and deletion without being system-triggered. All three recipient switches are on.
	 */
	RESSOURCEN_INFORMATION(
			StringUtils.translate("Information über die Zuweisung einer Ressource"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			false,
			true,
			true,
			true,
			true,
			true,
			Arrays.asList(SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE),
			MdmActionRessourceInformation.class,
				Arrays.<MdmPlatzhalterInterface>asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.PROJEKT_PSE_NUMMERFULL,
					MdmPlatzhalter.PROJEKT_AP_NUMMER,
					MdmPlatzhalter.PROJEKT_AP_NAME,
					MdmPlatzhalter.ARBEITSPAKET_PLANSTUNDEN,
					MdmPlatzhalter.ARBEITSPAKET_STARTDATUM,
					MdmPlatzhalter.ARBEITSPAKET_ENDEDATUM,
					MdmPlatzhalter.RESSOURCE_PLANSTUNDEN,
					MdmPlatzhalter.RESSOURCE_STARTDATUM,
					MdmPlatzhalter.RESSOURCE_ENDEDATUM,
					MdmPlatzhalter.NAME_DER_PERSON,
					MdmPlatzhalter.KOMMENTAR,
					MdmPlatzhalter.PROJEKT_KUNDENNUMMER,
					MdmPlatzhalter.PROJEKTROLLE_HOECHSTE_PRIORITAET_PROJETKLEITER,
					MdmPlatzhalter.RESSOURCE_LEISTUNGSART,
					MdmPlatzhalter.AUSLOESER_DER_MELDUNG)),

	/**
	 * The three MSA import constants set every boolean to true and list only the MPM structure
	 * element role. They differ in action class and placeholders.
	 */
	PLAN_UEBERSCHREITUNG_MSA_IMPORT(
			StringUtils.translate("Planüberschreitung durch den MSA-Daten-Import aus SAP"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			true,
			true,
			true,
			true,
			true,
			true,
			Arrays.asList(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE),
			MdmActionPlanueberschreitungMSAImport.class,
			Arrays.asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.PROJEKT_PSE_NUMMERFULL,
					MdmPlatzhalter.PROJEKT_AP_NUMMER,
					MdmPlatzhalter.PROJEKT_AP_NAME,
					MdmPlatzhalter.RESSOURCE_PLANSTUNDEN,
					MdmPlatzhalter.RESSOURCE_IST_STUNDEN,
					MdmPlatzhalter.NAME_DER_PERSON,
					MdmPlatzhalter.PROJEKT_KUNDENNUMMER,
					MdmPlatzhalter.PROJEKTROLLE_HOECHSTE_PRIORITAET_PROJETKLEITER,
					MdmPlatzhalter.AUSLOESER_DER_MELDUNG)),

	TERMIN_UEBERSCHREITUNG_MSA_IMPORT(
			StringUtils.translate("Terminüberschreitung durch den MSA-Daten-Import aus SAP"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			true,
			true,
			true,
			true,
			true,
			true,
			Arrays.asList(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE),

			MdmActionTerminueberschreitungMSAImport.class,
			Arrays.asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.PROJEKT_PSE_NUMMERFULL,
					MdmPlatzhalter.PROJEKT_AP_NUMMER,
					MdmPlatzhalter.PROJEKT_AP_NAME,
					MdmPlatzhalter.RESSOURCE_STARTDATUM,
					MdmPlatzhalter.RESSOURCE_ENDEDATUM,
					MdmPlatzhalter.RESSOURCE_ALTES_STARTDATUM,
					MdmPlatzhalter.RESSOURCE_ALTES_ENDEDATUM,
					MdmPlatzhalter.NAME_DER_PERSON,
					MdmPlatzhalter.PROJEKT_KUNDENNUMMER,
					MdmPlatzhalter.PROJEKTROLLE_HOECHSTE_PRIORITAET_PROJETKLEITER,
					MdmPlatzhalter.AUSLOESER_DER_MELDUNG)),

	FEHLERMELDUNG_MSA_IMPORT(
			StringUtils.translate("Fehlermeldung durch den MSA-Daten-Import aus SAP"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			true,
			true,
			true,
			true,
			true,
			true,
			Arrays.asList(SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE),
			MdmActionFehlermeldungMSAImport.class,
			Arrays.asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.PROJEKT_PSE_NUMMERFULL_MSA,
					MdmPlatzhalter.PROJEKT_AP_NUMMER_MSA,
					MdmPlatzhalter.PROJEKT_AP_NAME,
					MdmPlatzhalter.NAME_DER_PERSON,
					MdmPlatzhalter.KOMMENTAR,
					MdmPlatzhalter.PROJEKTROLLE_HOECHSTE_PRIORITAET_PROJETKLEITER,
					MdmPlatzhalter.AUSLOESER_DER_MELDUNG)),

	/**
	 * This constant closes the constant list, hence the semicolon. Only the persons switch is
	 * true, so neither the affected person nor the trigger is flagged as recipient, and its role
	 * list is empty.
	 */
	WORKFLOW_AAM_NACHRICHT_AN_PERSONEN(
			StringUtils.translate("Nachricht an bestimmte Personen innerhalb eines Workflows"),
			StringUtils.translate(""),
			FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL,
			false,
			false,
			false,
			false,
			false,
			true,
			Collections.emptyList(),
			MdmActionWorkflowAamNachrichtAnPersonen.class,
			Arrays.asList(
					MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR,
					MdmPlatzhalter.AUSLOESER_DER_MELDUNG,
					MdmPlatzhalter.DATUM_DER_ERSTELLUNG,
					MdmPlatzhalter.PROJEKT_PSE_NUMMERFULL,
					MdmPlatzhalter.PROJEKT_PSE_NAME,
					MdmPlatzhalter.VORGANG_NUMMER,
					MdmPlatzhalter.VORGANG_NAME,
					MdmPlatzhalter.VORGANG_ANLEGER,
					MdmPlatzhalter.VORGANG_VERANTWORTLICHER));

	/**
	 * This holds text that has already been translated. StringUtils.translate runs once while the
	 * enum class initializes, so every later getName call returns that same stored string.
	 */
	private final String name;
	private final String beschreibung;
	/**
	 * Every constant declared here passes FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL.
	 */
	private final FreieTexteTyp freieTexteTyp;
	private final boolean isVomSystemAusgeloest;
	private final boolean isMeldungsaktionAnlegenErlaubt;
	/**
	 * Unlike the neighbouring flags, this field, the recipient flags and the role list are not
	 * final; the constructor is their only assignment in this enum.
	 */
	private boolean isLoeschenErlaubt;
	/**
	 * getMdmAction uses this class reflectively; null means the type has no implementation to
	 * instantiate.
	 */
	private final Class<?> mdmActionClass;
	/**
	 * This is a fixed-size list from Arrays.asList, shared by every caller of getPlatzhalterList.
	 * Elements can be replaced through it, but add or remove throws UnsupportedOperationException.
	 */
	private final List<MdmPlatzhalterInterface> platzhalterList;
	private boolean isBetroffenePersonAlsEmpfaenger;
	private boolean isAusloeserAlsEmpfaenger;
	private boolean isPersonenAlsEmpfaenger;
	/**
	 * This holds either Collections.emptyList(), which rejects every modification, or a fixed-size
	 * Arrays.asList list with one or two role types.
	 */
	private List<SystemrollenTyp> erlaubteSystemrollenTypen;

	/**
	 * Enum constructors are implicitly private, so these values come only from the constant
	 * declarations above. Arguments are stored without checks or copies. The six booleans must be
	 * given in exactly this order, since the compiler cannot tell them apart.
	 */
	MdmActionType(final String name, final String beschreibung, final FreieTexteTyp freieTexteTyp,
			final boolean isVomSystemAusgeloest, final boolean isMeldungsaktionAnlegenErlaubt,
			final boolean isLoeschenErlaubt, final boolean isBetroffenePersonAlsEmpfaenger,
			final boolean isAusloeserAlsEmpfaenger, final boolean isPersonenAlsEmpfaenger,
			final List<SystemrollenTyp> erlaubteSystemrollenTypen,
			final Class<?> mdmActionClass, final List<MdmPlatzhalterInterface> platzhalterList)
	{
		this.name = name;
		this.beschreibung = beschreibung;
		this.freieTexteTyp = freieTexteTyp;
		this.isVomSystemAusgeloest = isVomSystemAusgeloest;
		this.isMeldungsaktionAnlegenErlaubt = isMeldungsaktionAnlegenErlaubt;
		this.isLoeschenErlaubt = isLoeschenErlaubt;
		this.isBetroffenePersonAlsEmpfaenger = isBetroffenePersonAlsEmpfaenger;
		this.isAusloeserAlsEmpfaenger = isAusloeserAlsEmpfaenger;
		this.isPersonenAlsEmpfaenger = isPersonenAlsEmpfaenger;
		// The caller's list object is kept as is, so the getter later returns this very instance.
		this.erlaubteSystemrollenTypen = erlaubteSystemrollenTypen;
		this.mdmActionClass = mdmActionClass;
		this.platzhalterList = platzhalterList;
	}

	@Override
	public String getName()
	{
		return this.name;
	}

	@Override
	public String getBeschreibung()
	{
		return this.beschreibung;
	}

	public FreieTexteTyp getFreieTexteTyp()
	{
		return this.freieTexteTyp;
	}

	public boolean isVomSystemAusgeloest()
	{
		return this.isVomSystemAusgeloest;
	}

	public boolean isMeldungsaktionAnlegenErlaubt()
	{
		return this.isMeldungsaktionAnlegenErlaubt;
	}

	public boolean isLoeschenErlaubt()
	{
		return this.isLoeschenErlaubt;
	}

	public boolean isBetroffenePersonAlsEmpfaenger()
	{
		return this.isBetroffenePersonAlsEmpfaenger;
	}

	public boolean isAusloeserAlsEmpfaenger()
	{
		return this.isAusloeserAlsEmpfaenger;
	}

	public boolean isPersonenAlsEmpfaenger()
	{
		return this.isPersonenAlsEmpfaenger;
	}

	/**
	 * This returns the stored list itself. Replacing an element through it would be visible to
	 * every user of this constant for the rest of the JVM's life.
	 */
	public List<SystemrollenTyp> getErlaubteSystemrollenTypen()
	{
		return this.erlaubteSystemrollenTypen;
	}

	/**
	 * This returns true for every constant, even though the stored name is already the output of
	 * StringUtils.translate.
	 */
	@Override
	public boolean isTranslateName()
	{
		return true;
	}

	/**
	 * Like the role list, this list is returned without a copy, and its fixed size makes
	 * structural changes fail.
	 */
	public List<MdmPlatzhalterInterface> getPlatzhalterList()
	{
		return this.platzhalterList;
	}

	public Class<?> getMdmActionClass()
	{
		return this.mdmActionClass;
	}

	/**
	 * This builds a new action object on every call instead of caching one, and hands the given
	 * DataServer, even null, to its constructor. Callers must handle a null result, which occurs
	 * both for types without a class and after a logged reflection failure.
	 */
	public MdmActionAbstract<?> getMdmAction(final DataServer dataServer)
	{
		// This covers the constants declared with a null class, returning before any reflection
		// happens.
		if (this.getMdmActionClass() == null)
		{
			return null;
		}
		MdmActionAbstract<?> object = null;
		try
		{
			// This requires a public constructor taking exactly one DataServer parameter.
			// getConstructor does not find non-public constructors and throws
			// NoSuchMethodException instead, which the catch below logs.
			final Constructor<?> constructor = this.getMdmActionClass().getConstructor(DataServer.class);
			// newInstance wraps any exception thrown inside the action's constructor in
			// InvocationTargetException. The cast needs the class to extend MdmActionAbstract; a
			// ClassCastException is not among the caught types, so it would reach the caller.
			object = (MdmActionAbstract<?>) constructor.newInstance(dataServer);
		}
		catch (final InstantiationException | IllegalAccessException
				| SecurityException | NoSuchMethodException
				| IllegalArgumentException | InvocationTargetException e)
		{
			// A failure is only logged with its stack trace. object stays null, so the method
			// falls through to return null instead of rethrowing.
			LoggerFactory.getLogger(MdmActionType.class).error("Caught Exception", e);
		}
		// The result is either the new instance or null after a caught failure.
		return object;
	}
}
