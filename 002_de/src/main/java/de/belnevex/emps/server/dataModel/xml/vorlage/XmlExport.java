/*
 * Represents one XML export profile. It links XML templates, per-module settings and access rights
 * to the profile, builds one XML string per template and writes the strings to files. It also
 * decides whether a calling object may be exported by a user, and at which level and recursion. On
 * a client, generateXmlFile, addXmlVorlage and removeXmlExportXmlVorlage pass their arguments to
 * executeOnServer. generateXmlFile then writes the returned strings locally, while on the server
 * these methods do the actual work. The check methods read the profile's stored level, module and
 * object settings, and the getters below supply defaults when a stored value is null. The template
 * links, profile-level rights and module records that depend on this profile are removed together
 * with it.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.beans.XmlExportBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

/**
 * Klasse für Exporte in XML-Dateien (gebunden an einzelnes definiertes Exportprofil)
 */
public class XmlExport extends XmlExportBean implements ITextMultilanguage {

	/**
	 * Translatable display name of the class, returned unchanged by getKlassenname.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("XML-Export");

	/**
	 * Logs write errors in generateXmlFile and unhandled export types in checkZuweisung.
	 */
	private static final Logger log = LoggerFactory.getLogger(XmlExport.class);

	// _____________________________________________________________________________
	// ebenen
	public static final int EBENEN_STATUS_ALLE = 0;
	/**
	 * Values of getExportaufrufEbeneStatus. ALLE (0, also the default when unset) lets
	 * checkEbeneAllowed accept every level. EINZELNE_EBENE compares only the von level.
	 * EBENEN_INTERVALL accepts von to bis inclusive.
	 */
	public static final int EBENEN_STATUS_EINZELNE_EBENE = 1;
	public static final int EBENEN_STATUS_EBENEN_INTERVALL = 2;

	/**
	 * Marker stored in the von/bis level fields that selects the lowest level, meaning a
	 * ProjektElement without children. checkEbeneAllowed tests it before any numeric comparison.
	 */
	public static final int UNTERSTE_EBENE_GEWAEHLT = 16;

	// _________________________________________________________________________________________________________________________________
	// objektzuweisung
	public static final int MODULEINSTELLUNG_ALLES_REKURSIV = 0;
	/**
	 * Values of getModuleinstellung. The two ALLES values make checkZuweisung pass for every
	 * module and fix checkRekursiv to true or false. MODULSPEZIFISCH hands both checks to the
	 * XmlExportmodul found for the module token.
	 */
	public static final int MODULEINSTELLUNG_ALLES_NICHT_REKURSIV = 1;
	public static final int MODULEINSTELLUNG_MODULSPEZIFISCH = 2;

	/**
	 * The same three choices one level down, read from an XmlExportmodul's objekteinstellung. The
	 * ALLES values decide for all objects of that module, and OBJEKTSPEZIFISCH looks up the
	 * XmlExportobjekt of the calling object.
	 */
	public static final int OBJEKTEINSTELLUNG_ALLES_REKURSIV = 0;
	public static final int OBJEKTEINSTELLUNG_ALLES_NICHT_REKURSIV = 1;
	public static final int OBJEKTEINSTELLUNG_OBJEKTSPEZIFISCH = 2;

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	/**
	 * The profile's export type is the only object named for notification when this profile is
	 * created.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getXmlExporttyp());
	}

	/**
	 * Maps an unset stored flag to false, so callers can unbox the result without a null check.
	 */
	@Override
	public Boolean getIsAscProgramm() {
		if (super.getIsAscProgramm() == null) {
			return false;
		}
		return super.getIsAscProgramm();
	}

	/**
	 * Defaults an unset lower level to 1 and writes that default back through the bean setter, so
	 * reading the field fills it.
	 */
	@Override
	public Integer getVonExportaufrufEbene() {
		Integer integer = super.getVonExportaufrufEbene();

		if (integer == null) {
			super.setVonExportaufrufEbene(1);
			return 1;
		}

		return integer;
	}

	/**
	 * Same defaulting as the lower level: an unset upper level becomes 1 and is stored, so an
	 * untouched interval is 1 to 1.
	 */
	@Override
	public Integer getBisExportaufrufEbene() {
		Integer integer = super.getBisExportaufrufEbene();

		if (integer == null) {
			super.setBisExportaufrufEbene(1);
			return 1;
		}

		return integer;
	}

	/**
	 * Removes template links, profile-level access rights and module records before the profile
	 * itself. getAllXmlExportrecht returns only rights with is_modulrecht = false.
	 */
	@Override
	public void removeFromSystem() {

		for (XmlExportXmlVorlage xmlExportXmlVorlage : getAllXmlExportXmlVorlage())
			xmlExportXmlVorlage.removeFromSystem();

		for (ZugriffsrechtObject xmlExportrecht : getAllXmlExportrecht()) {
			xmlExportrecht.removeFromSystem();
		}

		for (XmlExportmodul xmlExportmodul : getAllXmlExportmodul()) {
			xmlExportmodul.removeFromSystem();
		}

		super.removeFromSystem();
	}

	/**
	 * An unset status counts as EBENEN_STATUS_ALLE, which makes checkEbeneAllowed accept every
	 * level.
	 */
	@Override
	public Integer getExportaufrufEbeneStatus() {
		Integer exportaufrufEbeneStatus = super.getExportaufrufEbeneStatus();

		if (exportaufrufEbeneStatus == null) {
			return EBENEN_STATUS_ALLE;
		}
		return exportaufrufEbeneStatus;
	}

	/**
	 * When unset, project exports default to ALLES_NICHT_REKURSIV and every other export type to
	 * ALLES_REKURSIV. Either default makes checkZuweisung pass, but checkRekursiv answers false
	 * for the project default and true otherwise.
	 */
	@Override
	public Integer getModuleinstellung() {
		Integer moduleinstellungInt = super.getModuleinstellung();

		if (moduleinstellungInt == null) {
			if (getXmlExporttyp().getJavaConstant() == XmlExporttyp.XML_EXPORTTYP_PROJEKT) {
				return MODULEINSTELLUNG_ALLES_NICHT_REKURSIV;
			} else {
				return MODULEINSTELLUNG_ALLES_REKURSIV;
			}
		}
		return moduleinstellungInt;
	}

