/*
 * Seeds a PAAM data model with demo data through one DataServer connection: status codes,
 * life-cycle phases, test results and role assignments on group nodes, plus plants and tree
 * elements built beneath them. Every helper reads or writes through the single DataServer held for
 * the object's lifetime. Most helpers report their work through writeLine, which echoes to
 * standard output and, when a log path was given, to a log file created on first use. Role names
 * are fixed constants that are looked up by name and recreated when missing. main only builds an
 * instance from its arguments and then exits, calling no generator method.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhasenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatusTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersionsmanagementTyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestdatenGeneratorPaamBasis
{
	/**
	 * Names of the company roles that createDummyRollenFuerPdmOderAnm looks up and, if absent,
	 * creates; getInitiatorOfGruppenknotenRandom also matches rights against ASM_INITIATOR.
	 */
	private static final String ASM_INITIATOR = "ASM-Initiator";

	private static final String ASM_BEARBEITER = "ASM-Bearbeiter";

	private static final String ASM_REST_INFORMATION = "ASM-Rest Information";

	private static final String ANM_INFORMATION = "ANM Information";

	private static final String PDM_INFORMATION = "PDM Information";

	/**
	 * Single connection used by every lookup and creation in this class; it is fixed at
	 * construction and released only by closeServer.
	 */
	private final DataServer dataserver;

	private final String logFilePath;

	/**
	 * Created on first use by getLogFileWriter and then reused; it stays null when logFilePath is
	 * null, and output then goes only to the console.
	 */
	private LogFileWriter logFileWriter;

	private static final Logger log = LoggerFactory.getLogger(TestdatenGeneratorPaamBasis.class);

	/**
	 * Opens a client connection with the given credentials and delegates to the other constructor;
	 * connection failures surface as IOException or MeisException before any object exists.
	 */
	public TestdatenGeneratorPaamBasis(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException
	{
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * Stores the server and path without contacting the server or touching the log file; the log
	 * file is only opened on the first writeLine.
	 */
	public TestdatenGeneratorPaamBasis(DataServer dataServer, String logFilePath)
	{
		this.dataserver = dataServer;
		this.logFilePath = logFilePath;
	}

	/**
	 * Returns true only when a company in the collection held by the Company.EIGENE object has
	 * exactly the given name, compared case-sensitively with String.equals. Null or empty names
	 * return false without a server call, and null entries in the collection are skipped.
	 */
	protected boolean isRightCompany(String companyName)
	{
		if (companyName == null || companyName.isEmpty())
		{
			return false;
		}

		Collection<Company> companys = dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE).getCompanys();
		boolean rightCompany = false;
		for (Company company : companys)
		{
			if (company != null && company.getName().equals(companyName))
			{
				rightCompany = true;
				break;
			}
		}
		return rightCompany;
	}

	/**
	 * Creates thirteen ANLAGE-type status codes, but only on a node whose type reports
	 * isGruppenknotenOfAnm. A null node or any other type only prints an error and creates
	 * nothing. Calling it twice on the same node issues the create calls again.
	 */
	protected void createDummyPaamStatusFuerAnlage(PaamGruppenknoten gruppenknoten)
	{
		if (gruppenknoten != null && gruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm())
		{
			gruppenknoten.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("J", "Vorhanden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("N", "Nicht vorhanden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("A", "Muss ausgetauscht werden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("Js", "Zukünftig vorhanden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("NN", "Zukünftig nicht vorhanden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("AA", "Muss zukünftig ausgetauscht werden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("J*", "Vermutlich vorhanden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("Ns", "Vermutlich nicht vorhanden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("A*", "Muss vermutlich ausgetauscht werden", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("J+", "Vorhanden mit Zusatz", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("N+", "Nicht vorhanden, auch kein Zusatz", PaamStatusTyp.ANLAGE);
			gruppenknoten.createPaamStatus("As", "Muss ausgetauscht werden, auch der Zusatz", PaamStatusTyp.ANLAGE);
			System.out.println("Status für den ANM wurden angelegt.");
		}
		else
		{
			System.err.println("createDummyPaamStatusFuerAnlage(PaamGruppenknoten) konnte nicht erfolgreich ausgeführt werden. Die Status wurden nicht angelegt.");
		}
	}

	/**
	 * Same pattern as the ANM variant, but gated on isGruppenknotenOfPdm and creating thirteen
	 * PRM_ELEMENT-type status codes.
	 */
	protected void createDummyPaamStatusFuerPdm(PaamGruppenknoten gruppenknoten)
	{
		if (gruppenknoten != null && gruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfPdm())
		{
			gruppenknoten.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("J", "Vorhanden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("N", "Nicht vorhanden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("A", "Muss ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("JJ", "Zukünftig vorhanden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("NN", "Zukünftig nicht vorhanden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("AA", "Muss zukünftig ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("J*", "Vermutlich vorhanden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("N*", "Vermutlich nicht vorhanden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("A*", "Muss vermutlich ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("J+", "Vorhanden mit Zusatz", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("N+", "Nicht vorhanden, auch kein Zusatz", PaamStatusTyp.PRM_ELEMENT);
			gruppenknoten.createPaamStatus("A+", "Muss ausgetauscht werden, auch der Zusatz", PaamStatusTyp.PRM_ELEMENT);
			System.out.println("Status für den PDM wurden angelegt.");
		}
		else
		{
			System.err.println("createDummyPaamStatusFuerPrm(PaamGruppenknoten) konnte nicht erfolgreich ausgeführt werden. Die Status wurden nicht angelegt.");
		}
	}

	/**
	 * Creates seven product life-cycle phases on a PDM node, one create call per phase in the
	 * listed order; a null or non-PDM node gets an error message only.
	 */
	protected void createDummyPaamPhasen(PaamGruppenknoten gruppenknoten)
	{
		if (gruppenknoten != null && gruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfPdm())
		{
			gruppenknoten.createPaamPhase("Konzept", "Erstellung eines Konzeptes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE);
			gruppenknoten.createPaamPhase("Pflichten-/Lastenheft", "Erstellung eines Pflichten- bzw. Lastenheftes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE);
			gruppenknoten.createPaamPhase("Entwicklung", "Entwicklung des Produkts", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE);
			gruppenknoten.createPaamPhase("Alpha-Test", "Inhouse-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE);
			gruppenknoten.createPaamPhase("Beta-Test", "Inhouse-Test und Testkunden-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE);
			gruppenknoten.createPaamPhase("Auslieferung", "Produkt geht an den Kunden", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE);
			gruppenknoten.createPaamPhase("Werbung", "Produktwerbung organisieren", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE);
			System.out.println("Phasen wurden angelegt.");
		}
		else
		{
			System.err.println("createDummyPaamPhase(PaamGruppenknoten) konnte nicht erfolgreich ausgeführt werden. Die Phasen wurden nicht angelegt.");
		}
	}

	/**
	 * Creates six test result codes, each with a short code, name and description, on a PDM node
	 * only; other nodes only get an error message.
	 */
	protected void createDummyPaamTestergebnisse(PaamGruppenknoten gruppenknoten)
	{
		if (gruppenknoten != null && gruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfPdm())
		{
			gruppenknoten.createPaamTestergebnis("~", "nicht Testrelevant", "Das Element ist nicht Testrelevant.");
			gruppenknoten.createPaamTestergebnis("+", "Erfolgreich", "Der Test wurde erfogreich bestanden und abgeschlossen.");
			gruppenknoten.createPaamTestergebnis("-", "Nicht erfolgreich", "Der Test ist nicht erfolgreich abgeschossen worden; Nachbesserungen erforderlich.");
			gruppenknoten.createPaamTestergebnis("+x", "Teilweise erfolgreich", "Teile des Tests wurden erfolgreich abgeschlossen andere Teile wiederum nicht; Nachbesserugn erforderlich.");
			gruppenknoten.createPaamTestergebnis("x", "Abgebrochen", "Der Test wurde abgebrochen und muss wiederholt werden. Grund des Abbruchs unbekannt.");
			gruppenknoten.createPaamTestergebnis("o", "Nicht durchgeführt", "Der Test wurde bisher nicht durchgeführt.");
			System.out.println("Testergebnisse wurden angelegt.");
		}
		else
		{
			System.err.println("createDummyPaamPhase(PaamGruppenknoten) konnte nicht erfolgreich ausgeführt werden. Die Testergebnisse wurden nicht angelegt.");
		}
	}

	/**
	 * Reuses an existing system role of that name or creates one of type srt, then has the role
	 * management create a company role of the same name on top of it. The company role is always
	 * requested as non-ERP and assignable, with prioEvtlAnpassen set. It is only called for names
	 * that getFirmenrolleByName did not find.
	 */
	private Firmenrolle createAndGetFirmenrolleWithSystemrolleIfNotExist(String name, SystemrollenTyp srt, long prio)
	{
		Systemrolle sr = getRollenUndZugriffsrechteManagement().getSystemRolleByName(name);
		if (sr == null)
		{
			sr = getRollenUndZugriffsrechteManagement().createAndGetSystemrolle(name, srt);
		}
		boolean erpRolle = false;
		boolean zuweisbar = true;
		boolean prioEvtlAnpassen = true;
		return getRollenUndZugriffsrechteManagement().createAndGetFirmenrolle(sr, name, prio, erpRolle, zuweisbar, prioEvtlAnpassen);
	}

	/**
	 * Assigns four roles to each of up to 100 persons on the given node: an information role
	 * chosen by node type, plus the three ASM roles. Missing roles are recreated first with
	 * priorities 2, 2, 2, 3 and 4. When all five roles exist, their settings are only logged. A
	 * null node fails with a NullPointerException at the type check.
	 */
	public void createDummyRollenFuerPdmOderAnm(PaamGruppenknoten gruppenknoten)
	{
		Firmenrolle pdmInformation = getRollenUndZugriffsrechteManagement().getFirmenrolleByName(PDM_INFORMATION);
		Firmenrolle anmInformation = getRollenUndZugriffsrechteManagement().getFirmenrolleByName(ANM_INFORMATION);
		Firmenrolle asmRestInformation = getRollenUndZugriffsrechteManagement().getFirmenrolleByName(ASM_REST_INFORMATION);
		Firmenrolle asmBearbeiter = getRollenUndZugriffsrechteManagement().getFirmenrolleByName(ASM_BEARBEITER);
		Firmenrolle asmInitiator = getRollenUndZugriffsrechteManagement().getFirmenrolleByName(ASM_INITIATOR);

		// Any one missing role triggers the warning, but only the missing ones are recreated;
		// roles that exist are kept as they are.
		if (pdmInformation == null || anmInformation == null || asmRestInformation == null || asmBearbeiter == null || asmInitiator == null)
		{
			log.warn("Offensichtlich ist eine der benötigten Rollen gelöscht oder umbenannt worden.");

			if (pdmInformation == null)
			{
				pdmInformation = createAndGetFirmenrolleWithSystemrolleIfNotExist(PDM_INFORMATION, SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE, 2);
			}
			if (anmInformation == null)
			{
				anmInformation = createAndGetFirmenrolleWithSystemrolleIfNotExist(ANM_INFORMATION, SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE, 2);
			}
			if (asmRestInformation == null)
			{
				asmRestInformation = createAndGetFirmenrolleWithSystemrolleIfNotExist(ASM_REST_INFORMATION, SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE, 2);
			}
			if (asmBearbeiter == null)
			{
				asmBearbeiter = createAndGetFirmenrolleWithSystemrolleIfNotExist(ASM_BEARBEITER, SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE, 3);
			}
			if (asmInitiator == null)
			{
				asmInitiator = createAndGetFirmenrolleWithSystemrolleIfNotExist(ASM_INITIATOR, SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE, 4);
			}
		}
		else
		{
			log.info("Rolle: {}, Systemrolle: {} vom Typ {}, prio: {}, isErpRolle: {}, isZuweisbar: {}", pdmInformation.getName(), pdmInformation.getSystemrolle().toString(), pdmInformation.getSystemrolle().getSystemrollenTyp(), pdmInformation.getPrioritaet(), pdmInformation.getIsErpRolle(), pdmInformation.getIsZuweisbar());
			log.info("Rolle: {}, Systemrolle: {} vom Typ {}, prio: {}, isErpRolle: {}, isZuweisbar: {}", anmInformation.getName(), anmInformation.getSystemrolle().toString(), anmInformation.getSystemrolle().getSystemrollenTyp(), anmInformation.getPrioritaet(), anmInformation.getIsErpRolle(), anmInformation.getIsZuweisbar());
			log.info("Rolle: {}, Systemrolle: {} vom Typ {}, prio: {}, isErpRolle: {}, isZuweisbar: {}", asmRestInformation.getName(), asmRestInformation.getSystemrolle().toString(), asmRestInformation.getSystemrolle().getSystemrollenTyp(), asmRestInformation.getPrioritaet(), asmRestInformation.getIsErpRolle(), asmRestInformation.getIsZuweisbar());
			log.info("Rolle: {}, Systemrolle: {} vom Typ {}, prio: {}, isErpRolle: {}, isZuweisbar: {}", asmBearbeiter.getName(), asmBearbeiter.getSystemrolle().toString(), asmBearbeiter.getSystemrolle().getSystemrollenTyp(), asmBearbeiter.getPrioritaet(), asmBearbeiter.getIsErpRolle(), asmBearbeiter.getIsZuweisbar());
			log.info("Rolle: {}, Systemrolle: {} vom Typ {}, prio: {}, isErpRolle: {}, isZuweisbar: {}", asmInitiator.getName(), asmInitiator.getSystemrolle().toString(), asmInitiator.getSystemrolle().getSystemrollenTyp(), asmInitiator.getPrioritaet(), asmInitiator.getIsErpRolle(), asmInitiator.getIsZuweisbar());
		}

		// PDM nodes get PDM Information; every other node type, not just ANM nodes, gets ANM
		// Information.
		Firmenrolle information = null;
		if (gruppenknoten.getPaamGruppenknotenTypEnum().isGruppenknotenOfPdm())
		{
			information = pdmInformation;
		}
		else
		{
			information = anmInformation;
		}

		// The counter is decremented before the assignments and tested after them, so at most the
		// first 100 persons of the sorted set get roles. After the 100th person maxCount is 0 and
		// the loop breaks; with fewer persons the loop simply ends.
		int maxCount = 100;
		for (Person person : getPersonsForRollenOfPdmOderAnm())
		{
			maxCount--;
			gruppenknoten.createPaamGruppenknotenPersonFirmenrolle(person, information);
			gruppenknoten.createPaamGruppenknotenPersonFirmenrolle(person, asmRestInformation);
			gruppenknoten.createPaamGruppenknotenPersonFirmenrolle(person, asmBearbeiter);
			gruppenknoten.createPaamGruppenknotenPersonFirmenrolle(person, asmInitiator);
			writeLine("Die Person " + person.getName() + " hat auf dem Gruppenknoten " + gruppenknoten.getName() + " die Rollen " + information.getName() + ", " + asmRestInformation.getName() + ", "
					+ asmBearbeiter.getName() + " und " + asmInitiator.getName() + " zugewiesen bekommen.");
			if (maxCount <= 0)
			{
				break;
			}
		}
	}

	/**
	 * Collects the persons that getPersonsInZeitraumAngestelltRekursiv reports for every own
	 * company, using today as both start and end of the period. It then drops anyone for whom
	 * isEigeneOrgaPersonZurZeit is false. The TreeSet keeps Person's natural order and merges a
	 * person returned by several own companies into one entry.
	 */
	protected Set<Person> getPersonsForRollenOfPdmOderAnm()
	{
		DateUtil today = new DateUtil();
		Set<Person> personenSet = new TreeSet<>();
		List<Company> all = getDataServer().getAllEMPSObjects(Company.class, null);
		for (Company company : all)
		{
			if (Company.TYP.EIGENEFIRMA.equals(company.getTyp()))
			{
				personenSet.addAll(company.getPersonsInZeitraumAngestelltRekursiv(today, today));
			}
		}

		if (!personenSet.isEmpty())
		{
			List<Person> tempList = new ArrayList<>(personenSet);
			for (Person person : tempList)
			{
				if (!person.isEigeneOrgaPersonZurZeit())
				{
					personenSet.remove(person);
				}
			}
		}

		return personenSet;
	}

	/**
	 * Picks one person holding the ASM-Initiator company role on this node, or returns null when
	 * nobody does. Rights without a person are ignored. The TreeSet removes duplicates, so a
	 * person holding the role several times is not more likely to be drawn. A null node or a
	 * missing role throws NullPointerException.
	 */
	public Person getInitiatorOfGruppenknotenRandom(PaamGruppenknoten gruppenknoten)
	{
		if (gruppenknoten == null)
		{
			throw new NullPointerException("Der mitgelieferte Gruppenknoten ist null.");
		}

		Firmenrolle asmInitiator = getRollenUndZugriffsrechteManagement().getFirmenrolleByName(ASM_INITIATOR);
		if (asmInitiator == null)
		{
			throw new NullPointerException("Offensichtlich ist die Rolle '" + ASM_INITIATOR + "' gelöscht oder umbenannt worden.");
		}

		Set<Person> set = new TreeSet<>();
		List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = gruppenknoten.getAllPaamGruppenknotenRecht();
		for (PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht)
		{
			if (paamGruppenknotenRecht.getFirmenrolle().equals(asmInitiator) && paamGruppenknotenRecht.getPerson_2() != null)
			{
				set.add(paamGruppenknotenRecht.getPerson_2());
			}
		}

		ArrayList<Person> arrayList = new ArrayList<>(set);

		// Math.random() lies in [0,1), so the cast yields an index from 0 to size-1; with three
		// persons, 0.7 gives 2.1 and therefore index 2.
		return arrayList.isEmpty() ? null : arrayList.get((int) (Math.random() * arrayList.size()));
	}

	/**
	 * Creates a plant under the parent node, then a separate child node of type
	 * ANLAGEN_MANAGER_MIT_KONTEXT that is linked to that plant and to the company. The return
	 * value is the new node, not the plant, so callers attach further elements to the node. The
	 * node always gets the same fixed name.
	 */
	protected PaamGruppenknoten makeAnlage(PaamGruppenknoten parentPaamGruppenknoten, String kurzzeichen, String name, String beschreibung, Company company)
	{
		PaamAnlage paamAnlage = dataserver.getPaamManagement().createPrmAnlage(parentPaamGruppenknoten, name, beschreibung);
		paamAnlage.setKurzzeichen(kurzzeichen);
		PaamGruppenknoten paamGruppenknoten = parentPaamGruppenknoten.createPaamGruppenknoten("Gruppenknoten-Dummy", null, PaamGruppenknotenTyp.ANLAGEN_MANAGER_MIT_KONTEXT);
		paamGruppenknoten.setPaamAnlage(paamAnlage);
		paamGruppenknoten.setCompany(company);
		writeLine("Anlage '" + paamAnlage.getName() + "' wurde erstellt.");
		return paamGruppenknoten;
	}

	/**
	 * Creates the tree element together with its element in one PaamManagement call, then sets the
	 * short code and logs the name. The remaining arguments to that call are fixed null and false
	 * values.
	 */
	protected PaamBaumelement makeBaumelement(PaamBaumelement parentBaumelement, PaamGruppenknoten parentGruppenknoten, PaamElementTyp type, String kurzzeichen, String name, String beschreibung,
			boolean kategorie, boolean unterelement, boolean eigenstaendig)
	{
		PaamManagement pm = dataserver.getPaamManagement();
		PaamBaumelement paamBaumelement = pm.createPaamBaumelementUndPaamElement(parentBaumelement, parentGruppenknoten, null, type, name, beschreibung, kategorie, eigenstaendig, unterelement, false,
				null);
		paamBaumelement.setKurzzeichen(kurzzeichen);
		writeLine("Folgendes Element wurde erstellt: " + paamBaumelement.getName());
		return paamBaumelement;
	}

	/**
	 * List variant: each element is handed to addElementRecursive on its own, so each element gets
	 * its own add call.
	 */
	protected void addElementsRecursive(PaamBaumelement paamBaumelement, List<PaamBaumelement> elementeToAdd)
	{
		for (PaamBaumelement paamBaumelement2 : elementeToAdd)
		{
			addElementRecursive(paamBaumelement, paamBaumelement2);
		}
	}

	/**
	 * For each element, builds a nested add description covering the element and all its
	 * descendants. It applies that description to the target in one
	 * handleAddContainerChangeContainerRemoveContainer call, with an empty change map and remove
	 * list. An empty argument list does nothing.
	 */
	protected void addElementRecursive(PaamBaumelement paamBaumelement, PaamBaumelement... elementeToAdd)
	{
		for (PaamBaumelement baumelement : elementeToAdd)
		{
			Map<PersistentEMPSObject, List<Object>> addMap = new HashMap<>();
			fillAddContainerRecursive(addMap, paamBaumelement, baumelement);
			paamBaumelement.handleAddContainerChangeContainerRemoveContainer(addMap, new HashMap<>(), new ArrayList<>());
			writeLine("Das Element '" + baumelement.getName() + "' wurde bei '" + paamBaumelement.getName() + "' hinzugefügt (inkl. aller Kindelemente).");
		}

	}

	/**
	 * Builds the nested add structure. map holds a list of entries per parent, and each entry is
	 * the triple [element, Integer 1, child map]. The child map is keyed by that element and
	 * filled by the recursive calls. Adding A with children B and C to P yields {P: [[A, 1, {A:
	 * [[B, 1, {}], [C, 1, {}]]}]]}. Children follow the getChildrenSortedByStrukturnummer order.
	 */
	private void fillAddContainerRecursive(Map<PersistentEMPSObject, List<Object>> map, PaamBaumelement parent, PaamBaumelement hinzuzufuegendesPaamBaumelement)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(hinzuzufuegendesPaamBaumelement);
		list.add(Integer.valueOf(1));
		HashMap<PersistentEMPSObject, List<Object>> nextMap = new HashMap<>();
		list.add(nextMap);

		if (map != null)
		{
			// Appends to an existing parent list, so several siblings share one key instead of
			// overwriting each other.
			if (map.get(parent) == null)
			{
				List<Object> tempList = new ArrayList<>();
				tempList.add(list);
				map.put(parent, tempList);
			}
			else
			{
				map.get(parent).add(list);
			}
		}
		else
		{
			writeLine("Ups, die map ist null");
		}
		// Recursion ends at elements without children; each child is recorded in nextMap, which is
		// already linked into the parent's entry above.
		for (PaamBaumelement paamBaumelement : hinzuzufuegendesPaamBaumelement.getChildrenSortedByStrukturnummer())
		{
			fillAddContainerRecursive(nextMap, hinzuzufuegendesPaamBaumelement, paamBaumelement);
		}
	}

	/**
	 * Validates the tree elements of every version of the element, but only when the element uses
	 * structured versioning; any other versioning type is skipped without a message.
	 */
	protected void validateVersionen(PaamBaumelement paamBaumelement)
	{
		if (PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.equals(paamBaumelement.getPaamVersionsmanagementTypEnum()))
		{
			writeLine("Validiere Versionen von Element '" + paamBaumelement.getName() + "'.");
			List<PaamVersion> allPaamVersionen = paamBaumelement.getPaamElement().getAllPaamVersionen();
			for (PaamVersion paamVersion : allPaamVersionen)
			{
				writeLine("\t aktuell validierte Version '" + paamVersion.getName() + "'.");
				dataserver.getPaamManagement().validatePaamBaumelementeOfPaamVersion(paamVersion);
			}
		}
	}

	/**
	 * Returns a randomly chosen company of type KUNDE, or null when there is none. Each call
	 * fetches all companies from the server again. The index is drawn as in
	 * getInitiatorOfGruppenknotenRandom.
	 */
	public Company getKundeByRandom()
	{
		List<Company> retList = new ArrayList<>();
		List<Company> all = getDataServer().getAllEMPSObjects(Company.class, null);
		for (Company company : all)
		{
			if (Company.TYP.KUNDE.equals(company.getTyp()))
			{
				retList.add(company);
			}
		}

		Company company = null;
		if (retList != null && !retList.isEmpty())
		{
			company = retList.get((int) (Math.random() * retList.size()));
		}
		return company;
	}

	/**
	 * Creates the writer for TestdatenGenerator.log in logFilePath on first use and clears the
	 * file once at that point, so each instance starts with an empty log. An IOException while
	 * clearing is printed and the writer is still kept. Returns null when no path was given.
	 */
	public LogFileWriter getLogFileWriter()
	{
		if (logFileWriter == null && logFilePath != null)
		{
			logFileWriter = new LogFileWriter(logFilePath, "TestdatenGenerator.log");

			try
			{
				logFileWriter.clearFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return logFileWriter;
	}

	/**
	 * Always prints to standard output, and writes to the log file only when a writer is
	 * available.
	 */
	protected void writeLine(String text)
	{
		System.out.println(text);
		if (getLogFileWriter() != null)
		{
			getLogFileWriter().writeLogfile(text);
		}
	}

	/**
	 * Prints a separator line to the console and lets the log writer end the paragraph in the
	 * file.
	 */
	protected void writeEndLogParagraph()
	{
		System.out.println("+----------------------------------------------------------------------------------------");
		if (getLogFileWriter() != null)
		{
			getLogFileWriter().writeEndLogParagraph();
		}
	}

	/**
	 * Waits for the given time; an interruption is printed and ends the wait early instead of
	 * being passed to the caller.
	 */
	protected void sleep(long milliseconds)
	{
		try
		{
			Thread.sleep(milliseconds);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	protected DataServer getDataServer()
	{
		return dataserver;
	}

	/**
	 * Every helper goes through this one DataServer, so this belongs after all generation steps.
	 */
	protected void closeServer()
	{
		getDataServer().close();
	}

	protected PaamManagement getPaamManagement()
	{
		return getDataServer().getPaamManagement();
	}

	protected RollenUndZugriffsrechteManagement getRollenUndZugriffsrechteManagement()
	{
		return getDataServer().getRollenUndZugriffsrechteManagement();
	}

	/**
	 * Sets the platform look and feel, then builds a generator from the arguments server, port,
	 * user, password and log path. Errors while parsing or connecting are caught and printed
	 * together with the usage text. The JVM always ends through System.exit(0), also after a
	 * failure.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{

		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (args == null || args.length < 4)
		{
			System.out.println(TestdatenGeneratorPaamBasis.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		else
		{
			TestdatenGeneratorPaamBasis bla = null;
			try
			{
				String server = args[0];
				// Integer.parseInt throws NumberFormatException for a non-numeric port, which is
				// handled by the catch block below.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];

				bla = new TestdatenGeneratorPaamBasis(server, port, user, pwd, logFilePath);
			}
			catch (Exception e)
			{
				System.out.println(TestdatenGeneratorPaamBasis.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				if (bla != null)
				{
					bla.closeServer();
				}
			}
		}

		// Ends the process here even if the connection is still open, since nothing else runs
		// after construction.
		System.exit(0);
	}
}
