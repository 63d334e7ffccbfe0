/*
 * Holds one stored XML template record and turns it into an XML export string by handing the work
 * to a report-specific worker class. The template links to an export type and an export filter
 * through the inherited bean fields, and the typed getters and setters wrap them. Each
 * generateXmlFile overload ends in the seven-argument version. When not running on the server,
 * that version forwards its arguments to the server; otherwise it picks a worker from the
 * template's Java constant, fills in the call context and asks the worker for the XML text. The
 * int constants are the codes that the worker switch matches, and the deletion checks mark both
 * reference columns as in use.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XmlVorlageBean;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.AbstractXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageArbeitspaket;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageArbeitspaketeOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageArbeitspaketlistePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageArbeitspaketlisteTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageAzvBilanzFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageAzvBilanzPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageAzvBilanzTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageFilterProjektlistOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageGleitzeitFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageGleitzeitPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageGleitzeitTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageGleitzeitUrlaubMonatsbezogenFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageGleitzeitUrlaubMonatsbezogenPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageGleitzeitUrlaubMonatsbezogenTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageInpProjektberichtwesen;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageInpProjektberichtwesenOk;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageKommtGehtTerminalStandortFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageKommtGehtTerminalStandortPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageKommtGehtTerminalStandortTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageOSBBerechtigungenErstellen;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageOSBErstellen;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageOSBLetztenOeffnen;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtOk;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtProjekt;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektDrucken;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjekteOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektrollen;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektrollenOk;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektstundenSlowakeiFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektstundenSlowakeiPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektstundenSlowakeiTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageProjektuebersichtInklRessourcen;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageRestbestaendeAuftragsbestandOk;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageRestbestaendeAuftragsbestandProjekt;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStammdatenFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStammdatenPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStammdatenTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStundenbuchungsuebersichtMonatPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStundenzettelSlowakeiFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStundenzettelSlowakeiPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageStundenzettelSlowakeiTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTagesuebersichtProjektstundenFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTagesuebersichtProjektstundenOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTagesuebersichtProjektstundenPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTagesuebersichtProjektstundenProjekt;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTagesuebersichtProjektstundenTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTelefonlisteFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTelefonlistePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTelefonlisteTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageTsProjektuebersicht;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageUebersichtAllerRollenPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageUrlaubsuebersichtFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageUrlaubsuebersichtPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageUrlaubsuebersichtTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageVAPListeFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageVAPListePerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageVAPListeTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageWochenstundenzettelPSOPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageWochenstundenzettelPSOTeam;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageWochenstundenzettelSlowakaiPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageZeitUndAufwandVonAuftraegenOrdnungsknoten;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageZeitUndAufwandVonAuftraegenPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageZeitUndAufwandVonAuftraegenProjekt;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageZeitjournalFirma;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageZeitjournalPerson;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageZeitjournalTeam;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

/**
 * Adds typed access, XML generation and deletion rules to the generated bean fields of
 * XmlVorlageBean.
 */
