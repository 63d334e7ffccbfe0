/*
 * Manages reports (Bericht) and report templates (Berichtsvorlage) on the server. It creates them
 * as persistent objects, lists the reports that are visible, active or authorized for the current
 * user, generates report output through a generator facade, and imports and exports report
 * definitions. On the server the constructor builds the facade, configures it with a Java
 * executable and a generator jar, and makes sure a data-export report exists. Most public methods
 * first check isServer and otherwise hand their arguments to executeOnServer, so the
 * facade-dependent work runs only where the facade was created. Generation writes the template
 * bytes to a temporary file, passes either a filled database URL or REST parameters to the facade,
 * then deletes the temporary files.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FileUtils;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.StringUtils;
import de.belnevex.context.shared.berichtswesen.DynamicFilter;
import de.belnevex.context.shared.berichtswesen.ReportMethode;
import de.belnevex.context.shared.berichtswesen.ReportType;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.AdmileoKey;
import de.belnevex.context.shared.model.AdmileoKeyFactory;
import de.belnevex.context.shared.model.AdmileoKeyFactoryImpl;
import de.belnevex.context.shared.model.contentclass.ContentClassKey;
import de.belnevex.context.shared.model.contenttype.ContentTypeKey;
import de.belnevex.emps.server.admileoweb.contentobject.ServerContentObject;
import de.belnevex.emps.server.admileoweb.contentobject.exception.ServerContentObjectException;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AdmileoEnvironment;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.BerichtBean;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerManager;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;
import de.belnevex.emps.server.dataModel.berichtswesen.generator.BerichtGeneratorException;
import de.belnevex.emps.server.dataModel.berichtswesen.generator.BerichtGeneratorFacade;
import de.belnevex.emps.server.dataModel.berichtswesen.generator.BerichtGeneratorFacadeImpl;
import de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.BerichtZuordnung;
import de.belnevex.emps.server.dataModel.berichtswesen.webzuordnung.XBerichtZuordnungRbmRolle;
import de.belnevex.emps.server.dataModel.rrm.RrmServer;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageBerichtZipExport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * - Führt kompliziertere Berechnungen bzw. Umformungen auf Bericht Objekten
 * durch - Beinhaltet Listen aller verfügbaren Berichte - Beinhaltet
 * Berichtszuordnungen...
 *
 *
 */
public class BerichtswesenManagement extends PersistentEMPSObject {
	private static final Logger log = LoggerFactory.getLogger(BerichtswesenManagement.class);
	/**
	 * Shared log message for the many catch blocks that only log and continue.
	 */
	private static final String CAUGHT_EXCEPTION = "Caught Exception";

	/**
	 * Folder and file name under which an imported zip carries its template; the name and
	 * extension parts are also used as prefix and suffix for the temporary template file.
	 */
	public static final String BERICHTSVORLAGE_FOLDER_NAME = "berichtsvorlage";
	public static final String BERICHTSVORLAGE_RPTDESIGN_FILENAME = "Berichtsvorlage"; //$NON-NLS-1$
	public static final String BERICHTSVORLAGE_RPTDESIGN_FILENAME_EXTENTION = ".rptdesign"; //$NON-NLS-1$
	public static final String BERICHTSVORLAGE_RPTDESIGN_FILENAME_COMPLETE = "Berichtsvorlage.rptdesign"; //$NON-NLS-1$
	/**
	 * Name of the XML entry inside an imported zip; the split parts serve as prefix and suffix of
	 * the temporary XML file.
	 */
	public static final String XML_FILENAME = "XmlBerichtZip"; //$NON-NLS-1$
	public static final String XML_FILENAME_EXTENTION = ".xml"; //$NON-NLS-1$
	public static final String XML_FILENAME_COMPLETE = "XmlBerichtZip.xml"; //$NON-NLS-1$

	/**
	 * getAllBerichte leaves out every report whose name equals this exact string.
	 */
	public static final String DUMMY_BERICHTSNAME = "Dummy_Berichtsname_1x2x3x"; //$NON-NLS-1$
	public static final String XXX_INSTALLATIONSPFAD_DES_RPT = "_installationspfad_des_RPT"; //$NON-NLS-1$

	/**
	 * Both references are transient, so Java serialization of this object skips them; objectStore
	 * is always taken from the given dataServer.
	 */
	private final transient DataServer dataServer;
	private final transient ObjectStore objectStore;

	/**
	 * Set only when the object store runs as server and null otherwise; methods that use it are
	 * reached only after their isServer check.
	 */
	private final BerichtGeneratorFacade reportGeneratorFacade;

	/**
	 * Configuration keys read through getKonfiguration to locate the Java executable and the
	 * generator jar outside the development environment.
	 */
	private static final String JAVA_EXECUTABLE_PATH = "JAVA_EXECUTABLE_PATH";
	private static final String REPORT_GENERATOR_PATH = "REPORT_GENERATOR_PATH";