	/**
	 * Generiert die XML-Datei für den Übergebenen Speicherort aus diesem
	 * aktuellen Exportprofil
	 * 
	 * @param xmlDateiname
	 *            Speicherort für die XML-Datei
	 * @param aufrufObjekt
	 *            PersistentEMPSObject Oberstes Objekt für Export (z.B. das in
	 *            den Optionen ausgewählte Team für ORGATEAM)
	 * @param loggedOnUser
	 *            Person Person, die angemeldet ist und den Export aufruft
	 * @throws ParserConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 * @throws IOException
	 * @throws NullPointerException
	 */
	public void generateXmlFile(String xmlDateiname, PersistentEMPSObject aufrufObjekt, Person loggedOnUser) throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException,
			NullPointerException, Exception {

		// Delegates with every optional argument null. On the server branch it only yields content
		// when no linked template is time-dependent or project-filtered; otherwise that branch
		// throws NullPointerException.
		generateXmlFile(xmlDateiname, aufrufObjekt, loggedOnUser, null, null, null, null);
	}

	public void generateXmlFile(String xmlDateiname, PersistentEMPSObject aufrufObjekt, Person loggedOnUser, DateUtil start, DateUtil end) throws ParserConfigurationException,
	TransformerFactoryConfigurationError, TransformerException, IOException, NullPointerException, Exception {

		// Time range without filter criteria. If any linked template is project-filtered, the
		// server branch throws because qualifierParts is null.
		generateXmlFile(xmlDateiname, aufrufObjekt, loggedOnUser, start, end, null, null);
	}

	/**
	 * Generiert die XML-Datei für den Übergebenen Speicherort aus diesem
	 * aktuellen Exportprofil
	 * 
	 * @param xmlDateiname
	 *            Speicherort für die XML-Datei(en)
	 * @param aufrufObjekt
	 *            PersistentEMPSObject Oberstes Objekt für Export (z.B. das in
	 *            den Optionen ausgewählte Team für ORGATEAM)
	 * @param loggedOnUser
	 *            Person Person, die angemeldet ist und den Export aufruft
	 * @param start
	 *            DateUtil Startdatum
	 * @param end
	 *            DateUtil Enddatum
	 * @param qualifierParts
	 *            Map<Integer, Object> Filterkriterien für Projektauswahl
	 *            (Hierarchie-Ebenen und deren ProjektElemente)
	 * @param eigenerDateiname
	 *            Dateiname, der anstelle des hinterlegten Dateinamens verwendet
	 *            wird (bei mehreren Dateien mit angehängter Nummer)
	 * @return List<String> Liste mit erzeugten XML-Dateien mit dem jeweiligen
	 *         Inhalt als String
	 * @throws ParserConfigurationException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 * @throws IOException
	 */
	public List<String> generateXmlFile(String xmlDateiname, PersistentEMPSObject aufrufObjekt, Person loggedOnUser, DateUtil start, DateUtil end, Map<Integer, Object> qualifierParts, String eigenerDateiname)
			throws ParserConfigurationException, TransformerFactoryConfigurationError, TransformerException, IOException, Exception {

		// On a client the whole call is sent to the server, and the returned strings are then
		// written to disk here.
		if (!isServer()) {
			List<String> xmlFileAsStringList = (List<String>) executeOnServer(xmlDateiname, aufrufObjekt, loggedOnUser, start, end, qualifierParts, eigenerDateiname);

			// A null or empty answer is turned into the two-element error pair in the else branch
			// below.
			if (xmlFileAsStringList != null && !xmlFileAsStringList.isEmpty()) {
				for (String s : xmlFileAsStringList) {
					// A returned string that starts with the error marker is split at ';', and
					// only its first two parts are returned as [marker, message]. This happens
					// before any file is written. For example,
					// 'FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI;Vorlage fehlt;x' yields [marker,
					// 'Vorlage fehlt'].
					if (s.startsWith("FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI")) {
						String[] strings = s.split(";");
						return Arrays.asList(strings[0], strings[1]);
					}
				}

				// Write errors are logged and passed on to the caller.
				try {
					// Without an own file name the stored XmlDateiname is used. schreibeXML
					// numbers the files when there is more than one string.
					if (eigenerDateiname == null) {
						schreibeXML(xmlFileAsStringList, xmlDateiname, getXmlDateiname());
					} else {
						schreibeXML(xmlFileAsStringList, xmlDateiname, eigenerDateiname);
					}
				} catch (NullPointerException e) {
					log.error("Caught Exception", e);
					throw e;
				} catch (IOException e) {
					log.error("Caught Exception", e);
					throw e;
				}

				// The client returns the same strings it wrote, so the caller also gets the
				// content.
				return xmlFileAsStringList;
			} else {
				// Same [marker, message] shape as the split error above, so callers need only test
				// the first element.
				return Arrays.asList("FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI",
						new TranslatableString("Der Server konnte die entsprechende XML-Datei nicht erzeugen.").getString());
			}
		}

		// Server branch: builds one content string per linked template, in the order
		// getAllXmlVorlage returns them.
		List<String> xmlFileAsStringList = new LinkedList<String>();
		List<XmlVorlage> xmlVorlageList = getAllXmlVorlage();

		for (XmlVorlage xmlVorlage : xmlVorlageList) {
			// This condition depends only on the arguments and on profile-wide flags. It therefore
			// fails on the first template or not at all, and a time-dependent profile with a
			// missing start or end throws before producing anything.
			if ((start != null && end != null) || !getIsZeitabhaengig()) {
				// A project-filtered profile needs qualifierParts even when it is also
				// time-dependent.
				if (qualifierParts == null && getIsProjektfilter())
					throw new NullPointerException("Der Export ist projektfilterabhaengig! Allerdings sind die Filterkriterien null.");

				// Choice of overload: with neither filter and no criteria, the plain call is used.
				// A time-dependent profile gets the date range plus qualifierParts, which may be
				// null. Otherwise the filter call runs whenever qualifierParts is present, even
				// for a profile with no project filter.
				if (!getIsZeitabhaengig() && !getIsProjektfilter() && qualifierParts == null)
					xmlFileAsStringList.add(xmlVorlage.generateXmlFile(xmlDateiname, aufrufObjekt, loggedOnUser, this));
				else if (getIsZeitabhaengig()) {
					xmlFileAsStringList.add(xmlVorlage.generateXmlFile(xmlDateiname, aufrufObjekt, loggedOnUser, this, start, end, qualifierParts));
				} else if (qualifierParts != null) {
					xmlFileAsStringList.add(xmlVorlage.generateXmlFile(xmlDateiname, aufrufObjekt, loggedOnUser, this, qualifierParts));
				}
			} else {
				throw new NullPointerException("Der Export ist zeitabhaengig! Allerdings ist das Start- oder Enddatum null.");
			}
		}

		return xmlFileAsStringList;
	}