public class XmlVorlage extends XmlVorlageBean{
	/**
	 * Fixed display name handed out by getKlassenname; it is shared by every instance because it
	 * is static and final.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("XML-Vorlage");

	/**
	 * Template codes are compared with getJavaConstant() in getAbstractXmlVorlage. Each value from
	 * 1 to 72 has its own constant, and every one of them has a case there. Some codes lead to the
	 * same worker class, so adding a constant needs a new case as well.
	 */
	public static final int XML_VORLAGE_ARBEITSPAKET = 1;
	public static final int XML_VORLAGE_AZV_BILANZ_PERSON = 2;
	public static final int XML_VORLAGE_TELEFONLISTE_TEAM = 3;
	public static final int XML_VORLAGE_STAMMDATEN_TEAM = 4;
	public static final int XML_VORLAGE_PROJEKTROLLEN = 5;
	public static final int XML_VORLAGE_TELEFONLISTE_PERSON = 6;
	public static final int XML_VORLAGE_TELEFONLISTE_FIRMA = 7;
	public static final int XML_VORLAGE_STAMMDATEN_PERSON = 8;
	public static final int XML_VORLAGE_STAMMDATEN_FIRMA = 9;
	public static final int XML_VORLAGE_OSB_ERSTELLEN_PROJEKT = 10;
	public static final int XML_VORLAGE_OSB_LETZTEN_OEFFNEN_PROJEKT = 11;
	public static final int XML_VORLAGE_OSB_BERECHTIGUNG_ERSTELLEN_PROJEKT = 12;
	public static final int XML_VORLAGE_ARBEITSPAKETLISTE_PERSON = 13;
	public static final int XML_VORLAGE_ARBEITSPAKETLISTE_TEAM = 14;
	public static final int XML_VORLAGE_ARBEITSPAKETE_OK = 15;
	public static final int XML_VORLAGE_PROJEKTE_OK = 16;
	public static final int XML_VORLAGE_FILTER_PROJEKTELISTE_OK = 17;
	public static final int XML_VORLAGE_TS_PROJEKTUEBERSICHT = 18;
	public static final int XML_VORLAGE_PROJEKTBERICHTWESEN_PROJEKT = 19;
	public static final int XML_VORLAGE_URLAUBSUEBERSICHT_PERSON = 20;
	public static final int XML_VORLAGE_URLAUBSUEBERSICHT_TEAM = 21;
	public static final int XML_VORLAGE_URLAUBSUEBERSICHT_FIRMA = 22;
	public static final int XML_VORLAGE_AZV_BILANZ_TEAM = 23;
	public static final int XML_VORLAGE_UEBERSICHT_ALLER_ROLLEN_PERSON= 24;
	public static final int XML_VORLAGE_PROJEKTBERICHTWESEN_ORDNUNGSKNOTEN = 25;
	public static final int XML_VORLAGE_PROJEKTSTUNDEN_SLOWAKEI_PERSON = 26;
	public static final int XML_VORLAGE_PROJEKTSTUNDEN_SLOWAKEI_TEAM = 27;
	public static final int XML_VORLAGE_PROJEKTSTUNDEN_SLOWAKEI_FIRMA = 28;
	public static final int XML_VORLAGE_STUNDENZETTEL_PERSON = 29;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_PROJEKT = 30;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_ORDNUNGSKNOTEN = 31;
	public static final int XML_VORLAGE_ZEITJOURNAL_PERSON = 32;
	public static final int XML_VORLAGE_ZEITJOURNAL_TEAM = 33;
	public static final int XML_VORLAGE_ZEITJOURNAL_FIRMA = 34;
	public static final int XML_VORLAGE_GLEITZEIT_PERSON =35;
	public static final int XML_VORLAGE_GLEITZEIT_TEAM = 36;
	public static final int XML_VORLAGE_GLEITZEIT_FIRMA = 37;
	public static final int XML_VORLAGE_AZV_BILANZ_FIRMA = 38;
	public static final int XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_PERSON = 39;
	public static final int XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_TEAM = 40;
	public static final int XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_FIRMA = 41;
	public static final int XML_VORLAGE_RESTBESTAENDE_AUFTRAGSBESTAND_PROJEKT = 42;
	public static final int XML_VORLAGE_RESTBESTAENDE_AUFTRAGSBESTAND_OK = 43;
	public static final int XML_VORLAGE_STUNDENZETTEL_TEAM = 44;
	public static final int XML_VORLAGE_STUNDENZETTEL_FIRMA = 45;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_PERSON = 46;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_TEAM = 47;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_FIRMA = 48;
	public static final int XML_VORLAGE_WOCHENSTUNDENZETTEL_PERSON = 49;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_DATUMSAUSWAHL_PERSON = 50;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_DATUMSAUSWAHL_TEAM = 51;
	public static final int XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_DATUMSAUSWAHL_FIRMA = 52;
	public static final int XML_VORLAGE_PROJEKT_DRUCKEN = 53;
	public static final int XML_VORLAGE_PROJEKTLISTE_ZEITABHAENGIG_PROJEKT = 54;
	public static final int XML_VORLAGE_PROJEKTLISTE_ZEITABHAENGIG_OK = 55;
	public static final int XML_VORLAGE_PROJEKTROLLEN_OK = 56;
	public static final int XML_VORLAGE_ZEIT_UND_AUFWAND_VON_AUFTRAEGE_PROJEKT = 57;
	public static final int XML_VORLAGE_ZEIT_UND_AUFWAND_VON_AUFTRAEGE_OK = 58;
	public static final int XML_VORLAGE_KOMMT_GEHT_TERMINAL_PERSON = 59;
	public static final int XML_VORLAGE_KOMMT_GEHT_TERMINAL_TEAM = 60;
	public static final int XML_VORLAGE_KOMMT_GEHT_TERMINAL_FIRMA = 61;
	public static final int XML_VORLAGE_WOCHENSTUNDENZETTEL_PSO_PERSON = 62;
	public static final int XML_VORLAGE_WOCHENSTUNDENZETTEL_PSO_TEAM = 63;
	public static final int XML_VORLAGE_ZEIT_UND_AUFWAND_VON_AUFTRAEGE_PERSON = 64;
	public static final int XML_VORLAGE_VAP_LISTE_PERSON = 65;
	public static final int XML_VORLAGE_VAP_LISTE_TEAM = 66;
	public static final int XML_VORLAGE_VAP_LISTE_FIRMA = 67;
	public static final int XML_VORLAGE_GLEITZEIT_URLAUB_MONATSBEZOGEN_PERSON = 68;
	public static final int XML_VORLAGE_GLEITZEIT_URLAUB_MONATSBEZOGEN_TEAM = 69;
	public static final int XML_VORLAGE_GLEITZEIT_URLAUB_MONATSBEZOGEN_FIRMA = 70;
	public static final int XML_VORLAGE_PROJEKTUEBERSICHT_INKL_RESSOURCEN_OK = 71;
	public static final int XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_DATUMSAUSWAHL_PERSON = 72;



