/*
 * Builds a fixed set of PAAM dummy data for GUI tests: a product-manager group node with a
 * software tree, a product tree and six versions, then an installation-manager group node whose
 * installation element takes in that product group, then 100 randomly composed tasks. start() runs
 * the three generators in this order. The first two each delete the same-named group node from an
 * earlier run before rebuilding it, so repeated runs replace the data, and with nurAufraeumen true
 * only that deletion happens. The product group and both main group nodes are kept in fields that
 * later steps read, so the call order matters. sleep pauses separate the many server writes.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabeGelesen;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersionsmanagementTyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Uses the base generator's helpers for building elements, pausing, logging and dummy status or
 * roles, and overrides only the choice of persons for roles.
 */
public class TestdatenGeneratorPaamQFTest extends TestdatenGeneratorPaamBasis
{
	/**
	 * Used only for the warning when the required usage pattern is absent.
	 */
	private static final Logger log = LoggerFactory.getLogger(TestdatenGeneratorPaamQFTest.class);

	/**
	 * Product group element created in generatePrmDaten and hung under the installation element in
	 * generateAnlagenDaten; stays null if generatePrmDaten ran only in cleanup mode.
	 */
	private PaamBaumelement produktgruppeFuerAnlage;
	/**
	 * Cache filled on first use by getPaamNutzungsmuster, so the name lookup runs at most once per
	 * successful load.
	 */
	private PaamNutzungsmuster paamNutzungsmuster;
	/**
	 * Set by generatePrmDaten; generateAufgaben draws its initiators from this node and throws if
	 * it is null.
	 */
	private PaamGruppenknoten mainGruppenknotenPdm;
	/**
	 * Set by generateAnlagenDaten; generateAufgaben only checks that it is set.
	 */
	private PaamGruppenknoten mainGruppenknotenAnm;