	/**
	 * The object store must be read before the isServer check, since that check decides whether
	 * the facade exists and whether the data-export report is ensured.
	 */
	public BerichtswesenManagement(DataServer dataServer) {
		this.dataServer = dataServer;
		this.objectStore = this.dataServer.getObjectStore();

		if (this.objectStore.isServer()) {
			this.reportGeneratorFacade = new BerichtGeneratorFacadeImpl();
			this.initializeReportGeneratorFacade();

			this.initializeDatenExportieren();
		} else {
			this.reportGeneratorFacade = null;
		}
	}

	/**
	 * Resolves the Java executable and generator jar, then initializes the facade with them;
	 * initialization errors are only logged, and the generating methods check isInitialized before
	 * use.
	 */
	public void initializeReportGeneratorFacade() {
		if (!this.isServer()) {
			this.executeOnServer();
		} else {
			// The development environment uses fixed paths for both files; every other environment
			// reads them from configuration.
			boolean devEnvironment = getDataServer().getAdmileoEnvironment().equals(AdmileoEnvironment.DEVELOPMENT);

			File javaExecutable = null;

			if (devEnvironment) {
				javaExecutable = new File("C:\\Entwicklung\\entwicklungsumgebung\\java\\open-jdk-hotspot_11.0.1_13-windows-x64\\bin\\java.exe");
			} else {
				Optional<Konfiguration> javaExecutableKonfig = this.dataServer.getKonfiguration(JAVA_EXECUTABLE_PATH);

				if (javaExecutableKonfig.isPresent()) {
					javaExecutable = new File(javaExecutableKonfig.get().getText());
				}

				// Falls back to the running JVM when the configured path is missing or points to
				// no existing file, e.g. an unset JAVA_EXECUTABLE_PATH leads to
				// java.home/bin/java.
				if (javaExecutable == null || !javaExecutable.exists()) {
					String javaHome = System.getProperty("java.home");
					File javaHomeDir = new File(javaHome);
					File javaHomeBinDir = new File(javaHomeDir, "bin");

					// Tries the name without extension first and uses java.exe only when that file
					// does not exist.
					javaExecutable = new File(javaHomeBinDir, "java");
					if (!javaExecutable.exists()) {
						javaExecutable = new File(javaHomeBinDir, "java.exe");
					}
				}

			}

			File generatorJar = null;

			if (devEnvironment) {
				generatorJar = new File("C:\\Entwicklung\\entwicklungsumgebung\\birt\\generator\\berichtswesen-gen-1.0-SNAPSHOT.jar");
			} else {
				// Unlike the executable, the jar has no fallback: without a REPORT_GENERATOR_PATH
				// entry it stays null when passed to initialize.
				Optional<Konfiguration> generatorJarKonfig = this.dataServer.getKonfiguration(REPORT_GENERATOR_PATH);

				if (generatorJarKonfig.isPresent()) {
					generatorJar = new File(generatorJarKonfig.get().getText());
				}

			}

			try {
				this.reportGeneratorFacade.initialize(javaExecutable, generatorJar);
			} catch (Exception e) {
				log.error(e.getMessage());
			}
		}
	}

	@Override
	public ObjectStore getObjectStore() {
		return objectStore;
	}

