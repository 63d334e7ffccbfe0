/*
 * Builds a fixed set of test data in the product and asset management model through a DataServer
 * connection, and writes every step to standard output and, when a log path is given, to a log
 * file. doIt runs the whole sequence. It creates an asset-manager and a product-manager group node
 * with their own statuses, adds phases and test results, builds software, product-group and system
 * trees, and then assigns version management types, versions, phase dates, statuses and task
 * permissions. Elements are created through makeBaumelement and attached under further parents
 * with addElementRecursive, which turns a subtree into the nested add map that
 * handleAddContainerChangeContainerRemoveContainer consumes. The lists of created software,
 * product groups, systems, statuses and phases are instance state filled in that order, and later
 * steps index into them, so the steps of doIt depend on running in sequence.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhasenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatusTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersionsmanagementTyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class TestdatenGeneratorPaam
{
	/**
	 * Connection through which every element, status and version is created; it is set once in the
	 * constructor and closed only by closeServer.
	 */
	protected DataServer dataserver;
	/**
	 * Stays null when no log path is given; every write checks for null, so output then goes to
	 * standard output alone.
	 */
	private LogFileWriter logFileWriter;
	/**
	 * Root of the product-manager tree, read from PaamManagement in doIt; the test group node is
	 * created beneath it.
	 */
	private PaamGruppenknoten produktManagerGruppenknotenRoot;
	/**
	 * Product-manager test group node; it owns the PRM statuses, phases and test results, and
	 * every top-level software element, product group and system built in doIt hangs from it.
	 */
	private PaamGruppenknoten admileoGruppenknotenPrm;
	private PaamGruppenknoten anlagenManagerGruppenknotenRoot;
	/**
	 * Asset-manager test group node that receives its own ANLAGE statuses; doIt builds no elements
	 * under it.
	 */
	private PaamGruppenknoten admileoGruppenknotenAnm;

	/**
	 * Letters used as name prefixes; the loops in doIt run indexes 0 to 3, so only A to D are
	 * read.
	 */
	private final List<String> buchstabenList = Arrays.asList(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N"});
	/**
	 * Name suffixes for the sub-elements of each export editor; with t from 0 to 3 only the first
	 * four names are used, e.g. i = 1, t = 2 gives "B Person".
	 */
	private final List<String> softwareunterlementeNameList = Arrays.asList(new String[]{"Team", "Firma", "Person", "Projekt", "Ordnungsknoten", "Arbeitspaket", "Ressource", "Löffel", "Teller",
																						 "Messer", "Kunst", "Bildschirm", "Uhr", "Nordwerk"});

	/**
	 * Filled with the four export editors in creation order; product groups later take entries 0
	 * to 3 from it. None of these lists is ever cleared, so a second doIt call appends to them
	 * while the fixed indexes still point at the first run's elements.
	 */
	private final List<PaamBaumelement> softwareList = new ArrayList<PaamBaumelement>();
	/**
	 * Four product groups, each containing all four software elements; every Systemkategorie
	 * receives entries 0 to 3.
	 */
	private final List<PaamBaumelement> produktgruppenList = new ArrayList<PaamBaumelement>();
	/**
	 * Sixteen systems, built with x as the outer and i as the inner loop, so entry 2 is the one
	 * named "C1 System" that later gets task assignment enabled.
	 */
	private final List<PaamBaumelement> systemList = new ArrayList<PaamBaumelement>();
	/**
	 * PRM statuses in creation order, with null slots at indexes 3 and 11 of its 15 entries; the
	 * random pick in doIt draws only indexes 1 to 14.
	 */
	private final List<PaamStatus> statusPrmList = new ArrayList<PaamStatus>();
	/**
	 * Seven lifecycle phases; doIt gives every software element one dated phase entry per phase.
	 */
	private final List<PaamPhase> phasePrmList = new ArrayList<PaamPhase>();

	/**
	 * Opens a client DataServer with the given credentials and delegates to the other constructor;
	 * exceptions from getClientInstance propagate to the caller.
	 */
	public TestdatenGeneratorPaam(final String server, final int port, final String user, final String pwd, final String logFilePath) throws IOException, MeisException
	{
		this(DataServer.getClientInstance(server, port, user, pwd), logFilePath);
	}

	/**
	 * Takes an existing connection; with a non-null logFilePath it opens a log file named
	 * "TesdatenGenerator.log" at that location and empties it, so each run starts with a fresh
	 * log.
	 */
	public TestdatenGeneratorPaam(final DataServer dataServer, final String logFilePath) throws IOException
	{
		dataserver = dataServer;
		if(logFilePath != null) {
			logFileWriter = new LogFileWriter(logFilePath, "TesdatenGenerator.log");
			logFileWriter.clearFile();
		}
	}

	public void doIt()
	{
		// Started here and finished at the very end of doIt, so it spans the whole generation; an
		// exception thrown in between skips finished.
		final PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaam", true);

		writeLine("Testdaten werden generiert");

		final PaamManagement pm = dataserver.getPaamManagement();
		
		anlagenManagerGruppenknotenRoot = pm.getPaamGruppenknotenAnlagenManagerRoot();
		// The asset-manager test node is created under the root, gets the usage pattern looked up
		// with "ger" and a name, and has setIsEigenePaamStatus(true) applied before the statuses
		// below are created.
		admileoGruppenknotenAnm = anlagenManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Testdaten ANM", "admileo Testdaten ANM", PaamGruppenknotenTyp.ANLAGEN_MANAGER);
		admileoGruppenknotenAnm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		admileoGruppenknotenAnm.setIsEigenePaamStatus(true);
		
		// These thirteen ANLAGE statuses are not stored in any field, and nothing later in doIt
		// refers to them.
		admileoGruppenknotenAnm.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("J", "Vorhanden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("N", "Nicht vorhanden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("A", "Muss ausgetauscht werden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("Js", "Zukünftig vorhanden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("NN", "Zukünftig nicht vorhanden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("AA", "Muss zukünftig ausgetauscht werden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("J*", "Vermutlich vorhanden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("Ns", "Vermutlich nicht vorhanden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("A*", "Muss vermutlich ausgetauscht werden", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("J+", "Vorhanden mit Zusatz", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("N+", "Nicht vorhanden, auch kein Zusatz", PaamStatusTyp.ANLAGE);
		admileoGruppenknotenAnm.createPaamStatus("As", "Muss ausgetauscht werden, auch der Zusatz", PaamStatusTyp.ANLAGE);

		
		produktManagerGruppenknotenRoot = pm.getPaamGruppenknotenProduktManagerRoot();
		// Same setup for the product-manager side; unlike the asset-manager statuses, each PRM
		// status is kept in statusPrmList for the random assignment near the end.
		admileoGruppenknotenPrm = produktManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Testdaten PRM", "admileo Testdaten PRM", PaamGruppenknotenTyp.PRODUKT_MANAGER);
		admileoGruppenknotenPrm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		admileoGruppenknotenPrm.setIsEigenePaamStatus(true);

		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J", "Vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N", "Nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));
		// The null entries keep their positions in the list; the random pick near the end can land
		// on index 3 or 11 and then passes null.
		statusPrmList.add(null);
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A", "Muss ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("JJ", "Zukünftig vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("NN", "Zukünftig nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("AA", "Muss zukünftig ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J*", "Vermutlich vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N*", "Vermutlich nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A*", "Muss vermutlich ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(null);
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J+", "Vorhanden mit Zusatz", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N+", "Nicht vorhanden, auch kein Zusatz", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A+", "Muss ausgetauscht werden, auch der Zusatz", PaamStatusTyp.PRM_ELEMENT));

		// Phase order here is the order in which each software element receives its phase entries.
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Konzept", "Erstellung eines Konzeptes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Pflichten-/Lastenheft", "Erstellung eines Pflichten- bzw. Lastenheftes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Entwicklung", "Entwicklung des Produkts", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Alpha-Test", "Inhouse-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Beta-Test", "Inhouse-Test und Testkunden-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Auslieferung", "Produkt geht an den Kunden", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Werbung", "Produktwerbung organisieren", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));

		// Test results are created on the PRM node and not kept; nothing later in doIt refers to
		// them.
		admileoGruppenknotenPrm.createPaamTestergebnis("~", "nicht Testrelevant", "Das Element ist nicht Testrelevant.");
		admileoGruppenknotenPrm.createPaamTestergebnis("+", "Erfolgreich", "Der Test wurde erfogreich bestanden und abgeschlossen.");
		admileoGruppenknotenPrm.createPaamTestergebnis("-", "Nicht erfolgreich", "Der Test ist nicht erfolgreich abgeschossen worden; Nachbesserungen erforderlich.");
		admileoGruppenknotenPrm.createPaamTestergebnis("+x", "Teilweise erfolgreich", "Teile des Tests wurden erfolgreich abgeschlossen andere Teile wiederum nicht; Nachbesserugn erforderlich.");
		admileoGruppenknotenPrm.createPaamTestergebnis("x", "Abgebrochen","Der Test wurde abgebrochen und muss wiederholt werden. Grund des Abbruchs unbekannt.");
		admileoGruppenknotenPrm.createPaamTestergebnis("o", "Nicht durchgeführt", "Der Test wurde bisher nicht durchgeführt.");


		// Function category tree under the PRM node: "Excel-Exporte" with five sub-categories. The
		// per-software function elements below are created inside these categories and then also
		// added under software sub-elements.
		final PaamBaumelement excelExporteFunktionsKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.FUNKTION, null, "Excel-Exporte", "<html>Enthält die Excel-Exporte</html>", true, false, false);
		final PaamBaumelement telefonlisteKategorie = makeBaumelement(excelExporteFunktionsKategorie, null, PaamElementTyp.FUNKTION, null, "Telefonliste", null, true, false, false);
		final PaamBaumelement stammdatenKategorie = makeBaumelement(excelExporteFunktionsKategorie, null, PaamElementTyp.FUNKTION, null, "Stammdaten", null, true, false, false);
		final PaamBaumelement gleitzeitlisteKategorie = makeBaumelement(excelExporteFunktionsKategorie, null, PaamElementTyp.FUNKTION, null, "Gleitzeitliste", null, true, false, false);
		final PaamBaumelement urlaubsübersichtKategorie = makeBaumelement(excelExporteFunktionsKategorie, null, PaamElementTyp.FUNKTION, null, "Urlaubsübersicht", null, true, false, false);
		final PaamBaumelement zeitjournalKategorie = makeBaumelement(excelExporteFunktionsKategorie, null, PaamElementTyp.FUNKTION, null, "Zeitjournal", null, true, false, false);
		/**
		 * Software-Paket Anfang
		 */
			final PaamBaumelement admileoSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE, null, "admileo", "<html>Enthält die Module von admileo</html>", true, false, true);
			// Software tree: the "admileo" category holds "Konfigurations-Management", which holds
			// four export editors, each with four sub-elements flagged as unterelement.
			final PaamBaumelement konfigurationsManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "KM", "Konfigurations-Management", null, true, false, true);


			// For each editor i and sub-element t, five function elements are created in the five
			// categories and added to the sub-element, giving 4 × 4 × 5 = 80 function elements.
			// Their names take the letter of t, e.g. t = 0 gives "A Telefonliste" under every
			// editor.
			for(int i = 0; i < 4; i++) {
				final PaamBaumelement makeBaumelement = makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "EPE", buchstabenList.get(i) + " Export-Editor", null, false, false, true);
				for(int t = 0;t < 4; ++t) {
					final PaamBaumelement makeBaumelement2 = makeBaumelement(makeBaumelement, null, PaamElementTyp.SOFTWARE, null, buchstabenList.get(i) + " " + softwareunterlementeNameList.get(t), null, false, true, true);
					// addElementRecursive attaches each freshly created function element, with its
					// subtree, below makeBaumelement2, using one add map per element.
					addElementRecursive(makeBaumelement2, makeBaumelement(telefonlisteKategorie, null, PaamElementTyp.FUNKTION, null, buchstabenList.get(t) + " Telefonliste", null, false, false, false),
								makeBaumelement(stammdatenKategorie, null, PaamElementTyp.FUNKTION, null, buchstabenList.get(t) + " Stammdaten", null, false, false, false),
								makeBaumelement(gleitzeitlisteKategorie, null, PaamElementTyp.FUNKTION, null, buchstabenList.get(t) + " Gleitzeitliste", null, false, false, false),
								makeBaumelement(urlaubsübersichtKategorie, null, PaamElementTyp.FUNKTION, null, buchstabenList.get(t) + " Urlaubsübersicht", null, false, false, false),
								makeBaumelement(zeitjournalKategorie, null, PaamElementTyp.FUNKTION, null, buchstabenList.get(t) + " Zeitjournal", null, false, false, false));
				}
				// Only the editor, not its sub-elements, goes into softwareList, so later steps
				// treat the four editors as the software.
				softwareList.add(makeBaumelement);
			}
		/**
		 * Software-Paket Ende
		 */

			for(int i = 0; i < 4; ++i) {
				// Editor i gets the i-th constant of PaamVersionsmanagementTyp, so the enum needs
				// at least four constants; only EINZELVERSIONIERUNG and
				// STRUKTURIERTE_VERSIONIERUNG lead to versions being created in
				// setPaamVersionsmanagementTyp.
				final PaamBaumelement software = softwareList.get(i);
				setPaamVersionsmanagementTyp(software, PaamVersionsmanagementTyp.values()[i]);
			}

			// Runs after the types are set, because the versions it picks from are created in that
			// step.
			versionenVergeben(softwareList);

			// Flipped before each phase entry is created, so the first call gets false and the
			// values alternate; with seven phases per software, the first phase of consecutive
			// software elements gets opposite values.
			boolean endDateOpen = true;
			for(final PaamBaumelement software : softwareList) {
				for(final PaamPhase paamPhase : phasePrmList) {
					writeLine("Phasen '" + paamPhase.getName() + "' für Software '" + software.getName() + "' wird zugewiesen.");

					sleep(3);

					// One random value drives day, month and year together, so they move in step:
					// r = 0.5 gives day 15, month 7 and a year offset of 5 from the base year. Day
					// stays in 1 to 28, which exists in every month, month in 1 to 12, and the
					// year offset in 0 to 9.
					double random = Math.random();
					int tag = (int)(random * 28 + 1);
					int monat = (int)((random * 12) + 1);
					int jahr = (int)((random * 10) + 2002);

					final DateUtil startDate = new DateUtil(jahr, monat, tag);

					sleep(3);

					// The end date comes from a fresh draw, independent of the start date.
					random = Math.random();
					tag = (int)(random * 28 + 1);
					monat = (int)((random * 12) + 1);
					jahr = (int)((random * 10) + 2002);

					final DateUtil endDate = new DateUtil(jahr, monat, tag);

					endDateOpen = !endDateOpen;

					software.getPaamElement().createPaamPhaseFuerPaamElement(paamPhase, startDate, endDate, endDateOpen);
				}
			}

			// Four product groups, "A Produktgruppe" to "D Produktgruppe", each receive all four
			// software editors, each added with its whole subtree.
			for(int i = 0; i < 4; i++) {
				final PaamBaumelement makeBaumelement = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.PRODUKTGRUPPE, null, buchstabenList.get(i) + " Produktgruppe", null, false, false, true);

				for(int t = 0; t < 4; ++t) {
					final PaamBaumelement software = softwareList.get(t);

					addElementRecursive(makeBaumelement, software);
				}
				produktgruppenList.add(makeBaumelement);
			}

			for(int i = 0; i < 4; i++) {
				// Same type assignment as for software, with group i taking constant i.
				final PaamBaumelement produktgruppe = produktgruppenList.get(i);
				setPaamVersionsmanagementTyp(produktgruppe, PaamVersionsmanagementTyp.values()[i]);
			}

			versionenVergeben(produktgruppenList);

		// noch ein System hinzufügen
			for(int x = 0; x < 4; x++) {
				// x from 0 to 3 and i from 0 to 3 give sixteen systems named by letter and x + 1,
				// e.g. i = 1, x = 2 gives "B3 System".
				for(int i = 0; i < 4; i++) {
					final PaamBaumelement makeBaumelement = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SYSTEM, null, buchstabenList.get(i) + (x + 1) + " System", null, false, false, true);

					for(int t = 0; t < 4; t++) {
						// Each system gets four categories with the same name, and each category
						// receives all four product groups, so each product group subtree is added
						// 16 × 4 = 64 times.
						final PaamBaumelement makeBaumelement2 = makeBaumelement(makeBaumelement, null, PaamElementTyp.SYSTEM, null, buchstabenList.get(i) + (x + 1) + " Systemkategorie", null, true, false, true);
						addElementRecursive(makeBaumelement2, produktgruppenList.get(0), produktgruppenList.get(1), produktgruppenList.get(2), produktgruppenList.get(3));
					}
					systemList.add(makeBaumelement);
				}
			}

		// i cycles 0, 1, 2, 3, 0 … across the sixteen systems, so systems 0, 4, 8 and 12 get the
		// first constant; the reset at 4 keeps the array index in range.
		int i = 0;
		for(int x = 0; x < systemList.size(); x++) {
			final PaamBaumelement system = systemList.get(x);
			setPaamVersionsmanagementTyp(system, PaamVersionsmanagementTyp.values()[i++]);

			if(i >= 4) {
				i = 0;
			}
		}

		versionenVergeben(systemList);

		for(final PaamBaumelement system : systemList) {
			// The recursive list includes version elements as well; only elements that allow
			// status editing get a status.
			final List<PaamBaumelement> childrenRekursivInklVersionselemente = system.getChildrenRekursivInklVersionselemente();
			writeLine("Status für System '" + system.getName() + "' wird vergebebn.");
			for(final PaamBaumelement paamBaumelement : childrenRekursivInklVersionselemente) {
				if(paamBaumelement.isStatusBearbeitenErlaubt()) {
					// With 15 entries the expression is (int)(r × 14 + 1), an index from 1 to 14:
					// r = 0 gives 1, and r just below 1 gives 14. Entry 0 ("-") is never chosen,
					// and indexes 3 and 11 hand null to setPaamStatus.
					final PaamStatus paamStatus = statusPrmList.get((int)(Math.random() * (statusPrmList.size() - 1) + 1));
					paamBaumelement.setPaamStatus(paamStatus);
				}
			}
		}
		// The third system (x = 0, i = 2) is marked as allowing task assignment, as is each
		// descendant from getChildrenRekursiv that permits editing this flag.
		final List<PaamBaumelement> childrenRekursiv = systemList.get(2).getChildrenRekursiv();
		systemList.get(2).setIsAufgabeZuweisenErlaubt(true);
		for (final PaamBaumelement paamBaumelement : childrenRekursiv) {
			if(paamBaumelement.isAufgabenSindZuweisbarBearbeitenErlaubt())
			{
				paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
			}
		}

		// Only the log file receives the end paragraph here; the separator line that
		// writeEndLogParagraph prints to standard output is not written.
		if(logFileWriter != null) {
			logFileWriter.writeEndLogParagraph();
		}
		meter.finished(true);
	}

	/**
	 * For every listed element and each element of its subtree that allows version editing,
	 * including version elements, picks one of the first three versions: (int)(r × 3) yields 0, 1
	 * or 2. An element whose version list has fewer than three entries makes the get call fail.
	 */
	protected void versionenVergeben(final List<PaamBaumelement> list)
	{
		for (final PaamBaumelement paamBaumelement : list) {
			final List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursivInklVersionselemente();

			for(final PaamBaumelement baumelement : childrenRekursiv) {
				if(baumelement.isVersionBearbeitenErlaubt()) {
					// Short pause before each version assignment.
					sleep(5);
					baumelement.setPaamVersion(baumelement.getAllPaamVersionen().get((int)(Math.random() * 3)));
				}
			}
		}
	}

	/**
	 * Stores the type by its enum name. Only for EINZELVERSIONIERUNG and
	 * STRUKTURIERTE_VERSIONIERUNG does it then create four versions on the element's PaamElement,
	 * each from its own random draw; other types get no versions here.
	 */
	protected void setPaamVersionsmanagementTyp(final PaamBaumelement paamBaumelement, final PaamVersionsmanagementTyp paamVersionsmanagementTyp)
	{
		paamBaumelement.setPaamVersionsmanagementTyp(paamVersionsmanagementTyp.name());

		if(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.equals(paamVersionsmanagementTyp) || PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.equals(paamVersionsmanagementTyp)) {
			// As with the phase dates, one draw sets the version date and all three version
			// numbers: r = 0.5 gives v1 = 50, v2 = 500, v3 = 50000 and a name such as "X V
			// 50.500.50000". The ranges are 1 to 99, 1 to 999 and 1 to 99999.
			double random = Math.random();
			int tag = (int)(random * 28 + 1);
			int monat = (int)((random * 12) + 1);
			int jahr = (int)((random * 10) + 2002);

			int v1 = (int)((random * 99) + 1);
			int v2 = (int)((random * 999) + 1);
			int v3 = (int)((random * 99999) + 1);
			PaamVersion createdPrmVersion = paamBaumelement.getPaamElement().createPrmVersion(paamBaumelement.getName() + " V " + v1 + "." + v2 + "." + v3, null, null, new DateUtil(jahr, monat, tag));
			writeLine("Version '" + createdPrmVersion + "' wurde erstellt.");
			// Each new version goes through versionskopienErstellen right after creation, before
			// the next one is made.
			versionskopienErstellen(createdPrmVersion);

			sleep(10);

			random = Math.random();
			tag = (int)(random * 28 + 1);
			monat = (int)((random * 12) + 1);
			jahr = (int)((random * 10) + 2002);

			v1 = (int)((random * 99) + 1);
			v2 = (int)((random * 999) + 1);
			v3 = (int)((random * 99999) + 1);
			createdPrmVersion = paamBaumelement.getPaamElement().createPrmVersion(paamBaumelement.getName() + " V " + v1 + "." + v2 + "." + v3, null, null, new DateUtil(jahr, monat, tag));
			writeLine("Version '" + createdPrmVersion + "' wurde erstellt.");
			versionskopienErstellen(createdPrmVersion);

			sleep(10);

			random = Math.random();
			tag = (int)(random * 28 + 1);
			monat = (int)((random * 12) + 1);
			jahr = (int)((random * 10) + 2002);

			v1 = (int)((random * 99) + 1);
			v2 = (int)((random * 999) + 1);
			v3 = (int)((random * 99999) + 1);
			createdPrmVersion = paamBaumelement.getPaamElement().createPrmVersion(paamBaumelement.getName() + " V " + v1 + "." + v2 + "." + v3, null, null, new DateUtil(jahr, monat, tag));
			writeLine("Version '" + createdPrmVersion + "' wurde erstellt.");
			versionskopienErstellen(createdPrmVersion);

			sleep(10);

			random = Math.random();
			tag = (int)(random * 28 + 1);
			monat = (int)((random * 12) + 1);
			jahr = (int)((random * 10) + 2002);

			v1 = (int)((random * 99) + 1);
			v2 = (int)((random * 999) + 1);
			v3 = (int)((random * 99999) + 1);
			createdPrmVersion = paamBaumelement.getPaamElement().createPrmVersion(paamBaumelement.getName() + " V " + v1 + "." + v2 + "." + v3, null, null, new DateUtil(jahr, monat, tag));
			writeLine("Version '" + createdPrmVersion + "' wurde erstellt.");
			versionskopienErstellen(createdPrmVersion);
		}
	}

	/**
	 * Acts only when the version's element has an original Baumelement whose type is
	 * STRUKTURIERTE_VERSIONIERUNG. It then requests the version sub-element data collection for
	 * that element and version, with null as the third argument; the returned value is not used
	 * here.
	 */
	protected void versionskopienErstellen(final PaamVersion createdPrmVersion)
	{
		final PaamBaumelement originalPaamBaumelement = createdPrmVersion.getPaamElement().getOriginalPaamBaumelement();

		if(originalPaamBaumelement != null) {
			if(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.equals(originalPaamBaumelement.getPaamVersionsmanagementTypEnum())) {
				dataserver.getPaamManagement().getVersionsunterelementeDataCollection(originalPaamBaumelement, createdPrmVersion, null);
			}
		}
	}

	/**
	 * Adds a single element with its subtree below paamBaumelement, the same way one pass of the
	 * loop in addElementRecursive does.
	 */
	protected void addElement(final PaamBaumelement paamBaumelement, final PaamBaumelement elementeToAdd)
	{
		final Map<PersistentEMPSObject, List<Object>> addMap = new HashMap<PersistentEMPSObject, List<Object>>();

		fillAddContainerRecursive(addMap, paamBaumelement, elementeToAdd);

		// The change map and remove list are empty, so only the additions in addMap are handed
		// over.
		paamBaumelement.handleAddContainerChangeContainerRemoveContainer(addMap, new HashMap<>(), new ArrayList<>());
		writeLine("Das Element '" + elementeToAdd.getName() + "' wurde bei '" + paamBaumelement.getName() + "' hinzugefügt (inkl. aller Kindelemente).");
	}

	/**
	 * Builds the same entry as fillAddContainerRecursive but does not descend into children, so
	 * the nested map in the entry stays empty.
	 */
	protected void fillAddContainer(final Map<PersistentEMPSObject, List<Object>> map, final PaamBaumelement parent, final PaamBaumelement hinzuzufuegendesPaamBaumelement) {
		final List<Object> list = new ArrayList<Object>();
		list.add(hinzuzufuegendesPaamBaumelement);
		list.add(1);

		final Map<PersistentEMPSObject, List<Object>> nextMap = new HashMap<PersistentEMPSObject, List<Object>>();
		list.add(nextMap);

		// With a null map the entry is dropped and only a message is written.
		if(map != null) {
			if(map.get(parent) == null) {
				final List<Object> tempList = new ArrayList<Object>();
				tempList.add(list);

				map.put(parent, tempList);
			}
			else {
				map.get(parent).add(list);
			}
		}
		else {
			writeLine("Ups, die map ist null");
		}
	}

	/**
	 * Calls addElementRecursive for each list element in order, each with its own add map.
	 */
	protected void addElementsRecursive(final PaamBaumelement paamBaumelement, final List<PaamBaumelement> elementeToAdd)
	{
		for(final PaamBaumelement paamBaumelement2: elementeToAdd) {
			addElementRecursive(paamBaumelement, paamBaumelement2);
		}
	}

	/**
	 * Each element gets a separate add map and a separate handle call, so an exception partway
	 * through leaves the earlier elements already handled.
	 */
	protected void addElementRecursive(final PaamBaumelement paamBaumelement, final PaamBaumelement ... elementeToAdd)
	{
		for(final PaamBaumelement baumelement : elementeToAdd) {
			final Map<PersistentEMPSObject, List<Object>> addMap = new HashMap<PersistentEMPSObject, List<Object>>();

			fillAddContainerRecursive(addMap, paamBaumelement, baumelement);

			paamBaumelement.handleAddContainerChangeContainerRemoveContainer(addMap, new HashMap<>(), new ArrayList<>());
			writeLine("Das Element '" + baumelement.getName() + "' wurde bei '" + paamBaumelement.getName() + "' hinzugefügt (inkl. aller Kindelemente).");
		}
	}

	/**
	 * Only for structured versioning: validates each version of the element's PaamElement through
	 * PaamManagement and logs each one; other types are skipped without a message.
	 */
	protected void validateVersionen(final PaamBaumelement paamBaumelement)
	{
		if(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.equals(paamBaumelement.getPaamVersionsmanagementTypEnum())) {
			writeLine("Validiere Versionen von Element '" + paamBaumelement.getName() + "'.");
			final List<PaamVersion> allPaamVersionen = paamBaumelement.getPaamElement().getAllPaamVersionen();

			for(final PaamVersion paamVersion : allPaamVersionen) {
				writeLine("\t aktuell validierte Version '" + paamVersion.getName() + "'.");
				dataserver.getPaamManagement().validatePaamBaumelementeOfPaamVersion(paamVersion);
			}
		}
	}

	/**
	 * Builds the add map: map[parent] is a list of entries, each a list [element, 1, nextMap],
	 * where nextMap is keyed by that element and holds its children the same way. Adding S with
	 * children c1 and c2 under P yields {P: [[S, 1, {S: [[c1, 1, {…}], [c2, 1, {…}]]}]]}.
	 */
	protected void fillAddContainerRecursive(final Map<PersistentEMPSObject, List<Object>> map, final PaamBaumelement parent, final PaamBaumelement hinzuzufuegendesPaamBaumelement)
	{
		final List<Object> list = new ArrayList<Object>();
		list.add(hinzuzufuegendesPaamBaumelement);
		list.add(1);

		final HashMap<PersistentEMPSObject, List<Object>> nextMap = new HashMap<PersistentEMPSObject, List<Object>>();
		list.add(nextMap);

		if(map != null) {
			if(map.get(parent) == null) {
				final List<Object> tempList = new ArrayList<Object>();
				tempList.add(list);

				map.put(parent, tempList);
			}
			else {
				map.get(parent).add(list);
			}
		}
		else {
			writeLine("Ups, die map ist null");
		}

		// Children are visited in Strukturnummer order, so that order is kept in each nested list;
		// the recursion is as deep as the subtree.
		for(final PaamBaumelement paamBaumelement : hinzuzufuegendesPaamBaumelement.getChildrenSortedByStrukturnummer()) {
			fillAddContainerRecursive(nextMap, hinzuzufuegendesPaamBaumelement, paamBaumelement);
		}
	}

	/**
	 * Creates the element and its PaamElement under one parent: doIt passes gkParent for top-level
	 * elements and beParent for children. The callee receives eigenstaendig before unterelement,
	 * the reverse of this method's parameter order.
	 */
	protected PaamBaumelement makeBaumelement(final PaamBaumelement beParent, final PaamGruppenknoten gkParent, final PaamElementTyp type, final String kurzzeichen,
												final String name, final String beschreibung, final boolean kategorie, final boolean unterelement, final boolean eigenstaendig)
	{
		final PaamManagement pm = dataserver.getPaamManagement();
		final PaamBaumelement paamBaumelement = pm.createPaamBaumelementUndPaamElement(beParent, gkParent, null, type, name, beschreibung, kategorie, eigenstaendig, unterelement, false, null);
		// The Kurzzeichen is set after creation; a null value is passed through unchanged.
		paamBaumelement.setKurzzeichen(kurzzeichen);
		writeLine("Folgendes Element wurde erstellt: " + paamBaumelement.getName());

		return paamBaumelement;
	}

	/**
	 * Creates an Anlage under the parent group node, then a separate ANLAGEN_MANAGER_MIT_KONTEXT
	 * group node under the same parent that points to the Anlage and the company; it returns the
	 * group node, not the Anlage.
	 */
	protected PaamGruppenknoten makeAnlage(final PaamGruppenknoten parentPaamGruppenknoten, final String kurzzeichen, final String name, final String beschreibung, final Company company) {
		final PaamAnlage paamAnlage = dataserver.getPaamManagement().createPrmAnlage(parentPaamGruppenknoten, name, beschreibung);
		paamAnlage.setKurzzeichen(kurzzeichen);

		final PaamGruppenknoten paamGruppenknoten = parentPaamGruppenknoten.createPaamGruppenknoten("Gruppenknoten-Dummy", null, PaamGruppenknotenTyp.ANLAGEN_MANAGER_MIT_KONTEXT);
		paamGruppenknoten.setPaamAnlage(paamAnlage);

		paamGruppenknoten.setCompany(company);

		writeLine("Anlage '" + paamAnlage.getName() + "' wurde erstellt.");

		return paamGruppenknoten;
	}

	/**
	 * Every message goes to standard output and, when a log file is open, also to that file.
	 */
	protected void writeLine(final String string)
	{
		System.out.println(string);

		if(logFileWriter != null) {
			logFileWriter.writeLogfile(string);
		}
	}

	/**
	 * Prints a separator line to standard output and closes the paragraph in the log file when one
	 * is open.
	 */
	protected void writeEndLogParagraph()
	{
		System.out.println("+----------------------------------------------------------------------------------------");

		if(logFileWriter != null) {
			logFileWriter.writeEndLogParagraph();
		}
	}

	/**
	 * An interruption is caught and its stack trace printed, and the method then returns before
	 * the full delay.
	 */
	protected void sleep(final long milliseconds)
	{
		try {
			Thread.sleep(milliseconds);
		}
		catch (final InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only closes the connection; main calls it only on the failure path.
	 */
	public void closeServer()
	{
		dataserver.close();
	}

	/**
	 * Takes server, port, user, password and log path as arguments; a non-numeric port makes
	 * parseInt throw, which the catch below reports as a usage message.
	 */
	public static void main(final String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException
	{
		// Sets the system look and feel before any other step; its exceptions propagate out of
		// main.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if(args != null && args.length >= 4) {
			TestdatenGeneratorPaam bla = null;

			try {
				final String server = args[0];
				final int port = Integer.parseInt(args[1]);
				final String user = args[2];
				final String pwd = args[3];
				final String logFilePath = args[4];
				bla = new TestdatenGeneratorPaam(server, port, user, pwd, logFilePath);
				bla.doIt();
			}
			catch (final Exception e) {
				System.out.println(TestdatenGeneratorPaam.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();

				// Closes the connection only when the constructor succeeded; a failure inside the
				// constructor leaves bla null.
				if(bla != null) {
					bla.closeServer();
				}
			}
		}
		else {
			System.out.println(TestdatenGeneratorPaam.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		// Runs in every branch, so the process exits with status 0 even after a failure.
		System.exit(0);
	}
}