	/**
	 * Opens a client DataServer connection with the given credentials and hands it to the other
	 * constructor.
	 */
	public TestdatenGeneratorPaamQFTest(String server, int port, String user, String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * The log file path goes to the base class, which writes the lines reported by writeLine.
	 */
	public TestdatenGeneratorPaamQFTest(DataServer dataServer, String logFilePath) throws IOException{
		super(dataServer, logFilePath);
	}

	public PaamBaumelement getProduktgruppeFuerAnlage()
	{
		return produktgruppeFuerAnlage;
	}
	public void setProduktgruppeFuerAnlage(PaamBaumelement produktgruppeFuerAnlage)
	{
		this.produktgruppeFuerAnlage = produktgruppeFuerAnlage;
	}


	/**
	 * A full run, except when the database's own first company root carries the name checked
	 * below; the existing comment marks such a database as created from the initial state.
	 */
	public void start()
	{
		// Bei einer aus dem Initial-Zustand erzeugten Datenbank keine Dummy-Daten erzeugen
		if ( getDataServer().getCompanyEigeneErsteRoot().getName().equals("Nova Subsea") )
		{
			System.out.println("Ueberspringe PAAM Teastdatengenerierung fuer System mit initial-Datenbank");
			return;
		}
		// false means full generation, not cleanup only.
		start(false);
	}
	/**
	 * If the usage pattern is missing, the run stops before anything is deleted or created, so
	 * even cleanup does not happen then.
	 */
	public void start(boolean nurAufraeumen)
	{
		if ( super.getPaamManagement().getPaamNutzungsmusterByName("ger", "Entwicklung admileo") == null )
		{
			log.warn("Offensichtlich ist das Nutzungsmuster 'Entwicklung admileo' gelöscht worden, umbenannt worden oder war in dem System nie vorhanden.\n"
					+ "Diese Klasse dient ausschließlich dafür, Testdaten für den QF-Test des ASM zu erstellen. Es ist also nicht schlimm, wenn die Daten nicht generiert werden, es sei denn, man möchte die QF-Tests des ASM durchfürhren.\n"
					+ "TestdatenGeneratorPaamQFTest wird abgebrochen.");
			return;
		}

		// The PRM step must come first: it sets produktgruppeFuerAnlage for the ANM step and
		// mainGruppenknotenPdm for the task step.
		generatePrmDaten(nurAufraeumen);
		generateAnlagenDaten(nurAufraeumen);
		generateAufgaben(nurAufraeumen);

		// Written after all three steps, also in cleanup-only runs.
		super.writeEndLogParagraph();
	}

	/**
	 * Removes any earlier product-manager dummy node, then creates the node, its dummy status,
	 * phases, test results and roles, the software and product trees, six versions, and finally
	 * activates the version elements.
	 */
	private void generatePrmDaten(boolean nurAufraeumen)
	{
		PaamGruppenknoten gruppenknotenRootPrm = super.getPaamManagement().getPaamGruppenknotenProduktManagerRoot();
		PaamGruppenknoten gruppenknoten = super.getPaamManagement().getPaamGruppenknotenByName("ger", "QF-Test Dummy (PRM)", true);
		// Descendants are removed before the node itself, so nothing from a previous run stays
		// attached.
		if ( gruppenknoten != null )
		{
			List<PersistentEMPSObject> childrenRekursiv = gruppenknoten.getChildrenRekursiv();
			for ( PersistentEMPSObject persistentEMPSObject : childrenRekursiv )
			{
				persistentEMPSObject.removeFromSystem();
			}
			gruppenknoten.removeFromSystem();
		}
		// Cleanup mode ends here, leaving mainGruppenknotenPdm and produktgruppeFuerAnlage unset.
		if ( nurAufraeumen )
			return;

		// Own status and the usage pattern are set on the new node before the dummy status,
		// phases, results and roles are created under it.
		gruppenknoten = gruppenknotenRootPrm.createPaamGruppenknoten("QF-Test Dummy (PRM)", "Dummy-Gruppenknoten, der zu Testzwecken für QF-Test im PRM erzeugt wurde.", PaamGruppenknotenTyp.PRODUKT_MANAGER);
		mainGruppenknotenPdm = gruppenknoten;
		gruppenknoten.setIsEigenePaamStatus(true);
		gruppenknoten.setPaamNutzungsmuster(getPaamNutzungsmuster());

		super.createDummyPaamStatusFuerPdm(gruppenknoten);
		super.sleep(250L);
		super.createDummyPaamPhasen(gruppenknoten);
		super.sleep(250L);
		super.createDummyPaamTestergebnisse(gruppenknoten);
		super.sleep(250L);
		super.createDummyRollenFuerPdmOderAnm(gruppenknoten);

		//Softwaretree / QF-Software
		super.sleep(250L);
		super.sleep(5000L);
		// Software root with one container whose three children are the components; the container
		// is later hung under the product.
		PaamBaumelement qfSoftware = super.makeBaumelement(null, gruppenknoten, PaamElementTyp.SOFTWARE, null, "QF-Software", "<html>Enthält die Komponenten</html>", true, false, false );
			PaamBaumelement qfKomponente = super.makeBaumelement(qfSoftware, null, PaamElementTyp.SOFTWARE, null, "QF-Komponenten", null, false, false, false);
			// The management type is stored by its enum name, not as the enum itself.
			qfKomponente.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());
				super.makeBaumelement(qfKomponente, null, PaamElementTyp.SOFTWARE, "ANM", "Anlagen-Manager", null, false, true, false);
				super.makeBaumelement(qfKomponente, null, PaamElementTyp.SOFTWARE, "ASM", "Aufgabensteuerungs-Manager", null, false, true, false);
				super.makeBaumelement(qfKomponente, null, PaamElementTyp.SOFTWARE, "PDM", "Produktdaten-Manager", null, false, true, false);

		//Produkttree / QF-Produktauflistung
		super.sleep(250L);
		super.sleep(5000L);
		// Product root holding a single product element, which becomes the group used by the
		// installation side.
		PaamBaumelement qfProduktauflistung = super.makeBaumelement(null, gruppenknoten, PaamElementTyp.PRODUKTGRUPPE, null, "QF-Produktauflistung", null, true, false, true);
			PaamBaumelement qfProdukt = super.makeBaumelement(qfProduktauflistung, null, PaamElementTyp.PRODUKTGRUPPE, null, "QF-Produkt", null, false, false, true);
			setProduktgruppeFuerAnlage(qfProdukt);
			qfProdukt.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.name());