	/**
	 * Liefert alle XmlVorlage-Objekte, die diesem Export-Objekt hinzugefügt worden
	 * sind
	 * 
	 * @return List<XmlVorlage>
	 */
	public List<XmlVorlage> getAllXmlVorlage() {
		// Loads the link records referring to this profile through xml_export_id and maps each to
		// its template. Null entries are skipped, and two links to one template yield that
		// template twice.
		List<XmlExportXmlVorlage> list = getLazyList(XmlExportXmlVorlage.class, getDependants(XmlExportXmlVorlage.class, 
				                                                                            "xml_export_id"));
		List<XmlVorlage> xmlVorlageList = new LinkedList<XmlVorlage>();

		for (XmlExportXmlVorlage xmlExportXmlVorlage : list) {
			if (xmlExportXmlVorlage != null)
				xmlVorlageList.add(xmlExportXmlVorlage.getXmlVorlage());
		}

		return xmlVorlageList;
	}

	/**
	 * Casts the bean's reference to XmlExporttyp. checkEbeneAllowed, checkZuweisung,
	 * checkRekursiv, getFirmenrollen, getSystemrollen and getKonfigName dereference the result
	 * without a null test, so the type must be set before they run.
	 */
	public XmlExporttyp getXmlExporttyp() {
		return (XmlExporttyp) super.getXmlExporttypId();
	}

	public void setXmlExporttyp(XmlExporttyp xmlExporttyp) {

		super.setXmlExporttypId(xmlExporttyp);

	}

	/**
	 * Hinzufügen von XmlVorlage-Objekten zum Export-Objekt
	 * 
	 * @param xmlVorlage
	 *            , die zu diesem Objekt hinzugefügt werden soll
	 * @throws NullPointerException
	 *             , wenn die xmlVorlage null ist
	 */
	public void addXmlVorlage(XmlVorlage xmlVorlage) throws NullPointerException {
		// On a client the template is passed to the server as is, so the null test below only runs
		// there. Each server call creates a new link record; getXmlExportXmlVorlage then returns
		// only the first match.
		if (!isServer()) {
			executeOnServer(xmlVorlage);
			return;
		}

		if (xmlVorlage == null) {
			throw new NullPointerException("Die XML-Vorlage konnte nicht hinzugefügt werden.");
		}

		Map<String,Object> map = new HashMap<String,Object>();
		map.put("xml_export_id", getId());
		map.put("xml_vorlage_id", xmlVorlage.getId());
		createObject(XmlExportXmlVorlage.class, map);
	}

	/**
	 * Löscht die Verknüpfung zwischen dem übergebenen XmlVorlage-Objekt und diesem
	 * Export-Objekt
	 * 
	 * @param xmlVorlage
	 *            XmlVorlage-Objekt, dessen Verknüpfung zu diesem Objekt gelöscht
	 *            werden soll
	 */
	public void removeXmlExportXmlVorlage(XmlVorlage xmlVorlage) {
		// Only the first matching link, as found by getXmlExportXmlVorlage, is removed; a missing
		// link is ignored.
		if (!isServer()) {
			executeOnServer(xmlVorlage);
			return;
		}

		XmlExportXmlVorlage xmlExportXmlVorlage = getXmlExportXmlVorlage(xmlVorlage);

		if (xmlExportXmlVorlage != null)
			xmlExportXmlVorlage.removeFromSystem();
	}

	/**
	 * Liefert die Verknüpfung zwischen einer XmlVorlage und diesem Export-Objekt
	 * 
	 * @param xmlVorlage
	 * @return XmlExportXmlVorlage
	 */
	public XmlExportXmlVorlage getXmlExportXmlVorlage(XmlVorlage xmlVorlage) {
		// A null template has no link and gives null rather than a query.
		if (xmlVorlage == null) {
			return null;
		}

		// Builds the where clause by concatenating both ids, e.g. 'xml_vorlage_id = 12 AND
		// xml_export_id = 7'.
		LazyList<XmlExportXmlVorlage> xmlExportXmlVorlageList = getAll(XmlExportXmlVorlage.class, 
				                                                       "xml_vorlage_id = " + xmlVorlage.getId() 
				                                                       + " AND xml_export_id = " + getId(), null);

		// With several matching links, the first one in the returned order is used.
		if (xmlExportXmlVorlageList != null && xmlExportXmlVorlageList.size() > 0) {
			return xmlExportXmlVorlageList.get(0);
		}

		return null;
	}

	/**
	 * Listet alle XmlExportXmlVorlage-Objekte auf
	 * 
	 * @return List<XmlExportXmlVorlage>
	 */
	public List<XmlExportXmlVorlage> getAllXmlExportXmlVorlage() {
		// Used by removeFromSystem and getInlineObjects. getAllXmlVorlage reads the same links
		// through getLazyList with the explicit xml_export_id column.
		return getGreedyList(XmlExportXmlVorlage.class, 
				             getDependants(XmlExportXmlVorlage.class));
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
		// Collects links, profile-level rights (is_modulrecht false) and module records ahead of
		// the superclass's inline objects.
		List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();

		ret.addAll(getAllXmlExportXmlVorlage());
		ret.addAll(getAllXmlExportrecht());
		ret.addAll(getAllXmlExportmodul());

		ret.addAll(super.getInlineObjects());

		return ret;
	}

	@Override
	public Collection<Dependency> getInlineDependencies() {
		// Adds one dependency for each of the three dependent classes that getInlineObjects
		// returns, after the superclass entries.
		List<Dependency> ret = new ArrayList<Dependency>();

		ret.addAll(super.getInlineDependencies());

		ret.add(getDependancy(XmlExportXmlVorlage.class));

		ret.add(getDependancy(XmlExportmodul.class));

		ret.add(getDependancy(ZugriffsrechtObject.class));

		return ret;
	}

	@Override
	public void setXmlDateiname(String xmlDateiname) {
		// Appends '.xml' when missing, e.g. 'bericht' becomes 'bericht.xml' while 'bericht.xml'
		// stays. The test is case-sensitive, so 'bericht.XML' becomes 'bericht.XML.xml', and a
		// null name throws NullPointerException.
		if (!xmlDateiname.endsWith(".xml")) {
			xmlDateiname = xmlDateiname + ".xml";
		}
		super.setXmlDateiname(xmlDateiname);
	}

