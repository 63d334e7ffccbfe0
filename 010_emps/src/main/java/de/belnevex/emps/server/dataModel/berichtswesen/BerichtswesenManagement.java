/*
 * Manages reports (Bericht) and report templates (Berichtsvorlage) as one persisted meta object.
 * It creates them with a name and description, lists them, and filters them for a calling module
 * and object. It also turns a report into bytes and saves those bytes to disk. The export methods
 * run only on the server; called elsewhere, they pass their arguments to executeOnServer and
 * return its result. On the server, a DatencontainerManager fills a temporary database and the
 * template's report engine renders it from a temp copy of the template. The output file is then
 * read back as bytes before temp files are deleted.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngine;
import de.belnevex.emps.berichtswesen.reportEngine.ReportEngineInterface;
import de.belnevex.emps.berichtswesen.reportEngine.ReportType;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerManager;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterCriterionManager;
import de.belnevex.emps.server.dataModel.rrm.RrmServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BerichtswesenManagement extends PersistentEMPSObject {
	private static final Logger log = LoggerFactory.getLogger(BerichtswesenManagement.class);

	/**
	 * Reports whose name equals this value are dropped by getAllBerichte, so they never reach the
	 * module lists or the selection dialog.
	 */
	public static final String DUMMY_BERICHTSNAME = "Dummy_Berichtsname_1x2x3x";

	public static final String XXX_INSTALLATIONSPFAD_DES_RPT = "_installationspfad_des_RPT";

	/**
	 * The one shared instance, set by the first call to create and returned unchanged by every
	 * later call.
	 */
	private static BerichtswesenManagement instance;

	/**
	 * Both fields are set once in the constructor from the same DataServer; transient keeps them
	 * out of Java serialization of this object.
	 */
	private final transient DataServer dataServer;

	private final transient ObjectStore objectStore;

	/**
	 * Wird nur von {@link BerichtswesenManagement#create(DataServer)} benutzt.
	 *
	 * @param dataServer
	 */
	private BerichtswesenManagement(final DataServer dataServer) {
		super();
		this.dataServer = dataServer;
		this.objectStore = dataServer.getObjectStore();
	}

	/**
	 * Liefert die einzige Instanz von {@link BerichtswesenManagement} und
	 * erzeugt sie beim ersten Aufruf. Die Funktion verhindert das mehrfache
	 * instanzieren der Klasse {@link BerichtswesenManagement}
	 *
	 * @param server
	 * @return
	 */
	public static BerichtswesenManagement create(final DataServer server) {
		// Later calls ignore their server argument, so the DataServer passed first stays bound to
		// the instance.
		if (instance == null) {
			instance = new BerichtswesenManagement(server);
		}
		return instance;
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
		return null;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	public void initializeDatenExportieren() {
		// Creates the data export report only when none of type DATEN_EXPORTIEREN exists yet, so
		// repeated calls create at most one.
		if (getDatenExportierenBericht() == null) {
			String name = StringUtils.translate("Daten exportieren");
			String beschreibung = StringUtils.translate("Funktion im Berichtswesen-Menü, zum exportieren von Daten aus admileo");

			Bericht createBericht = createBericht(name, beschreibung, BerichtTyp.DATEN_EXPORTIEREN);
			// Created inactive, so getAllBerichteForAuswahlDialog skips it; getAllBerichte also
			// drops it by its type.
			createBericht.setIsAktiv(false);
		}
	}

	public Bericht getDatenExportierenBericht() {
		// The query narrows by the type column, and the loop rechecks the enum; the first match is
		// returned, or null when none matches.
		List<Bericht> allBerichte = getAll(Bericht.class, "bericht_typ like '"
				+ BerichtTyp.DATEN_EXPORTIEREN.name() + "'", null);
		for (Bericht bericht : allBerichte) {
			if (BerichtTyp.DATEN_EXPORTIEREN.equals(bericht.getBerichtTypEnum())) {
				return bericht;
			}
		}
		return null;
	}

	/**
	 * Erstellt ein neues {@link Bericht} Objekt.
	 *
	 * @param name
	 * @param beschreibung
	 * @return
	 */
	public Bericht createBericht(final String name, final String beschreibung) {
		return createBericht(name, beschreibung, BerichtTyp.BERICHT);

	}

	/**
	 * Creates nothing and returns null for a null name; a null type falls back to BERICHT.
	 */
	private Bericht createBericht(final String name, final String beschreibung, BerichtTyp berichtTyp) {
		if (name == null) {
			return null;
		}
		if (berichtTyp == null) {
			berichtTyp = BerichtTyp.BERICHT;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("bericht_typ", berichtTyp.name());
		// Only the type column is set at creation; createObject's result is resolved to the
		// Bericht through getObject.
		Bericht bericht = (Bericht) getObject(createObject(Bericht.class, map));
		bericht.createAllBerichtFilter();
		// Name and description are not columns; they are stored as a free text of type
		// NAME_BESCHREIBUNG_KUERZEL in the report's language.
		bericht.createFreierText(bericht.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name,
				beschreibung, true);

		return bericht;
	}

	/**
	 * Erzeugt ein neues {@link Berichtsvorlage} Objekt aus der übergebenen
	 * Datei.
	 *
	 * @param name
	 * @param beschreibung
	 * @param berichtsvorlageFile
	 * @return
	 */
	public Berichtsvorlage createBerichtsvorlage(final String name, final String beschreibung, final File berichtsvorlageFile) {
		// A null name or file returns null without creating anything.
		if ((name == null) || (berichtsvorlageFile == null)) {
			return null;
		}

		// The stored file name is the source file's name without its extension, made unique
		// against all existing templates; passing null excludes no template from the comparison.
		String pureFilename = getAndCheckBerichtsvorlagenFilename(null,
				JxFile.getFilenameOrFoldernameWithoutExtension(berichtsvorlageFile));

		// If reading fails, the error is only logged and the template is stored with an empty byte
		// array.
		byte[] berichtsvorlageBytes = new byte[0];
		try {
			berichtsvorlageBytes = JxFile.fileToByte(berichtsvorlageFile);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		// The engine is chosen from the file; when none matches, null is returned before any
		// object is created.
		ReportEngine reportEngineByFile = ReportEngine.getReportEngineByFile(berichtsvorlageFile);
		if (reportEngineByFile == null) {
			return null;
		}

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("berichtsvorlage", berichtsvorlageBytes);
		map.put("ursprungsdateipfad", berichtsvorlageFile.getAbsolutePath());
		map.put("dateiname", pureFilename);
		map.put("report_engine", reportEngineByFile.name());

		Berichtsvorlage berichtsvorlage = (Berichtsvorlage) getObject(createObject(Berichtsvorlage.class, map));
		berichtsvorlage.createFreierText(berichtsvorlage.getRealSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, name, beschreibung, true);

		return berichtsvorlage;
	}

	/**
	 * Liefert eine Liste mit allen im System vorhandenen
	 * {@link BerichtDatencontainerEnum} zurück.
	 *
	 * @return
	 */
	public List<BerichtDatencontainerEnum> getAllBerichtDatenontainer() {
		return getDataServer().getAllEMPSObjects(BerichtDatencontainerEnum.class, null);
	}

	/**
	 * Both lists are fetched separately, so removing from the returned copy while iterating the
	 * other cannot disturb the loop.
	 */
	public List<Bericht> getAllBerichte() {
		/*
		 * Eine Kopiere der Liste der Berichte wird erzeugt.
		 */
		List<Bericht> retAllEMPSObjects = new ArrayList<Bericht>(getDataServer().getAllEMPSObjects(Bericht.class, null));


		List<Bericht> allEMPSObjects = new ArrayList<Bericht>(getDataServer().getAllEMPSObjects(Bericht.class, null));
		for(Bericht bericht : allEMPSObjects) {
			// Dummy-named reports and the data export report are removed; every other report is
			// kept.
			if(bericht.getName() != null && bericht.getName().equals(DUMMY_BERICHTSNAME)) {
				retAllEMPSObjects.remove(bericht);
			}else if (BerichtTyp.DATEN_EXPORTIEREN.equals(bericht.getBerichtTypEnum())) {
				retAllEMPSObjects.remove(bericht);
			}
		}
		return retAllEMPSObjects;
	}

	public List<Berichtsvorlage> getAllBerichtsvorlagen() {
		return getDataServer().getAllEMPSObjects(Berichtsvorlage.class, null);
	}

	public List<String> getAllBerichtsvorlagenFilenames() {
		List<String> list = new ArrayList<String>();

		List<Berichtsvorlage> allBerichtsvorlagen = getAllBerichtsvorlagen();
		// One entry per template, in the order getAllBerichtsvorlagen delivers them.
		for (Berichtsvorlage berichtsvorlage : allBerichtsvorlagen) {
			list.add(berichtsvorlage.getDateiname());
		}

		return list;
	}

	/**
	 * Synchronized, so calls to this method on the instance run one after another.
	 */
	public synchronized String getAndCheckBerichtsvorlagenFilename(final Berichtsvorlage berichtsvorlage, final String filename) {
		if (filename == null) {
			return null;
		}

		// Away from the server, the call is forwarded with the same arguments and the server's
		// answer is returned as a String.
		if (!isServer()) {
			return (String) executeOnServer(berichtsvorlage, filename);
		}

		List<String> allBerichtsvorlagenFilenames = getAllBerichtsvorlagenFilenames();
		int i = 1;
		String tempFilename = filename;

		// The template's own current name is excluded, so checking a template against its
		// unchanged name returns that name as is.
		if (berichtsvorlage != null) {
			allBerichtsvorlagenFilenames.remove(berichtsvorlage.getDateiname());
		}
		// The counter is always appended to the original name, not to the last attempt: with
		// "Liste" and "Liste_1" taken, the loop tries "Liste_1" and then returns "Liste_2".
		while (allBerichtsvorlagenFilenames.contains(tempFilename)) {
			tempFilename = filename + "_" + i++;
		}

		return tempFilename;
	}


	/**
	 * <strong>Wichtig:</strong> Dieser Methode immer auf dem Server ausführen
	 * lassen.
	 *
	 * @param aufrufObjekt
	 * @param bericht
	 * @param berichtAufrufModul
	 * @param berichtAufrufObjekt
	 * @return
	 */
	public byte[] berichtExportieren(final PersistentEMPSObject aufrufObjekt, final Bericht bericht,
			final BerichtAufrufModul berichtAufrufModul, final BerichtAufrufObjekt berichtAufrufObjekt,
			final FilterCriterionManager filterCriterionManager, final ReportType reportType) {
		if (!isServer()) {
			return (byte[]) executeOnServer(aufrufObjekt, bericht, berichtAufrufModul, berichtAufrufObjekt,
					filterCriterionManager, reportType);
		}
		// The manager builds a temporary database filled from aufrufObjekt for this report and
		// report type, restricted by the filter criteria set next.
		DatencontainerManager datencontainerManager = new DatencontainerManager(aufrufObjekt, bericht,
				reportType, berichtAufrufModul, berichtAufrufObjekt, true, getDataServer());
		datencontainerManager.setFilterCriterionManager(filterCriterionManager);
		datencontainerManager.fillContainers(aufrufObjekt);

		// URL and folder of the filled database are read before close, because generateReport
		// needs both; the database file is only deleted at the end.
		String databaseUrl = datencontainerManager.getHibernateUtil().getDatabaseUrl();
		String tempDirectory = datencontainerManager.getHibernateUtil().getDatabasePath();
		datencontainerManager.close();

		File berichtsvorlageFile = null;
		try {
			// The engine takes a file path, so the stored template bytes are written to a temp
			// file named after the template, with bad characters replaced and the engine's
			// extension.
			berichtsvorlageFile = File.createTempFile(
					StringUtils.replaceBadFilenameCharacter(bericht.getBerichtsvorlage().getDateiname()),
					"." + bericht.getBerichtsvorlage().getReportEngineEnum().getFileExtension());
		} catch (IOException e1) {
			log.error("Caught Exception", e1);
		}

		FileOutputStream fileOutputStream = null;
		/*
		 * Berichtsvorlage in die temporäre Datei schreiben und Datei schließen
		 */
		try {
			fileOutputStream = new FileOutputStream(berichtsvorlageFile.getAbsolutePath());
			fileOutputStream.write(bericht.getBerichtsvorlage().getBerichtsvorlage());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		}

		ReportEngineInterface berichtgenerator = bericht.getBerichtsvorlage().getReportEngineEnum()
				.getReportEngineImplementation();
		File reportFile = null;
		String reportname = StringUtils.replaceBadFilenameCharacter(bericht.getName());
		// Names longer than 32 characters are cut to their first 32.
		if (reportname != null && !reportname.isEmpty() && reportname.length() > 32) {
			reportname = reportname.substring(0, 32);
		}

		try {
			// File.createTempFile rejects prefixes shorter than three characters, so short names
			// get "___" appended; for example, "AB" becomes "AB___".
			reportFile = File.createTempFile(reportname.length() < 3 ? reportname + "___" : reportname,
					"." + reportType.getFileExtension());
		} catch (IOException e1) {
			log.error("Caught Exception", e1);
		}

		// The engine renders from the template path, temp folder, name, type and database URL, and
		// returns the path of the file it wrote. That file is read below.
		String generatedReportPath = berichtgenerator.generateReport(berichtsvorlageFile.getAbsolutePath(),
				tempDirectory, reportname, reportType, databaseUrl);

		/*
		 * Datei in ein Byte-Array laden
		 */
		byte[] databaseAsByteArray = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			bufferedInputStream = new BufferedInputStream(new FileInputStream(generatedReportPath));

			// The size reported by available() sets the array length, and the whole file is read
			// with one read call; an empty file yields an empty array.
			int available = bufferedInputStream.available();
			databaseAsByteArray = new byte[available];
			if (available > 0) {
				bufferedInputStream.read(databaseAsByteArray, 0, available);
			}
			bufferedInputStream.close();
		} catch (IOException ioe) {
			log.error("Caught Exception", ioe);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		}


		/*
		 * Dateien löschen
		 */
		reportFile.delete();
		// The template copy and the temporary database are deleted only after the output has been
		// read into memory.
		berichtsvorlageFile.delete();
		datencontainerManager.deleteDatabaseFile();

		return databaseAsByteArray;
	}

	/**
	 * Unlike berichtExportieren, this returns the bytes of the filled database file itself and
	 * renders nothing; the report type is passed as null.
	 */
	public byte[] datenExportieren(final PersistentEMPSObject aufrufObjekt, final Bericht bericht,
			final BerichtAufrufModul berichtAufrufModul, final BerichtAufrufObjekt berichtAufrufObjekt,
			final FilterCriterionManager filterCriterionManager) {


		if (!isServer()) {
			return (byte[]) executeOnServer(aufrufObjekt, bericht, berichtAufrufModul, berichtAufrufObjekt,
					filterCriterionManager);
		}

		DatencontainerManager datencontainerManager = new DatencontainerManager(aufrufObjekt, bericht,
				null, berichtAufrufModul, berichtAufrufObjekt, true, getDataServer());
		datencontainerManager.setFilterCriterionManager(filterCriterionManager);
		datencontainerManager.fillContainers(aufrufObjekt);

		String databasePathInclName = datencontainerManager.getHibernateUtil().getDatabasePathInclName();
		datencontainerManager.close();

		// The passed report is removed from the system right after filling, before the database is
		// read, so callers lose it even if reading fails.
		bericht.removeFromSystem();

		// Without a database path, null is returned; the report has already been removed by then.
		if (databasePathInclName == null) {
			return null;
		}

		byte[] databaseAsByteArray = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			bufferedInputStream = new BufferedInputStream(new FileInputStream(databasePathInclName));

			int available = bufferedInputStream.available();
			databaseAsByteArray = new byte[available];
			if (available > 0) {
				bufferedInputStream.read(databaseAsByteArray, 0, available);
			}
			bufferedInputStream.close();
		} catch (IOException ioe) {
			log.error("Caught Exception", ioe);
		} finally {
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		}
		// The database file is deleted after its bytes are read, leaving nothing on disk.
		datencontainerManager.deleteDatabaseFile();

		return databaseAsByteArray;
	}

	/**
	 * Liefert eine Liste mit allen {@link Bericht} Objekten zurück, die für die
	 * übergebenen Parameter ausgeführt werden können.<br>
	 * Die Liste enthält nur die Berichte bei denen folgende Sachverhalte
	 * zutreffen.
	 *
	 * <br>
	 * <ul>
	 * <li>der Bericht ist im <i>berichtAufrufModul</i> sichtbar</li>
	 * <li>der Bericht ist für <i>berichtAufrufObjekt</i> im
	 * <i>berichtAufrufModul</i> sichtbar</li>
	 * </ul>
	 *
	 * @param berichtAufrufModul
	 * @param berichtAufrufObjekt
	 * @return
	 */
	public List<Bericht> getAllBerichteOfModuleOfObject(final BerichtAufrufModul berichtAufrufModul,
			final BerichtAufrufObjekt berichtAufrufObjekt) {
		List<Bericht> list = new ArrayList<Bericht>();

		// Built on getAllBerichte, so the dummy and data export reports never appear; a report
		// must pass both the module check and the object check.
		List<Bericht> allBerichte = getAllBerichte();
		for (Bericht bericht : allBerichte) {
			boolean isVisibleInModule = bericht.isVisibleInModule(berichtAufrufModul);
			if (!isVisibleInModule) {
				continue;
			}
			boolean isVisibleOnObject = bericht.isVisibleInObject(berichtAufrufModul, berichtAufrufObjekt);
			if (!isVisibleOnObject) {
				continue;
			}

			list.add(bericht);
		}

		return list;
	}

	/**
	 * Gibt alle Berichte zurück, die die Bedingungen der Methode
	 * {@link BerichtswesenManagement#getAllBerichteOfModuleOfObject(BerichtAufrufModul, BerichtAufrufObjekt)}
	 * erfüllen, bei denen zusätzlich das Feld
	 * {@link Bericht#getIsAktiv()} den Wert <i>true</i> hat und auf die der
	 * angemeldete Benutzer zugreifen darf.
	 *
	 * @param berichtAufrufModul
	 * @param berichtAufrufObjekt
	 * @param referenzobjekt
	 * @return
	 */
	public List<Bericht> getAllBerichteForAuswahlDialog(final BerichtAufrufModul berichtAufrufModul,
			final BerichtAufrufObjekt berichtAufrufObjekt, final PersistentEMPSObject referenzobjekt) {
		List<Bericht> list = new ArrayList<Bericht>();

		List<Bericht> allBerichteOfModuleOfObject = getAllBerichteOfModuleOfObject(berichtAufrufModul,
				berichtAufrufObjekt);
		for (Bericht bericht : allBerichteOfModuleOfObject) {
			// Inactive reports are skipped before the access check.
			if (!bericht.getIsAktiv()) {
				continue;
			}

			// Access is checked for the logged-on user, the module id and the reference object.
			if (!RrmServer.getInstance().isZugriffErlaubt(bericht, getDataServer().getLoggedOnUser(),
					berichtAufrufModul.getModuleId(), referenzobjekt, true)) {
				continue;
			}

			list.add(bericht);
		}

		return list;
	}

	/**
	 * Returns true only when the file was written and, if opening was requested, opened without
	 * error.
	 */
	public boolean saveBericht(final byte[] reportAsByteArray, final ReportType reportType, String filename,
			String path, final boolean openFileDirectly, final boolean addDateToFilename, final boolean dateiUeberschreiben) {
		// An empty byte array, a missing type, or an empty or missing file name or path returns
		// false without touching the disk.
		if ((reportAsByteArray.length <= 0) || (reportType == null) || (filename == null) || filename.isEmpty()
				|| (path == null) || path.isEmpty()) {
			return false;
		}

		try {

			if (addDateToFilename) {
				// Appends an underscore, the year, and a two-digit month and day; the month is
				// raised by one before padding, so a month value of 2 gives "03", and day 7 gives
				// "07".
				DateUtil dateUtil = new DateUtil();
				int year = dateUtil.getYear();
				int ig_month = dateUtil.getMonth();
				int month_zwischen = ig_month + 1;
				String month_help = month_zwischen < 10 ? "0" + month_zwischen : month_zwischen + "";
				int ig_day = dateUtil.getDayOfMonth();
				String day_help = ig_day < 10 ? "0" + ig_day : ig_day + "";
				filename = filename + "_" + year + month_help + day_help;
			}

			/*
			 * Ersetze bad chars im Dateinamen
			 */

			String reportname = StringUtils.replaceBadFilenameCharacter(filename);
			// The cut to 32 characters happens after the date suffix is added, so a long name can
			// lose part or all of the date.
			if (reportname != null && !reportname.isEmpty() && reportname.length() > 32) {
				reportname = reportname.substring(0, 32);
			}

			/*
			 * Entferne den letzten Folder-Trenner
			 */
			if (path != null) {
				// Removes one trailing separator: "C:\out\" becomes "C:\out", so the separator
				// added below is not doubled.
				String substring = path.substring(path.length() - 1);

				if ("\\".equals(substring) || "/".equals(substring) || File.separator.equals(substring)) {
					path = path.substring(0, path.length() - 1);
				}
			}

			File folder = new File(path);
			// A missing folder is logged and ends with false; no folder is created.
			if (!(folder.exists())) {
				log.error("Der Ordner '" + path + "' exlistiert nicht. Vorgang abgebrochen.");
				return false;
			}

			String fileNameInclPath = path + File.separator + reportname + "." + reportType.getFileExtension();

			// Without overwriting, JxFile.getFilenameUnique chooses the target name; with
			// overwriting, an existing file of that name is replaced.
			if(!dateiUeberschreiben) {
				fileNameInclPath = JxFile.getFilenameUnique(fileNameInclPath);
			}

			File file = new File(fileNameInclPath);

			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
			bufferedOutputStream.write(reportAsByteArray);
			bufferedOutputStream.flush();
			bufferedOutputStream.close();

			if (!openFileDirectly) {
				return true;
			}

			try {
				// If the system cannot open the file, the error is logged and false is returned,
				// although the file has already been written.
				FileOpenerWithSystem.openURL(file.getAbsolutePath());
				return true;
			} catch (Exception e) {
				log.error("Es wurde kein Programm gefunden, mit dem die Datei geöffnet "
						+ "werden kann. Das öffnen ist fehlgeschlagen. " + "Die Datei liegt im admileo-Temp-Verzeichnis.");
			}
		} catch (Exception e) {
			// Any other exception during writing is logged and the method returns false.
			log.error("Caught Exception", e);
		}

		return false;
	}
}
