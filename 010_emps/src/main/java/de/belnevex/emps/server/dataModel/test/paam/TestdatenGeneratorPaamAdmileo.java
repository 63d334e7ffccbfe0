/*
 * Builds a demonstration data set in the PAAM model that the data server returns through
 * getPaamManagement. doIt first creates the variant labelled "admileo Variante 1". For it, it
 * makes one group node under the Anlagen-Manager root and one under the Produkt-Manager root,
 * gives them statuses, lifecycle phases and test results, and then builds a software tree, a
 * product-group tree and a system tree. As its last model step it calls nextTry, which builds a
 * similar "admileo Variante 2" without product groups. Both methods share the four group-node
 * fields and the seven lists, so nextTry reassigns the fields and clears each list before
 * refilling it. The inherited helpers create, link and tag the tree elements, which is why each
 * module list must be complete before it is passed on or looped over.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhasenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatusTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersionsmanagementTyp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills the model in a single doIt call. The private nextTry is reached only from doIt, so each
 * completed run of doIt creates both variants, one after the other, through the same instance
 * state.
 */
public class TestdatenGeneratorPaamAdmileo extends TestdatenGeneratorPaam {
	/**
	 * Group-node references shared by doIt and nextTry. doIt sets them for variant 1 and nextTry
	 * reassigns all four for variant 2, so after doIt returns they refer to the variant 2 nodes;
	 * the two root fields are simply fetched again from getPaamManagement().
	 */
	private PaamGruppenknoten anlagenManagerGruppenknotenRoot;
	private PaamGruppenknoten admileoGruppenknotenAnm;
	private PaamGruppenknoten produktManagerGruppenknotenRoot;
	private PaamGruppenknoten admileoGruppenknotenPrm;
	
	/**
	 * Product-side statuses in creation order, including two null entries at indices 3 and 11. A
	 * full build holds 15 entries of which 13 are real statuses, so any code that indexes or
	 * iterates this list must expect null at those two positions.
	 */
	private final List<PaamStatus> statusPrmList = new ArrayList<PaamStatus>();
	/**
	 * Product lifecycle phases in creation order. Each build adds seven, so index 0 is "Konzept"
	 * and index 6 is "Werbung".
	 */
	private final List<PaamPhase> phasePrmList = new ArrayList<PaamPhase>();
	/**
	 * Module elements of the five software categories, one list per category. doIt adds to these
	 * lists without clearing them first, so it relies on them starting empty, as they do on a new
	 * instance. A repeat call on the same object would find the previous run's variant 2 entries
	 * still in each list.
	 */
	private final List<PaamBaumelement> gmModule = new ArrayList<PaamBaumelement>();
	/**
	 * Filled with the 10 modules of the "OM" category.
	 */
	private final List<PaamBaumelement> omModule = new ArrayList<PaamBaumelement>();
	/**
	 * Filled with the 10 modules of the "PM" category.
	 */
	private final List<PaamBaumelement> pmModule = new ArrayList<PaamBaumelement>();
	/**
	 * Filled with the 28 modules of the "KM" category, the largest group.
	 */
	private final List<PaamBaumelement> kmModule = new ArrayList<PaamBaumelement>();
	/**
	 * Filled with the 7 modules of the "ÜK" category.
	 */
	private final List<PaamBaumelement> ukModule = new ArrayList<PaamBaumelement>();
		
	/**
	 * The only statement is the super call, so any IOException comes from the base constructor.
	 * Both arguments are passed on unchanged.
	 */
	public TestdatenGeneratorPaamAdmileo(final DataServer dataServer, final String logFilePath) throws IOException {
		super(dataServer, logFilePath);
	}

