package de.belnevex.emps.server.dataModel.xml;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.AuftragsTyp;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;
import de.belnevex.emps.server.dataModel.projekte.Filterkriterium1;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Exportiert die Projektberechtigungen eines Projekts als XML-Datei
 */
public class XmlExportABBProjektBerechtigungen {
	private static final Logger log = LoggerFactory.getLogger(XmlExportABBProjektBerechtigungen.class);
	

	private final Logger fremdLog;
	
	/** Der Path wohin die XMLs geschrieben werden sollen (ohne Filenamen!) */
	private String path;

	/** Filename in dem die XML geschrieben wird */
	private String filename = null;

	/** OutputStream in den die XML geschrieben wird */
	private FileOutputStream myOutputStream;

	/** Interface für das Erstellen vom XMLOutput */
	XMLOutputter myXMLOutputter = new XMLOutputter();
	
	
	
	/**
	 * Allgemeiner Konstruktor für vollständigen Zugriff auf die Datenbank
	 * 
	 * @param server
	 *            Name des Servers auf dem der DataServer läuft
	 * @param port
	 *            Port auf dem der DataServer erreichbar ist
	 * @param benuzername
	 * @param passwort
	 * @throws IOException
	 * @throws MeisException
	 */
	public XmlExportABBProjektBerechtigungen(String server, int port, String benuzername, String passwort) throws IOException, MeisException {
		// This constructor logs through the class's own logger. The other one uses the logger
		// passed in.
		this.fremdLog = log;
		setPath("");
		// The returned client instance is not stored. The call is made for its effect on
		// DataServer.
		DataServer.getClientInstance(server, port, benuzername, passwort);

	}

	
	/**
	 * Für den Zugriff auf die Daten aus einem bereits vorhandenen DataServer heraus (Normalfall)
	 * 
	 * @param dataServer
	 *            Die Instanz des DataServers, auf den zugegriffen werden soll
	 * @param path
	 *            Der Pfad, in den die XMLs geschrieben werden sollen
	 * @param fremdLog
	 *            Der Logger für die Ausgaben
	 */
	public XmlExportABBProjektBerechtigungen(DataServer dataServer, String path, Logger fremdLog) {
		setPath(path);
		this.fremdLog = fremdLog;
	}

	/**
	 * Liefert das Path, in das die XMLs geschrieben werden sollen
	 * 
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Setzt das Path, in das die XMLs geschrieben werden sollen
	 * 
	 * @param path
	 */
	public void setPath(String path) {
		this.path = path;
	}
	
	/**
	 * Liefert den Filename der XML-Datei. Ohne Pfadangabe, Extension der Zieldatei ist immer '.xml'
	 * 
	 * @return Filenamen der Zieldatei
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * Setzt den Filename, in dem die XML gespeichert wird
	 * @param filename
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}
	

	


	/**
	 * Exportiert die Projektberechtigungen zu einem ProjektElement
	 * 
	 * @param aElement
	 *            ProjektElement
	 * @return true, wenn es funktioniert, ansonsten false
	 */
	public boolean exportProjektBerechtigungenToXML(ProjektElement aElement) {
		try {
			// Templates produce no file, and the method returns false without touching filename or
			// stream.
			if (aElement.getIsTemplate()) {
				fremdLog.info("Projekt '{} {}' ist eine Vorlage. Zu Vorlagen gibt es keine Projektberechtigungen.\n", aElement.getProjektnummer(), aElement.getName());
				return false;
			}
			
			// Namen der XML-Datei festlegen
			setFilename(aElement.getProjektNummerFull() + "_Projekt_Berechtigungen.xml");

			// Damit die XML richtig bei rauskommt (Einrückungen, etc)
			myXMLOutputter.setFormat(Format.getPrettyFormat());

			// Bestandteile der XML zusammenbauen
			Element lastChild = new Element("Projekt");

			// Und Zeug in das Lastchild reinhauen
			Element content = createProjektBerechtigungenToXML(aElement, lastChild);

			// Und in ein Dokument packen
			Document myDoc = new Document(content);

			// getOutputStream(true) closes any stream left from an earlier export and opens path +
			// filename, so setFilename on line 159 must run before this call. Changing that order
			// would write to the previous file name, or to "null" plus the suffix on the first
			// run.
			myXMLOutputter.output(myDoc, getOutputStream(true));

			// Sicherstellen, dass die XML fertig geschrieben ist im Block
			getOutputStream(false).flush();
			// getOutputStream(false) hands back the stream opened on line 173 and opens nothing
			// new. The field still holds the closed stream afterwards, so the next export must
			// pass true to get a fresh file.
			getOutputStream(false).close();
		} catch (Exception e) {
			// Any exception, including from the data model, is logged and reported as false. A
			// partly written file may remain.
			fremdLog.error("Caught Exception", e);
			return false;
		}
		return true;
	}

