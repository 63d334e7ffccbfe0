/*
 * Fills a server's product-management area with a fixed structure of hardware, software, modules
 * and product groups, then derives seven installations from it. The first constructor hands
 * connection data to the base class and runs doIt at once. The second wraps an existing DataServer
 * and leaves calling doIt to the caller. doIt creates or empties two group nodes, builds elements
 * with makeBaumelement, links them with addElementRecursive, sets versions, flags and icons, and
 * calls addAnlagenkategorien once per installation. The group nodes, module lists, libElemente and
 * bildOrdnerPfad are instance state shared between these steps.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.JxFile;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersionsmanagementTyp;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * <p>Erstellt Testdaten für den Anlagen-Manager. Verwendet hierbei die mitgebrachten Daten des admileo Produktivsystem.
 * </p>
 *
 */
public class TestdatenGeneratorPaamAdmileoProduktivsystem extends TestdatenGeneratorPaam {

	private static final boolean IS_MESSESYSTEM = true;

	/**
	 * Root of the installation-manager area, read from the PaamManagement at the start of doIt;
	 * admileoGruppenknotenAnm is created as its child.
	 */
	private PaamGruppenknoten anlagenManagerGruppenknotenRoot;
	/**
	 * Group node that holds all generated installations. It is null until doIt first runs; a
	 * repeated doIt on the same instance finds it set and removes its descendants instead of
	 * creating a second node.
	 */
	private PaamGruppenknoten admileoGruppenknotenAnm;
	/**
	 * Root of the product-manager area, read in doIt; admileoGruppenknotenPrm is created beneath
	 * it.
	 */
	private PaamGruppenknoten produktManagerGruppenknotenRoot;
	/**
	 * Group node that receives every hardware, software, module and product-group element built in
	 * doIt; it follows the same create-or-empty rule as admileoGruppenknotenAnm.
	 */
	private PaamGruppenknoten admileoGruppenknotenPrm;
	
	/**
	 * These five lists hold the modules of the five client categories, one list per category, each
	 * cleared and refilled in doIt. Apart from the five categories themselves, these are the only
	 * elements whose icons setIconOfModul looks up.
	 */
	private final List<PaamBaumelement> gmModule = new ArrayList<PaamBaumelement>();
	private final List<PaamBaumelement> omModule = new ArrayList<PaamBaumelement>();
	private final List<PaamBaumelement> pmModule = new ArrayList<PaamBaumelement>();
	private final List<PaamBaumelement> kmModule = new ArrayList<PaamBaumelement>();
	private final List<PaamBaumelement> ukModule = new ArrayList<PaamBaumelement>();
	/**
	 * Third-party library entries created under the library category; doIt passes the whole list
	 * to addElementsRecursive in a single call to place them into bibliothekenPG.
	 */
	private final List<PaamBaumelement> libElemente = new ArrayList<PaamBaumelement>();
	
	/**
	 * Icon folder passed to setIconOfModul. It is null when the second constructor is used or when
	 * main gets fewer than six arguments; setIconOfModul then falls back to its built-in relative
	 * folder.
	 */
	private String bildOrdnerPfad;

	/**
	 * 
	 * @param server
	 * @param port
	 * @param user
	 * @param pwd
	 * @param logFilePath Pfad zu einer ".log"-Datei, in die der TestdatenGenerator das Protokoll seines Tuns schreibt.
	 * @param bildOrdnerPfad Pfad zu einem Ordner mit den Icons, die den Modulen zugeordnet werden sollen.
	 */
	public TestdatenGeneratorPaamAdmileoProduktivsystem(String server, int port, String user, String pwd, String logFilePath, String bildOrdnerPfad) throws IOException, MeisException {
		// The base constructor receives the connection data and the log path; doIt below uses the
		// inherited dataserver field and writeLine, so it runs only after this call returns.
		super(server, port, user, pwd, logFilePath);

		// Stored before doIt is called, because doIt passes this field to setIconOfModul near its
		// end.
		this.bildOrdnerPfad = bildOrdnerPfad;

		// Generation runs inside the constructor. Creating an instance with this overload
		// therefore performs the whole run, including every pause, before the reference is
		// returned.
		doIt();
	}

	/**
	 * 
	 * @param dataServer
	 * @param logFilePath Pfad zu einer ".log"-Datei, in die der TestdatenGenerator das Protokoll seines Tuns schreibt.
	 */
	public TestdatenGeneratorPaamAdmileoProduktivsystem(DataServer dataServer, String logFilePath) throws IOException {
		// Unlike the other constructor, this one neither sets bildOrdnerPfad nor calls doIt. The
		// caller must invoke doIt itself, and icons then come from the default folder.
		super(dataServer, logFilePath);
	}

	/**
	 * Works in this order: group nodes, hardware and system software, libraries, module
	 * categories, product groups with versions, machines, library links, version resolution,
	 * flags, icons, then seven installations. Later steps reach earlier elements through local
	 * variables, so the order matters; for example, bibliothekenPG is filled before it is linked
	 * into the three product groups.
	 */
	@Override
	public void doIt() {
		super.writeLine("Produktivdaten werden generiert");

		// Supplies both area roots and the usage pattern looked up by name for both group nodes.
		PaamManagement pm = dataserver.getPaamManagement();
		
		// Anlagen-Manager Bereich
		anlagenManagerGruppenknotenRoot = pm.getPaamGruppenknotenAnlagenManagerRoot();

		// The null check separates a first run from a repeated doIt on this instance. The first
		// run creates the node with a name and code; a repeat keeps the node and removes every
		// descendant returned by getChildrenRekursiv, so the structure below is rebuilt on an
		// empty node.
		if(this.admileoGruppenknotenAnm == null) {
			this.admileoGruppenknotenAnm = anlagenManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Produktiv", "admileo", PaamGruppenknotenTyp.ANLAGEN_MANAGER);
		} else{
			// The list is fetched once before removal starts, so the loop walks a fixed list
			// rather than the node's changing children.
			List<PersistentEMPSObject> childrenRekursiv = this.admileoGruppenknotenAnm.getChildrenRekursiv();
			for (PersistentEMPSObject persistentEMPSObject : childrenRekursiv) {
				persistentEMPSObject.removeFromSystem();
			}
		}
		// Applied on both paths, so a reused node also receives the usage pattern, which is looked
		// up with the language code "ger". setIsEigenePaamStatus(true) is likewise set on every
		// run.
		this.admileoGruppenknotenAnm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		this.admileoGruppenknotenAnm.setIsEigenePaamStatus(true);

		// Produkt-Manager Bereich
		produktManagerGruppenknotenRoot = pm.getPaamGruppenknotenProduktManagerRoot();
		
		// Same create-or-empty logic as for the installation-manager node, applied to the
		// product-manager node.
		if(this.admileoGruppenknotenPrm == null) {
			this.admileoGruppenknotenPrm = produktManagerGruppenknotenRoot.createPaamGruppenknoten("admileo Produktiv", "admileo", PaamGruppenknotenTyp.PRODUKT_MANAGER);
		} else {
			// Every descendant of the old product-manager node is removed here, including any
			// library, module and product-group elements from an earlier run.
			List<PersistentEMPSObject> childrenRekursiv = this.admileoGruppenknotenPrm.getChildrenRekursiv();
			for (PersistentEMPSObject persistentEMPSObject : childrenRekursiv) {
				persistentEMPSObject.removeFromSystem();
			}
		}
		this.admileoGruppenknotenPrm.setPaamNutzungsmuster(pm.getPaamNutzungsmusterByName("ger", "Entwicklung admileo"));
		this.admileoGruppenknotenPrm.setIsEigenePaamStatus(true);
	

		// HTML text stored as the description of the serverHistorie function element, with umlauts
		// written as numeric character references. It tells users to record server changes in this
		// element's internal remark inside an installation; doIt creates such a remark for each
		// copy at its end.
		final String beschreibung = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Innerhalb des " +
				"Anlagen-Managers k&#246;nnen hier &#196;nderungen wie bespielsweise Neustart des Servers, einspielen eines " +
				"Backup usw. aufgelistet werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: " +
				"0\" align=\"left\"><b>Vorgehensweise:</b></p><ol><li><p style=\"margin-top: 0\" align=\"left\">Dieses Element" +
				" innerhalb der gew&#252;nschten Anlage anw&#228;hlen" +
				"</p></li><li><p style=\"margin-top: 0\" align=\"left\">Registerkarte Zusatzdaten " +
				"ausw&#228;hlen</p></li><li><p style=\"margin-top: 0\" align=\"left\">Interne Bemerkung um " +
				"die vorgenommenen &#196;nderungen erweitern</p></li></ol><p style=\"margin-top: 0\" align=\"left\"><b>Format" +
				" eines Eintrags:</b></p><p style=\"margin-top: 0\" align=\"left\">JJJJMMTT (sechstelliger Benutzername des " +
				"MA) Beschreibung, was getan wurde</p><p style=\"margin-top: 0\" align=\"left\">Beispiel:</p><p style=\"margin" +
				"-top: 0\" align=\"left\">20120811 (qwertz) Backup vom 10.08.2012 eingespielt, weil Festplatte formatiert und " +
				"neu partitioniert wurde</p></body></html>";
		// In each makeBaumelement call in this method, exactly one of the first two arguments is
		// non-null. Top-level elements get the product-manager group node and no parent; nested
		// ones get a parent element and no group node. The fourth and fifth arguments are the
		// short code, often null, and the display name; the sixth is the description.
		final PaamBaumelement serverHistorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.FUNKTION,
				null, "Server Historie", beschreibung, false, false, true);