	/**
	 * Speichert den übergebenen XML-Datei-Inhalt als XML-Datei ab
	 * 
	 * @param xmlFileAsStringList
	 *            List<String>
	 * @param xmlVorlageName
	 *            Speicherort für die XML-Datei(en)
	 * @param pathname
	 *            Dateiname für die XML-Datei(en)
	 * @throws NullPointerException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	private void schreibeXML(List<String> xmlFileAsStringList, String xmlVorlageName, String pathname)
			throws NullPointerException, IOException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {

		// A null or empty list writes nothing. A single string is written under the given name,
		// with no '.xml' added. Several strings are numbered from 1, with the '.xml' suffix moved
		// behind the number: 'bericht.xml' with three strings gives 'bericht_1.xml',
		// 'bericht_2.xml' and 'bericht_3.xml'.
		String xmlDateiname = pathname;

		if (xmlFileAsStringList != null && !xmlFileAsStringList.isEmpty()) {
			if (xmlFileAsStringList.size() == 1) {
				schreibeXML(xmlFileAsStringList.get(0), xmlVorlageName, xmlDateiname);
			} else {
				int i = 1;

				for (Iterator<String> iterator = xmlFileAsStringList.iterator(); iterator.hasNext();) {
					String xmlFileAsString = iterator.next();

					// The suffix is stripped from a copy on each pass, so the base name never
					// changes between iterations. A name without '.xml' just gets '_i.xml'
					// appended.
					String tempDateiname = xmlDateiname;
					if (tempDateiname.endsWith(".xml")) {
						tempDateiname = tempDateiname.substring(0, tempDateiname.length() - ".xml".length());
					}

					// The post-increment uses i before raising it, so the first file gets _1.
					schreibeXML(xmlFileAsString, xmlVorlageName, tempDateiname + "_" + i++ + ".xml");
				}
			}
		}
	}

	/**
	 * Speichert den übergebenen XML-Datei-Inhalt als XML-Datei ab
	 * 
	 * @param xmlFileAsStringList
	 *            Xml-Datei als String
	 * @param xmlVorlageName
	 *            Speicherort für die XML-Datei
	 * @param xmlDateiname
	 *            Dateiname für die XML-Datei
	 * @throws NullPointerException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	private void schreibeXML(String xmlFileAsStringList, String xmlVorlageName, String xmlDateiname)
			throws NullPointerException, IOException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {

		// Hands content, target location and file name to XmlUtils in that order. The parameter
		// xmlFileAsStringList holds a single document here.
		XmlUtils.schreibeXML(xmlFileAsStringList, xmlVorlageName, xmlDateiname);
	}

	/**
	 * Prüft, ob übergebenes PersistentEMPSObject ein ProjektElement ist. Ist dem so
	 * wird geprüft, ob die zugehörige Ebene im zugehörigen XmlExport aufrufbar ist
	 * (Einstellung am XmlExport)
	 * 
	 * @param aufrufObjekt
	 *            aufrufbare Ebene des Objekts
	 * @return boolean
	 */
	public boolean checkEbeneAllowed(PersistentEMPSObject aufrufObjekt) {
		// Export types without level selection accept every object.
		if (!getXmlExporttyp().isEbenenauswahl()) {
			return true;
		}

		// Status ALLE, also the default for an unset status, accepts every object.
		if (getExportaufrufEbeneStatus() == null || getExportaufrufEbeneStatus() == EBENEN_STATUS_ALLE) {
			return true;
		}

		int level = -1;
		
		// Only ProjektElements are restricted, and any other calling object passes. The stored
		// von/bis values count from 1, so getLevel() 2 is compared as level 3.
		if (aufrufObjekt instanceof ProjektElement) {
			level = ((ProjektElement) aufrufObjekt).getLevel() + 1; // bei level == 1 => Hauptprojekt (da auch in EMPS - bei Exportfilter Ebene 1 muss `auch` das HP stehen)
		}
		else {
			return true;
		}

		List<ProjektElement> childrenList = ((ProjektElement) aufrufObjekt).getChildren();
		boolean untersteEbene;
		// An element with a null or empty child list counts as lowest level, which is what
		// UNTERSTE_EBENE_GEWAEHLT selects.
		if (childrenList == null || childrenList.isEmpty()) {
			untersteEbene = true;
		} else {
			untersteEbene = false;
		}

		// Single level: only the von value decides. The marker matches leaves of any depth, and
		// any other value matches only the exact level, e.g. von 2 accepts level 2 and rejects 1
		// and 3.
		if (getExportaufrufEbeneStatus() == EBENEN_STATUS_EINZELNE_EBENE) {
			if (getVonExportaufrufEbene() != null && getVonExportaufrufEbene() == UNTERSTE_EBENE_GEWAEHLT/* == 16 */) {
				return untersteEbene;	// true, wenn wirklich unterste Ebene vorliegt
			} 
			else if (getVonExportaufrufEbene() != null && getVonExportaufrufEbene() == level) {
				return true;
			}
			else {
				return false;
			}

		} else if (getExportaufrufEbeneStatus() == EBENEN_STATUS_EBENEN_INTERVALL) {

			// Interval, inclusive. If both ends are the marker, only leaves pass. If only bis is
			// the marker, every leaf passes and non-leaves fall to the numeric test, where bis 16
			// is the upper bound. Example: von 2, bis 4 accepts level 3 and rejects level 5.
			if (getVonExportaufrufEbene() == null || getBisExportaufrufEbene() == null) {
				return false;
			} else if (getVonExportaufrufEbene() == UNTERSTE_EBENE_GEWAEHLT/* == 16 */
					&& getBisExportaufrufEbene() == UNTERSTE_EBENE_GEWAEHLT/* == 16 */) {
				return untersteEbene;			// true, wenn wirklich unterste Ebene vorliegt
			} else if (getBisExportaufrufEbene() == UNTERSTE_EBENE_GEWAEHLT/* == 16 */ && untersteEbene == true) {
				return untersteEbene;			// true, wenn wirklich unterste Ebene vorliegt
			}
			else if (getVonExportaufrufEbene() <= level && getBisExportaufrufEbene() >= level) {
				return true;
			}
			return false;
		}
		// Any other status value accepts every object.
		return true;
	}

	@Override
	public Boolean getIsAktiv() {
		// An unset flag counts as inactive.
		Boolean isAktiv = super.getIsAktiv();
		if (isAktiv == null) {
			return false;
		} else {
			return isAktiv;
		}
	}