	/**
	 * Methode um einen Node für Projektnummer und Bezeichnung (Wurzelnode) eines Projektes zu erstellen
	 * 
	 * 
	 * @param aPSElement
	 *            Der Parent aller weiter ProjektElemente und/oder AP's.
	 * @param aParentNode
	 *            Der Parentnode für alles
	 * @return der aParentNode gefüllt mit den Tochternodes
	 */
	private Element createProjektBerechtigungenToXML(ProjektElement aPSElement, Element aParentNode) {
		// Bezeichnung und Projektnummer einsetzen
		aParentNode.setAttribute("Projektbezeichnung", String.valueOf(aPSElement.getName()));
		aParentNode.setAttribute("Projektnummer", String.valueOf(aPSElement.getProjektNummerFull()));

		if (aPSElement != null && aPSElement.isRoot()) {
			fremdLog.info("+ - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - + - \n");
			fremdLog.info("{} {}\n", aPSElement.getProjektNummerFull(), aPSElement.getName());
		} else if (aPSElement != null) {
			fremdLog.info("\t{} {}\n", aPSElement.getProjektNummerFull(), aPSElement.getName());
		}

		//////////////////
		// PROJEKTDATEN //
		//////////////////

		if (aPSElement != null && aPSElement.isRoot()) {
			Element projektdaten = new Element("Projektdaten");
			createProjektdaten(aPSElement, projektdaten);
			aParentNode.addContent(projektdaten);

			Element auftragsdaten = new Element("Auftragsdaten");
			createAuftragsdaten(aPSElement, auftragsdaten);
			aParentNode.addContent(auftragsdaten);
		}

		////////////
		// ROLLEN //
		////////////

		// Rollen
		Element rollen = new Element("Rollen");

		// Projektverantwortliche
		List<XProjektelementFirmenrollePerson> projektVerantwortliche = new ArrayList<XProjektelementFirmenrollePerson>();

		// Null roles are treated like an empty list.
		if (aPSElement.getRollen() != null) {
			projektVerantwortliche.addAll(aPSElement.getRollen());
		}

		// Write Personen in XML for Projektverantwortliche
		for (PersistentEMPSObject aPObject : projektVerantwortliche) {
			// Write Rolle in XML
			fremdLog.info("\t\t Rolle: ");
			if (aPObject instanceof XProjektelementFirmenrollePerson) {
				XProjektelementFirmenrollePerson pers = (XProjektelementFirmenrollePerson) aPObject;
				Element rolle = createRollenNode(pers);
				rollen.addContent(rolle);
				if (pers.getFirmenrolle() != null && pers.getPerson_2() != null) {
					fremdLog.info("{} <=> {}\n", pers.getFirmenrolle().getName(), pers.getPerson_2().getName());
				}

				createPersonToXml(rolle, pers.getPerson_2());
			}
		}
		// Write Rollen in XML if existing
		if (rollen.getChildren().size() > 0) {
			aParentNode.addContent(rollen);
		}

		//////////
		// PSPs //
		//////////

		// alle PS-Element Kinder
		List<ProjektElement> allChildren = aPSElement.getChildren();

		// Alle Nodes bilden
		for (ProjektElement child : allChildren) {
			Element theProjekt = new Element("PS-Element");
			// The child node is attached before recursing, so nesting in the XML follows the
			// project tree depth.
			aParentNode.addContent(theProjekt);

			// Rekursiv nach allen Arbeitspaketen unter dem ps-Element suchen
			createProjektBerechtigungenToXML(child, theProjekt);
		}

		/////////////
		// APs //
		/////////////

		// alle Arbeitspakete
		List<Arbeitspaket> theAPChildren = aPSElement.getArbeitspakete();

		// Alle Nodes bilden
		for (Arbeitspaket child : theAPChildren) {
			Element arbeitspaket = new Element("Arbeitspaket");
			aParentNode.addContent(arbeitspaket);

			// Daten und AP-Verantwortlichen des Arbeitspakets schreiben
			createApToXML(child, arbeitspaket);

			////////////////
			// Ressourcen //
			////////////////

			Element ressourcen = new Element("Ressourcen");
			arbeitspaket.addContent(ressourcen);

			createRessourcenToXML(child, ressourcen);

		}
		return aParentNode;
	}