	public static final String OGM_PERSONEN = "ogm_personen";
	public static final String FLM_PERSONEN = "flm_personen";


	/**
	 * Int codes of the same kind as the Integer keys of the kriteriumMap that generateXmlFile
	 * passes to the worker. Codes 1 to 14 run without a gap, and the OK codes jump to 100, 101 and
	 * 102.
	 */
	public static final int KRITERIUM_VON_MONAT = 1;
	public static final int KRITERIUM_VON_JAHR = 2;
	public static final int KRITERIUM_BIS_MONAT = 3;
	public static final int KRITERIUM_BIS_JAHR = 4;
	public static final int KRITERIUM_PERSONEN_TYP = 5;
	public static final int KRITERIUM_ANZAHL_TAGE = 6;
	public static final int KRITERIUM_ANZAHL_MONATE = 7;
	public static final int KRITERIUM_PARAMETER = 8;
	public static final int KRITERIUM_DATUM = 9;
	public static final int KRITERIUM_VON_DATUM = 10;
	public static final int KRITERIUM_BIS_DATUM = 11;
	public static final int KRITERIUM_REKURSIV = 12;
	public static final int KRITERIUM_KONFIGURATIONSEINTRAG = 13;
	public static final int KRITERIUM_PERSONEN_LISTE = 14;
	public static final int KRITERIUM_OK_KRITERIUM = 100;
	public static final int KRITERIUM_OK_MIN = 101;
	public static final int KRITERIUM_OK_MAX = 102;