	/**
	 * Prüft, ob Person(en)/systemrolle(n) Rechte besitzt zu sehen.
	 * @param loginPerson
	 * @param loggedOnRollen
	 * @param aufrufObjekt
	 * @param moduleToken
	 * @return false, falls loginPerson oder aufrufObjekt null ist oder keine passenden Rechte vorliegen
	 */
	public boolean checkRechte(Person loginPerson, Collection<PersistentEMPSObject> loggedOnRollen, PersistentEMPSObject aufrufObjekt, String moduleToken) 
	{
		// The first match returns true, in this order: admin, the person listed directly, the
		// person's company roles or their system roles, and the passed session roles. Next come
		// the roles held on the calling object, then the three personal-right system roles.
		if (aufrufObjekt == null || loginPerson == null) {
			return false;
		}
		
		if (loginPerson.getIsAdmin()) {
			return true;
		}
		
		// Rights come from the profile or from the module with this token, depending on
		// getIsRechteEinheitlichKonfigurieren. With no configured right, every non-admin is
		// refused.
		List<PersistentAdmileoObject> allRechte = getAllRechte(moduleToken);
		
		if (allRechte == null || allRechte.isEmpty()) {
			return false;
		}
		
		// A Person can be stored as a right itself, so the login person is looked up in the list
		// directly.
		if (allRechte.contains (loginPerson)) {
			return true;
		}
		
		List<XPersonFirmenrolle> allPersonenrollen = loginPerson.getAllPersonenrollen();
		// Each company role of the person grants access if the role itself or its system role is
		// listed; null links and roles are skipped.
		for (XPersonFirmenrolle personFirmenrolle : allPersonenrollen) {
			if (personFirmenrolle != null && personFirmenrolle.getFirmenrolle() != null) {
				if (allRechte.contains(personFirmenrolle.getFirmenrolle())) {
					return true;
				}
				else if (allRechte.contains(personFirmenrolle.getFirmenrolle().getSystemrolle())) {
					return true;
				}
			}
		}
		
		if (loggedOnRollen != null) {
			// Session roles match directly, or through Firmenrolle.getSystemrolle. A listed
			// company role grants a session role equal to its system role. When the listed right
			// is not a company role, a session company role is granted if its system role is
			// listed.
			for (PersistentEMPSObject rolle : loggedOnRollen) { // FirmenrolleObject, von den anderen Rollen abgeleitete Objekte
				for (PersistentAdmileoObject exportRecht : allRechte) {
					if (exportRecht.equals(rolle)) {
						return true;
					}
					else if (exportRecht instanceof Firmenrolle) {
						if (rolle.equals(((Firmenrolle) exportRecht).getSystemrolle())) { // => Entsprechende System-Firmenrolle
							return true;
						}
					}
					else if (rolle instanceof Firmenrolle){
						if (exportRecht.equals(((Firmenrolle) rolle).getSystemrolle()))  // => Entsprechende System-Firmenrolle
							return true;
					}
				}
			}
		}
		
		
		// Gathers the roles the person holds on the calling object. For a team they come from the
		// team, for project elements and Ordnungsknoten from their effective roles. Other types
		// leave the list empty.
		List<Firmenrolle> firmenrolleList = new ArrayList<Firmenrolle>();
		// TODO: noch ausbauen fuer weiter Objekte
		if (aufrufObjekt instanceof Team) {
			firmenrolleList = loginPerson.getFirmenrollenForTeam(((Team) aufrufObjekt));
		} 
		else if (aufrufObjekt instanceof ProjektElement) {
			firmenrolleList = ((ProjektElement) aufrufObjekt).getAllEffectiveFirmenrollenForPerson(loginPerson);
		}
		else if (aufrufObjekt instanceof Ordnungsknoten) {
			firmenrolleList = ((Ordnungsknoten) aufrufObjekt).getAllEffectiveFirmenrollenForPerson(loginPerson);
		}
		else if (aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {
			// Roles on the underlying Ordnungsknoten, extended without duplicates by the person's
			// effective roles on each project of the personal node.
			firmenrolleList = ((PersoenlicherOrdnungsknoten) aufrufObjekt).getOrdnungsknoten().getAllEffectiveFirmenrollenForPerson(loginPerson);
			
			List<ProjektElement> projekte = ((PersoenlicherOrdnungsknoten) aufrufObjekt).getProjekte();
			for (ProjektElement projektElement : projekte) {
				List<Firmenrolle> allEffectiveFirmenrollenForPerson = projektElement.getAllEffectiveFirmenrollenForPerson(loginPerson);
				if (!allEffectiveFirmenrollenForPerson.isEmpty()) {
					for (Firmenrolle firmenrolle : allEffectiveFirmenrollenForPerson) {
						if (!firmenrolleList.contains(firmenrolle)) {
							firmenrolleList.add(firmenrolle);
						}
					}
				}
			}
		}
		else if (aufrufObjekt instanceof Person) {
			// For a person as calling object, the login person's roles on that person's current
			// Einsatz team count. The roles on the Angestellt team are added too when that person
			// is FLM today.
			Team team = ((Person) aufrufObjekt).getCurrentEinsatzTeam();
			
			firmenrolleList = loginPerson.getFirmenrollenForTeam(team);

			if (((Person) aufrufObjekt).isFLM(new DateUtil())) {
				team = ((Person) aufrufObjekt).getCurrentAngestelltTeam();
				
				firmenrolleList.addAll(loginPerson.getFirmenrollenForTeam(team));
			}
		}

		// Null roles are skipped; a role matches if it or its system role is listed.
		for (Firmenrolle firmenrolle : firmenrolleList) {
			if (firmenrolle != null && (allRechte.contains(firmenrolle) || allRechte.contains(firmenrolle.getSystemrolle()))) {
				return true;
			}
		}
		
		// Each personal-right system role is looked up by type, and the first one is taken. get(0)
		// requires at least one system role for each of these types.
		DataServer server = DataServer.getInstance(getObjectStore());
		
		// The own personal right applies to persons who are not FLM today, the FLM variant to FLM
		// persons. Both grant the person's own record, current Einsatz team and that team's
		// current company. The FLM variant also grants the Angestellt team and its company.
		if (allRechte.contains( server.getRollenUndZugriffsrechteManagement().
																getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0))
				&& !loginPerson.isFLM(new DateUtil())) {
			if (aufrufObjekt.equals(loginPerson)) {
				return true;
			} else if (aufrufObjekt.equals(loginPerson.getCurrentEinsatzTeam())) {
				return true;
			} else if (loginPerson.getCurrentEinsatzTeam() != null && aufrufObjekt.equals(loginPerson.getCurrentEinsatzTeam().getCurrentCompany())) {
				return true;
			}
		}
		else if (allRechte.contains( server.getRollenUndZugriffsrechteManagement().
																getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0))
				&& loginPerson.isFLM(new DateUtil())) {
			if (aufrufObjekt.equals(loginPerson)) {
				return true;
			} else if (aufrufObjekt.equals(loginPerson.getCurrentEinsatzTeam())) {
				return true;
			} else if (loginPerson.getCurrentEinsatzTeam() != null && aufrufObjekt.equals(loginPerson.getCurrentEinsatzTeam().getCurrentCompany())) {
				return true;
			} else if (aufrufObjekt.equals(loginPerson.getCurrentAngestelltTeam())) {
				return true;
			} else if (loginPerson.getCurrentAngestelltTeam() != null && aufrufObjekt.equals(loginPerson.getCurrentAngestelltTeam().getCurrentCompany())) {
				return true;
			}		
		}