	/**
	 * getFirmenrolle() must be non-null here. Its name is read without a check.
	 */
	private Element createRollenNode(XProjektelementFirmenrollePerson aRolle) {
		Element rolle = new Element("Rolle");
		rolle.setAttribute("Bezeichnung", aRolle.getFirmenrolle().getName());

		return rolle;
	}

	/**
	 * Returns the Rollen wrapper holding a single Rolle. Callers reach the inner node via
	 * getChild("Rolle").
	 */
	private Element createRollenNode(String subNodeBezeichnung) {
		Element rollen = new Element("Rollen");
		Element rolle = new Element("Rolle");
		rolle.setAttribute("Bezeichnung", subNodeBezeichnung);
		rollen.addContent(rolle);

		return rollen;
	}

	private void createPersonToXml(Element rollen, PersistentEMPSObject aPObject) {
		// Anything that is not a Person, including null, adds nothing to the given node.
		if (aPObject instanceof Person) {
			
			/* Person */
			
			Element person = new Element("Person");
			Person anyPerson = (Person) aPObject;

			setAttributesOrNull(person, "Name", anyPerson.getSurname());
			setAttributesOrNull(person, "Vorname", anyPerson.getFirstname());
			setAttributesOrNull(person, "Mail", getEmailFromPerson(anyPerson));
			setAttributesOrNull(person, "Standort", getValidLocation(anyPerson.getGueltigeLocation()));
			setAttributesOrNull(person, "Arbeitnehmerüberlassung", getValidIsArbeitnehmerueberlassung(anyPerson.getCurrentWorkcontract()));

			rollen.addContent(person);

			/* Teamleiter */
			
			Element teamLeiter = new Element("Rolle");
			teamLeiter.setAttribute("Bezeichnung", "Teamleiter");

			person.addContent(teamLeiter);

			List<Person> allLeiter = getPersonByFirmenrolle("Leiter", anyPerson.getTeam());

			// When the team has no leader, a placeholder Person with all attributes empty is
			// written. The Teamleiter role therefore always has at least one Person child, whereas
			// the admin role on line 369 is left out entirely when empty.
			if (allLeiter.size() > 0) {
				for (Person aLeiter : allLeiter) {
					Element personTeamL = new Element("Person");

					setAttributesOrNull(personTeamL, "Name", aLeiter.getSurname());
					setAttributesOrNull(personTeamL, "Vorname", aLeiter.getFirstname());
					setAttributesOrNull(personTeamL, "Mail", getEmailFromPerson(aLeiter));
					setAttributesOrNull(personTeamL, "Standort", getValidLocation(aLeiter.getGueltigeLocation()));
					setAttributesOrNull(personTeamL, "Arbeitnehmerüberlassung", getValidIsArbeitnehmerueberlassung(aLeiter.getCurrentWorkcontract()));

					teamLeiter.addContent(personTeamL);
				}
			} 
			else {
				Element personTeamL = new Element("Person");
				setAttributesOrNull(personTeamL, "Name", null);
				setAttributesOrNull(personTeamL, "Vorname", null);
				setAttributesOrNull(personTeamL, "Mail", null);
				setAttributesOrNull(personTeamL, "Standort", null);
				setAttributesOrNull(personTeamL, "Arbeitnehmerüberlassung", null);

				teamLeiter.addContent(personTeamL);
			}

			/* Teamadmin */
			
			List<Person> allAdmin = getPersonByFirmenrolle("Team-Projektadministrator", anyPerson.getTeam());

			// Wenn ein Admin gefunden wurde
			if (allAdmin.size() > 0) {
				Element teamAdmin = new Element("Rolle");
				teamAdmin.setAttribute("Bezeichnung", "Team-Projektadministrator");

				person.addContent(teamAdmin);

				for (Person aAdmin : allAdmin) {
					Element personTeamA = new Element("Person");
					
					setAttributesOrNull(personTeamA, "Name", aAdmin.getSurname());
					setAttributesOrNull(personTeamA, "Vorname", aAdmin.getFirstname());
					setAttributesOrNull(personTeamA, "Mail", getEmailFromPerson(aAdmin));
					setAttributesOrNull(personTeamA, "Standort", getValidLocation(aAdmin.getGueltigeLocation()));
					setAttributesOrNull(personTeamA, "Arbeitnehmerüberlassung", getValidIsArbeitnehmerueberlassung(aAdmin.getCurrentWorkcontract()));
					teamAdmin.addContent(personTeamA);
				}
			}

		}
	}