	/**
	 * Runs the whole generation. It first sets up the variant 1 group nodes and their statuses,
	 * phases and test results. It then builds the software categories and fills the five module
	 * lists, creates product groups and hands each list to its group, and builds the system tree.
	 * After that it assigns versioning types and finally calls nextTry for variant 2. The later
	 * steps read elements that the earlier steps created, so the order of the blocks must be kept.
	 */
	@Override
	public void doIt() {
		// The meter is started before any model change, and meter.finished(true) at the end closes
		// it only after nextTry has run, so the measured span covers both variants. There is no
		// try/finally: an unchecked exception from any step skips finished and propagates out of
		// doIt.
		final PerformanceMeter meter = new PerformanceMeter("TestdatenGeneratorPaamAdmileo", true);

		// nextTry writes the same text again, so one run logs this line twice, once per variant.
		super.writeLine("Testdaten werden generiert");

		// Local handle used for the root lookups and the usage-pattern lookups below. nextTry
		// fetches its own copy the same way.
		final PaamManagement pm = dataserver.getPaamManagement();

		// Anlagen-Management/Gruppenknoten/admileo
		anlagenManagerGruppenknotenRoot = pm.getPaamGruppenknotenAnlagenManagerRoot();
		admileoGruppenknotenAnm = anlagenManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Variante 1", "admileo", PaamGruppenknotenTyp.ANLAGEN_MANAGER);
		admileoGruppenknotenAnm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		admileoGruppenknotenAnm.setIsEigenePaamStatus(true);
		
		// Anlagen-Management/Gruppenknoten/admileo/Anlagenstatus
		admileoGruppenknotenAnm.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.ANLAGE);
		// Together with the call above, this creates 13 statuses of type ANLAGE on the Anm node,
		// with the codes "-", "J", "N", "A", "Js", "NN", "AA", "J*", "Ns", "A*", "J+", "N+" and
		// "As". The return values are not kept, unlike the product-side statuses, which go into
		// statusPrmList. The product side uses "JJ", "N*" and "A+" where this block uses "Js",
		// "Ns" and "As".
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

		// Produkt-Management/Gruppenknoten/admileo
		produktManagerGruppenknotenRoot = pm.getPaamGruppenknotenProduktManagerRoot();		
		admileoGruppenknotenPrm = produktManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Variante 1", "admileo", PaamGruppenknotenTyp.PRODUKT_MANAGER);
		admileoGruppenknotenPrm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		// Set before the PRM_ELEMENT statuses are created on this node, matching the order used on
		// the Anm node.
		admileoGruppenknotenPrm.setIsEigenePaamStatus(true);