	@Override
	public boolean isMetaObject() {
		return true;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null rather than an empty collection.
		return null;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	/**
	 * Creates the data-export report only when getDatenExportierenBericht finds none, so repeated
	 * calls leave a single such report.
	 */
	public void initializeDatenExportieren() {
		if (this.getDatenExportierenBericht() == null) {
			Bericht createBericht = this.createBericht(StringUtils.translate("Daten exportieren"),
					StringUtils.translate("Funktion im Berichtswesen-Menü, zum exportieren von Daten aus admileo"), BerichtTyp.DATEN_EXPORTIEREN, true);

			// The new report is switched inactive right after creation.
			createBericht.setIsAktiv(false); // Berichte vom Typ "Daten
			// exportieren" sollen
			// grundsätzlich deaktiviert
			// sein.
		}
	}

	public Bericht getDatenExportierenBericht() {
		// Queries by the enum name in the bericht_typ column and then re-checks the parsed type in
		// Java; the first match is returned, and null when there is none.
		List<Bericht> allBerichte = this.getAll(Bericht.class, "bericht_typ like '" + BerichtTyp.DATEN_EXPORTIEREN.name() + "'", null); //$NON-NLS-1$ //$NON-NLS-2$

		for (Bericht bericht : allBerichte) {
			if (BerichtTyp.DATEN_EXPORTIEREN.equals(bericht.getBerichtTypEnum())) {
				return bericht;
			}
		}

		return null;
	}

	public Bericht createBericht(String name, String beschreibung) {
		return createBericht(name, beschreibung, true);
	}

	public Bericht createBericht(String name, String beschreibung, boolean withBerichFilter) {
		return createBericht(name, beschreibung, BerichtTyp.BERICHT, withBerichFilter);
	}

	/**
	 * A null name yields null without creating anything; a null type falls back to BERICHT. The
	 * column values go into a map for createObject, and getObject resolves the created object.
	 */
	private Bericht createBericht(String name, String beschreibung, BerichtTyp berichtTyp, boolean withBerichFilter) {
		if (name == null) {
			return null;
		}

		if (berichtTyp == null) {
			berichtTyp = BerichtTyp.BERICHT;
		}

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("bericht_typ", berichtTyp.name());
		Bericht bericht = (Bericht) this.getObject(createObject(Bericht.class, map));

		if (withBerichFilter) {
			// Filters are created before the name text is attached.
			bericht.createAllBerichtFilter();
		}

		// Name and description are stored as a free text in the report's own language.
		bericht.createFreierText(bericht.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);
		return bericht;
	}

	/**
	 * Validates name, template bytes and method, then stores the template with a unique file name,
	 * the engine derived from the extension and, for REST templates, the serialized dynamic
	 * filters.
	 */
	public Berichtsvorlage createBerichtsvorlage(String name, String beschreibung, String filename, byte[] berichtsvorlage, ReportMethode methode) {
		if (!isServer()) {
			return (Berichtsvorlage) executeOnServer(name, beschreibung, filename, berichtsvorlage, methode);
		}

		if (name != null && berichtsvorlage != null && methode != null) {
			String dynamicFiltersStr = null;
			// Only REST templates get dynamic filters; they are read from the bytes treated as an
			// XLSX report, and any failure aborts creation with null.
			if (ReportMethode.REST.equals(methode)) {
				try {
					List<DynamicFilter> dynamicFilters = determineDynamicFilters(ReportType.XLSX, berichtsvorlage);
					dynamicFiltersStr = new DynamicFilterHandler().serialize(dynamicFilters);
				} catch (Exception e) {
					log.error("failed to create berichtsvorlage - determine dynamic filters", e);
					return null;
				}
			}

			// The extension is stripped before the uniqueness check, e.g. "Umsatz.rptdesign"
			// becomes "Umsatz", or "Umsatz_1" if "Umsatz" is taken.
			String pureFilename = getAndCheckBerichtsvorlagenFilename(null, JxFile.getFilenameOrFoldernameWithoutExtension(filename));
			ReportEngineType reportEngineByFile = ReportEngineType.getReportEngineByFileExtension(JxFile.getFileExtension(filename));

			// An extension that maps to no report engine aborts creation with null.
			if (reportEngineByFile == null) {
				return null;
			}

			Map<String, Object> map = new HashMap<>();

			map.put("berichtsvorlage", berichtsvorlage);
			map.put("ursprungsdateipfad", filename);
			map.put("dateiname", pureFilename);
			map.put("report_engine", reportEngineByFile.name());

			map.put("methode", methode.name());
			map.put("request_body", dynamicFiltersStr);

			Berichtsvorlage obj = (Berichtsvorlage) this.getObject(createObject(Berichtsvorlage.class, map));
			obj.createFreierText(obj.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);

			return obj;
		} else {
			log.error("failed to create berichtsvorlage - invalid parameters");
		}

		return null;
	}

	public List<BerichtDatencontainerEnum> getAllBerichtDatenontainer() {
		return this.getDataServer().getAllEMPSObjects(BerichtDatencontainerEnum.class, null);
	}

	public List<Bericht> getAllBerichte() {
		// Iterates one copy and removes from the other, so the list being looped over is never
		// modified.
		List<Bericht> retAllEMPSObjects = new ArrayList<Bericht>(this.getDataServer().getAllEMPSObjects(Bericht.class, null));

		List<Bericht> allEMPSObjects = new ArrayList<Bericht>(this.getDataServer().getAllEMPSObjects(Bericht.class, null));
		for (Bericht bericht : allEMPSObjects) {
			// Hidden from the result are reports with the dummy name and all reports of type
			// DATEN_EXPORTIEREN.
			if ((bericht.getName() != null && bericht.getName().equals(DUMMY_BERICHTSNAME)) || BerichtTyp.DATEN_EXPORTIEREN.equals(bericht.getBerichtTypEnum())) {
				retAllEMPSObjects.remove(bericht);
			}
		}

		return retAllEMPSObjects;
	}

	public List<BerichtZuordnung> getAllBerichtZuordnungen() {
		return this.getAll(BerichtZuordnung.class);
	}

	/**
	 * Keeps an assignment when its object class equals contentClassKey and it either has no object
	 * type or its type is in contentTypeKeys, e.g. class match without type passes, class match
	 * with an unlisted type fails.
	 */
	public List<BerichtZuordnung> getBerichtZuordnungen(ContentClassKey contentClassKey, Set<ContentTypeKey> contentTypeKeys) {
		return this.getAllBerichtZuordnungen().stream().filter(zuordnung -> {
			AdmileoKey objektklasseKey = zuordnung.getRbmObjektklasse().createAdmileoKey();
			if (contentClassKey.equals(objektklasseKey)) {
				Optional<RbmObjekttyp> objekttyp = zuordnung.getRbmObjekttyp();
				if (objekttyp.isPresent()) {
					AdmileoKey objekttypKey = objekttyp.get().createAdmileoKey();
					return contentTypeKeys.contains(objekttypKey);
				}
				return true;
			}
			return false;
		}).collect(Collectors.toList());
	}

	/**
	 * Administrators receive every assignment unchanged; for others each role of an assignment is
	 * checked against the element and the person.
	 */
	private List<BerichtZuordnung> filterBerichte(NavigationTreeElement navigationTreeElement, List<BerichtZuordnung> berichtZuordnungen) {
		List<BerichtZuordnung> result = new ArrayList<>();
		Person person = getDataServer().getRechtePerson();
		for (BerichtZuordnung berichtZuordnung : berichtZuordnungen) {
			List<XBerichtZuordnungRbmRolle> rollenzuordnungen = berichtZuordnung.getRollen();
			if(person.isAdministrator()) {
				result.add(berichtZuordnung);
				continue;
			}
			for (XBerichtZuordnungRbmRolle rollenzuordnung : rollenzuordnungen) {
				RbmRolle rolle = rollenzuordnung.getRbmRolleImpl();
				boolean hasRolle = getDataServer().getRbmModule().getAuswertungsService().hasAnyRolle(navigationTreeElement, Collections.singleton(rolle), person);
				// An assignment is added once per matching role, so it may appear several times;
				// getAllAuthorizedBerichte removes duplicate reports with distinct.
				if (hasRolle) {
					// Dieser Bericht kann Autorisert werden.
					result.add(berichtZuordnung);
				}
			}
		}
		return result;
	}

	/**
	 * Derives the node's content class and types, selects matching assignments, filters them by
	 * the user's roles and returns their distinct, active reports.
	 */
	public List<Bericht> getAllAuthorizedBerichte(NavigationTreeElement navigationTreeElement) {
		if(!isServer()) {
			return (List<Bericht>) executeOnServer(navigationTreeElement);
		}
		List<Bericht> result = new ArrayList<>();
		AdmileoKeyFactory admileoKeyFactory = new AdmileoKeyFactoryImpl();
		ContentObjectKey contentObjectKey = navigationTreeElement.getNavigationElement().getContentObjectKey();
		ContentClassKey contentClassKey = contentObjectKey.getContentClassKey();

		try {
			ServerContentObject serverContentObject = getDataServer().createServerContentObject(contentObjectKey);
			// Each content type id of the object is turned into a key within the same domain as
			// the content class.
			Set<ContentTypeKey> contentTypeKeys = serverContentObject.getContentTypeIds().stream()
					.map(id -> admileoKeyFactory.createContentTypeKey(contentClassKey.getDomainId(), id))
					.collect(Collectors.toSet());

			// Suche nach allen Berichtzuordnungen zu Knoten
			List<BerichtZuordnung> berichtZuordnungen = getBerichtZuordnungen(contentClassKey, contentTypeKeys);

			// Filtere nach ZuordnungRollen mit dem:Mitarbeiter
			List<BerichtZuordnung> berichtZuordnungenBerechtigt = filterBerichte(navigationTreeElement, berichtZuordnungen);

			// distinct runs before the active filter, so each report appears at most once in the
			// result.
			result.addAll(
					berichtZuordnungenBerechtigt.stream()
							.map(BerichtZuordnung::getBericht)
							.distinct()
							.filter(BerichtBean::getIsAktiv)
							.collect(Collectors.toList())
			);
		} catch (ServerContentObjectException e) {
			// On failure the result stays empty, since reports are added only in the last step of
			// the try block.
			log.error("failed to determine authorized reports", e);
		}
		return result;
	}

	public List<Berichtsvorlage> getAllBerichtsvorlagen() {
		return this.getDataServer().getAllEMPSObjects(Berichtsvorlage.class, null);
	}

	public List<String> getAllBerichtsvorlagenFilenames() {
		List<String> list = new ArrayList<>();
		List<Berichtsvorlage> allBerichtsvorlagen = getAllBerichtsvorlagen();

		for (Berichtsvorlage berichtsvorlage : allBerichtsvorlagen) {
			// One name per template, in the order returned by getAllBerichtsvorlagen.
			list.add(berichtsvorlage.getDateiname());
		}

		return list;
	}

	/*
	 * filename muss ohne Endung angegeben werden
	 */
	public synchronized String getAndCheckBerichtsvorlagenFilename(Berichtsvorlage berichtsvorlage, String filename) {
		// Synchronized so that concurrent callers on the server are checked one after another. A
		// null filename returns null before any forwarding.
		if (filename == null) {
			return null;
		}

		if (!this.isServer()) {
			return (String) this.executeOnServer(berichtsvorlage, filename);
		}

		List<String> allBerichtsvorlagenFilenames = getAllBerichtsvorlagenFilenames();
		if (berichtsvorlage != null) {
			// Removing the template's own current name lets it keep that name, e.g. when it is
			// saved again unchanged.
			allBerichtsvorlagenFilenames.remove(berichtsvorlage.getDateiname());
		}

		String tempFilename = filename;
		int i = 1;

		// Appends _1, _2 and so on until the name is free, e.g. with "A" and "A_1" taken the
		// result is "A_2".
		while (allBerichtsvorlagenFilenames.contains(tempFilename)) {
			tempFilename = filename + "_" + i++; //$NON-NLS-1$
		}

		return tempFilename;
	}

	/**
	 * Builds a database from the filled data containers, hands its URL with the template and the
	 * user id to the facade, and returns the generated bytes, or null when generation fails or the
	 * facade is not initialized.
	 */
	public byte[] berichtExportierenWithDB(PersistentEMPSObject aufrufObjekt, Bericht bericht, BerichtAufrufModul berichtAufrufModul,
			BerichtAufrufObjekt berichtAufrufObjekt, FilterCriterionManager filterCriterionManager, ReportType reportType) {

		if (!this.isServer()) {
			return (byte[]) this.executeOnServer(aufrufObjekt, bericht, berichtAufrufModul, berichtAufrufObjekt, filterCriterionManager, reportType);
		}

		if (this.reportGeneratorFacade.isInitialized()) {
			try {
				Person person = this.getDataServer().getRechtePerson();

				DatencontainerManager datencontainerManager = new DatencontainerManager(aufrufObjekt, bericht, reportType, berichtAufrufModul,
						berichtAufrufObjekt, true, this.getDataServer());

				datencontainerManager.setFilterCriterionManager(filterCriterionManager);

				// Containers must be filled before the database URL is read, and the manager is
				// closed before the generator reads that database.
				datencontainerManager.fillContainers(aufrufObjekt);

				String databaseUrl = datencontainerManager.getHibernateUtil().getDatabaseUrl();
				datencontainerManager.close();

				File reportDesign = getTempReportDesignFile(bericht);

				byte[] report = this.reportGeneratorFacade.generateDatabaseReport(reportDesign, reportType, person.getId(), databaseUrl);

				// The temporary template file and the database file are removed once the facade
				// has returned the report bytes.
				reportDesign.delete();
				datencontainerManager.deleteDatabaseFile();
				return report;
			} catch (BerichtGeneratorException e) {
				log.error("failed to generate report", e);
			}
		} else {
			log.error("failed to generate report - report engine is not initialized");
		}

		return null;
	}

	/**
	 * Generates a report whose data the generator fetches from restUrl with the context id and
	 * filter map; the result is a single entry keyed by the report file name, or an empty map on
	 * failure.
	 */
	public Map<String, byte[]> berichtExportierenWithREST(PersistentEMPSObject aufrufObjekt, Bericht bericht, ReportType reportType, String restUrl,
			String contextId, Map<String, Object> filter) throws IOException {
		if (!this.isServer()) {
			return (Map<String, byte[]>) this.executeOnServer(aufrufObjekt, bericht, reportType, restUrl, contextId, filter);
		}

		if (this.reportGeneratorFacade.isInitialized()) {
			try {
				Person person = this.getDataServer().getRechtePerson();

				File reportDesign = getTempReportDesignFile(bericht);

				String restLogin = "berichtswesen";
				String restPassword = "";
				// The key is the sanitized report name plus the type's extension, e.g.
				// "Umsatz.pdf".
				String reportName = this.getReportName(bericht, reportType.getFileExtension());

				byte[] report = this.reportGeneratorFacade.generateRestReport(reportDesign, reportType, person.getId(), restUrl, restLogin, restPassword,
						contextId, filter);
				reportDesign.delete();

				return Collections.singletonMap(reportName, report);
			} catch (BerichtGeneratorException e) {
				log.error("failed to generate report", e);
			}
		} else {
			log.error("failed to generate report - report engine is not initialized");
		}

		return Collections.emptyMap();
	}

	/**
	 * Writes the report's template bytes to a temporary file named after the template's file name
	 * with the engine's extension; returns null only when the file cannot be created, while a
	 * write error is only logged.
	 */
	private File getTempReportDesignFile(Bericht bericht) {
		File berichtsvorlageFile = null;

		// erzeuge File Objekt
		try {
			berichtsvorlageFile = File.createTempFile(
					StringUtils.replaceBadFilenameCharacter(bericht.getBerichtsvorlage().getDateiname()),
					"." + bericht.getBerichtsvorlage().getReportEngineType().getFileExtension());
		} catch (IOException e1) {
			log.error(CAUGHT_EXCEPTION, e1); //$NON-NLS-1$
		}

		if (berichtsvorlageFile == null) {
			return null;
		}

		try (FileOutputStream fileOutputStream = new FileOutputStream(berichtsvorlageFile.getAbsolutePath())) {

			// füge Daten aus Objekt ein
			fileOutputStream.write(bericht.getBerichtsvorlage().getBerichtsvorlage());

			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
		}

		return berichtsvorlageFile;
	}

	/**
	 * Sanitizes the report name, cuts it to 32 characters and prefixes "temp" when fewer than 3
	 * remain, e.g. "Q1" with extension "pdf" becomes "tempQ1.pdf".
	 */
	private String getReportName(Bericht bericht, String fileExtension) {
		// erzeuge File Objekt
		String reportname = StringUtils.replaceBadFilenameCharacter(bericht.getName());

		if (reportname != null && !reportname.isEmpty() && reportname.length() > 32) {
			reportname = reportname.substring(0, 32);
		}

		// File.createTempFile rejects prefixes shorter than three characters, which the "temp"
		// prefix avoids.
		if (reportname.length() < 3) {
			reportname = "temp" + reportname;
		}

		try {
			File.createTempFile(reportname, "." + fileExtension);
		} catch (IOException e1) {
			log.error(CAUGHT_EXCEPTION, e1); //$NON-NLS-1$
		}

		return reportname + "." + fileExtension;
	}

	/**
	 * Exports the filled data containers as the raw bytes of their database file; the given report
	 * is deleted with its dependants once the database path is known, and the database file is
	 * deleted after reading.
	 */
	public byte[] datenExportieren(PersistentEMPSObject aufrufObjekt, Bericht bericht, BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt,
			FilterCriterionManager filterCriterionManager) {

		if (!this.isServer()) {
			return (byte[]) this.executeOnServer(aufrufObjekt, bericht, berichtAufrufModul, berichtAufrufObjekt, filterCriterionManager);
		}

		// No report type is passed, unlike berichtExportierenWithDB, since only the database
		// itself is returned.
		DatencontainerManager datencontainerManager = new DatencontainerManager(aufrufObjekt, bericht, null, berichtAufrufModul, berichtAufrufObjekt, true,
				this.getDataServer());

		datencontainerManager.setFilterCriterionManager(filterCriterionManager);

		datencontainerManager.fillContainers(aufrufObjekt);

		String databasePathInclName = datencontainerManager.getHibernateUtil().getDatabasePathInclName();
		datencontainerManager.close();

		bericht.deleteIncludingDependants();

		// A null path returns null after the report has already been deleted.
		if (databasePathInclName == null)
			return null;

		byte[] databaseAsByteArray = null;
		BufferedInputStream bufferedInputStream = null;

		try {
			bufferedInputStream = new BufferedInputStream(new FileInputStream(databasePathInclName));

			// The array is sized from available(); an empty file gives a zero-length array and
			// skips the read.
			int available = bufferedInputStream.available();
			databaseAsByteArray = new byte[available];
			if (available > 0) {
				bufferedInputStream.read(databaseAsByteArray, 0, available);
			}
			bufferedInputStream.close();
		} catch (IOException ioe) {
			log.error(CAUGHT_EXCEPTION, ioe); //$NON-NLS-1$
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
				}
			}
		}