	/**
	 * Methode für die Existenz der Emailadressen der vom Projekt beteiligten Mitarbeiter.
	 * 
	 * Wenn die E-Mail Adresse fehlt wird sie generiert (analog vz.nachname@firma.example).
	 * 
	 * @param aPerson
	 *            die Person, deren Email-Adresse gewünscht wird.
	 * @return die Email-Adresse
	 */
	private String getEmailFromPerson(Person aPerson) {
		// A stored address is used only when it is non-empty. Otherwise one is built from the
		// names with umlauts removed. A null first or last name appears as the text "null", e.g.
		// "null.<surname>@firma.example".
		if ((aPerson.getEmail() != null) && (aPerson.getEmail().length() > 0)) {
			return aPerson.getEmail();
		} else {
			// Umlaute in Vor- und Nachnamen konvertieren
			String firstname = aPerson.getFirstname();
			if (firstname != null) {
				firstname = StringUtils.entferneUmlaute(firstname);
			}
			String surname = aPerson.getSurname();

			if (surname != null) {
				surname = StringUtils.entferneUmlaute(surname);
			}
			return firstname + "." + surname + "@firma.example";
		}
	}

	/**
	 * Erzeugt das Arbeitspaket mit seinem AP-Verantwortlichen.
	 * 
	 * @param aAp
	 *            Das Arbeitspaket im Emps
	 * @param theNode
	 *            Der Node für das Arbeitspaket
	 */
	private void createApToXML(Arbeitspaket aAp, Element theNode) {

		// The Ap-Id is only read when the name is set. A work package without a name gets empty
		// Name and Id.
		if (aAp.getName() != null) {
			theNode.setAttribute("Ap-Name", aAp.getName());
			theNode.setAttribute("Ap-Id", aAp.getProjektKnotenNummer());
		} 
		else {
			theNode.setAttribute("Ap-Name", "");
			theNode.setAttribute("Ap-Id", "");
		}

		Element rollen = createRollenNode("AP-Verantwortlicher");
		theNode.addContent(rollen);
		Person thePerson;
		// The AP-Verantwortlicher role node is always written. The person beneath it only appears
		// when one is assigned.
		if ((thePerson = aAp.getAPVerantwortlicher()) != null) {
			createPersonToXml(rollen.getChild("Rolle"), thePerson);
		}
	}

	/**
	 * Erzeugt das XML-NodeElement für die Ressourcen: Berechtigte Personen über Ressourcen und über Teamzuordnungen.
	 * 
	 * @param aArbeitspaket
	 *            das Arbeitspaket
	 * @param theParentNode
	 *            der Node, unter dem die Mitarbeiter eingetragen werden
	 */
	private void createRessourcenToXML(Arbeitspaket aArbeitspaket, Element theParentNode) {
		// Directly assigned persons come first, then members of every assigned team. No duplicates
		// are removed, so one person can appear several times.
		List<Person> allMitarbeiter = aArbeitspaket.getZugewiesenePersonen();
		for (Person anyMitarbeiter : allMitarbeiter) {
			Element el = new Element("Mitarbeiter");
			theParentNode.addContent(el);
			createPersonToXml(el, anyMitarbeiter);
		}

		// Mitarbeiter der zugeordneten Teams ausgeben
		List<IAbstractAPZuordnung> theZuordnung = aArbeitspaket.getZuordnungen();

		if (theZuordnung != null) {
			for (IAbstractAPZuordnung zuordnung : theZuordnung) {
				// Only team assignments contribute members. Other kinds of assignment are ignored
				// here.
				if (zuordnung instanceof APZuordnungTeam) {
					APZuordnungTeam theTeamAp = (APZuordnungTeam) zuordnung;
					List<Person> thePersons = theTeamAp.getTeam().getPersons();
					for (Person person : thePersons) {
						Element el = new Element("Mitarbeiter");
						theParentNode.addContent(el);
						createPersonToXml(el, person);
					}
				}
			}
		}
	}

	/**
	 * Ermöglicht die Abfrage und Rückgabe der Stadt des Standortes einer Person
	 * 
	 * @param aLocation
	 *            der Standort der Person
	 * @return location die ermittelte Stadt
	 */
	private String getValidLocation(Location aLocation) {
		String location = null;

		if (aLocation != null) {
			if (aLocation.getPlz() != null) {
				String city = aLocation.getPlz().getCity();
				if (city != null) {
					location = aLocation.getPlz().getCity();
				}
			}
		}

		return location;
	}