		// Produkt-Management/Gruppenknoten/admileo/Produkt- und Projektstatus sowie Produktlebenszyklusphasen
		// Status
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.PRM_ELEMENT));
		// With the add above, this fills statusPrmList strictly in call order, so list positions
		// are fixed by the sequence of these lines. So far the list holds index 0 "-" and index 1
		// "J", and the next line puts "N" at index 2.
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J", "Vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N", "Nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));
		// Adds a null entry at index 3, which shifts every later status up by one: "A" lands at
		// index 4 and "JJ" at index 5. Removing or moving this line changes the index of every
		// entry that follows it.
		statusPrmList.add(null);
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A", "Muss ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("JJ", "Zukünftig vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("NN", "Zukünftig nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));		
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("AA", "Muss zukünftig ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J*", "Vermutlich vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N*", "Vermutlich nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A*", "Muss vermutlich ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		// Second null entry, at index 11. "J+", "N+" and "A+" follow at indices 12, 13 and 14, so
		// the finished list has 15 entries of which 13 are statuses.
		statusPrmList.add(null);
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J+", "Vorhanden mit Zusatz", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N+", "Nicht vorhanden, auch kein Zusatz", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A+", "Muss ausgetauscht werden, auch der Zusatz", PaamStatusTyp.PRM_ELEMENT));
		
		// Phase
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Konzept", "Erstellung eines Konzeptes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		// With the add above, this fills phasePrmList in order with seven phases, all typed
		// PRODUKT_LEBENSZYKLUS_PHASE. The list index equals the position in this sequence: 0
		// "Konzept", 1 "Pflichten-/Lastenheft" and so on up to 6 "Werbung".
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Pflichten-/Lastenheft", "Erstellung eines Pflichten- bzw. Lastenheftes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Entwicklung", "Entwicklung des Produkts", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Alpha-Test", "Inhouse-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Beta-Test", "Inhouse-Test und Testkunden-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Auslieferung", "Produkt geht an den Kunden", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Werbung", "Produktwerbung organisieren", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		
		// Testergebnis
		admileoGruppenknotenPrm.createPaamTestergebnis("~", "nicht Testrelevant", "Das Element ist nicht Testrelevant.");
		// Six test results are created on the product-side node with the codes "~", "+", "-",
		// "+x", "x" and "o". Each call takes a code, a short name and a longer text, and none of
		// the returned objects is kept.
		admileoGruppenknotenPrm.createPaamTestergebnis("+", "Erfolgreich", "Der Test wurde erfogreich bestanden und abgeschlossen.");
		admileoGruppenknotenPrm.createPaamTestergebnis("-", "Nicht erfolgreich", "Der Test ist nicht erfolgreich abgeschossen worden; Nachbesserungen erforderlich.");
		// This variant uses the code "+x" for partial success, while nextTry creates the same
		// result with the code "+*".
		admileoGruppenknotenPrm.createPaamTestergebnis("+x", "Teilweise erfolgreich", "Teile des Tests wurden erfolgreich abgeschlossen andere Teile wiederum nicht; Nachbesserugn erforderlich.");
		admileoGruppenknotenPrm.createPaamTestergebnis("x", "Abgebrochen", "Der Test wurde abgebrochen und muss wiederholt werden. Grund des Abbruchs unbekannt.");
		admileoGruppenknotenPrm.createPaamTestergebnis("o", "Nicht durchgeführt", "Der Test wurde bisher nicht durchgeführt.");

		// Produkt-Management/Gruppenknoten/admileo/Software/admileo Variante 1
		final PaamBaumelement admileoSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE, null, "admileo Variante 1", "<html>Enthält die Module von admileo</html>", true, false, false);
		// Geschäfts-Management
		final PaamBaumelement geschaeftsManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "GM", "Geschäfts-Management", null, true, false, false);					
		// Above this line, top-level elements are made with a null parent and the group node,
		// while every child passes its parent and a null group node; only the software root gets
		// an HTML description. In this method each software category passes true as the first of
		// the three trailing flags, and each module passes false for all three. gmModule receives
		// its 15 modules in the order of these lines, starting with "ANM".
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ANM", "Anlagen-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ASM", "Aufgabensteuerungs-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ATM", "Auftrags-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BLM", "Bestell- und Liefer-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "CTI", "Computer-Telefonie-Interface", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "DKM", "Dokumenten-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FBM", "FIBU Export-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "GCM", "Geschäfts-Controllings-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "GMM", "Geschäfts-Meldungs-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KFM", "Kontierungs- und Fakturierungs-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KLM", "Kunden- und Lieferanten-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KSM", "Kostenstellen-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KTM", "Kontakt-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "MTM", "Material-Manager", null, false, false, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PDM", "Produktdaten-Manager", null, false, false, false));
		// Personal- und Organisations-Management
		final PaamBaumelement organisationsManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "OM", "Personal- und Organisations-Management", null, true, false, false);		
		// omModule receives the 10 modules of the "OM" category, all created with the three flags
		// false.
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ADM", "Außendienst-Manager", null, false, false, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BWM", "Bewerber-Manager", null, false, false, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FLM", "Fremdleistungs-Manager", null, false, false, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "OGM", "Organisations-Manager", null, false, false, false));				
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PMM", "Persönlicher Meldungs-Manager", null, false, false, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PQM", "Personalqualifikations-Manager", null, false, false, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PSM", "Personal-Manager", null, false, false, false));		
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "REM", "Resümee-Manager", null, false, false, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "RSM", "Ressourcen-Manager", null, false, false, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ZEM", "Zeiterfassungs-Manager", null, false, false, false));
		// Projekt-Management
		final PaamBaumelement projektManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "PM", "Projekt-Management", null, true, false, true);
		// The "PM" category above is the only software category in doIt whose third flag is true;
		// its 10 modules in pmModule still pass false for all three flags.
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "AAM", "Anfrage- und Änderungs-Manager", null, false, false, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "APM", "Auftrags- und Projektstruktur-Manager", null, false, false, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "OMM", "Objekt Meldungs-Manager", null, false, false, false));	
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "PJC", "Projekt-Controlling", null, false, false, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "MPC", "Multi-Projekt-Controlling", null, false, false, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "MPM", "Multi-Projekt-Manager", null, false, false, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "PJP", "Projekt-Planer", null, false, false, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "PVM", "Plan-Verteilungs-Manager", null, false, false, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "RCM", "Risiko- und Chancen-Manager", null, false, false, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "ZPM", "Zukunftsprojekt-Manager", null, false, false, false));
		// Konfigurations-Management
		final PaamBaumelement konfigurationsManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "KM", "Konfigurations-Management", null, true, false, false);
		// kmModule receives the 28 modules of the "KM" category, from "BGE" to "ZFE", in the order
		// of these lines.
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BGE", "Benutzergruppen-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BVE", "Büro-Vorlagen-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "DKE", "Dokumentenmanagement-Konfigurations-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "EPE", "Export-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FBE", "Farben-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FEM", "Fremdsysteme Export-Modul", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FIM", "Fremdsysteme Import-Modul", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FRE", "Firmenrollen-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ICE", "Icon-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KTE", "Konto-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "LAE", "Leistungsarten-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "LLE", "Liefer- und Leistungstyp-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "LTE", "Listen-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "MLE", "Multi-Listen-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "MSE", "Meldungsstrategie-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "QFE", "Qualifikations-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "RKE", "Registerkarten-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SKE", "Systemkonfigurations-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SOE", "Standort-Editor", null, false, false, false));	
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SPE", "Schichtplan-Editor", null, false, false, false));	
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SRE", "Systemrollen- und Rechte-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "STE", "System-Task-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SUS", "System- und User-Statistik", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "TKE", "Tätigkeits-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "TTE", "Terminal- und Transponder-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "USE", "Übersetzer-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "WFE", "Workflow-Editor", null, false, false, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ZFE", "Zusatzfeld-Editor", null, false, false, false));
		// Übergreifende Konzepte
		final PaamBaumelement uebergreifendeKonzepteSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "ÜK", "Übergreifende Konzepte", null, true, false, false);
		// ukModule receives the 7 modules of the "ÜK" category. The codes "DKM", "FEM" and "FIM"
		// also occur in the GM and KM categories, but each call creates a separate element under
		// its own parent.
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "Exc","Excel-Exporte", null, false, false, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "DKM", "Dokumenten-Management", null, false, false, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "MDM", "Meldungs-Management", null, false, false, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "RRM", "Rollenund Zugriffsrechte-Management", null, false, false, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "PAAM", "Produkt-, Anlagen- und Aufgabensteuerungs-Management", null, false, false, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "FEM", "Fremdsystem Export-Modul", null, false, false, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "FIM", "Fremdsystem Import-Modul", null, false, false, false));

		// Produktgruppen
		final PaamBaumelement admileoProduktgruppenKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.PRODUKTGRUPPE, null, "admileo Variante 1", null, true, false, false);
		// Geschäfts-Management
		final PaamBaumelement geschaeftsManagementPg = makeBaumelement(admileoProduktgruppenKategorie, null, PaamElementTyp.PRODUKTGRUPPE, "GM", "Geschäfts-Management", null, false, false, false);
		// Personal- und Organisations-Management
		final PaamBaumelement organisationsManagementPg = makeBaumelement(admileoProduktgruppenKategorie, null, PaamElementTyp.PRODUKTGRUPPE, "OM", "Personal- und Organisations-Management", null, false, false, false);
		// Projekt-Management
		final PaamBaumelement projektManagementPg = makeBaumelement(admileoProduktgruppenKategorie, null, PaamElementTyp.PRODUKTGRUPPE, "PM", "Projekt-Management", null, false, false, true);
		// Konfigurations-Management
		final PaamBaumelement konfigurationsManagementPg = makeBaumelement(admileoProduktgruppenKategorie, null, PaamElementTyp.PRODUKTGRUPPE, "KM", "Konfigurations-Management", null, false, false, false);
		// Übergreifende Konzepte
		final PaamBaumelement uebergreifendeKonzeptePg = makeBaumelement(admileoProduktgruppenKategorie, null, PaamElementTyp.PRODUKTGRUPPE, "ÜK", "Übergreifende Konzepte", null, false, false, false);
		
		// The product groups created just above sit under a PRODUKTGRUPPE root. Their first flag
		// is false, unlike the software categories, and the "PM" group again has the third flag
		// true. Each module list is handed to the group with the matching code: GM, OM, PM, KM and
		// ÜK. This pairing has to stay aligned if lists or groups are reordered.
		super.addElementsRecursive(geschaeftsManagementPg, gmModule);
		super.addElementsRecursive(organisationsManagementPg, omModule);
		super.addElementsRecursive(projektManagementPg, pmModule);
		super.addElementsRecursive(konfigurationsManagementPg, kmModule);
		super.addElementsRecursive(uebergreifendeKonzeptePg, ukModule);
		
		// Produkt-Management/Gruppenknoten/admileo/Systeme/admileo Variante 1
		final PaamBaumelement admileoSystem = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SYSTEM, null, "admileo Variante 1", null, false, false, false);
		final PaamBaumelement admileoSystemSoftwareKategorie = makeBaumelement(admileoSystem, null, PaamElementTyp.SYSTEM, null, "admileo Software", null, true, false, false);
		// These five links run after the five addElementsRecursive calls above, so each product
		// group passed here has already been given its module list. The system's software node
		// receives product groups, whereas nextTry passes the software categories directly.
		super.addElementRecursive(admileoSystemSoftwareKategorie, geschaeftsManagementPg);
		super.addElementRecursive(admileoSystemSoftwareKategorie, organisationsManagementPg);
		super.addElementRecursive(admileoSystemSoftwareKategorie, projektManagementPg);
		super.addElementRecursive(admileoSystemSoftwareKategorie, konfigurationsManagementPg);
		super.addElementRecursive(admileoSystemSoftwareKategorie, uebergreifendeKonzeptePg);
		// The hardware node's return value is discarded and nothing is added under it, so it stays
		// a leaf in this data set.
		makeBaumelement(admileoSystem, null, PaamElementTyp.SYSTEM, null, "admileo Hardware", null, true, false, false);
		
		// Sets STRUKTURIERTE_UEBERNEHMEN on every module element by iterating the five lists
		// filled above: 15 + 10 + 10 + 28 + 7 = 70 calls. The loops visit GM, PM, OM, KM, UK,
		// which differs from the order the categories were created in.
		for (PaamBaumelement gmSoftware : gmModule) {
			super.setPaamVersionsmanagementTyp(gmSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement pmSoftware : pmModule) {
			super.setPaamVersionsmanagementTyp(pmSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement omSoftware : omModule) {
			super.setPaamVersionsmanagementTyp(omSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement kmSoftware : kmModule) {
			super.setPaamVersionsmanagementTyp(kmSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement ukSoftware : ukModule) {
			super.setPaamVersionsmanagementTyp(ukSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		// The five product groups get the same type as their modules. The software categories, the
		// software root, the product-group root and the two system children receive no call in
		// this method.
		super.setPaamVersionsmanagementTyp(geschaeftsManagementPg, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		super.setPaamVersionsmanagementTyp(organisationsManagementPg, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		super.setPaamVersionsmanagementTyp(projektManagementPg, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		super.setPaamVersionsmanagementTyp(konfigurationsManagementPg, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		super.setPaamVersionsmanagementTyp(uebergreifendeKonzeptePg, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		// Only the system root gets STRUKTURIERTE_VERSIONIERUNG. Its software and hardware
		// children get no direct call here.
		super.setPaamVersionsmanagementTyp(admileoSystem, PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG);
		
		// Must stay after the loops above. nextTry clears the five module lists and both status
		// and phase lists and reassigns the group-node fields, so any variant 1 step placed after
		// this call would see variant 2 data instead.
		this.nextTry();
		
		// Closes the meter started at the top of doIt. It is reached only if every earlier step,
		// including nextTry, returned normally.
		meter.finished(true);
	}
	
	/**
	 * Builds variant 2 with the same shape of group-node setup as doIt, but under the name
	 * "admileo Variante 2". The software categories pass false as the first flag and the modules
	 * pass true as the second flag. No product groups are created, the system's software node
	 * takes the software categories directly, and versioning types are set only on modules and the
	 * system root. Because the shared lists still hold variant 1 data on entry, each is cleared
	 * immediately before it is refilled.
	 */
	private void nextTry() {
		
		// Same message as at the start of doIt, so the log does not distinguish the two variants.
		super.writeLine("Testdaten werden generiert");

		final PaamManagement pm = dataserver.getPaamManagement();

		// Anlagen-Management/Gruppenknoten/admileo
		anlagenManagerGruppenknotenRoot = pm.getPaamGruppenknotenAnlagenManagerRoot();
		// Reassigns the field to a new ANLAGEN_MANAGER group node for variant 2. The variant 1
		// node is no longer referenced by this object after this line.
		admileoGruppenknotenAnm = anlagenManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Variante 2", "admileo", PaamGruppenknotenTyp.ANLAGEN_MANAGER);
		admileoGruppenknotenAnm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		admileoGruppenknotenAnm.setIsEigenePaamStatus(true);
		
		// Anlagen-Management/Gruppenknoten/admileo/Anlagenstatus
		admileoGruppenknotenAnm.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.ANLAGE);
		// Together with the call above, this creates the same 13 ANLAGE statuses with the same
		// codes and texts as in doIt, this time on the variant 2 Anm node.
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

		// Produkt-Management/Gruppenknoten/admileo
		produktManagerGruppenknotenRoot = pm.getPaamGruppenknotenProduktManagerRoot();		
		// New product-side group node for variant 2. The field now points here, and everything
		// created below hangs off this node.
		admileoGruppenknotenPrm = produktManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Variante 2", "admileo", PaamGruppenknotenTyp.PRODUKT_MANAGER);
		admileoGruppenknotenPrm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		admileoGruppenknotenPrm.setIsEigenePaamStatus(true);

		// Produkt-Management/Gruppenknoten/admileo/Produkt- und Projektstatus sowie Produktlebenszyklusphasen
		// Status
		statusPrmList.clear();
		// The clear() just above runs first. Without it the list would grow to 30 entries, with
		// variant 1 statuses at indices 0 to 14 and variant 2 at 15 to 29. After the clear, the
		// same index layout as in doIt applies to the variant 2 statuses.
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("-", "Klärungsbedürftig", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J", "Vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N", "Nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));
		// Null entry at index 3 again, keeping the index layout identical to variant 1 so that "A"
		// is at index 4.
		statusPrmList.add(null);
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A", "Muss ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("JJ", "Zukünftig vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("NN", "Zukünftig nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));		
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("AA", "Muss zukünftig ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J*", "Vermutlich vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N*", "Vermutlich nicht vorhanden", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A*", "Muss vermutlich ausgetauscht werden", PaamStatusTyp.PRM_ELEMENT));
		// Null entry at index 11 again; "J+", "N+" and "A+" follow at indices 12 to 14, for 15
		// entries in total.
		statusPrmList.add(null);
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("J+", "Vorhanden mit Zusatz", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("N+", "Nicht vorhanden, auch kein Zusatz", PaamStatusTyp.PRM_ELEMENT));
		statusPrmList.add(admileoGruppenknotenPrm.createPaamStatus("A+", "Muss ausgetauscht werden, auch der Zusatz", PaamStatusTyp.PRM_ELEMENT));
		
		// Phase
		phasePrmList.clear();
		// After the clear just above, indices 0 to 6 refer only to the seven variant 2 phases, in
		// the same order as in doIt.
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Konzept", "Erstellung eines Konzeptes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Pflichten-/Lastenheft", "Erstellung eines Pflichten- bzw. Lastenheftes", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Entwicklung", "Entwicklung des Produkts", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Alpha-Test", "Inhouse-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Beta-Test", "Inhouse-Test und Testkunden-Test", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Auslieferung", "Produkt geht an den Kunden", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		phasePrmList.add(admileoGruppenknotenPrm.createPaamPhase("Werbung", "Produktwerbung organisieren", PaamPhasenTyp.PRODUKT_LEBENSZYKLUS_PHASE));
		
		// Testergebnis
		admileoGruppenknotenPrm.createPaamTestergebnis("~", "nicht Testrelevant", "Das Element ist nicht Testrelevant.");
		// The same six test results as in doIt are created on the variant 2 product-side node,
		// except for the partial-success code two lines below.
		admileoGruppenknotenPrm.createPaamTestergebnis("+", "Erfolgreich", "Der Test wurde erfogreich bestanden und abgeschlossen.");
		admileoGruppenknotenPrm.createPaamTestergebnis("-", "Nicht erfolgreich", "Der Test ist nicht erfolgreich abgeschossen worden; Nachbesserungen erforderlich.");
		// The partial-success result uses the code "+*" here; doIt creates the same name and text
		// with "+x".
		admileoGruppenknotenPrm.createPaamTestergebnis("+*", "Teilweise erfolgreich", "Teile des Tests wurden erfolgreich abgeschlossen andere Teile wiederum nicht; Nachbesserugn erforderlich.");
		admileoGruppenknotenPrm.createPaamTestergebnis("x", "Abgebrochen", "Der Test wurde abgebrochen und muss wiederholt werden. Grund des Abbruchs unbekannt.");
		admileoGruppenknotenPrm.createPaamTestergebnis("o", "Nicht durchgeführt", "Der Test wurde bisher nicht durchgeführt.");
			
		// Produkt-Management/Gruppenknoten/admileo/Software/admileo Variante 2
		final PaamBaumelement admileoSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE, null, "admileo Variante 2", "<html>Enthält die Module von admileo</html>", true, false, false);
		// Geschäfts-Management
		final PaamBaumelement geschaeftsManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "GM", "Geschäfts-Management", null, false, false, false);					
		gmModule.clear();
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ANM", "Anlagen-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ASM", "Aufgabensteuerungs-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ATM", "Auftrags-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BLM", "Bestell- und Liefer-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "CTI", "Computer-Telefonie-Interface", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "DKM", "Dokumenten-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FBM", "FIBU Export-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "GCM", "Geschäfts-Controllings-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "GMM", "Geschäfts-Meldungs-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KFM", "Kontierungs- und Fakturierungs-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KLM", "Kunden- und Lieferanten-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KSM", "Kostenstellen-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KTM", "Kontakt-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "MTM", "Material-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PDM", "Produktdaten-Manager", null, false, true, false));
		// Personal- und Organisations-Management
		final PaamBaumelement organisationsManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "OM", "Personal- und Organisations-Management", null, false, false, false);		
		// omModule is emptied of the variant 1 entries and refilled with the 10 variant 2 OM
		// modules, each with the second flag true.
		omModule.clear();
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ADM", "Außendienst-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BWM", "Bewerber-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FLM", "Fremdleistungs-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "OGM", "Organisations-Manager", null, false, true, false));				
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PMM", "Persönlicher Meldungs-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PQM", "Personalqualifikations-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "PSM", "Personal-Manager", null, false, true, false));		
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "REM", "Resümee-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "RSM", "Ressourcen-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ZEM", "Zeiterfassungs-Manager", null, false, true, false));
		// Projekt-Management
		final PaamBaumelement projektManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "PM", "Projekt-Management", null, false, false, true);
		// The "PM" category above keeps its third flag true, as in doIt, while its first flag is
		// now false. pmModule is refilled with 10 modules that use the same flag pattern as the
		// other variant 2 modules.
		pmModule.clear();
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "AAM", "Anfrage- und Änderungs-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "APM", "Auftrags- und Projektstruktur-Manager", null, false, true, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "OMM", "Objekt Meldungs-Manager", null, false, true, false));	
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "PJC", "Projekt-Controlling", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "MPC", "Multi-Projekt-Controlling", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "MPM", "Multi-Projekt-Manager", null, false, true, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "PJP", "Projekt-Planer", null, false, true, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "PVM", "Plan-Verteilungs-Manager", null, false, true, false));		
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "RCM", "Risiko- und Chancen-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE, "ZPM", "Zukunftsprojekt-Manager", null, false, true, false));
		// Konfigurations-Management
		final PaamBaumelement konfigurationsManagementSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "KM", "Konfigurations-Management", null, false, false, false);
		// kmModule is refilled with the 28 variant 2 KM modules, in the same order and with the
		// same codes as in doIt.
		kmModule.clear();
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BGE", "Benutzergruppen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "BVE", "Büro-Vorlagen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "DKE", "Dokumentenmanagement-Konfigurations-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "EPE", "Export-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FBE", "Farben-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FEM", "Fremdsysteme Export-Modul", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FIM", "Fremdsysteme Import-Modul", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "FRE", "Firmenrollen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ICE", "Icon-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "KTE", "Konto-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "LAE", "Leistungsarten-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "LLE", "Liefer- und Leistungstyp-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "LTE", "Listen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "MLE", "Multi-Listen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "MSE", "Meldungsstrategie-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "QFE", "Qualifikations-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "RKE", "Registerkarten-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SKE", "Systemkonfigurations-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SOE", "Standort-Editor", null, false, true, false));		
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SPE", "Schichtplan-Editor", null, false, true, false));	
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SRE", "Systemrollen- und Rechte-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "STE", "System-Task-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "SUS", "System- und User-Statistik", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "TKE", "Tätigkeits-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "TTE", "Terminal- und Transponder-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "USE", "Übersetzer-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "WFE", "Workflow-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE, "ZFE", "Zusatzfeld-Editor", null, false, true, false));
		// Übergreifende Konzepte
		final PaamBaumelement uebergreifendeKonzepteSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE, "ÜK", "Übergreifende Konzepte", null, false, false, false);
		// ukModule is refilled with the 7 variant 2 ÜK modules. This is the last list refill, so
		// from here all five lists hold only variant 2 elements.
		ukModule.clear();
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "Exc","Excel-Exporte", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "DKM", "Dokumenten-Management", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "MDM", "Meldungs-Management", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "RRM", "Rollenund Zugriffsrechte-Management", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "PAAM", "Produkt-, Anlagen- und Aufgabensteuerungs-Management", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "FEM", "Fremdsystem Export-Modul", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE, "FIM", "Fremdsystem Import-Modul", null, false, true, false));

		
		// Produkt-Management/Gruppenknoten/admileo/Systeme/admileo Variante 2
		final PaamBaumelement admileoSystem = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SYSTEM, null, "admileo Variante 2", null, false, false, false);
		// The variant 2 system root has all flags false and gets a "admileo Software" child with
		// the first flag true, as in doIt.
		final PaamBaumelement admileoSystemSoftwareKategorie = makeBaumelement(admileoSystem, null, PaamElementTyp.SYSTEM, null, "admileo Software", null, true, false, false);
		// This variant has no PRODUKTGRUPPE elements, so the five software categories themselves
		// are linked under the system's software node in the same GM, OM, PM, KM, ÜK order that
		// doIt used for the product groups.
		super.addElementRecursive(admileoSystemSoftwareKategorie, geschaeftsManagementSwKat);
		super.addElementRecursive(admileoSystemSoftwareKategorie, organisationsManagementSwKat);
		super.addElementRecursive(admileoSystemSoftwareKategorie, projektManagementSwKat);
		super.addElementRecursive(admileoSystemSoftwareKategorie, konfigurationsManagementSwKat);
		super.addElementRecursive(admileoSystemSoftwareKategorie, uebergreifendeKonzepteSwKat);
		// The hardware node's return value is discarded and nothing is added under it, matching
		// doIt.
		makeBaumelement(admileoSystem, null, PaamElementTyp.SYSTEM, null, "admileo Hardware", null, true, false, false);
		
		// Iterates the lists just cleared and refilled, so exactly the 70 variant 2 modules
		// receive STRUKTURIERTE_UEBERNEHMEN: 15 GM, 10 PM, 10 OM, 28 KM and 7 UK.
		for (PaamBaumelement gmSoftware : gmModule) {
			super.setPaamVersionsmanagementTyp(gmSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement pmSoftware : pmModule) {
			super.setPaamVersionsmanagementTyp(pmSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement omSoftware : omModule) {
			super.setPaamVersionsmanagementTyp(omSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement kmSoftware : kmModule) {
			super.setPaamVersionsmanagementTyp(kmSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		for (PaamBaumelement ukSoftware : ukModule) {
			super.setPaamVersionsmanagementTyp(ukSoftware, PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN);
		}
		
		// Unlike doIt, no category-level call follows the loops. The five software categories keep
		// whatever type they got at creation, and only the system root is set to
		// STRUKTURIERTE_VERSIONIERUNG.
		super.setPaamVersionsmanagementTyp(admileoSystem, PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG);
	}

}