		datencontainerManager.deleteDatabaseFile();

		return databaseAsByteArray;
	}

	/**
	 * A report is kept when it is visible in the module and, within that module, on the given
	 * object.
	 */
	public List<Bericht> getAllBerichteOfModuleOfObject(BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt) {
		List<Bericht> list = new ArrayList<Bericht>();
		List<Bericht> allBerichte = this.getAllBerichte();

		for (Bericht bericht : allBerichte) {

			// Im Modul vorhanden?
			boolean isVisibleInModule = bericht.isVisibleInModule(berichtAufrufModul);

			// Der Bericht ist irgendwo im Modul vorhanden, also schauen wo.
			if (isVisibleInModule) {

				// Objekt im Bericht vorhanden?
				boolean isVisibleOnObject = bericht.isVisibleInObject(berichtAufrufModul, berichtAufrufObjekt);

				if (isVisibleOnObject) {
					list.add(bericht);
				}
			}
		}

		return list;
	}

	/**
	 *
	 * @param berichtAufrufModul
	 * @param berichtAufrufObjekt
	 * @param referenzobjekt
	 * @return Bericht, der nach den folgenden Kriterien ausgewählt wurde: -
	 *         Bericht im Modul vorhanden? - Bericht für angegebenes
	 *         Fokusobjekt vorhanden? - Bericht aktiv? - Bericht Zugriffsrecht
	 *         für den angemeldeten User vorhanden?
	 */
	public List<Bericht> getAllBerichteForAuswahlDialog(BerichtAufrufModul berichtAufrufModul, BerichtAufrufObjekt berichtAufrufObjekt,
			PersistentEMPSObject referenzobjekt) {

		// Narrows the module and object matches to active reports that the rights server allows
		// for the logged-on user, the module id and the reference object.
		List<Bericht> list = new ArrayList<Bericht>();
		List<Bericht> allBerichteOfModuleOfObject = this.getAllBerichteOfModuleOfObject(berichtAufrufModul, berichtAufrufObjekt);

		for (Bericht bericht : allBerichteOfModuleOfObject) {

			// Bericht aktiv?
			if (!bericht.getIsAktiv()) {
				continue;
			}

			// Bericht zugriffsrecht bzw. Sichtbarkeit?
			boolean zugriffErlaubt = RrmServer.getInstance().isZugriffErlaubt(bericht, this.getDataServer().getLoggedOnUser(), berichtAufrufModul.getModuleId(),
					referenzobjekt, true);

			if (!zugriffErlaubt) {
				continue;
			}

			list.add(bericht);
		}

		return list;
	}

	/**
	 * Writes the bytes to path/filename.extension after optional date suffix, sanitizing and
	 * truncation; returns true once written, and when opening is requested, only if the system
	 * could open the file.
	 */
	public boolean saveBericht(byte[] reportAsByteArray, ReportType reportType, String filename, String path, boolean openFileDirectly, boolean addDateToFilename,
			boolean dateiUeberschreiben) {
		// Requires non-empty bytes, a report type and non-empty filename and path; otherwise
		// nothing is written and false is returned.
		if (reportAsByteArray.length > 0 && reportType != null && filename != null && !filename.isEmpty() && path != null && !path.isEmpty()) {
			try {
				if (addDateToFilename) {
					DateUtil dateUtil = new DateUtil();
					int year = dateUtil.getYear();
					int month = dateUtil.getMonth() + 1;
					// Month and day are padded to two digits, so the suffix has the form
					// _YYYYMMDD, e.g. day 7 becomes "07".
					String monthString = month < 10 ? "0" + month : "" + month; //$NON-NLS-1$ //$NON-NLS-2$
					int day = dateUtil.getDayOfMonth();
					String dayString = day < 10 ? "0" + day : "" + day; //$NON-NLS-1$ //$NON-NLS-2$
					filename = filename + "_" + year + monthString + dayString; //$NON-NLS-1$
				}

				// Truncation to 32 characters runs after the date suffix, so a base name longer
				// than 23 characters loses part of the 9-character suffix.
				filename = StringUtils.replaceBadFilenameCharacter(filename);
				if (filename != null && !filename.isEmpty() && filename.length() > 32) {
					filename = filename.substring(0, 32);
				}

				// A single trailing slash or backslash is removed so that the separator added
				// below is not doubled.
				String substring = path.substring(path.length() - 1);
				if ("\\".equals(substring) || "/".equals(substring) || File.separator.equals(substring)) { //$NON-NLS-1$
					path = path.substring(0, path.length() - 1);
				}

				File folder = new File(path);

				if (!folder.exists()) {
					log.error("Der Ordner '" + path + "' exlistiert nicht. Vorgang abgebrochen."); //$NON-NLS-1$
					return false;
				}

				String fileNameInclPath = path + File.separator + filename + "." + reportType.getFileExtension();

				// Überschreiben der Datei verhindern
				if (!dateiUeberschreiben) {
					// Without overwrite permission an existing file name is replaced by a unique
					// variant.
					fileNameInclPath = JxFile.getFilenameUnique(fileNameInclPath);
				}

				File file = new File(fileNameInclPath);

				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
				bufferedOutputStream.write(reportAsByteArray);
				bufferedOutputStream.flush();
				bufferedOutputStream.close();

				if (!openFileDirectly) {
					return true;
				} else {
					try {
						FileOpenerWithSystem.openURL(file.getAbsolutePath());
						return true;
					} catch (Exception e) {
						log.error("Es wurde kein Programm gefunden, mit dem die Datei geöffnet werden kann. Das öffnen ist fehlgeschlagen. Die Datei liegt im admileo-Temp-Verzeichnis."); //$NON-NLS-1$
					}
				}
			} catch (Exception e) {
				log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
				return false;
			}
		}

		return false;
	}

	/**
	 * Produces the report's XML export as a string for the logged-on user, or null when the export
	 * throws.
	 */
	public String getXmlExportBericht(Bericht bericht) {
		if (!this.isServer()) {
			return (String) this.executeOnServer(bericht);
		}

		try {
			XmlVorlageBerichtZipExport xml = new XmlVorlageBerichtZipExport(this.getDataServer().getLoggedOnUser());

			xml.setAufrufObjekt(bericht);

			return xml.createXmlFileAsString();
		} catch (Exception e) {
			log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Unzips the file, writes its XML entry to a temporary file and builds a report from it
	 * together with the optional template; returns null on success or after an IOException, and a
	 * translated message when the zip has no XML entry or no report results.
	 */
	public String importBerichtZipFile(File selectedFile) throws IOException {
		Map<String, byte[]> map = FileUtils.unzip(selectedFile);

		FileOutputStream fileOutputStream = null;
		Bericht bericht = null;
		File zipFileInclPath = null;

		try {
			zipFileInclPath = File.createTempFile(XML_FILENAME, XML_FILENAME_EXTENTION);
			zipFileInclPath.deleteOnExit();
		} catch (IOException e) {
			log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
		}

		try {
			byte[] buffer = map.get(XML_FILENAME_COMPLETE);
			// The template entry is looked up with the platform separator, then with "/" and then
			// with "\\", matching zips built on different systems.
			byte[] berichtsvorlageBuffer = map.get(BERICHTSVORLAGE_FOLDER_NAME + File.separator + BERICHTSVORLAGE_RPTDESIGN_FILENAME_COMPLETE);

			if (berichtsvorlageBuffer == null) {
				berichtsvorlageBuffer = map.get(BERICHTSVORLAGE_FOLDER_NAME + "/" + BERICHTSVORLAGE_RPTDESIGN_FILENAME_COMPLETE);
			}

			if (berichtsvorlageBuffer == null) {
				berichtsvorlageBuffer = map.get(BERICHTSVORLAGE_FOLDER_NAME + "\\" + BERICHTSVORLAGE_RPTDESIGN_FILENAME_COMPLETE);
			}

			File berichtsvorlageFile = null;

			// A missing or empty template entry leaves the template file null, and the XML import
			// still runs.
			if (berichtsvorlageBuffer != null && berichtsvorlageBuffer.length > 0) {
				try {
					berichtsvorlageFile = File.createTempFile(BERICHTSVORLAGE_RPTDESIGN_FILENAME, BERICHTSVORLAGE_RPTDESIGN_FILENAME_EXTENTION);
					berichtsvorlageFile.deleteOnExit();
				} catch (IOException e) {
					log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
				}

				berichtsvorlageFile = FileUtils.ByteArrayToFile(berichtsvorlageBuffer, berichtsvorlageFile.getAbsolutePath());
			}

			if (buffer != null && buffer.length > 0) {
				fileOutputStream = new FileOutputStream(zipFileInclPath);
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

				bufferedOutputStream.write(buffer, 0, buffer.length);
				bufferedOutputStream.close();

				// The XML must be fully written and its stream closed before XmlToObjectBericht
				// reads the file by path.
				XmlToObjectBericht xmlToObjectBericht = new XmlToObjectBericht(zipFileInclPath.getAbsolutePath(), this.getDataServer(), berichtsvorlageFile);

				bericht = xmlToObjectBericht.getBericht();
				bufferedOutputStream.close();

				if (bericht != null) {
					return null;
				} else {
					log.warn("B => Die gewählte Datei ist keine gültige Import-Datei."); //$NON-NLS-1$
					return new TranslatableString("Die gewählte Datei ist keine gültige Import-Datei.").getString() + "\n" //$NON-NLS-1$
							+ new TranslatableString("Der Import war nicht erfolgreich.").getString(); //$NON-NLS-1$
				}
			} else {
				log.warn("A => Die gewählte Datei ist keine gültige Import-Datei."); //$NON-NLS-1$
				return new TranslatableString("Die gewählte Datei ist keine gültige Import-Datei.").getString() + "\n" //$NON-NLS-1$
						+ new TranslatableString("Der Import war nicht erfolgreich.").getString(); //$NON-NLS-1$
			}
		} catch (IOException e) {
			log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
		} finally {
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		}

		// Es ist ein Fehler aufgetreten
		return null;
	}

	/**
	 * Writes template bytes to a temporary file named with the current milliseconds and the type's
	 * extension; returns null when creating or writing fails.
	 */
	private File createBerichtsvorlageFile(ReportType reportType, byte[] berichtsvorlage) {
		File berichtsvorlageFile = null;

		// erzeuge File Objekt
		try {
			long timeMills = new Date().getTime();
			berichtsvorlageFile = File.createTempFile("temp_" + timeMills, "." + reportType.getFileExtension());
		} catch (IOException e1) {
			log.error(CAUGHT_EXCEPTION, e1); //$NON-NLS-1$
			return null;
		}

		try (FileOutputStream fileOutputStream = new FileOutputStream(berichtsvorlageFile.getAbsolutePath())) {
			// füge Daten aus Objekt ein
			fileOutputStream.write(berichtsvorlage);
			fileOutputStream.flush();
			fileOutputStream.close();

			return berichtsvorlageFile;
		} catch (IOException e) {
			log.error(CAUGHT_EXCEPTION, e); //$NON-NLS-1$
		}

		return null;
	}

	/**
	 * Lets the facade read the dynamic filters from a temporary copy of the template, then deletes
	 * the copy; facade exceptions propagate, and createBerichtsvorlage catches them.
	 */
	public List<DynamicFilter> determineDynamicFilters(ReportType reportType, byte[] berichtsvorlage) throws Exception {
		if (!this.isServer()) {
			return (List<DynamicFilter>) this.executeOnServer(reportType, berichtsvorlage);
		}

		List<DynamicFilter> result = new ArrayList<>();

		File berichtsvorlageFile = createBerichtsvorlageFile(reportType, berichtsvorlage);
		result.addAll(this.reportGeneratorFacade.generateDynamicFilters(berichtsvorlageFile));

		berichtsvorlageFile.delete();

		return result;
	}

	/**
	 * Asks each stored template to refresh its dynamic filters; the template decides whether
	 * anything changes.
	 */
	public void updateDynamicFilters() {
		for (Berichtsvorlage vorlage : getAllBerichtsvorlagen()) {
			vorlage.updateDynamicFiltersIfNecessary();
		}
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list, so no logging targets are reported.
		return Arrays.asList();
	}
}