	/**
	 * Methode für die Ermittlung des Arbeitsverhältnises (Arbeitsnehmerüberlassung oder nicht)
	 * 
	 * @param aWorkcontract
	 *            der WorkContract mit der Arbeitsvertragsart
	 * 
	 * @return true, wenn die Person ist ein Arbeitnehmerüberlassung ist, ansonsten false
	 */
	private String getValidIsArbeitnehmerueberlassung(Workcontract aWorkcontract) {
		String isArbeitnehmerueberlassung = null;

		// A team short code containing "AÜ" forces "true" whatever the contract flag says. Without
		// a contract the method returns null, which setAttributesOrNull writes as "".
		if (aWorkcontract != null && aWorkcontract.getTeam() != null && aWorkcontract.getTeam().getTeamKurzzeichen() != null && aWorkcontract.getTeam().getTeamKurzzeichen().indexOf("AÜ") >= 0) {
			return "true";
		} else if (aWorkcontract != null) {
			isArbeitnehmerueberlassung = String.valueOf(aWorkcontract.getIsArbeitnehmerueberlassung());
		}

		return isArbeitnehmerueberlassung;
	}

	/**
	 * Vereinfachter Zugriff auf die Zuordung von Firmenrollen auf Personen unter Beschränkung über die Firmenrolle (Liefert nur diejenigen, wo Personen Zuordnungen vorhanden sind)
	 * 
	 * @param aFirmenrolle
	 *            Bezeichnung der jeweiligen Firmenrolle
	 * @param aTeam
	 *            Team-Instanz
	 * @return liefert eine Liste mit den gefundenen Personen
	 */
	private List<Person> getPersonByFirmenrolle(String aFirmenrolle, Team aTeam) {
		List<Person> allPersons = new ArrayList<Person>();
		if (aTeam != null) {
			List<XTeamFirmenrollePerson> allXTeamrollen = aTeam.getRollen();
			for (XTeamFirmenrollePerson anyXFirmenrollePerson : allXTeamrollen) {
				
				// Only role links whose team id equals the given team's id are counted.
				if (anyXFirmenrollePerson.getTeam().getId() == aTeam.getId()) {
					
					// The role name is compared exactly and case-sensitively against "Leiter" or
					// "Team-Projektadministrator".
					if (anyXFirmenrollePerson.getFirmenrolle().getName().equals(aFirmenrolle)) {
						Person toFind = anyXFirmenrollePerson.getPerson_2();
						allPersons.add(toFind);
					}
				}
			}
		}
		return allPersons;
	}

	/**
	 * Einfacher Zugriff auf die Objektdaten um das Setzen eines Value zu ermöglichen
	 * 
	 * @param aAttribute
	 *            von welcher Bezeichnung
	 * @param aValue
	 *            der Wert für den Inhalt des Elements
	 * 
	 */
	private void setAttributesOrNull(Element element, String aAttribute, String aValue) {
		// A null value is written as an empty attribute, so every listed attribute is always
		// present in the output.
		if (aValue != null) {
			element.setAttribute(aAttribute, aValue);
		} else {
			element.setAttribute(aAttribute, "");
		}
	}
	
	/**
	 * Erzeuge ein OutputStream in einer angegebenen Datei
	 * 
	 * @return Einen OutputStream
	 */
	private OutputStream getOutputStream(boolean newOutput) {
		// A new stream is only built when none exists yet or the caller asks for one. Otherwise
		// the same stream is reused across calls.
		if ((myOutputStream == null) || newOutput) {
			if (myOutputStream != null) {
				// Den alten OutputStream schließen
				try {
					myOutputStream.flush();
					myOutputStream.close();
				} catch (IOException e) {
					fremdLog.error("Caught Exception", e);
				}
			}

			// With a null path no file is opened, and whatever the field already holds is returned
			// unchanged.
			if (getPath() == null) {
				fremdLog.info("Es ist kein Exportverzeichnis angegeben.\n");
			} else {
				try {
					// Sicherstellen, dass das Verzeichnis mit einem Trennzeichen endet
					if (!getPath().endsWith(File.separator)) {
						// A trailing separator is added before the file name is appended. For
						// example, "/tmp/export" becomes "/tmp/export/" and the file
						// "/tmp/export/<Projektnummer>_Projekt_Berechtigungen.xml". An empty path,
						// as set by the server/port constructor, turns into the bare separator, so
						// the file lands in the file system root.
						setPath(getPath() + File.separator);
					}

					// Erzeugen des outputstreams
					myOutputStream = new FileOutputStream(getPath() + getFilename());
					// The empty write plus flush creates the file on disk at once, before any XML
					// content is produced.
					myOutputStream.write(new byte[] {});
					myOutputStream.flush();
				} catch (Exception e) {
					fremdLog.error("Caught Exception", e);
				}
			}
		}
		return myOutputStream;
	}