 	/**
 	 * Returns the static label, so every template reports the same class name whatever its
 	 * constant.
 	 */
 	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * Wraps the linked export type in a one-element list. If no export type is set, Arrays.asList
	 * still gives a list of size one whose only entry is null.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getXmlExporttyp());
	}

	/**
	 * Casts the object stored in the bean's XmlExporttypId field, which throws ClassCastException
	 * if that field holds some other kind of object.
	 */
	public XmlExporttyp getXmlExporttyp() {
		return (XmlExporttyp) super.getXmlExporttypId();
	}

	/**
	 * Stores the export type object itself in the bean field, which getXmlExporttyp later casts
	 * back.
	 */
	public void setXmlExporttyp(XmlExporttyp xmlExporttyp) {
		super.setXmlExporttypId(xmlExporttyp);
	}

	/**
	 * Reads the inherited AXmlExportfilterId field, keeping the bean's field name as it stands,
	 * and casts it to XmlExportfilter.
	 */
	public XmlExportfilter getXmlExportfilter() {
		return (XmlExportfilter) super.getAXmlExportfilterId();
	}

	/**
	 * Writes the filter through the matching bean setter, so getXmlExportfilter returns this same
	 * object afterwards.
	 */
	public void setXmlExportfilter(XmlExportfilter xmlExportfilter) {
		super.setAXmlExportfilterId(xmlExportfilter);
	}


	/** erzeugt die XML-Datei */
	public String generateXmlFile(String path, PersistentEMPSObject aufrufObjekt, Person loggedOnUser, XmlExport xmlExport) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException, Exception{
		// Shortest form: passes null for both dates and for the criteria map, and the worker
		// receives these nulls unchanged.
		return generateXmlFile(path, aufrufObjekt, loggedOnUser, xmlExport, null, null, null);
	}

	public String generateXmlFile(String path, PersistentEMPSObject aufrufObjekt, Person loggedOnUser, XmlExport xmlExport, Map<Integer, Object> kriteriumMap) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException, Exception{
		// Criteria without a date range: both dates go on as null.
		return generateXmlFile(path, aufrufObjekt, loggedOnUser, xmlExport, null, null, kriteriumMap);
	}

	public String generateXmlFile(String path, PersistentEMPSObject aufrufObjekt, Person loggedOnUser, XmlExport xmlExport, DateUtil fromDate, DateUtil toDate) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException, Exception{
		// Date range without criteria: the map goes on as null.
		return generateXmlFile(path, aufrufObjekt, loggedOnUser, xmlExport, fromDate, toDate, null);
	}

	/**
	 * Full form that all three shorter overloads call. It returns the XML text made by the worker,
	 * not a file on disk. The path argument is only used on the client-side forward and is not
	 * read by the server-side steps below.
	 */
	public String generateXmlFile(String path, PersistentEMPSObject aufrufObjekt, Person loggedOnUser, XmlExport xmlExport, DateUtil fromDate, DateUtil toDate, Map<Integer, Object> kriteriumMap) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException, Exception {
		// Off the server, the same seven arguments are sent through executeOnServer and the result
		// is cast to String. The worker setup below runs only where isServer() is true.
		if(! isServer()){
			return (String) executeOnServer(path, aufrufObjekt, loggedOnUser, xmlExport, fromDate, toDate, kriteriumMap);
		}

		// A new worker is built on each call, so the values set below never carry over from one
		// export to the next. For a constant that has no case, this gives null, and the next line
		// would fail.
		AbstractXmlVorlage abstractXmlVorlage = getAbstractXmlVorlage(loggedOnUser);
		// All six setters must run before createXmlFileAsString, because the worker builds its XML
		// from them. The object that started the export, this template, the export, both dates and
		// the criteria map are passed exactly as given, including nulls.
		abstractXmlVorlage.setAufrufObjekt(aufrufObjekt);
		abstractXmlVorlage.setXmlVorlage(this);
		abstractXmlVorlage.setXmlExport(xmlExport);
		abstractXmlVorlage.setFromDate(fromDate);
		abstractXmlVorlage.setToDate(toDate);
		abstractXmlVorlage.setKriteriumMap(kriteriumMap);

		// The empty start value is always replaced by the worker's result on the next line.
		String xmlFileAsString = "";

		// Exceptions from the XML build, such as parser, transformer or IO errors, leave this
		// method unchanged through its throws clause.
		xmlFileAsString = abstractXmlVorlage.createXmlFileAsString();
		return xmlFileAsString;
	}

	/**
	 * Maps the template's stored Java constant to a newly constructed worker, and every worker
	 * gets the logged-on user. The constructors can throw ParserConfigurationException, which is
	 * why the method declares it.
	 */
	private AbstractXmlVorlage getAbstractXmlVorlage(Person loggedOnUser) throws ParserConfigurationException{
		switch (getJavaConstant()){
		case XML_VORLAGE_ARBEITSPAKET: return new XmlVorlageArbeitspaket(loggedOnUser);
		case XML_VORLAGE_AZV_BILANZ_PERSON: return new XmlVorlageAzvBilanzPerson(loggedOnUser);
		case XML_VORLAGE_ARBEITSPAKETLISTE_PERSON: return new XmlVorlageArbeitspaketlistePerson(loggedOnUser);
		case XML_VORLAGE_TELEFONLISTE_TEAM: return new XmlVorlageTelefonlisteTeam(loggedOnUser);
		case XML_VORLAGE_STAMMDATEN_TEAM: return new XmlVorlageStammdatenTeam(loggedOnUser);
		case XML_VORLAGE_PROJEKTROLLEN: return new XmlVorlageProjektrollen(loggedOnUser);
		case XML_VORLAGE_TELEFONLISTE_PERSON: return new XmlVorlageTelefonlistePerson(loggedOnUser);
		case XML_VORLAGE_TELEFONLISTE_FIRMA: return new XmlVorlageTelefonlisteFirma(loggedOnUser);
		case XML_VORLAGE_STAMMDATEN_PERSON: return new XmlVorlageStammdatenPerson(loggedOnUser);
		case XML_VORLAGE_STAMMDATEN_FIRMA: return new XmlVorlageStammdatenFirma(loggedOnUser);
		case XML_VORLAGE_OSB_ERSTELLEN_PROJEKT: return new XmlVorlageOSBErstellen(loggedOnUser);
		case XML_VORLAGE_OSB_LETZTEN_OEFFNEN_PROJEKT: return new XmlVorlageOSBLetztenOeffnen(loggedOnUser);
		case XML_VORLAGE_OSB_BERECHTIGUNG_ERSTELLEN_PROJEKT: return new XmlVorlageOSBBerechtigungenErstellen(loggedOnUser);
		case XML_VORLAGE_ARBEITSPAKETLISTE_TEAM: return new XmlVorlageArbeitspaketlisteTeam(loggedOnUser);
		case XML_VORLAGE_ARBEITSPAKETE_OK: return new XmlVorlageArbeitspaketeOrdnungsknoten(loggedOnUser);
		case XML_VORLAGE_PROJEKTE_OK: return new XmlVorlageProjekteOrdnungsknoten(loggedOnUser);
		case XML_VORLAGE_FILTER_PROJEKTELISTE_OK: return new XmlVorlageFilterProjektlistOrdnungsknoten(loggedOnUser);
		case XML_VORLAGE_TS_PROJEKTUEBERSICHT: return new XmlVorlageTsProjektuebersicht(loggedOnUser);
		case XML_VORLAGE_PROJEKTBERICHTWESEN_PROJEKT: return new XmlVorlageInpProjektberichtwesen(loggedOnUser);
		case XML_VORLAGE_URLAUBSUEBERSICHT_PERSON: return new XmlVorlageUrlaubsuebersichtPerson(loggedOnUser);
		case XML_VORLAGE_URLAUBSUEBERSICHT_TEAM: return new XmlVorlageUrlaubsuebersichtTeam(loggedOnUser);
		case XML_VORLAGE_URLAUBSUEBERSICHT_FIRMA : return new XmlVorlageUrlaubsuebersichtFirma(loggedOnUser);
		case XML_VORLAGE_AZV_BILANZ_TEAM : return new XmlVorlageAzvBilanzTeam(loggedOnUser);
		case XML_VORLAGE_UEBERSICHT_ALLER_ROLLEN_PERSON : return new XmlVorlageUebersichtAllerRollenPerson(loggedOnUser);
		case XML_VORLAGE_PROJEKTBERICHTWESEN_ORDNUNGSKNOTEN : return new XmlVorlageInpProjektberichtwesenOk(loggedOnUser);
		case XML_VORLAGE_PROJEKTSTUNDEN_SLOWAKEI_PERSON : return new XmlVorlageProjektstundenSlowakeiPerson(loggedOnUser);
		case XML_VORLAGE_PROJEKTSTUNDEN_SLOWAKEI_TEAM : return new XmlVorlageProjektstundenSlowakeiTeam(loggedOnUser);
		case XML_VORLAGE_PROJEKTSTUNDEN_SLOWAKEI_FIRMA : return new XmlVorlageProjektstundenSlowakeiFirma(loggedOnUser);
		// Code 29 for the person time sheet builds the Slowakei person worker. Codes 44 and 45
		// below likewise use the Slowakei team and company workers.
		case XML_VORLAGE_STUNDENZETTEL_PERSON: return new XmlVorlageStundenzettelSlowakeiPerson(loggedOnUser);
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_PROJEKT: return new XmlVorlageTagesuebersichtProjektstundenProjekt(loggedOnUser);
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_ORDNUNGSKNOTEN: return new XmlVorlageTagesuebersichtProjektstundenOrdnungsknoten(loggedOnUser);
		case XML_VORLAGE_ZEITJOURNAL_PERSON: return new XmlVorlageZeitjournalPerson(loggedOnUser);
		case XML_VORLAGE_ZEITJOURNAL_TEAM: return new XmlVorlageZeitjournalTeam(loggedOnUser);
		case XML_VORLAGE_ZEITJOURNAL_FIRMA: return new XmlVorlageZeitjournalFirma(loggedOnUser);
		case XML_VORLAGE_GLEITZEIT_PERSON: return new XmlVorlageGleitzeitPerson(loggedOnUser);
		case XML_VORLAGE_GLEITZEIT_TEAM: return new XmlVorlageGleitzeitTeam(loggedOnUser);
		case XML_VORLAGE_AZV_BILANZ_FIRMA : return new XmlVorlageAzvBilanzFirma(loggedOnUser);
		case XML_VORLAGE_GLEITZEIT_URLAUB_MONATSBEZOGEN_PERSON: return new XmlVorlageGleitzeitUrlaubMonatsbezogenPerson(loggedOnUser);
		case XML_VORLAGE_GLEITZEIT_URLAUB_MONATSBEZOGEN_TEAM: return new XmlVorlageGleitzeitUrlaubMonatsbezogenTeam(loggedOnUser);
		case XML_VORLAGE_GLEITZEIT_URLAUB_MONATSBEZOGEN_FIRMA: return new XmlVorlageGleitzeitUrlaubMonatsbezogenFirma(loggedOnUser);
		case XML_VORLAGE_GLEITZEIT_FIRMA: return new XmlVorlageGleitzeitFirma(loggedOnUser);
		case XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_PERSON: return new XmlVorlageStundenbuchungsuebersichtMonatPerson(loggedOnUser);
		// Codes 72, 40 and 41 all build the same person-level monthly booking worker as code 39.
		// The team or company variant is not chosen here, so any difference has to come from the
		// values set in generateXmlFile.
		case XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_DATUMSAUSWAHL_PERSON: return new XmlVorlageStundenbuchungsuebersichtMonatPerson(loggedOnUser);
		case XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_TEAM: return new XmlVorlageStundenbuchungsuebersichtMonatPerson(loggedOnUser);
		case XML_VORLAGE_STUNDENBUCHUNGSUEBERSICHT_MONAT_FIRMA: return new XmlVorlageStundenbuchungsuebersichtMonatPerson(loggedOnUser);
		case XML_VORLAGE_RESTBESTAENDE_AUFTRAGSBESTAND_PROJEKT : return new XmlVorlageRestbestaendeAuftragsbestandProjekt(loggedOnUser);
		case XML_VORLAGE_RESTBESTAENDE_AUFTRAGSBESTAND_OK : return new XmlVorlageRestbestaendeAuftragsbestandOk(loggedOnUser);
		case XML_VORLAGE_STUNDENZETTEL_TEAM : return new XmlVorlageStundenzettelSlowakeiTeam(loggedOnUser);
		case XML_VORLAGE_STUNDENZETTEL_FIRMA: return new XmlVorlageStundenzettelSlowakeiFirma(loggedOnUser);
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_PERSON: return new XmlVorlageTagesuebersichtProjektstundenPerson(loggedOnUser);
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_TEAM: return new XmlVorlageTagesuebersichtProjektstundenTeam(loggedOnUser);
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_FIRMA: return new XmlVorlageTagesuebersichtProjektstundenFirma(loggedOnUser);
		// Code 49 builds the Slowakai weekly time sheet worker, with that class name spelled as it
		// is.
		case XML_VORLAGE_WOCHENSTUNDENZETTEL_PERSON: return new XmlVorlageWochenstundenzettelSlowakaiPerson(loggedOnUser);
		// The date-selection codes 50, 51 and 52 reuse the workers of codes 46, 47 and 48 at the
		// same level. For example, 51 gives a new XmlVorlageTagesuebersichtProjektstundenTeam,
		// just as 47 does.
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_DATUMSAUSWAHL_PERSON: return new XmlVorlageTagesuebersichtProjektstundenPerson(loggedOnUser);
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_DATUMSAUSWAHL_TEAM: return new XmlVorlageTagesuebersichtProjektstundenTeam(loggedOnUser);
		case XML_VORLAGE_TAGESUEBERSICHT_PROJEKTSTUNDEN_DATUMSAUSWAHL_FIRMA: return new XmlVorlageTagesuebersichtProjektstundenFirma(loggedOnUser);
		case XML_VORLAGE_PROJEKT_DRUCKEN: return new XmlVorlageProjektDrucken(loggedOnUser);
		// Codes 54 and 55 for the time-dependent project list map to the project and OK variants
		// of the monthly cost-and-hours overview workers.
		case XML_VORLAGE_PROJEKTLISTE_ZEITABHAENGIG_PROJEKT : return new XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtProjekt(loggedOnUser);
		case XML_VORLAGE_PROJEKTLISTE_ZEITABHAENGIG_OK : return new XmlVorlageProjektApRessourceKostenStundenGesamtMonatuebersichtOk(loggedOnUser);
		case XML_VORLAGE_PROJEKTROLLEN_OK : return new XmlVorlageProjektrollenOk(loggedOnUser);
		case XML_VORLAGE_ZEIT_UND_AUFWAND_VON_AUFTRAEGE_PROJEKT : return new XmlVorlageZeitUndAufwandVonAuftraegenProjekt(loggedOnUser);
		case XML_VORLAGE_ZEIT_UND_AUFWAND_VON_AUFTRAEGE_OK : return new XmlVorlageZeitUndAufwandVonAuftraegenOrdnungsknoten(loggedOnUser);
		case XML_VORLAGE_KOMMT_GEHT_TERMINAL_PERSON : return new XmlVorlageKommtGehtTerminalStandortPerson(loggedOnUser);
		case XML_VORLAGE_KOMMT_GEHT_TERMINAL_TEAM : return new XmlVorlageKommtGehtTerminalStandortTeam(loggedOnUser);
		case XML_VORLAGE_KOMMT_GEHT_TERMINAL_FIRMA : return new XmlVorlageKommtGehtTerminalStandortFirma(loggedOnUser);
		case XML_VORLAGE_WOCHENSTUNDENZETTEL_PSO_PERSON : return new XmlVorlageWochenstundenzettelPSOPerson(loggedOnUser);
		case XML_VORLAGE_WOCHENSTUNDENZETTEL_PSO_TEAM : return new XmlVorlageWochenstundenzettelPSOTeam(loggedOnUser);
		case XML_VORLAGE_ZEIT_UND_AUFWAND_VON_AUFTRAEGE_PERSON : return new XmlVorlageZeitUndAufwandVonAuftraegenPerson(loggedOnUser);
		case XML_VORLAGE_VAP_LISTE_PERSON : return new XmlVorlageVAPListePerson(loggedOnUser);
		case XML_VORLAGE_VAP_LISTE_TEAM : return new XmlVorlageVAPListeTeam(loggedOnUser);
		case XML_VORLAGE_VAP_LISTE_FIRMA : return new XmlVorlageVAPListeFirma(loggedOnUser);
		// Code 71 is the only code that builds the overview-with-resources worker.
		case XML_VORLAGE_PROJEKTUEBERSICHT_INKL_RESSOURCEN_OK : return new XmlVorlageProjektuebersichtInklRessourcen(loggedOnUser);
	}
		// A Java constant with no matching case ends here, and generateXmlFile would then call
		// methods on null and throw a NullPointerException for it.
		return null;

	}



	/**
	 * Gibt das entsprechende XmlExportXmlVorlage Objekt zu diesem Objekt und dem uebergebene XmlExport zurueck
	 *
	 * @param xmlExport
	 * @return XmlExportXmlVorlage, null wenn nicht vorhanden
	 */
	public XmlExportXmlVorlage getXmlExportXmlVorlage(XmlExport xmlExport)
	{
		// A null export returns null at once, before any database query, so callers cannot tell
		// this case from "no link found".
		if(xmlExport == null)
		{
			return null;
		}

		// Builds the filter by joining both ids into the text. For example, template id 5 and
		// export id 12 give "xml_vorlage_id = 5 AND xml_export_id = 12". The third argument to
		// getAll is passed as null.
		LazyList<XmlExportXmlVorlage> xmlExportXmlVorlageList = getAll(XmlExportXmlVorlage.class, "xml_vorlage_id = " + getId() + " AND xml_export_id = " + xmlExport.getId(), null);

		// A null or empty result gives null. If several link rows match the pair, the first entry
		// the list returns is used.
		if(xmlExportXmlVorlageList != null && xmlExportXmlVorlageList.size() > 0)
		{
			return xmlExportXmlVorlageList.get(0);
		}

		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so changes to a template are logged against no other object.
		return Arrays.asList();
	}
	/*-------------------------------DeletionCheck----------------------------------------------*/
	/*-------------------------------xmlExportfilter----------------------------------------------*/
		@Override
		public DeletionCheckResultEntry  checkDeletionForColumnAXmlExportfilterId(DeletionCheckResultEntry parent)
		{
			// Ignores the parent entry and always answers with an error that carries the default
			// in-use message. This means any deletion check that reaches a template through its
			// export filter column reports the template as still in use.
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
		}

		/*-------------------------------xmlExporttyp----------------------------------------------*/
		@Override
		public DeletionCheckResultEntry  checkDeletionForColumnXmlExporttypId(DeletionCheckResultEntry parent)
		{
			// Same rule for the export type column: the parent is ignored and the template is
			// always reported as in use, so the check can never pass through this column.
			return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
		}

}