		// The general personal right grants any non-null calling object once every narrower check
		// has failed.
		if (allRechte.contains(	server.getRollenUndZugriffsrechteManagement().
																getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT).get(0))) {
			return true;
		}
		
		return false;
	}
	
	// TODO: in Methode ins XmlExportmodul/XmlExportobjekt auslagern
	/**
	 * Prüft, ob zu übergebenem ProjektElement oder (wenn Multiselect an und nicht nur HP aus projektauswahlliste ausgewählt wurde) sogar ein Over-Object existiert und die AUswahl enthält aktiv true
	 * 
	 * @param aufrufObjekt
	 *            PersistentEMPSObject
	 * @return boolean
	 */
	public boolean checkZuweisung(PersistentEMPSObject aufrufObjekt, String moduleToken) {
		
		// Export types without object assignment accept every object.
		if (!getXmlExporttyp().isObjektzuweisung()) {
			return true;
		}
		
		// Both global module settings accept every object without looking at module records.
		if (getModuleinstellung() == MODULEINSTELLUNG_ALLES_REKURSIV || getModuleinstellung() == MODULEINSTELLUNG_ALLES_NICHT_REKURSIV) {
			return true;
		}

		// With the module-specific setting, a module token that has no XmlExportmodul is rejected.
		XmlExportmodul xmlExportmodul = getXmlExportmodulByModulKuerzel(moduleToken);

		if (xmlExportmodul == null) {
			return false;
		}
		
		// The two global object settings of that module accept every object.
		if (xmlExportmodul.getObjekteinstellung() == OBJEKTEINSTELLUNG_ALLES_REKURSIV || xmlExportmodul.getObjekteinstellung() == OBJEKTEINSTELLUNG_ALLES_NICHT_REKURSIV) {
			return true;
		}
		
		// The export type and the calling object decide which export object is checked. The result
		// is accepted only if that object exists and is active.
		XmlExportobjekt xmlExportobject = null;
		
		if (getXmlExporttyp().getJavaConstant() == XmlExporttyp.XML_EXPORTTYP_ORDNUNGSKNOTEN && aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {
			// The HashSet drops duplicate nodes. Its order is undefined, but the outcome is not:
			// any missing or inactive entry leads to false. An empty set leaves xmlExportobject
			// null and also rejects.
			Set<Ordnungsknoten> ordnungsknotenToCheck = new HashSet<Ordnungsknoten>();
			ordnungsknotenToCheck.addAll(((PersoenlicherOrdnungsknoten) aufrufObjekt).getAllRelevantenOrdnungsknotenForXmlExport());
			
			// Stops at the first node without an export object or with an inactive one. When every
			// node has an active one, the activity test below succeeds.
			for (Iterator<Ordnungsknoten> iterator = ordnungsknotenToCheck.iterator(); iterator.hasNext();) {
				Ordnungsknoten currentOrdnungsknoten = iterator.next();
				
				xmlExportobject = xmlExportmodul.getXmlExportobjectByObject(currentOrdnungsknoten);
	
				// Abbruch beim ersten Ordnungsknoten ohne zugewiesenes Exportobjekt
				if (xmlExportobject == null || !xmlExportobject.getIsAktiv()) {
					break;
				}
			}
		} else if (getXmlExporttyp().getJavaConstant() == XmlExporttyp.XML_EXPORTTYP_ORDNUNGSKNOTEN) {
			// Plain Ordnungsknoten exports look up the calling object itself, cast to
			// PersistentAdmileoObject.
			xmlExportobject = xmlExportmodul.getXmlExportobjectByObject((PersistentAdmileoObject) aufrufObjekt);
		} else if (getXmlExporttyp().getJavaConstant() == XmlExporttyp.XML_EXPORTTYP_PROJEKT) {
			// Project exports cast the calling object to ProjektElement without a type test and
			// check its current Ordnungsknoten.
			ProjektElement projektElement = (ProjektElement) aufrufObjekt;
			Ordnungsknoten ordnungsknoten = projektElement.getCurrentOrdnungsknoten();
			
			xmlExportobject = xmlExportmodul.getXmlExportobjectByObject(ordnungsknoten);
		} else {
			// Other export types leave xmlExportobject null, so they are rejected after this log
			// entry.
			log.info("//TODO: Hier muessen evtl. weitere Faelle unterschieden werden:\n\t Klasse: {}\n\t Methode: checkZuweisung(PersistentEMPSObject, String)", getClass());
		}
		
		if (xmlExportobject != null && xmlExportobject.getIsAktiv()) 
			return true;
		
		return false;
	}

	/**
	 * Methode prueft, ob für übergebene ProjektElement bzw. für evtl. Over-Object die Rekursiv-Einstellung gewählt ist
	 * 
	 * @param aufrufObject
	 *            PersistentEMPSObject
	 * @return boolean
	 */
	public boolean checkRekursiv(PersistentEMPSObject aufrufObject, String modulToken) {
		
		// Without object assignment every object counts as recursive.
		if (!getXmlExporttyp().isObjektzuweisung()) {
			return true;
		}
		
		// The global module settings decide directly: ALLES_REKURSIV gives true and
		// ALLES_NICHT_REKURSIV gives false.
		if (getModuleinstellung() == MODULEINSTELLUNG_ALLES_REKURSIV) {
			return true;
		} else if (getModuleinstellung() == MODULEINSTELLUNG_ALLES_NICHT_REKURSIV) {
			return false;
		}

		XmlExportmodul xmlExportmodul = getXmlExportmodulByModulKuerzel(modulToken);

		// A missing module, or a missing object entry under the object-specific setting, falls
		// through to true. checkZuweisung, by contrast, rejects a missing module.
		if (xmlExportmodul != null) {
			
			if (xmlExportmodul.getObjekteinstellung() == OBJEKTEINSTELLUNG_ALLES_REKURSIV) {
				return true;
			} else if (xmlExportmodul.getObjekteinstellung() == OBJEKTEINSTELLUNG_ALLES_NICHT_REKURSIV) {
				return false;
			}
			
			// The calling object is looked up directly, without the Ordnungsknoten resolution that
			// checkZuweisung applies to project elements and personal nodes.
			XmlExportobjekt xmlExportobject = xmlExportmodul.getXmlExportobjectByObject((PersistentAdmileoObject) aufrufObject);
			
			if (xmlExportobject != null)
				return xmlExportobject.getIsRekursiv();
		} 
		return true;
	}

	/**
	 * Liefert die für den Typ dieses XML-Exports auswählbaren Firmenrollen,
	 * bei unbekanntem Typ null
	 * 
	 * @return List<Firmenrolle>
	 */
	public List<Firmenrolle> getFirmenrollen() {

		// Person and team exports offer company roles of the two OGM structure-element types plus
		// the personal types. Project and Ordnungsknoten exports offer the MPM structure-element
		// type plus personal types, and company exports only personal types. Other types return
		// null rather than an empty list.
		DataServer server = DataServer.getInstance(getObjectStore());
		List<Firmenrolle> list = new ArrayList<Firmenrolle>();

		switch (getXmlExporttyp().getJavaConstant()) {

		case XmlExporttyp.XML_EXPORTTYP_PERSON:
		case XmlExporttyp.XML_EXPORTTYP_TEAM:
			list.addAll(server.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE));
			list.addAll(server.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null,
					SystemrollenTyp.getPersonenSystemrollenTypen()));

			return list;
		case XmlExporttyp.XML_EXPORTTYP_ORDNUNGSKNOTEN:
		case XmlExporttyp.XML_EXPORTTYP_PROJEKT:
			list.addAll(server.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null, SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE));
			list.addAll(server.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null,
					SystemrollenTyp.getPersonenSystemrollenTypen()));

			return list;
		case XmlExporttyp.XML_EXPORTTYP_FIRMA:
			list.addAll(server.getRollenUndZugriffsrechteManagement().getFirmenrollenOfSystemrollenTypen(null,
					SystemrollenTyp.getPersonenSystemrollenTypen()));
			return list;

		default:
			break;
		}
		return null;
	}

	/**
	 * Liefert die für den Typ dieses XML-Exports auswählbaren Systemrollen,
	 * bei unbekanntem Typ null
	 * 
	 * @return List<Systemrolle>
	 */
	public List<Systemrolle> getSystemrollen() {
		// Same grouping as getFirmenrollen, with 'name' passed for the type groups. Person, team
		// and company exports also get the first system role of each of the three personal
		// access-right types that checkRechte tests; project and Ordnungsknoten exports do not.
		DataServer server = DataServer.getInstance(getObjectStore());
		List<Systemrolle> list = new ArrayList<Systemrolle>();

		switch (getXmlExporttyp().getJavaConstant()) {
		
		case XmlExporttyp.XML_EXPORTTYP_PERSON:
		case XmlExporttyp.XML_EXPORTTYP_TEAM:
			list.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE));
			list.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.OGM_MPM_STRUKTURELEMENT_ROLLE));
			list.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name",
					SystemrollenTyp.getPersonenSystemrollenTypen()));
			list.add(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0));
			list.add(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0));
			list.add(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT).get(0));

			return list;
		case XmlExporttyp.XML_EXPORTTYP_PROJEKT:
		case XmlExporttyp.XML_EXPORTTYP_ORDNUNGSKNOTEN:
			list.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name", SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE));
			list.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name",
					SystemrollenTyp.getPersonenSystemrollenTypen()));
			
			return list;
		case XmlExporttyp.XML_EXPORTTYP_FIRMA:
			list.addAll(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen("name",
					SystemrollenTyp.getPersonenSystemrollenTypen()));
			list.add(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0));
			list.add(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT).get(0));
			list.add(server.getRollenUndZugriffsrechteManagement().getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT).get(0));

			return list;

		default:
			break;
		}

		return null;
	}

	/**
	 * Liefert ZugriffsrechtObject, das aus dem übergebenen PersistentAdmileoObject
	 * erzeugt wurde und dem aktuellen Export- und Modul-Objekt zugewiesen ist
	 * 
	 * @param recht
	 *            PersistentAdmileoObject
	 * @param xmlExportmodul XmlExportmodul
	 * @return ZugriffsrechtObject
	 */
	public ZugriffsrechtObject createAndGetRecht(PersistentAdmileoObject recht, XmlExportmodul xmlExportmodul) {

		Map<String,Object> map = new HashMap<String,Object>();

		// The right's class decides which single id column is set, and Firmenrolle is tested
		// first. Any other class returns null and creates nothing.
		if (recht instanceof Firmenrolle) {
			map.put("firmenrolle_id", recht.getId());
		} else if (recht instanceof Systemrolle) {
			map.put("systemrolle_id", recht.getId());
		} else if (recht instanceof Person) {
			map.put("person_id", recht.getId());
		} else {
			return null;
		}

		// With a module the record is flagged is_modulrecht and tied to it. Without one, no
		// is_modulrecht value is put into the map.
		if (xmlExportmodul != null) {			
			map.put("is_modulrecht", true);
			map.put("xml_exportmodul_id", xmlExportmodul.getId());
		}
		
		map.put("xml_export_id", getId());
		// The result of createObject is resolved to the object through getObject and cast.
		return  (ZugriffsrechtObject) getObject(createObject(ZugriffsrechtObject.class, map));
	}

	/**
	 * Liefert ZugriffsrechtObject, das aus dem übergebenen PersistentAdmileoObject
	 * erzeugt wurde und dem aktuellen Export-Objekt zugewiesen ist
	 * 
	 * @param recht
	 *            PersistentAdmileoObject
	 * @return ZugriffsrechtObject
	 */
	public ZugriffsrechtObject createAndGetRecht(PersistentAdmileoObject recht) {
		// Profile-level right: the record gets no module id and no is_modulrecht entry.
		return createAndGetRecht(recht, null);
	}

	/**
	 * Listet alle Rechte für die entsprechende Auswertung auf.
	 * @return List<ZugriffsrechtObject>
	 */
	public List<ZugriffsrechtObject> getAllXmlExportrecht() {
		
		// Rights created for a module carry is_modulrecht true and are excluded here.
		return getAll(ZugriffsrechtObject.class, "xml_export_id = " + getId() 
				+ " AND is_modulrecht = false", null);
	}
	
	/**
	 * Methode generiert die Liste aller Rechte (Systemrollen/Firmenrollen/Personen), 
	 * die im Modul des Exports das Recht besitzen
	 * 
	 * @return List<PersistentAdmileoObject>
	 */
	private List<PersistentAdmileoObject> getAllRechte(String moduleToken) {
		List<PersistentAdmileoObject> allRechte = new ArrayList<PersistentAdmileoObject>();
		List<ZugriffsrechtObject> allXmlExportrecht = Collections.emptyList();

		// When rights are not configured uniformly, the rights of the first module whose token
		// equals moduleToken are used. If no module matches, the list stays empty, so checkRechte
		// refuses non-admins.
		if (!getIsRechteEinheitlichKonfigurieren()) {
			for (XmlExportmodul xmlExportmodul : getAllXmlExportmodul()) {
				if (xmlExportmodul.getModulKuerzel().equals(moduleToken)) {
					allXmlExportrecht = xmlExportmodul.getAllXmlExportrecht();
					break;
				}
			}
		}
		else {
			allXmlExportrecht = getAllXmlExportrecht();
		}
		
		// Each right is reduced to its target role or person, and entries or targets that are null
		// are dropped.
		for (ZugriffsrechtObject xmlExportrecht : allXmlExportrecht) {
			if (xmlExportrecht != null && xmlExportrecht.getRecht() != null)
				allRechte.add(xmlExportrecht.getRecht());
		}

		return allRechte;
	}

	public boolean isModuleActive(String moduleToken) {
		// A module counts as active exactly when a record with its token exists; no flag on the
		// record is read.
		for (XmlExportmodul xmlExportModul : getAllXmlExportmodul()) {
			if (xmlExportModul.getModulKuerzel().equals(moduleToken)) {
				return true;
			}
		}
		return false;
	}

	public void setModuleActive(String moduleToken, boolean isActive) {
		// Activating creates a record only if none with this token exists, so two calls with true
		// leave one record. Deactivating removes the first matching record and creates nothing.
		boolean createXmlExportmodul = isActive;
		for (XmlExportmodul xmlExportModul : getAllXmlExportmodul()) {
			if (xmlExportModul.getModulKuerzel().equals(moduleToken)) {
				if (isActive) {
					createXmlExportmodul = false;
				}
				else {
					xmlExportModul.removeFromSystem();
					createXmlExportmodul = false;
				}
				break;
			}
		}

		if (createXmlExportmodul)
			createAndGetXmlExportmodul(moduleToken, null);
	}

	public List<XmlExportmodul> getAllXmlExportmodul() {
		return getGreedyList(XmlExportmodul.class, getDependants(XmlExportmodul.class));
	}

	private XmlExportmodul createAndGetXmlExportmodul(String moduleToken, Integer objekteinstellung) {

		Map<String,Object> map = new HashMap<String,Object>();
		// The module record is tied to this profile and token, and the created object is fetched
		// back through getObject.
		map.put("xml_export_id", getId());
		map.put("modul_kuerzel", moduleToken);
		map.put("objekteinstellung", objekteinstellung);

		return (XmlExportmodul) getObject(createObject(XmlExportmodul.class, map));
	}

	@Deprecated
	public boolean getIsZeitabhaengig() {
		// Like the other flag getters below, true when any linked template uses the given filter
		// constant. Each call reloads all templates through getXmlExportfilterConstant.
		if (getXmlExportfilterConstant().contains(XmlExportfilter.ZEITABHAENGIGER_FILTER_VON_BIS_TAG_MONAT_JAHR)) {
			return true;
		}
		return false;
	}
	
	@Deprecated
	public boolean getIsProjektfilter() {
		if (getXmlExportfilterConstant().contains(XmlExportfilter.PROJEKTFILTER_FILTERKRITERIEN_ORDNUNGSKNOTEN)) {
			return true;
		}
		return false;
	}
	
	@Deprecated
	public boolean getIsMonatsbezogen() {
		if (getXmlExportfilterConstant().contains(XmlExportfilter.ZEITABHAENGIGER_FILTER_MONAT_JAHR)) {
			return true;
		}
		return false;
	}
	
	@Deprecated
	public boolean getIsJahresbezogen() {
		if (getXmlExportfilterConstant().contains(XmlExportfilter.ZEITABHAENGIGER_FILTER_JAHR)) {
			return true;
		}
		return false;
	}
	
	@Deprecated
	public boolean getIsRestbestaendeAuftragsbestandAbhaengig() {
		if (getXmlExportfilterConstant().contains(XmlExportfilter.SPEZIELLER_AUFTRAGSDATENFILTER)) {
			return true;
		}
		return false;
	}
	
	@Deprecated
	public boolean getIsDatumsAbhaengig() {
		if (getXmlExportfilterConstant().contains(XmlExportfilter.ZEITABHAENGIGER_FILTER_TAG_MONAT_JAHR)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Liefert true, wenn eine Vorlage dieses Exports einen von-bis monatsbezogenen Filter nutzt.
	 * 
	 * @return boolean
	 */
	@Deprecated
	public boolean getIsVonBisMonatsbezogen() {
		return getXmlExportfilterConstant().contains(XmlExportfilter.ZEITABHAENGIGER_FILTER_VON_BIS_MONAT_JAHR);
	}
	

	/**
	 * Liefert true, wenn eine Vorlage dieses Exports einen von-bis monatsbezogenen
	 * Filter für den Projektkaufmann nutzt.
	 * 
	 * @return boolean
	 */
	@Deprecated
	public boolean getIsVonBisMonatsbezogenProjektkaufmann() {
		return getXmlExportfilterConstant().contains(XmlExportfilter.ZEITABHAENGIGER_FILTER_VON_BIS_MONAT_JAHR_PROJEKTKAUFMANN);
	}
	
	/**
	 * Liefert true, wenn eine Vorlage dieses Exports einen von-bis Jahresfilter nutzt.
	 * 
	 * @return boolean
	 */
	@Deprecated
	public boolean getIsVonBisJahr() {
		return getXmlExportfilterConstant().contains(XmlExportfilter.ZEITABHAENGIGER_FILTER_VON_BIS_JAHR);
	}
	
	@Deprecated
	public boolean getIsVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel() {
		if (getXmlExportfilterConstant().contains(XmlExportfilter.VON_BIS_TAG_MONAT_JAHRAUSWAHL_ENDE_OFFEN_DATUM_IGNORIEREN)) {
			return true;
		}
		return false;
	}

	/**
	 * Liefert die Java-Konstanten der Exportfilter aller Vorlagen dieses Exports
	 * (ohne Duplikate)
	 * 
	 * @return List<Integer>
	 */
	public List<Integer> getXmlExportfilterConstant() {
		// Collects each linked template's filter constant once, in first-seen order, and skips
		// templates without a filter. For example, constants 3, 5, 3 give [3, 5].
		List<Integer> list = new ArrayList<Integer>();

		for (XmlVorlage xmlVorlage : getAllXmlVorlage()) {
			if (xmlVorlage.getXmlExportfilter() != null
					&& !list.contains((int) xmlVorlage.getXmlExportfilter().getJavaConstant())) {
				
				list.add((int) xmlVorlage.getXmlExportfilter().getJavaConstant());
			}
		}
		return list;
	}

    /**
     * Liefert XmlExportmodul zu übergebenem modulKürzel. Falls nicht vorhanden null.
     * @param moduleToken
     * @return XmlExportmodul
     */
	public XmlExportmodul getXmlExportmodulByModulKuerzel(String moduleToken) {
		// Returns the first record whose stored token equals moduleToken. A null moduleToken finds
		// nothing and gives null.
		List<XmlExportmodul> allXmlExportmodul = getAllXmlExportmodul();
		for (XmlExportmodul xmlExportmodul : allXmlExportmodul) {
			if (xmlExportmodul.getModulKuerzel().equals(moduleToken)) {
				return xmlExportmodul;
			}
		}
		return null;
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	public String getKonfigName() {
		// Joins profile name, export type name and the name of the data server's rights person
		// with ' ... ': name 'A', type 'B' and person 'C' give 'A ... B ... C'.
		return getName() + " ... " + getXmlExporttyp().getName() + " ... " + getDataServer().getRechtePerson().getName();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExporttypId(DeletionCheckResultEntry parent) {
		// Deleting the referenced export type is blocked by this profile in every case, with the
		// standard in-use message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The empty list names no other object as a logging target for this profile.
		return Arrays.asList();
	}
	
}