	/**
	 * Stellt fest, ob Schreibzugriff auf das Exportverzeichnis möglich ist.
	 * 
	 * @return true, wenn Schreibzugriff möglich
	 */
	public boolean checkOutputStream() {
		// A null path fails the check here, matching the null-path case in getOutputStream.
		if (getPath() == null) {
			fremdLog.info("Es ist kein Exportverzeichnis angegeben.\n");

			return false;
		}

		// Only checks that the directory exists and is writable. It creates nothing and does not
		// test the file itself.
		File file = new File(getPath());
		if (!file.exists() || !file.canWrite()) {
			fremdLog.info("Auf das angegebene Verzeichnis kann nicht zugegriffen werden. Folgende Gründe kann das haben:\n");
			fremdLog.info("\tDas Verzeichnis existiert nicht\n");
			fremdLog.info("\tEs sind nicht die erforderlichen Zugriffsrechte vorhaden\n");
			fremdLog.info("\t...\n");
			fremdLog.info("Der Job wird abgebrochen.\n");

			return false;
		}

		return true;
	}
	/**
	 * Erzeugt die Projektdaten
	 * 
	 * @param aPSElement
	 *            das Projektelement, für das die Projektdaten generiert werden sollen
	 * @param projektdaten
	 *            das Element "Projektdaten"
	 */
	private void createProjektdaten(ProjektElement aPSElement, Element projektdaten) {
		
		/* Laufzeit */
		Element laufzeit = new Element("Laufzeit");
		
		DateUtil start = aPSElement.getRealDatumStart();
		
		if (start != null) {
			// getMonth() is treated as zero-based, hence the +1. Day 5 with month index 0 gives
			// "5.1.<year>". Neither day nor month is zero-padded.
			laufzeit.setAttribute("Start", start.getDayOfMonth() + "." + (start.getMonth() + 1) + "." + start.getYear());
		} else {
			laufzeit.setAttribute("Start", "");
		}

		DateUtil ende = aPSElement.getRealDatumEnde();
		if (ende != null) {
			laufzeit.setAttribute("Ende", ende.getDayOfMonth() + "." + (ende.getMonth() + 1) + "." + ende.getYear());
		} else {
			laufzeit.setAttribute("Ende", "");
		}
		
		projektdaten.addContent(laufzeit);
		
		/* Geschäftsbereich (GB) */
		Element geschaeftsbereich = new Element("Geschaeftsbereich");
		
		Geschaeftsbereich gbBezeichnung = aPSElement.getGeschaeftsbereich();
		
		if (gbBezeichnung != null) {
			geschaeftsbereich.setAttribute("Bezeichnung", gbBezeichnung.getName() == null ? "" : gbBezeichnung.getName());
		} 
		else {
			geschaeftsbereich.setAttribute("Bezeichnung", "");
		}
		
		projektdaten.addContent(geschaeftsbereich);
		
		/* BU-Code */
		Element buCode = new Element("BU-Code");
		
		BuCode buCodeBezeichnung = aPSElement.getBuCode();
		
		if(buCodeBezeichnung != null) {
			buCode.setAttribute("Bezeichnung", buCodeBezeichnung.getBeschreibung() == null ? "" : buCodeBezeichnung.getBeschreibung());
			buCode.setAttribute("Kurzzeichen", buCodeBezeichnung.getToken() == null ? "" : buCodeBezeichnung.getToken());
		}
		else {
			buCode.setAttribute("Bezeichnung", "");
			buCode.setAttribute("Kurzzeichen", "");
		}
		
		projektdaten.addContent(buCode);
		
		/* Projektuntertyp */
		Element projektuntertyp = new Element("Projekt-Untertyp");
		
		ProjektUntertyp projektuntertypBezeichnung = aPSElement.getRealProjektUnterTyp();
		
		if (projektuntertypBezeichnung != null ) {
			projektuntertyp.setAttribute("Bezeichnung", projektuntertypBezeichnung.getName() == null ? "" : projektuntertypBezeichnung.getName());
		}
		else {
			projektuntertyp.setAttribute("Bezeichnung", "");
		}
		
		projektdaten.addContent(projektuntertyp);
		
		/* Verkäufergruppe */
		Element verkaufsgruppe = new Element("Verkaeufergruppe");
		
		Vkgruppe verkaufsgruppeBezeichnung = aPSElement.getVkGruppeIntern();
		// A root SD document overrides the internal sales group, even when the document's own
		// group is null.
		if(aPSElement.getRootSDBeleg() != null) {
			verkaufsgruppeBezeichnung = aPSElement.getRootSDBeleg().getVkgruppe();
		}
		
		if(verkaufsgruppeBezeichnung != null) {
			verkaufsgruppe.setAttribute("Bezeichnung", verkaufsgruppeBezeichnung.getName() == null ? "" : verkaufsgruppeBezeichnung.getName());
		}
		else {
			verkaufsgruppe.setAttribute("Bezeichnung", "");
		}
		
		projektdaten.addContent(verkaufsgruppe);
		
		/* Verkaufsbüro */
		Element verkaufsbuero = new Element("Verkaufsbuero");
		
		Filterkriterium1 verkaufsbueroBezeichnung = null;
		if(aPSElement.getRootSDBeleg() != null) {
			verkaufsbueroBezeichnung = aPSElement.getRootSDBeleg().getFilterkriterium1();
		}
		
		if(verkaufsbueroBezeichnung != null) {
			verkaufsbuero.setAttribute("Bezeichnung", verkaufsbueroBezeichnung.getName() == null ? "" : verkaufsbueroBezeichnung.getName());
		}
		else {
			verkaufsbuero.setAttribute("Bezeichnung", "");
		}
		
		projektdaten.addContent(verkaufsbuero);
		
		/* Anlagenstandort */
		Element anlagenstandort = new Element("Anlagenstandort");
		
		Country anlagenstandortBezeichnung = aPSElement.getCountry();
		
		if(anlagenstandortBezeichnung != null) {
			anlagenstandort.setAttribute("Bezeichnung", anlagenstandortBezeichnung.getName() == null ? "" : anlagenstandortBezeichnung.getName());
		}
		else {
			anlagenstandort.setAttribute("Bezeichnung", "");
		}
		
		projektdaten.addContent(anlagenstandort);
		
		/* Auftragstyp */
		Element auftragstyp = new Element("Auftragstyp");
		
		AuftragsTyp auftragstypBezeichnung = aPSElement.getAuftragsTyp();
		
		if (auftragstypBezeichnung != null) {
			auftragstyp.setAttribute("Bezeichnung", auftragstypBezeichnung.getBeschreibung() == null ? "" : auftragstypBezeichnung.getBeschreibung());
			auftragstyp.setAttribute("Kurzzeichen", auftragstypBezeichnung.getToken() == null ? "" : auftragstypBezeichnung.getToken());
		}
		else {
			auftragstyp.setAttribute("Bezeichnung", "");
			auftragstyp.setAttribute("Kurzzeichen", "");
		}
		
		projektdaten.addContent(auftragstyp);
		
		/* Auftragswert */
		Element auftragswert = new Element("Auftragswert");
		
		double wert = aPSElement.getGesamtNettoAuftragsWert();
		
		// String.format uses the default locale, so 1234.5 becomes "1234,5000" under a German
		// locale and "1234.5000" under an English one. String.format never returns null, so the
		// empty fallback on line 773 never applies.
		String format = String.format("%.4f", wert);
		
		auftragswert.setAttribute("Wert", format == null ? "" : format);
				
		if(aPSElement.getRootSDBeleg() != null) {
			Waehrung waehrung = aPSElement.getRootSDBeleg().getWaehrung();
			auftragswert.setAttribute("Waehrung", waehrung != null ? waehrung.getKurzString() : "");
			
		}
		else {
			auftragswert.setAttribute("Waehrung", "");
		}
		
		projektdaten.addContent(auftragswert);
		
		/* Adresse */
		if (aPSElement.getRootSDBeleg() != null) {
			if(aPSElement.getRootSDBeleg().getCompany() != null) {
				Company company = aPSElement.getRootSDBeleg().getCompany();
				
				List<XObjectAdresse> list = new ArrayList<XObjectAdresse>();
				// Only the addresses fetched with 0 and 3 are considered. Either may be null and
				// is then skipped in the loop.
				list.add(company.getXObjectAdresse(0));
				list.add(company.getXObjectAdresse(3));
				
				for (XObjectAdresse xObjectAdresse : list) {
					if (xObjectAdresse != null && xObjectAdresse.getAdresse() != null) {
						
						Element adressenElement = null;
						
						// The element name comes from the address type's Java constant, not from
						// the index used to fetch it. Any type other than 0 or 3 produces no
						// element.
						if (AdressTyp.TYP_BESUCH == xObjectAdresse.getAdressTyp().getJavaConstant()) {
							adressenElement = new Element("Besuchsadresse");
						}
						else if (AdressTyp.TYP_LIEFERUNG == xObjectAdresse.getAdressTyp().getJavaConstant()) {
							adressenElement = new Element("Lieferadresse");
						}
						else {
							// Andere Adresstypen werden nicht exportiert
							continue;
						}
						
						Adresse adresse = xObjectAdresse.getAdresse();
						
						// The company name, when the address link carries a company, takes
						// precedence over the address's own name. A null at either level yields
						// "".
						adressenElement.setAttribute("Name", xObjectAdresse.getCompany() == null ? adresse.getName() == null ? "" : adresse.getName() : xObjectAdresse.getCompany().getName() == null ? "" : xObjectAdresse.getCompany().getName());
						adressenElement.setAttribute("StrasseHausnummer", adresse.getStreet1() == null ? "" : adresse.getStreet1() );
						// A linked Plz object wins over the free-text PLZ and Ort fields. The free
						// text is only used when no Plz object is set.
						adressenElement.setAttribute("PLZ", adresse.getPlz() == null ? adresse.getPlzText() == null ? "" : adresse.getPlzText() : adresse.getPlz().getPlz() == null ? "" : adresse.getPlz().getPlz());
						adressenElement.setAttribute("Ort", adresse.getPlz() == null ? adresse.getOrt() == null ? "" : adresse.getOrt() : adresse.getPlz().getCity() == null ? "" : adresse.getPlz().getCity());
						adressenElement.setAttribute("Stadtteil", adresse.getStadtteil() == null ? "" : adresse.getStadtteil());
						adressenElement.setAttribute("Bundesland", adresse.getPlz() == null ? "" : adresse.getPlz().getState() == null ? "" : adresse.getPlz().getState().getName() == null ? "" : adresse.getPlz().getState().getName());
						adressenElement.setAttribute("Land", adresse.getCountry() == null ? "" : adresse.getCountry().getName() == null ? "" : adresse.getCountry().getName());
						adressenElement.setAttribute("Postfach", adresse.getPostfach() == null ? "" : adresse.getPostfach());	
						adressenElement.setAttribute("PostfachPLZ", adresse.getPostfachPlz() == null ? "" : adresse.getPostfachPlz());
						adressenElement.setAttribute("PostfachOrt", adresse.getPostfachOrt() == null ? "" : adresse.getPostfachOrt());
						
						projektdaten.addContent(adressenElement);
					}	
				}
			}
		}
	}
	