		//Software-Elemente unter das Produkt haengen
		super.addElementsRecursive(qfProdukt, qfSoftware.getChildren());

		//Versionen
		super.sleep(250L);
		super.sleep(5000L);
		// Six versions on the product's element, each with its own release date, separated by
		// short pauses.
		qfProdukt.getPaamElement().createPrmVersion("Version 1.0", "1.0", "Beschreibung zur Version 1.0 ...", new DateUtil(2009, 6, 14));
		super.sleep(250L);
		qfProdukt.getPaamElement().createPrmVersion("Version 1.3", "1.3", "Beschreibung zur Version 1.3 ...", new DateUtil(2010, 1, 12));
		super.sleep(250L);
		qfProdukt.getPaamElement().createPrmVersion("Version 1.7", "1.7", "Beschreibung zur Version 1.7 ...", new DateUtil(2010, 8, 27));
		super.sleep(250L);
		qfProdukt.getPaamElement().createPrmVersion("Version 2.0", "2.0", "Beschreibung zur Version 2.0 ...", new DateUtil(2011, 3, 1));
		super.sleep(250L);
		qfProdukt.getPaamElement().createPrmVersion("Version 2.5", "2.5", "Beschreibung zur Version 2.5 ...", new DateUtil(2012, 6, 17));
		super.sleep(250L);
		qfProdukt.getPaamElement().createPrmVersion("Version 3.0", "3.0", "Beschreibung zur Version 3.0 ...", new DateUtil(2013, 5, 2));
		super.sleep(250L);

		// Validieren/Fertig machen der Unterstruktur und Aktivieren der PAAM-Baumelemente
		super.sleep(5000L);
		// Versions are validated before the element flags are set below.
		super.validateVersionen(qfProdukt);