		// Hardware category with three entries. Only two are kept in variables:
		// oracleSolorisHardware goes into the SRV44 machine, and unbekannteHardware goes into each
		// document-server installation.
		final PaamBaumelement admileoServerHardwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.HARDWARE,
				null, "admileo Server", null, true, false, true);
		// Child of the hardware category, added later to the SRV44 machine by addElementRecursive.
		final PaamBaumelement oracleSolorisHardware = makeBaumelement(admileoServerHardwareKategorie, null, PaamElementTyp.HARDWARE,
				null, "Oracle Solaris ????", null, false, false, true);
		makeBaumelement(admileoServerHardwareKategorie, null, PaamElementTyp.HARDWARE, null,
				"DELL ????", null, false, false, true);
		final PaamBaumelement unbekannteHardware = makeBaumelement(admileoServerHardwareKategorie, null, PaamElementTyp.HARDWARE,
				null, "Unbekannte Hardware", null, false, false, true);

		// Software categories for databases, operating systems and anti-virus programs follow.
		// Each leaf gets EINZELVERSIONIERUNG and its own list of version names, created directly
		// on its PaamElement.
		final PaamBaumelement datenbankenSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE,
				"DB", "Datenbanken", null, true, false, true);
		final PaamBaumelement postgreSQL = makeBaumelement(datenbankenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				"PG-SQL", "PostgreSQL", null, false, false, true);
		// The versioning type is stored as the enum constant's name string rather than the enum
		// value; every setPaamVersionsmanagementTyp call in this file follows this pattern.
		postgreSQL.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		// Each createPrmVersion call passes a version name, null, an optional HTML description and
		// a DateUtil built without arguments. These four calls add four versions, in this order,
		// to the element behind postgreSQL, which is later linked into the SRV44 machine.
		postgreSQL.getPaamElement().createPrmVersion("8.1", null, null, new DateUtil());
		postgreSQL.getPaamElement().createPrmVersion("8.2", null, null, new DateUtil());
		postgreSQL.getPaamElement().createPrmVersion("8.3", null, null, new DateUtil());
		postgreSQL.getPaamElement().createPrmVersion("9.0", null, null, new DateUtil());
		
		// Operating-system category. Its entry oracleSolorisOs goes into the SRV44 machine, and
		// msWindowsServer goes into every document-server installation.
		final PaamBaumelement betriebssystemSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE,
				"OS", "Betriebssysteme", null, true, false, true);
		final PaamBaumelement oracleSolorisOs = makeBaumelement(betriebssystemSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "Oracle Solaris", null, false, false, true);
		oracleSolorisOs.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		oracleSolorisOs.getPaamElement().createPrmVersion("9", null, null, new DateUtil());
		oracleSolorisOs.getPaamElement().createPrmVersion("10", null, null, new DateUtil());
		final PaamBaumelement ubuntuOs = makeBaumelement(betriebssystemSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "Ubuntu", null, false, false, true);
		ubuntuOs.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		ubuntuOs.getPaamElement().createPrmVersion("10.04", null, null, new DateUtil());
		ubuntuOs.getPaamElement().createPrmVersion("11.04", null, null, new DateUtil());
		ubuntuOs.getPaamElement().createPrmVersion("11.10", null, null, new DateUtil());
		ubuntuOs.getPaamElement().createPrmVersion("12.04", null, null, new DateUtil());
		// In this block and the next, the third createPrmVersion argument carries an HTML
		// description that sorts each version into one of two product lines.
		final PaamBaumelement msWindows = makeBaumelement(betriebssystemSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "MS Windows", null, false, false, true);
		msWindows.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		msWindows.getPaamElement().createPrmVersion("95", null, "<html>DOS-Linie für 32-Bit-Rechner</html>", new DateUtil());
		msWindows.getPaamElement().createPrmVersion("98", null, "<html>DOS-Linie für 32-Bit-Rechner</html>", new DateUtil());
		msWindows.getPaamElement().createPrmVersion("Millennium Edition", null, "<html>DOS-Linie für 32-Bit-Rechner</html>", new DateUtil());
		msWindows.getPaamElement().createPrmVersion("2000", null, "<html>NT-Linie</html>", new DateUtil());
		msWindows.getPaamElement().createPrmVersion("XP", null, "<html>NT-Linie</html>", new DateUtil());
		msWindows.getPaamElement().createPrmVersion("Vista", null, "<html>NT-Linie</html>", new DateUtil());
		msWindows.getPaamElement().createPrmVersion("7", null, "<html>NT-Linie</html>", new DateUtil());
		// msWindowsServer is later passed to addAnlagenkategorien as the betriebssystem argument
		// and is linked into the document-server part of every installation.
		final PaamBaumelement msWindowsServer = makeBaumelement(betriebssystemSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "MS Windows Server", null, false, false, true);
		msWindowsServer.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		msWindowsServer.getPaamElement().createPrmVersion("NT 4.0", null, "<html>NT-Linie</html>", new DateUtil());
		msWindowsServer.getPaamElement().createPrmVersion("2003", null, "<html>NT-Linie</html>", new DateUtil());
		msWindowsServer.getPaamElement().createPrmVersion("2008", null, "<html>NT-Linie</html>", new DateUtil());
		msWindowsServer.getPaamElement().createPrmVersion("2008 R2", null, "<html>NT-Linie</html>", new DateUtil());
		
		final PaamBaumelement antiVirusSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE,
				null, "Anti-Virus Pogramme", null, true, false, true);
		// A single-version entry; it is not linked into any machine, product group or installation
		// in this file.
		final PaamBaumelement norman = makeBaumelement(antiVirusSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "Norman", null, false, false, true);
		norman.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		norman.getPaamElement().createPrmVersion("V8.10", null, null, new DateUtil());
		
		// The library category itself gets no versioning type. Each entry below receives
		// EINZELVERSIONIERUNG and no versions of its own, and is collected in libElemente.
		final PaamBaumelement externeBibliothekenSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE,
				"lib", "Externe Bibliotheken", null, true, false, false);
		
		// One local variable is reused for all library entries. Each step creates an element, sets
		// its versioning type and appends it to libElemente before the next call overwrites the
		// variable.
		PaamBaumelement makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "activation.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "charsets.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "dnsns.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "domingo.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "dt.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "FontBox.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "htmlconverter.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "htmlconverter.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "jacob.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "jce.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "jcommon.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "jdom.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "jfreechart.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "jhall.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "localedata.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "log4j.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "jsse.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "junit.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "lucene-core.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "mail.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "net.sf.paperclips.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "net.sf.paperclips.ui.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "org.hmcrest.core.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "PDFBox.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "poi.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "postgresql.jdbc3.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "registry.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "resources.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "rt.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "simon.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "sunjce_provider.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "swt.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "trove.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "uk.co.mmscomputing.device.twain.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		makeBaumelement = makeBaumelement(externeBibliothekenSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "wrapper.jar", null, false, false, false);
		makeBaumelement.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.EINZELVERSIONIERUNG.name());
		libElemente.add(makeBaumelement);
		
		// First of the inherited sleep(5000) calls that separate the larger creation and linking
		// batches, both here and in addAnlagenkategorien.
		super.sleep(5000);
		
		// Root of the module structure. admileoClientSwKat holds the five client categories, while
		// the server and document-server categories sit directly beside it under this root.
		final PaamBaumelement admileoSoftwareKategorie = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.SOFTWARE,
				null, "admileo Komponenten", "<html>Enthält die Module von admileo</html>", true, false, false);

		final PaamBaumelement admileoClientSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "admileo Client", null, true, false, false);
		// Each client category gets STRUKTURIERTE_UEBERNEHMEN and a set of module children. The
		// category code and the module codes are matched against icon file names by
		// setIconOfModul, and the installations' removal lists name these same module codes.
		final PaamBaumelement geschaeftsManagementSwKat = makeBaumelement(admileoClientSwKat, null, PaamElementTyp.SOFTWARE,
				"GM", "Geschäfts-Management", null, false, false, false);
		geschaeftsManagementSwKat.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());
		// Clearing before refilling keeps a repeated doIt from holding elements of the previous
		// run. Every element added here is a child of geschaeftsManagementSwKat and later gets an
		// icon.
		gmModule.clear();
		// Module entries pass a short code and name, and their eighth makeBaumelement argument is
		// true, which sets them apart from the category elements.
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ANM", "Anlagen-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ASM", "Aufgabensteuerungs-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ATM", "Auftrags-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"BLM", "Bestell- und Liefer-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"CTI", "Computer-Telefonie-Interface", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"FBM", "FIBU Export-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"GCM", "Geschäfts-Controllings-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"GMM", "Geschäfts-Meldungs-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"KFM", "Kontierungs- und Fakturierungs-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"KLM", "Kunden- und Lieferanten-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"KSM", "Kostenstellen-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"KTM", "Kontakt-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"MTM", "Material-Manager", null, false, true, false));
		gmModule.add(makeBaumelement(geschaeftsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PDM", "Produktdaten-Manager", null, false, true, false));

		// The categories below repeat the same pattern: create the category, set
		// STRUKTURIERTE_UEBERNEHMEN, clear its list, then add each module to both the tree and the
		// list.
		super.sleep(5000);
		
		// Personnel and organisation category, collected in omModule. Several of its codes, such
		// as PQM, BWM and ZEM, appear in the installations' removal lists.
		final PaamBaumelement organisationsManagementSwKat = makeBaumelement(admileoClientSwKat, null, PaamElementTyp.SOFTWARE,
				"OM", "Personal- und Organisations-Management", null, false, false, false);
		organisationsManagementSwKat.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());
		omModule.clear();
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ADM", "Außendienst-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"BWM", "Bewerber-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"FLM", "Fremdleistungs-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"OGM", "Organisations-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PMM", "Persönlicher Meldungs-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PQM", "Personalqualifikations-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PSM", "Personal-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"REM", "Resümee-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"RSM", "Ressourcen-Manager", null, false, true, false));
		omModule.add(makeBaumelement(organisationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ZEM", "Zeiterfassungs-Manager", null, false, true, false));

		super.sleep(5000);

		// Project category, collected in pmModule. Its last makeBaumelement flag is true, unlike
		// the other four client categories.
		final PaamBaumelement projektManagementSwKat = makeBaumelement(admileoClientSwKat, null, PaamElementTyp.SOFTWARE,
				"PM", "Projekt-Management", null, false, false, true);
		projektManagementSwKat.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());
		pmModule.clear();
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"AAM", "Anfrage- und Änderungs-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"APM", "Auftrags- und Projektstruktur-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"MPC", "Multi-Projekt-Controlling", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"MPM", "Multi-Projekt-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"OMM", "Objekt Meldungs-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PFM", "Portfolio-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PJC", "Projekt-Controlling", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PJP", "Projekt-Planer", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PVM", "Plan-Verteilungs-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"PPM", "Portfolioprojekt-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"RCM", "Risiko- und Chancen-Manager", null, false, true, false));
		pmModule.add(makeBaumelement(projektManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ZPM", "Zukunftsprojekt-Manager", null, false, true, false));

		super.sleep(5000);

		// Configuration category with the largest module set, collected in kmModule; most of its
		// codes appear in some removal list below.
		final PaamBaumelement konfigurationsManagementSwKat = makeBaumelement(admileoClientSwKat, null, PaamElementTyp.SOFTWARE,
				"KM", "Konfigurations-Management", null, false, false, false);
		konfigurationsManagementSwKat.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());
		kmModule.clear();
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"BGE", "Benutzergruppen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"BVE", "Büro-Vorlagen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"BWE", "Berichtswesen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"DKE", "Dokumentenmanagement-Konfigurations-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"EPE", "Export-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"FBE", "Farben-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"FEM", "Fremdsysteme Export-Modul", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"FIM", "Fremdsysteme Import-Modul", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"FRE", "Firmenrollen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ICE", "Icon-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"KTE", "Konto-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"LAE", "Leistungsarten-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"LLE", "Liefer- und Leistungstyp-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"LTE", "Listen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"MLE", "Multi-Listen-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"MSE", "Meldungsstrategie-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"QFE", "Qualifikations-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"RKE", "Registerkarten-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"SKE", "Systemkonfigurations-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"SOE", "Standort-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"SPE", "Schichtplan-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"SRE", "Systemrollen- und Rechte-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"STE", "System-Task-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"SUS", "System- und User-Statistik", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"TKE", "Tätigkeits-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"TTE", "Terminal- und Transponder-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"USE", "Übersetzer-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"WFE", "Workflow-Editor", null, false, true, false));
		kmModule.add(makeBaumelement(konfigurationsManagementSwKat, null, PaamElementTyp.SOFTWARE,
				"ZFE", "Zusatzfeld-Editor", null, false, true, false));

		super.sleep(5000);
		
		// This short code contains an umlaut. setIconOfModul also accepts a file whose stripped
		// name is UK for it, in addition to a direct case-insensitive match.
		final PaamBaumelement uebergreifendeKonzepteSwKat = makeBaumelement(admileoClientSwKat, null, PaamElementTyp.SOFTWARE,
				"ÜK", "Übergreifende Konzepte", null, false, false, false);
		uebergreifendeKonzepteSwKat.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());
		ukModule.clear();
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE,
				"XLS", "Excel-Exporte", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE,
				"DKM", "Dokumenten-Management", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE,
				"MDM", "Meldungs-Management", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE,
				"RRM", "Rollen und Zugriffsrechte-Management", null, false, true, false));
		ukModule.add(makeBaumelement(uebergreifendeKonzepteSwKat, null, PaamElementTyp.SOFTWARE,
				"PLM", "Produkt-Lifecycle-Management", null, false, true, false));

		super.sleep(5000);
		// The server and document-server categories are created without children. They get
		// STRUKTURIERTE_UEBERNEHMEN like the client categories and are linked into their product
		// groups further down.
		final PaamBaumelement admileoServerKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "admileo Server", null, false, false, false);
		admileoServerKat.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());
		final PaamBaumelement dokumentenserverSwKat = makeBaumelement(admileoSoftwareKategorie, null, PaamElementTyp.SOFTWARE,
				null, "Dokumentenserver", null, false, false, false);
		dokumentenserverSwKat.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_UEBERNEHMEN.name());

		// Product-group tree. Each of the three groups beneath this node gets
		// STRUKTURIERTE_VERSIONIERUNG, the five versions from createAdmileoVersionen, and the
		// matching software category linked in.
		final PaamBaumelement admileoSoftwarePG = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.PRODUKTGRUPPE,
				null, "admileo Software", null, true, false, true);

		final PaamBaumelement admileoClientPG = makeBaumelement(admileoSoftwarePG, null, PaamElementTyp.PRODUKTGRUPPE,
				null, "admileo Client", null, false, false, true);
		admileoClientPG.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.name());
		// Versions are created before the software is linked, so the group already has its
		// versions when addElementRecursive runs. The server, document-server and library groups
		// follow the same order.
		createAdmileoVersionen(admileoClientPG);
		// getChildren of admileoClientSwKat yields the five client categories created above, so
		// all of them and their modules are linked into the client product group in one call.
		addElementsRecursive(admileoClientPG, admileoClientSwKat.getChildren());

		super.sleep(5000);
		
		final PaamBaumelement admileoServerPG = makeBaumelement(admileoSoftwarePG, null, PaamElementTyp.PRODUKTGRUPPE,
				null, "admileo Server", null, false, false, true);
		admileoServerPG.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.name());
		createAdmileoVersionen(admileoServerPG);
		// The single-element variant links the server category here; the document-server group
		// below uses it the same way.
		addElementRecursive(admileoServerPG, admileoServerKat);

		super.sleep(5000);
		
		final PaamBaumelement dokumentenserverPG = makeBaumelement(admileoSoftwarePG, null, PaamElementTyp.PRODUKTGRUPPE,
				null, "Dokumentenserver", null, false, false, true);
		dokumentenserverPG.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.name());
		createAdmileoVersionen(dokumentenserverPG);
		addElementRecursive(dokumentenserverPG, dokumentenserverSwKat);

		super.sleep(5000);
		
		
		// Machine tree: Rechner holds a Client and a Server subgroup. Only the Server subgroup
		// gets an entry, the SRV44 machine, which is built from existing elements rather than new
		// ones.
		PaamBaumelement rechner = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.PRODUKTGRUPPE,
				null, "Rechner", null, true, false, true);
		makeBaumelement(rechner, null, PaamElementTyp.PRODUKTGRUPPE, null, "Client", null, true, false, true);
		PaamBaumelement rechnerServer = makeBaumelement(rechner, null, PaamElementTyp.PRODUKTGRUPPE,
				null, "Server", null, true, false, true);
		final PaamBaumelement admileoServerRechnerAsc44 = makeBaumelement(rechnerServer, null, PaamElementTyp.PRODUKTGRUPPE, "SRV44",
				"admileo Server Rechner SRV44", null, false, false, true);
		
		// These three links make the machine contain the hardware entry, the operating system and
		// the database defined earlier. addAnlagenkategorien later adds this machine to every
		// server sub-installation.
		addElementRecursive(admileoServerRechnerAsc44, oracleSolorisHardware);
		addElementRecursive(admileoServerRechnerAsc44, oracleSolorisOs);
		addElementRecursive(admileoServerRechnerAsc44, postgreSQL);
		
		// Additional-software group. Its Bibliotheken subgroup gets the same five version names as
		// the product groups, so the by-name resolution further down can line them up.
		final PaamBaumelement zusatzsoftwarePG = makeBaumelement(null, admileoGruppenknotenPrm, PaamElementTyp.PRODUKTGRUPPE,
				null, "Zusatzsoftware", null, true, false, false);
		final PaamBaumelement bibliothekenPG = makeBaumelement(zusatzsoftwarePG, null, PaamElementTyp.PRODUKTGRUPPE,
				"lib", "Bibliotheken", null, false, false, false);
		bibliothekenPG.setPaamVersionsmanagementTyp(PaamVersionsmanagementTyp.STRUKTURIERTE_VERSIONIERUNG.name());
		createAdmileoVersionen(bibliothekenPG);
		
		super.sleep(5000);
		
		// All collected library entries are linked into bibliothekenPG before that group is linked
		// anywhere else.
		addElementsRecursive(bibliothekenPG, libElemente);
		
		super.sleep(5000);
		
		
		// The filled library group is then linked into each of the three product groups in turn,
		// with a pause after each link.
		addElementRecursive(admileoClientPG, bibliothekenPG);
		
		super.sleep(5000);
		
		addElementRecursive(admileoServerPG, bibliothekenPG);
		
		super.sleep(5000);
		
		addElementRecursive(dokumentenserverPG, bibliothekenPG);

		super.sleep(5000);
		
		// The inherited validateVersionen runs on each of the three product groups after all links
		// are in place, and before version elements are resolved and flagged below.
		super.validateVersionen(admileoClientPG);
		super.sleep(5000);
		super.validateVersionen(admileoServerPG);
		super.sleep(5000);
		super.validateVersionen(dokumentenserverPG);
		super.sleep(5000);
		
		// Versionen innerhalb der Versionen setzen.
		writeLine("Versionen innerhalb der Versionen setzen.");
		// For each Baumelement of the library group's PaamElement that is a version element, the
		// loop searches that element's own versions for one named like the version it was created
		// for, and assigns it. break stops at the first match; with no match, the element keeps
		// its current version. Example: an element created for version 3.1.0 gets the version
		// named 3.1.0 from its own list.
		List<PaamBaumelement> allPaamBaumelemente = bibliothekenPG.getPaamElement().getAllPaamBaumelemente();
		for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
			if(paamBaumelement.getIsVersionselement()) {
				List<PaamVersion> allPaamVersionen = paamBaumelement.getPaamElement().getAllPaamVersionen();
				for (PaamVersion paamVersion : allPaamVersionen) {
					if(paamVersion.getName().equals(paamBaumelement.getAngelegtFuerPaamVersion().getName())) {
						paamBaumelement.setPaamVersion(paamVersion);
						break;
					}
				}
			}
		}
		
		// Versionen auf gültig und Aufgaben zuweisbar setzen.
		writeLine("Versionen auf gültig und Aufgaben zuweisbar setzen.");
		// Gathers the pendants of the versions master from all three product groups into one list,
		// so the three flags below are set on each pendant and on every descendant.
		List<PaamBaumelement> list = new ArrayList<PaamBaumelement>();
		list.addAll(admileoClientPG.getAllVersionslementePendantOfVersionsmaster());
		list.addAll(admileoServerPG.getAllVersionslementePendantOfVersionsmaster());
		list.addAll(dokumentenserverPG.getAllVersionslementePendantOfVersionsmaster());
		for (PaamBaumelement paamBaumelement : list) {
			// Each pendant becomes a valid version element that tasks can be assigned to and that
			// is hidden from customers. The inner loop repeats the same three settings for every
			// descendant, version elements included.
			paamBaumelement.setIsGueltigesVersionselement(true);
			paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
			paamBaumelement.setIsFuerKundenSichtbar(false);

			List<PaamBaumelement> childrenRekursivInklVersionselemente = paamBaumelement.getChildrenRekursivInklVersionselemente();
			for (PaamBaumelement child : childrenRekursivInklVersionselemente) {
				child.setIsGueltigesVersionselement(true);
				child.setIsAufgabeZuweisenErlaubt(true);
				child.setIsFuerKundenSichtbar(false);
			}
		}

		// Icons are set only on the five client categories and on the modules in the five lists;
		// library, hardware and product-group elements get none. bildOrdnerPfad may be null here,
		// in which case setIconOfModul uses its default folder.
		setIconOfModul(geschaeftsManagementSwKat, bildOrdnerPfad);
		setIconOfModul(organisationsManagementSwKat, bildOrdnerPfad);
		setIconOfModul(projektManagementSwKat, bildOrdnerPfad);
		setIconOfModul(konfigurationsManagementSwKat, bildOrdnerPfad);
		setIconOfModul(uebergreifendeKonzepteSwKat, bildOrdnerPfad);
		for (PaamBaumelement paamBaumelement : gmModule) {
			setIconOfModul(paamBaumelement, bildOrdnerPfad);
		}
		for (PaamBaumelement paamBaumelement : omModule) {
			setIconOfModul(paamBaumelement, bildOrdnerPfad);
		}
		for (PaamBaumelement paamBaumelement : pmModule) {
			setIconOfModul(paamBaumelement, bildOrdnerPfad);
		}
		for (PaamBaumelement paamBaumelement : kmModule) {
			setIconOfModul(paamBaumelement, bildOrdnerPfad);
		}
		for (PaamBaumelement paamBaumelement : ukModule) {
			setIconOfModul(paamBaumelement, bildOrdnerPfad);
		}

		super.sleep(5000);
		
		// Anlagen-Manager Kategorien
		List<String> modulsToRemove = new ArrayList<String>();
		
		// Each installation is a group node that makeAnlage creates under the installation-manager
		// node, with an optional short code, a name and an owner. This first one casts the object
		// fetched by id to Company; the others use getKundeExtern.
		PaamGruppenknoten paamGruppenknoten = makeAnlage(admileoGruppenknotenAnm, "MFS", "Musterfirma Software GmbH", null,
				(Company) dataserver.getObject(2000063L));
		// Module codes listed here are deleted from this installation's copy of the client
		// structure. Here PQM, PFM, PPM and RCM are removed among others, while an unlisted code
		// such as ANM stays.
		modulsToRemove.add("PQM");
		modulsToRemove.add("PFM");
		modulsToRemove.add("PPM");
		modulsToRemove.add("RCM");
		modulsToRemove.add("ATM");
		modulsToRemove.add("BLM");
		modulsToRemove.add("FBM");
		modulsToRemove.add("GCM");
		modulsToRemove.add("GMM");
		modulsToRemove.add("KFM");
		modulsToRemove.add("KSM");
		modulsToRemove.add("MTM");
		modulsToRemove.add("BWE");
		modulsToRemove.add("LLE");
		// Every one of the seven calls passes the same shared elements; only the group node and
		// the removal list change between installations.
		addAnlagenkategorien(paamGruppenknoten, admileoClientPG, admileoServerPG, admileoServerRechnerAsc44,
				dokumentenserverPG, unbekannteHardware, msWindowsServer, serverHistorie, modulsToRemove);

		super.sleep(5000);
		
		// Second installation. Its list also removes PDM, PVM, CTI, KTM and several editors, so
		// fewer client modules remain than in the first installation.
		paamGruppenknoten = makeAnlage(admileoGruppenknotenAnm, "PS", "Beispielkunde Energie AG", null, dataserver.getKundeExtern(100010L));
		modulsToRemove.clear();
		modulsToRemove.add("PFM");
		modulsToRemove.add("PDM");
		modulsToRemove.add("PPM");
		modulsToRemove.add("PVM");
		modulsToRemove.add("RCM");
		modulsToRemove.add("BWM");
		modulsToRemove.add("PQM");
		modulsToRemove.add("REM");
		modulsToRemove.add("BVE");
		modulsToRemove.add("BWE");
		modulsToRemove.add("LLE");
		modulsToRemove.add("LTE");
		modulsToRemove.add("RKE");
		modulsToRemove.add("TKE");
		modulsToRemove.add("ZFE");
		modulsToRemove.add("ATM");
		modulsToRemove.add("BLM");
		modulsToRemove.add("CTI");
		modulsToRemove.add("FBM");
		modulsToRemove.add("GCM");
		modulsToRemove.add("GMM");
		modulsToRemove.add("KFM");
		modulsToRemove.add("KSM");
		modulsToRemove.add("KTM");
		modulsToRemove.add("MTM");
		addAnlagenkategorien(paamGruppenknoten, admileoClientPG, admileoServerPG, admileoServerRechnerAsc44,
				dokumentenserverPG, unbekannteHardware, msWindowsServer, serverHistorie, modulsToRemove);

		super.sleep(5000);

		// From this installation on, the lists remove 13 of the 14 business-management modules,
		// ANM and ASM included; only KLM of that category stays.
		paamGruppenknoten = makeAnlage(admileoGruppenknotenAnm, "ATG", "Beispielkunde Steuerungstechnik GmbH", null, dataserver.getKundeExtern(100020L));
		modulsToRemove.clear();
		modulsToRemove.add("AAM");
		modulsToRemove.add("MPC");
		modulsToRemove.add("PFM");
		modulsToRemove.add("PVM");
		modulsToRemove.add("PPM");
		modulsToRemove.add("RCM");
		modulsToRemove.add("BWM");
		modulsToRemove.add("PQM");
		modulsToRemove.add("REM");
		modulsToRemove.add("ZEM");
		modulsToRemove.add("BVE");
		modulsToRemove.add("BWE");
		modulsToRemove.add("LLE");
		modulsToRemove.add("RKE");
		modulsToRemove.add("TKE");
		modulsToRemove.add("ZFE");
		modulsToRemove.add("FEM");
		modulsToRemove.add("ICE");
		modulsToRemove.add("KTE");
		modulsToRemove.add("BGE");
		modulsToRemove.add("DKE");
		modulsToRemove.add("MLE");
		modulsToRemove.add("QFE");
		modulsToRemove.add("SPE");
		modulsToRemove.add("TTE");
		modulsToRemove.add("ASM");
		modulsToRemove.add("ANM");
		modulsToRemove.add("ATM");
		modulsToRemove.add("BLM");
		modulsToRemove.add("CTI");
		modulsToRemove.add("FBM");
		modulsToRemove.add("GCM");
		modulsToRemove.add("GMM");
		modulsToRemove.add("KFM");
		modulsToRemove.add("KSM");
		modulsToRemove.add("KTM");
		modulsToRemove.add("MTM");
		modulsToRemove.add("PDM");
		addAnlagenkategorien(paamGruppenknoten, admileoClientPG, admileoServerPG, admileoServerRechnerAsc44,
				dokumentenserverPG, unbekannteHardware, msWindowsServer, serverHistorie, modulsToRemove);

		super.sleep(5000);

		// Same approach. Compared with the previous list, ZEM, FEM, BWM and REM are not listed
		// here and therefore stay.
		paamGruppenknoten = makeAnlage(admileoGruppenknotenAnm, "INP", "Beispielkunde Vorhaben", null, dataserver.getKundeExtern(100060L));
		modulsToRemove.clear();
		modulsToRemove.add("AAM");
		modulsToRemove.add("MPC");
		modulsToRemove.add("PFM");
		modulsToRemove.add("PVM");
		modulsToRemove.add("PPM");
		modulsToRemove.add("RCM");
		modulsToRemove.add("PQM");
		modulsToRemove.add("BGE");
		modulsToRemove.add("BWE");
		modulsToRemove.add("ICE");
		modulsToRemove.add("LLE");
		modulsToRemove.add("RKE");
		modulsToRemove.add("TKE");
		modulsToRemove.add("KTE");
		modulsToRemove.add("ZFE");
		modulsToRemove.add("ASM");
		modulsToRemove.add("ANM");
		modulsToRemove.add("ATM");
		modulsToRemove.add("BLM");
		modulsToRemove.add("CTI");
		modulsToRemove.add("FBM");
		modulsToRemove.add("GCM");
		modulsToRemove.add("GMM");
		modulsToRemove.add("KFM");
		modulsToRemove.add("KSM");
		modulsToRemove.add("KTM");
		modulsToRemove.add("MTM");
		modulsToRemove.add("PDM");
		addAnlagenkategorien(paamGruppenknoten, admileoClientPG, admileoServerPG, admileoServerRechnerAsc44,
				dokumentenserverPG, unbekannteHardware, msWindowsServer, serverHistorie, modulsToRemove);

		super.sleep(5000);

		// Installations without a short code pass null as the second argument to makeAnlage.
		paamGruppenknoten = makeAnlage(admileoGruppenknotenAnm, null, "Beispielkunde Systeme", null, dataserver.getKundeExtern(100069L));
		modulsToRemove.clear();
		modulsToRemove.add("AAM");
		modulsToRemove.add("MPC");
		modulsToRemove.add("PFM");
		modulsToRemove.add("PVM");
		modulsToRemove.add("PPM");
		modulsToRemove.add("RCM");
		modulsToRemove.add("PQM");
		modulsToRemove.add("BWM");
		modulsToRemove.add("REM");
		modulsToRemove.add("BVE");
		modulsToRemove.add("BWE");
		modulsToRemove.add("LLE");
		modulsToRemove.add("RKE");
		modulsToRemove.add("TKE");
		modulsToRemove.add("ZFE");
		modulsToRemove.add("FEM");
		modulsToRemove.add("ICE");
		modulsToRemove.add("KTE");
		modulsToRemove.add("BGE");
		modulsToRemove.add("DKE");
		modulsToRemove.add("MLE");
		modulsToRemove.add("QFE");
		modulsToRemove.add("ASM");
		modulsToRemove.add("ANM");
		modulsToRemove.add("ATM");
		modulsToRemove.add("BLM");
		modulsToRemove.add("CTI");
		modulsToRemove.add("FBM");
		modulsToRemove.add("GCM");
		modulsToRemove.add("GMM");
		modulsToRemove.add("KFM");
		modulsToRemove.add("KSM");
		modulsToRemove.add("KTM");
		modulsToRemove.add("MTM");
		modulsToRemove.add("PDM");
		addAnlagenkategorien(paamGruppenknoten, admileoClientPG, admileoServerPG, admileoServerRechnerAsc44,
				dokumentenserverPG, unbekannteHardware, msWindowsServer, serverHistorie, modulsToRemove);

		super.sleep(5000);

		// The list matches the previous one plus FIM and TTE, which are removed here as well.
		paamGruppenknoten = makeAnlage(admileoGruppenknotenAnm, null, "Beispielkunde Sicherheit GmbH", null, dataserver.getKundeExtern(100065L));
		modulsToRemove.clear();
		modulsToRemove.add("AAM");
		modulsToRemove.add("MPC");
		modulsToRemove.add("PFM");
		modulsToRemove.add("PVM");
		modulsToRemove.add("PPM");
		modulsToRemove.add("RCM");
		modulsToRemove.add("PQM");
		modulsToRemove.add("BWM");
		modulsToRemove.add("REM");
		modulsToRemove.add("BVE");
		modulsToRemove.add("BWE");
		modulsToRemove.add("LLE");
		modulsToRemove.add("RKE");
		modulsToRemove.add("TKE");
		modulsToRemove.add("ZFE");
		modulsToRemove.add("FEM");
		modulsToRemove.add("FIM");
		modulsToRemove.add("ICE");
		modulsToRemove.add("KTE");
		modulsToRemove.add("BGE");
		modulsToRemove.add("DKE");
		modulsToRemove.add("MLE");
		modulsToRemove.add("QFE");
		modulsToRemove.add("TTE");
		modulsToRemove.add("ASM");
		modulsToRemove.add("ANM");
		modulsToRemove.add("ATM");
		modulsToRemove.add("BLM");
		modulsToRemove.add("CTI");
		modulsToRemove.add("FBM");
		modulsToRemove.add("GCM");
		modulsToRemove.add("GMM");
		modulsToRemove.add("KFM");
		modulsToRemove.add("KSM");
		modulsToRemove.add("KTM");
		modulsToRemove.add("MTM");
		modulsToRemove.add("PDM");
		addAnlagenkategorien(paamGruppenknoten, admileoClientPG, admileoServerPG, admileoServerRechnerAsc44,
				dokumentenserverPG, unbekannteHardware, msWindowsServer, serverHistorie, modulsToRemove);

		super.sleep(5000);

		// Last installation. Among other codes its list removes ADM, FLM and ZEM, so only OGM,
		// PMM, PSM and RSM remain of the organisation category.
		paamGruppenknoten = makeAnlage(admileoGruppenknotenAnm, "BBA", "Beispielkunde Beratung AG", null, dataserver.getKundeExtern(100064L));
		modulsToRemove.clear();
		modulsToRemove.add("AAM");
		modulsToRemove.add("MPC");
		modulsToRemove.add("PFM");
		modulsToRemove.add("PVM");
		modulsToRemove.add("PPM");
		modulsToRemove.add("RCM");
		modulsToRemove.add("ADM");
		modulsToRemove.add("FLM");
		modulsToRemove.add("PQM");
		modulsToRemove.add("BWM");
		modulsToRemove.add("REM");
		modulsToRemove.add("ZEM");
		modulsToRemove.add("BVE");
		modulsToRemove.add("BWE");
		modulsToRemove.add("LLE");
		modulsToRemove.add("LTE");
		modulsToRemove.add("RKE");
		modulsToRemove.add("TKE");
		modulsToRemove.add("ZFE");
		modulsToRemove.add("FEM");
		modulsToRemove.add("ICE");
		modulsToRemove.add("KTE");
		modulsToRemove.add("BGE");
		modulsToRemove.add("DKE");
		modulsToRemove.add("MLE");
		modulsToRemove.add("STE");
		modulsToRemove.add("TTE");
		modulsToRemove.add("ASM");
		modulsToRemove.add("ANM");
		modulsToRemove.add("ATM");
		modulsToRemove.add("BLM");
		modulsToRemove.add("CTI");
		modulsToRemove.add("FBM");
		modulsToRemove.add("GCM");
		modulsToRemove.add("GMM");
		modulsToRemove.add("KFM");
		modulsToRemove.add("KSM");
		modulsToRemove.add("KTM");
		modulsToRemove.add("MTM");
		modulsToRemove.add("PDM");
		addAnlagenkategorien(paamGruppenknoten, admileoClientPG, admileoServerPG, admileoServerRechnerAsc44,
				dokumentenserverPG, unbekannteHardware, msWindowsServer, serverHistorie, modulsToRemove);

		super.sleep(5000);

		// serverHistorie was linked into the server part of all seven installations. For each
		// Baumelement of its PaamElement whose isOriginal() is false, a German internal-remark
		// text is created, the field that the description above asks users to fill in.
		List<PaamBaumelement> allPaamBaumelemente1 = serverHistorie.getPaamElement().getAllPaamBaumelemente();
		for (PaamBaumelement paamBaumelement : allPaamBaumelemente1) {
			if(!paamBaumelement.isOriginal()) {
				paamBaumelement.createFreierText(dataserver.getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.INTERNE_BEMERKUNG);
			}
		}

		super.writeLine("**** FERTIG ***");
	}

	/**
	 * Creates the same five version names, ascending and all with one fixed DateUtil value, on the
	 * PaamElement of the given element. doIt uses it for the three product groups and the library
	 * group so their version names match during the by-name resolution.
	 */
	private void createAdmileoVersionen(final PaamBaumelement admileo) {
		admileo.getPaamElement().createPrmVersion("3.0.5", null, null, new DateUtil(2012, 1, 1));
		admileo.getPaamElement().createPrmVersion("3.0.6", null, null, new DateUtil(2012, 1, 1));
		admileo.getPaamElement().createPrmVersion("3.0.7", null, null, new DateUtil(2012, 1, 1));
		admileo.getPaamElement().createPrmVersion("3.1.0", null, null, new DateUtil(2012, 1, 1));
		admileo.getPaamElement().createPrmVersion("3.2.0", null, null, new DateUtil(2012, 1, 1));
	}

	/**
	 * Sucht im übergebenen Ordner nach einem Icon, dessen Dateiname ohne <code>ger_</code> und <code>.png</code> dem Kürzel
	 * des {@link PaamBaumelement} entspricht (ohne Beachtung der Groß-/Kleinschreibung; <code>UK</code> passt zu <code>ÜK</code>),
	 * und setzt dieses Icon dem {@link PaamBaumelement}. Ist kein Ordner angegeben, wird ein Standardordner verwendet.
	 * @param paamBaumelement
	 * @param bildOrdnerPfad Pfad zu einem Ordner mit den Icons, die den Modulen zugeordnet werden sollen.
	 */
	public void setIconOfModul(final PaamBaumelement paamBaumelement, String bildOrdnerPfad) {
		// A null element is ignored, so callers can pass list entries without checking them first.
		if(paamBaumelement == null) {
			return;
		}

		// Only the local parameter is replaced; the field bildOrdnerPfad keeps its value. The
		// default is a relative path resolved against the working directory.
		if(bildOrdnerPfad == null) {
			bildOrdnerPfad = ".\\..\\images\\de\\belnevex\\base\\ui\\image\\icons\\module\\ger";
		}

		File file = new File(bildOrdnerPfad);

		// If the folder is missing, is a plain file, or the element has no short code, the method
		// ends without changing the icon.
		if(file.exists() && file.isDirectory()) {
			final String kurzzeichen = paamBaumelement.getKurzzeichen();

			if(kurzzeichen == null || kurzzeichen.isEmpty()) {
				return;
			}

			// Each file name is stripped of every occurrence of ger_ and .png, then compared
			// case-insensitively with the short code. Example: ger_anm.png becomes anm, which
			// matches ANM; ger_uk.png becomes uk, which matches the code ÜK through the extra
			// condition.
			String[] list = file.list();
			for (String string : list) {
				String temp = string;
				temp = temp.replace("ger_", "");
				temp = temp.replace(".png", "");

				if(temp.equalsIgnoreCase(kurzzeichen) ||
						(temp.equalsIgnoreCase("UK") && "ÜK".equalsIgnoreCase(kurzzeichen))){
					// The first matching file that can be read wins. A read error is printed and
					// the loop moves on to later candidates, so the icon stays unchanged only if
					// no match can be read.
					try {
						paamBaumelement.setIcon(JxFile.fileToByte(new File(file.getAbsolutePath() + File.separator + string)));
						return;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Builds one installation below the given group node: a root ANLAGE element holding the client
	 * product group, a server sub-installation and a document-server sub-installation, each linked
	 * from the shared elements passed in. dontInsertThat names module short codes removed from the
	 * client part; the method only reads it.
	 */
	public void addAnlagenkategorien(final PaamGruppenknoten paamGruppenknoten, final PaamBaumelement admileoClientPG,
			final PaamBaumelement admileoServerPG, final PaamBaumelement admileoServerRechnerAsc44,
			final PaamBaumelement dokumentenserverPG, final PaamBaumelement hardware, final PaamBaumelement betriebssystem,
			final PaamBaumelement serverHistorie, List<String> dontInsertThat) {

		// Anlage "admileo"
		PaamBaumelement admileoAnlagenKategorie = makeBaumelement(null, paamGruppenknoten, PaamElementTyp.ANLAGE,	null, "admileo", null, true, false, true);
		// The root is marked as an installation element, open for task assignment and visible to
		// customers; the two sub-installations below are hidden from customers.
		admileoAnlagenKategorie.setIsAnlagenPaamBaumelement(true);
		admileoAnlagenKategorie.setIsAufgabeZuweisenErlaubt(true);
		admileoAnlagenKategorie.setIsFuerKundenSichtbar(true);

		addElementRecursive(admileoAnlagenKategorie, admileoClientPG);

		super.sleep(5000);

		// The linked copy is found among the root's children by comparing its PaamElement with
		// that of admileoClientPG. Only that copy gets a version: the first entry of
		// getAllPaamVersionen, which throws IndexOutOfBoundsException on an empty list.
		List<PaamBaumelement> children = admileoAnlagenKategorie.getChildren();
		for (PaamBaumelement paamBaumelement : children) {
			if(paamBaumelement.getPaamElement().equals(admileoClientPG.getPaamElement())) {
				paamBaumelement.setPaamVersion(paamBaumelement.getAllPaamVersionen().get(0));

				paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
				paamBaumelement.setIsFuerKundenSichtbar(true);

				// The copy and every descendant are opened for tasks and made visible, so
				// customers see the client modules that survive the removal below.
				List<PaamBaumelement> childrenRekursiv = paamBaumelement.getChildrenRekursiv();
				for (PaamBaumelement child : childrenRekursiv) {
					child.setIsAufgabeZuweisenErlaubt(true);
					child.setIsFuerKundenSichtbar(true);
				}
			}
		}

		// Removal runs over the whole root subtree, which at this point holds only the client
		// part, because the two sub-installations are added afterwards; moving this loop further
		// down would also delete matching codes there. Elements without a short code are kept.
		List<PaamBaumelement> childrenRekursiv = admileoAnlagenKategorie.getChildrenRekursiv();
		for (PaamBaumelement paamBaumelement : childrenRekursiv) {
			if(paamBaumelement.getKurzzeichen() != null && dontInsertThat.contains(paamBaumelement.getKurzzeichen())) {
				paamBaumelement.removeFromSystem();
			}
		}

		// Anlage "admileo Server"
		final PaamBaumelement makeBaumelement = makeBaumelement(admileoAnlagenKategorie, null, PaamElementTyp.ANLAGE, null, "admileo Server", null, true, false, true);
		makeBaumelement.setIsAnlagenPaamBaumelement(true);
		makeBaumelement.setIsAufgabeZuweisenErlaubt(true);
		makeBaumelement.setIsFuerKundenSichtbar(false);

		addElementRecursive(makeBaumelement, admileoServerPG);

		super.sleep(5000);

		addElementRecursive(makeBaumelement, admileoServerRechnerAsc44);

		super.sleep(5000);

		// This pass runs before serverHistorie is added and matches only the copy of the server
		// product group, which alone gets a version here; its descendants get the same flags and
		// stay hidden from customers.
		List<PaamBaumelement> children1 = makeBaumelement.getChildren();
		for (PaamBaumelement paamBaumelement : children1) {
			if(paamBaumelement.getPaamElement().equals(admileoServerPG.getPaamElement())) {
				paamBaumelement.setPaamVersion(paamBaumelement.getAllPaamVersionen().get(0));

				paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
				paamBaumelement.setIsFuerKundenSichtbar(false);

				List<PaamBaumelement> childrenRekursiv1 = paamBaumelement.getChildrenRekursiv();
				for (PaamBaumelement child : childrenRekursiv1) {
					child.setIsAufgabeZuweisenErlaubt(true);
					child.setIsFuerKundenSichtbar(false);
				}
			}
		}

		// serverHistorie is linked into every server sub-installation; its copies are what the
		// final loop of doIt finds through isOriginal.
		addElementRecursive(makeBaumelement, serverHistorie);

		super.sleep(5000);

		// Children are read again after serverHistorie was added. This pass matches only the
		// machine copy and flags it and its descendants without setting a version.
		children1 = makeBaumelement.getChildren();
		for (PaamBaumelement paamBaumelement : children1) {
			if(paamBaumelement.getPaamElement().equals(admileoServerRechnerAsc44.getPaamElement())) {
				paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
				paamBaumelement.setIsFuerKundenSichtbar(false);

				List<PaamBaumelement> childrenRekursiv1 = paamBaumelement.getChildrenRekursiv();
				for (PaamBaumelement child : childrenRekursiv1) {
					child.setIsAufgabeZuweisenErlaubt(true);
					child.setIsFuerKundenSichtbar(false);
				}
			}
		}

		// Anlage "Dokumentenserver"
		final PaamBaumelement makeBaumelement2 = makeBaumelement(admileoAnlagenKategorie, null, PaamElementTyp.ANLAGE, null, "Dokumentenserver", null, true, false, true);
		makeBaumelement2.setIsAnlagenPaamBaumelement(true);
		makeBaumelement2.setIsAufgabeZuweisenErlaubt(true);
		makeBaumelement2.setIsFuerKundenSichtbar(false);

		addElementRecursive(makeBaumelement2, dokumentenserverPG);

		super.sleep(5000);

		addElementRecursive(makeBaumelement2, hardware);

		super.sleep(5000);

		addElementRecursive(makeBaumelement2, betriebssystem);

		super.sleep(5000);

		// As in the server part, only the copy of dokumentenserverPG gets a version and flags;
		// this loop does not touch the hardware and operating-system copies.
		List<PaamBaumelement> children2 = makeBaumelement2.getChildren();
		for (PaamBaumelement paamBaumelement : children2) {
			if(paamBaumelement.getPaamElement().equals(dokumentenserverPG.getPaamElement())) {
				paamBaumelement.setPaamVersion(paamBaumelement.getAllPaamVersionen().get(0));

				paamBaumelement.setIsAufgabeZuweisenErlaubt(true);
				paamBaumelement.setIsFuerKundenSichtbar(false);

				List<PaamBaumelement> childrenRekursiv1 = paamBaumelement.getChildrenRekursiv();
				for (PaamBaumelement child : childrenRekursiv1) {
					child.setIsAufgabeZuweisenErlaubt(true);
					child.setIsFuerKundenSichtbar(false);
				}
			}
		}
	}

	/**
	 * @param args [0] String server, [1] int port, [2] String user, [3] String pwd, [4] String logFilePath  bzw. null, [5] String bildOrdnerPfad bzw. null 
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

		// The platform look and feel is set first; the checked exceptions this can raise are
		// declared on main rather than caught.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		// At least four arguments are required. The fifth and sixth are optional and stay null
		// when absent, so the log path and icon folder can be left out independently from the end.
		if(args != null && args.length >= 4) {
			TestdatenGeneratorPaamAdmileoProduktivsystem bla = null;
			
			try {
				String server = args[0];
				// A non-numeric port throws NumberFormatException, which the catch below reports
				// together with the expected parameter order.
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				String logFilePath = null;
				String bildOrdnerPfad = null;
	
				if(args.length >= 5){
					logFilePath = args[4];
				}
				
				if(args.length >= 6){
					bildOrdnerPfad = args[5];
				}
				
				// The constructor runs the whole generation, so this line returns only after doIt
				// has finished.
				bla = new TestdatenGeneratorPaamAdmileoProduktivsystem(server, port, user, pwd, logFilePath, bildOrdnerPfad);
				
			} catch(Exception e) {
				// Any exception from parsing, connecting or generating ends up here. It is
				// printed, not rethrown, so main goes on to exit.
				System.out.println(TestdatenGeneratorPaamAdmileoProduktivsystem.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				
				if(bla != null) {
					bla.closeServer();
				}
			}
		} else {
			// Reached when args is null or has fewer than four entries; nothing is connected in
			// that case.
			System.out.println(TestdatenGeneratorPaamAdmileoProduktivsystem.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}
		
		// The process ends with status 0 on every path, including both error messages above.
		System.exit(0);
	}
}