	/**
	 * Erzeugt das Node für die Auftragsdaten
	 * 
	 * @param aPSElement
	 *            das Projektelement, für das die Auftragsdaten generiert werden sollen
	 * @param auftragsdaten 
	 *            das Element "Auftragsdaten"
	 */
	private void createAuftragsdaten(ProjektElement aPSElement, Element auftragsdaten){
		
		// ------------------------ Alle Aufträge unter einem Projekt
		
		List<SDBeleg> allSDBelege = aPSElement.getAllSDBelege();
		
		for (SDBeleg sdBeleg : allSDBelege) {
			Element auftrag = new Element("Auftrag");
						
			Element psElement = new Element("PS-Element");
						
			// getProjektElement() of each SD document must be non-null.
			String psElementNummer = sdBeleg.getProjektElement().getProjektNummerFull();
					
			psElement.setAttribute("Nummer", psElementNummer == null ? "" : psElementNummer);
			
			String psElementBezeichnung = sdBeleg.getProjektElement().getName();
			
			psElement.setAttribute("Bezeichnung", psElementBezeichnung == null ? "" : psElementBezeichnung);
			
			auftrag.addContent(psElement);
			
			Element auftragsnummer = new Element("Auftragsnummer");
			
			String belegnummer = sdBeleg.getBelegnummer();
			
			auftragsnummer.setAttribute("Nummer", belegnummer == null ? "" : belegnummer);
			
			auftrag.addContent(auftragsnummer);
			
			Element auftragsbezeichnung = new Element("Auftragsbezeichnung");
			
			String bezeichnung = sdBeleg.getBezeichnung();
			
			auftragsbezeichnung.setAttribute("Bezeichnung", bezeichnung == null ? "" : bezeichnung);
			
			auftrag.addContent(auftragsbezeichnung);
			
			Element auftragswert = new Element("Auftragswert");
			
			double wert = sdBeleg.getNettowert();
			
			String format = String.format("%.4f", wert);
			
			auftragswert.setAttribute("Wert", format == null ? "" : format);
					
			// The currency comes from the project's root SD document, not from the order being
			// written. Orders without a root document get "".
			if(aPSElement.getRootSDBeleg() != null) {
				Waehrung waehrung = aPSElement.getRootSDBeleg().getWaehrung();
				auftragswert.setAttribute("Waehrung", waehrung != null ? waehrung.getKurzString() : "");
				
			}
			else {
				auftragswert.setAttribute("Waehrung", "");
			}
			
			auftrag.addContent(auftragswert);
			auftragsdaten.addContent(auftrag);
						
		}
	}

	
	public static void main(String[] args) {
	}
}