		super.sleep(5000L);
		// Every counterpart of the version master and all of its descendants are made valid, open
		// for task assignment and hidden from customers.
		List<PaamBaumelement> allVersionslementePendantOfVersionsmaster = qfProdukt.getAllVersionslementePendantOfVersionsmaster();
		for ( PaamBaumelement paamBaumelement : allVersionslementePendantOfVersionsmaster )
		{
			paamBaumelement.setIsGueltigesVersionselement(true);
			paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
			paamBaumelement.setIsFuerKundenSichtbar(false);
			List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
			for ( PaamBaumelement child : childrenRekursiv )
			{
				child.setIsGueltigesVersionselement(true);
				child.setIsAufgabeZuweisenErlaubt(true);
				child.setIsFuerKundenSichtbar(false);
			}
		}
	}

	/**
	 * Removes any earlier installation-manager dummy node, then creates it with status and roles,
	 * adds an installation with a random customer, hangs the product group under it and gives that
	 * group one random version.
	 */
	private void generateAnlagenDaten(boolean nurAufraeumen)
	{
		PaamGruppenknoten gruppenknotenRootAnm = super.getPaamManagement().getPaamGruppenknotenAnlagenManagerRoot();
		PaamGruppenknoten gruppenknoten = super.getPaamManagement().getPaamGruppenknotenByName("ger", "QF-Test Dummy (ANM)", false);
		if ( gruppenknoten != null )
		{
			List<PersistentEMPSObject> childrenRekursiv = gruppenknoten.getChildrenRekursiv();
			for ( PersistentEMPSObject persistentEMPSObject : childrenRekursiv )
			{
				persistentEMPSObject.removeFromSystem();
			}
			gruppenknoten.removeFromSystem();
		}
		// Cleanup mode ends here, leaving mainGruppenknotenAnm unset.
		if ( nurAufraeumen )
			return;

		gruppenknoten = gruppenknotenRootAnm.createPaamGruppenknoten("QF-Test Dummy (ANM)", "Dummy-Gruppenknoten, der zu Testzwecken für QF-Test im ANM erzeugt wurde.", PaamGruppenknotenTyp.ANLAGEN_MANAGER);
		mainGruppenknotenAnm = gruppenknoten;
		gruppenknoten.setIsEigenePaamStatus(true);
		gruppenknoten.setPaamNutzungsmuster(getPaamNutzungsmuster());

		super.sleep(5000L);
		super.createDummyPaamStatusFuerAnlage(gruppenknoten);
		super.sleep(250L);
		super.createDummyRollenFuerPdmOderAnm(gruppenknoten);

		//Anlagenstuktur  / QF-A
		super.sleep(250L);
		super.sleep(5000L);
		// The installation's own group node holds the installation element created next.
		PaamGruppenknoten anlagenGruppenknoten = super.makeAnlage(gruppenknoten, "QF-A", "QF-Anlage", "Anlage unter der das QF-Produkt gehängt wird.", super.getKundeByRandom());
			PaamBaumelement anlagenkategorie = makeBaumelement(null, anlagenGruppenknoten, PaamElementTyp.ANLAGE, null, "QF-Test Anlagen-Produkt", null, true, false, true);

		//AnlagenBaumelement definieren
		super.sleep(250L);
		// This flag later makes generateAufgaben take the installation's shown version instead of
		// drawing one.
		anlagenkategorie.setIsAnlagenPaamBaumelement(true);
		anlagenkategorie.setIsAufgabeZuweisenErlaubt(true);
		anlagenkategorie.setIsFuerKundenSichtbar(true);

		super.sleep(5000L);
		// Needs produktgruppeFuerAnlage from generatePrmDaten in the same run.
		addElementRecursive(anlagenkategorie, getProduktgruppeFuerAnlage());

		// Versionen ermitteln und als Festgestellt setzen
		super.sleep(250L);
		super.sleep(5000L);
		List<PaamBaumelement> children = anlagenkategorie.getChildren();
		for ( PaamBaumelement paamBaumelement : children )
		{
			// Only the child whose element equals the product group's gets a version. The index is
			// (int)(random * size): with six versions and random 0.55 it is (int)3.3 = 3, the
			// fourth entry of the list.
			if ( paamBaumelement.getPaamElement().equals( getProduktgruppeFuerAnlage().getPaamElement() ) ) // Nur das Baumelement der Produktgruppe
			{
				// Eine Version festlegen
				paamBaumelement.setPaamVersion( paamBaumelement.getAllPaamVersionen().get( (int) (Math.random() * paamBaumelement.getAllPaamVersionen().size()) ) );

				// Aktiv setzen
				paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
				paamBaumelement.setIsFuerKundenSichtbar(true);

				// Descendants of the product group get the same assignment and visibility flags.
				List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
				for ( PaamBaumelement child : childrenRekursiv )
				{
					child.setIsAufgabeZuweisenErlaubt(true);
					child.setIsFuerKundenSichtbar(true);
				}
			}
		}
	}

	/**
	 * Creates up to 100 tasks, one per iteration, each with a random type, initiator, root
	 * element, version and rating classes; tasks 51 to 100 also get read markers for the
	 * administrator.
	 */
	private void generateAufgaben(boolean nurAufraeumen)
	{
		if ( nurAufraeumen )
			return;

		// Both main nodes must come from this run; cleanup mode already returned above.
		if ( mainGruppenknotenAnm == null || mainGruppenknotenPdm == null )
			throw new NullPointerException("Offensichtlich ist der Main-Gruppenknoten des ANM und/oder PDM nicht gesetzt.");

		// The first admin whose first name is "sa"; stays null if none matches.
		Person systemadministrator = null;
		for ( Person admin : super.getDataServer().getPersonsAdmin() )
		{
			String adminFirstname = admin.getFirstname();
			if ( adminFirstname != null && adminFirstname.equals("sa") )
			{
				systemadministrator = admin;
				break;
			}
		}

		// Each iteration draws its task type from this list.
		List<PaamAufgabenart> aufgabenartenList = getPaamNutzungsmuster().getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();

		List<PaamAufgabe> aufgabenList = new ArrayList<>();

		// Runs setval on the task number sequence; with PostgreSQL's default, the next value drawn
		// from it is 100001.
		getDataServer().getObjectStore().evaluate(Collections.singletonList("*"), Collections.singletonList("setval('paam_aufgabe_laufende_nummer_seq', 100000)"), null);

		// An iteration creates no task when no matching root or no candidate element is found, but
		// it still pauses.
		for ( int i = 1; i <= 100; i++ ) // Bei Aenderungen: auch QF-Test anpassen
		{
			// Example: with four task types and random 0.9, (int)3.6 = 3 picks the last type.
			PaamAufgabenart paamAufgabenart = aufgabenartenList.get( (int) (Math.random() * aufgabenartenList.size()) );

			// Der Initiator wird auch als Ersteller verwendet.
			Person initiator = super.getInitiatorOfGruppenknotenRandom(mainGruppenknotenPdm);
			Person ersteller = initiator;

			// The list holding only the initiator limits which roots and candidates are offered.
			ArrayList<Person> personen = new ArrayList<>();
				personen.add(initiator);

			// Baumelement und Version ermitteln (wegen anlagenbezug ermitteln)
			List<PaamBaumelement> produkteModuleKomponentenRoots = super.getPaamManagement().getAllAvailableRootPaamBaumelemente(personen);
			// The loop runs over a copy so that roots can be removed from the original list during
			// iteration; only the two named roots are kept.
			List<PaamBaumelement> temp = new ArrayList<>( produkteModuleKomponentenRoots );
			for (PaamBaumelement root : temp)
			{
				if ( ! "QF-Produkt".equals(root.getName()) && ! "QF-Test Anlagen-Produkt".equals(root.getName()) )
					produkteModuleKomponentenRoots.remove(root);
			}
			// Empty after filtering means no task this iteration.
			if ( ! produkteModuleKomponentenRoots.isEmpty() )
			{
				PaamBaumelement root = produkteModuleKomponentenRoots.get( (int) (Math.random() * produkteModuleKomponentenRoots.size()) );
				PaamVersion version = null;
				// An installation root uses its shown version; otherwise a random version from
				// getAllFestgestelltInVersion(true) is drawn, and version stays null when that
				// list is empty.
				if ( root.getIsAnlagenPaamBaumelement() )
					version = root.getPaamVersionForView();
				else
				{
					List<PaamVersion> allFestgestelltInVersion = root.getAllFestgestelltInVersion(true);
					if ( ! allFestgestelltInVersion.isEmpty() )
						version = allFestgestelltInVersion.get( (int) (Math.random() * allFestgestelltInVersion.size()) );
				}
				// Candidates that can carry a new task for this root and version.
				List<AvmProduktauswahlAufgabeAnlegenDataCollection> dataCollection = super.getPaamManagement().getAllAvmProduktauswahlAufgabeAnlegenDataCollection(personen, root, version);
				if ( ! dataCollection.isEmpty() )
				{
					AvmProduktauswahlAufgabeAnlegenDataCollection element = null;
					// Draws again while the pick is both an installation element and a category,
					// so only other candidates are used.
					while ( element == null || (element.getIsAnlagenPaamBaumelement() && element.getIsKategorie()) )
						element = dataCollection.get( (int) (Math.random() * dataCollection.size()) );

					// Fehlt bei einer Anlage die Version, wird sie aus dem Element ermittelt
					if ( version == null && root.getIsAnlagenPaamBaumelement() )
					{
						// The lookup string repeats the version text in parentheses, e.g. "1.7"
						// becomes "1.7 (1.7)".
						version = element.getPaamVersionByString( element.getVersion() + " (" + element.getVersion() + ")", super.getDataServer() );
					}

					if ( element != null )
					{
						PaamBaumelement baumelement = element.getPaamBaumelement( super.getDataServer() );
						// Iteration 37 gets a fixed subject; every other task gets e.g. "<type
						// name> in Version 1.7", with "???" when no version was found.
						String betreff = null;
						if ( i != 37 ) // Bei Aenderungen: auch QF-Test anpassen
							betreff = paamAufgabenart.getName() + " in Version " + (version == null ? "???" : version.getKurzzeichen());
						else // Bei Aenderungen: auch QF-Test anpassen
							betreff = "Aufgabe die sofort ohne Auswahldialog über die Suche gefunden werden soll";
						// HTML description listing initiator, creator, usage pattern, version and
						// type, each falling back to "???" when null.
						String beschreibung = ""
								+ "<html>"
								+ "<body><p style=\"margin-top:0\" align=\"left\">Initiator: " + (initiator == null ? "???" : initiator.getName()) + "</p>"
								+ "<p style=\"margin-top:0\" align=\"left\">Ersteller: " + (ersteller == null ? "???" : ersteller.getName()) + "</p>"
								+ "<p style=\"margin-top:0\" align=\"left\">Nutzungsmuster: " + getPaamNutzungsmuster().getName() + "</p>"
								+ "<p style=\"margin-top:0\" align=\"left\">Version: " + (version == null ? "???" : version.getName()) + "</p>"
								+ "<p style=\"margin-top:0\" align=\"left\">Aufgabenart: " + (paamAufgabenart == null ? "???" : paamAufgabenart.getName()) + "</p>"
								+ "</body>"
								+ "</html>";

						// The task starts in its type's start state; the two rating classes are
						// drawn independently and may be null.
						PaamAufgabe aufgabe = super.getPaamManagement().createPaamAufgabe(betreff, beschreibung, initiator, ersteller, paamAufgabenart, paamAufgabenart.getStartZustand(), version, baumelement, getPaamBewertungsklasseByRandom(paamAufgabenart), getPaamBewertungsklasseByRandom(paamAufgabenart));
						// Logs the task number assigned on creation.
						super.writeLine("Aufgabe wurde erstellt: " + aufgabe.getNummer() + " " + aufgabe.getName());
						aufgabenList.add(aufgabe);
						// Iterations 51 to 100, so up to 50 tasks, get read markers for the
						// administrator.
						if ( i > 50 ) // Bei Aenderungen: auch QF-Test anpassen
						{
							// The markers are created first; the one-second pause comes before
							// they are read back and each one is set to read.
							getPaamManagement().createPaamAufgabeGelesen( Arrays.asList( aufgabe ), systemadministrator);
							super.sleep(1000L);
							List<PaamAufgabeGelesen> allPaamAufgabeGelesenOfPerson = aufgabe.getAllPaamAufgabeGelesenOfPerson(systemadministrator);
							for (PaamAufgabeGelesen paamAufgabeGelesen : allPaamAufgabeGelesenOfPerson)
							{
								paamAufgabeGelesen.setIsGelesen(true);
								super.writeLine("\tund auf gelesen gesetzt für: " + systemadministrator.getName());
							}
						}
						super.sleep(250L);
					}
				}
			}
			// Pause after every iteration, including those that created no task.
			super.sleep(250L);
		}
	}

	/**
	 * For a company that passes the name check, returns a fixed set of persons looked up by ID;
	 * all other companies get the base selection.
	 */
	@Override
	protected Set<Person> getPersonsForRollenOfPdmOderAnm()
	{
		if ( super.isRightCompany("INP Firmengruppe") )
		{
			// A TreeSet orders persons by their natural order and keeps each person once.
			Set<Person> personenSet = new TreeSet<>();
			personenSet.add( super.getDataServer().getPerson( 6163L ) );
			personenSet.add( super.getDataServer().getPerson( 6027L ) );
			personenSet.add( super.getDataServer().getPerson( 6246L ) );
			personenSet.add( super.getDataServer().getPerson( 5015L ) );
			personenSet.add( super.getDataServer().getPerson( 2049L ) );
			personenSet.add( super.getDataServer().getPerson( 6290L ) );
			personenSet.add( super.getDataServer().getPerson( 6174L ) );
			personenSet.add( super.getDataServer().getPerson( 2119L ) );
			personenSet.add( super.getDataServer().getPerson( 6241L ) );
			personenSet.add( super.getDataServer().getPerson( 2113L ) );
			personenSet.add( super.getDataServer().getPerson( 6035L ) );
			personenSet.add( super.getDataServer().getPerson( 2064L ) );
			personenSet.add( super.getDataServer().getPerson( 6047L ) );
			personenSet.add( super.getDataServer().getPerson( 2010L ) );
			personenSet.add( super.getDataServer().getPerson( 1002L ) );
			personenSet.add( super.getDataServer().getPerson( 6197L ) );
			personenSet.add( super.getDataServer().getPerson( 2019L ) );
			personenSet.add( super.getDataServer().getPerson( 6276L ) );
			personenSet.add( super.getDataServer().getPerson( 6133L ) );
			personenSet.add( super.getDataServer().getPerson( 6006L ) );
			personenSet.add( super.getDataServer().getPerson( 6206L ) );
			personenSet.add( super.getDataServer().getPerson( 1029L ) );
			personenSet.add( super.getDataServer().getPerson( 3122L ) );
			personenSet.add( super.getDataServer().getPerson( 6150L ) );
			personenSet.add( super.getDataServer().getPerson( 6268L ) );
			personenSet.add( super.getDataServer().getPerson( 6279L ) );
			personenSet.add( super.getDataServer().getPerson( 1023L ) );
			personenSet.add( super.getDataServer().getPerson( 6213L ) );
			personenSet.add( super.getDataServer().getPerson( 1012L ) );
			personenSet.add( super.getDataServer().getPerson( 2121L ) );
			personenSet.add( super.getDataServer().getPerson( 6247L ) );
			personenSet.add( super.getDataServer().getPerson( 6281L ) );
			personenSet.add( super.getDataServer().getPerson( 1034L ) );
			personenSet.add( super.getDataServer().getPerson( 2109L ) );
			personenSet.add( super.getDataServer().getPerson( 1011L ) );
			personenSet.add( super.getDataServer().getPerson( 6264L ) );
			personenSet.add( super.getDataServer().getPerson( 6288L ) );
			personenSet.add( super.getDataServer().getPerson( 6305L ) );
			personenSet.add( super.getDataServer().getPerson( 6098L ) );
			personenSet.add( super.getDataServer().getPerson( 2058L ) );
			personenSet.add( super.getDataServer().getPerson( 5007L ) );
			personenSet.add( super.getDataServer().getPerson( 2013L ) );
			personenSet.add( super.getDataServer().getPerson( 6243L ) );
			personenSet.add( super.getDataServer().getPerson( 6234L ) );
			personenSet.add( super.getDataServer().getPerson( 6038L ) );
			personenSet.add( super.getDataServer().getPerson( 5000L ) );
			personenSet.add( super.getDataServer().getPerson( 2016L ) );
			personenSet.add( super.getDataServer().getPerson( 20025L ) );
			personenSet.add( super.getDataServer().getPerson( 6134L ) );
			personenSet.add( super.getDataServer().getPerson( 2142L ) );
			personenSet.add( super.getDataServer().getPerson( 6104L ) );
			personenSet.add( super.getDataServer().getPerson( 6277L ) );
			personenSet.add( super.getDataServer().getPerson( 6233L ) );
			personenSet.add( super.getDataServer().getPerson( 6203L ) );
			personenSet.add( super.getDataServer().getPerson( 2040L ) );
			personenSet.add( super.getDataServer().getPerson( 6252L ) );
			personenSet.add( super.getDataServer().getPerson( 6204L ) );
			personenSet.add( super.getDataServer().getPerson( 6300L ) );
			personenSet.add( super.getDataServer().getPerson( 3159L ) );
			personenSet.add( super.getDataServer().getPerson( 2052L ) );
			personenSet.add( super.getDataServer().getPerson( 6143L ) );
			personenSet.add( super.getDataServer().getPerson( 6069L ) );
			personenSet.add( super.getDataServer().getPerson( 6070L ) );
			personenSet.add( super.getDataServer().getPerson( 3154L ) );
			personenSet.add( super.getDataServer().getPerson( 6224L ) );
			personenSet.add( super.getDataServer().getPerson( 1003L ) );
			personenSet.add( super.getDataServer().getPerson( 6209L ) );
			personenSet.add( super.getDataServer().getPerson( 2012L ) );
			personenSet.add( super.getDataServer().getPerson( 2076L ) );
			personenSet.add( super.getDataServer().getPerson( 6284L ) );
			personenSet.add( super.getDataServer().getPerson( 6306L ) );
			personenSet.add( super.getDataServer().getPerson( 2081L ) );
			personenSet.add( super.getDataServer().getPerson( 2135L ) );
			personenSet.add( super.getDataServer().getPerson( 6304L ) );
			personenSet.add( super.getDataServer().getPerson( 2118L ) );
			return personenSet;
		}
		else
		{
			// Any other company uses the base class's selection.
			return super.getPersonsForRollenOfPdmOderAnm();
		}
	}

	// TOOLS

	private PaamNutzungsmuster getPaamNutzungsmuster()
	{
		// Loaded once and then served from the field; throws if the named pattern is missing,
		// which start(boolean) checks beforehand.
		if ( paamNutzungsmuster == null)
		{
			paamNutzungsmuster = super.getPaamManagement().getPaamNutzungsmusterByName("ger", "Entwicklung admileo");
			if ( paamNutzungsmuster == null )
				throw new NullPointerException("Offensichtlich ist das Nutzungsmuster 'Entwicklung admileo' gelöscht oder umbenannt worden.");
		}
		return paamNutzungsmuster;
	}

	private PaamAufgabenart getPaamAufgabenart(String name)
	{
		PaamAufgabenart paamAufgabenartByName = super.getPaamManagement().getPaamAufgabenartByName( "ger", name, getPaamNutzungsmuster() );
		if ( paamAufgabenartByName == null )
			throw new NullPointerException("Offensichtlich ist die Aufgabenarte '" + name + "' des Nutzungsmusters 'Entwicklung admileo' gelöscht oder umbenannt worden.");
		return paamAufgabenartByName;
	}

	/**
	 * Picks one rating class at random from the non-group children of the task type's rating class
	 * group; returns null when the type is null, has no group or the group has no such children.
	 */
	private PaamBewertungsklasse getPaamBewertungsklasseByRandom(PaamAufgabenart aufgabenart)
	{
		PaamBewertungsklasse bewertungsklasse = null;
		PaamBewertungsklasse paamBewertungsklasseGruppe = aufgabenart != null ? aufgabenart.getPaamBewertungsklasseGruppe() : null;
		if ( aufgabenart != null && paamBewertungsklasseGruppe != null )
		{
			List<PaamBewertungsklasse> children = paamBewertungsklasseGruppe.getChildrenOhneGruppen();
			if ( ! children.isEmpty() )
				bewertungsklasse = children.get( (int)(Math.random() * children.size()) );
		}
		return bewertungsklasse;
	}

	/**
	 * Expects at least five arguments: server, port, user, password and log file path. It sets the
	 * system look and feel, runs a full generation, and ends the JVM with status 0 in every case.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		if (args != null && args.length >= 5)
		{
			TestdatenGeneratorPaamQFTest bla = null;
			try
			{
				String server = args[0];
				// A non-numeric port throws NumberFormatException, which the catch below reports.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = args[4];
				bla = new TestdatenGeneratorPaamQFTest( server, port, user, pwd, logFilePath );
				bla.start();
			}
			catch (Exception e)
			{
				System.out.println(TestdatenGeneratorPaamQFTest.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				// bla is still null when the constructor failed, so the connection is closed only
				// if the generator was created.
				if ( bla != null )
					bla.closeServer();
			}
		}
		else
		{
			System.out.println(TestdatenGeneratorPaamQFTest.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		System.exit(0);
	}
}
