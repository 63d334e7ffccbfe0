/*
 * Copies the files of server-side InfoFenster entries into a local information folder and keeps
 * that folder current. loadInfoFenster fetches the relevant entries and checks each against a
 * last-update timestamp held in the module's Properties under the entry's folder name. An entry
 * whose folder or files are missing, or whose timestamp differs, has its files written again. Then
 * subfolders that match no server entry are deleted. Folder and file paths are resolved
 * canonically and must stay inside the information folder. The maintenance methods read the
 * "server.wartungsmodus" configuration and write that entry's files on demand in the same way.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoFromServerToClientController {

	/**
	 * Process-wide single instance; later factory calls return it and ignore their arguments.
	 */
	private static InfoFromServerToClientController instance;
	private static final Logger log = LoggerFactory.getLogger(InfoFromServerToClientController.class);
	private final LauncherInterface launcherInterface;
	private final DataServer server;
	private final String infoFolderPath;

	private InfoFromServerToClientController(LauncherInterface launcherInterface, String infoFolderPath) {
		this.launcherInterface = launcherInterface;
		server = this.launcherInterface.getDataserver();
		this.infoFolderPath = infoFolderPath;
	}

	public static InfoFromServerToClientController createInfoFromServerToClientController(
			LauncherInterface launcherInterface, String infoFolderPath) {
		if (instance == null) {
			instance = new InfoFromServerToClientController(launcherInterface, infoFolderPath);
		}

		return instance;
	}

	public List<InfoFenster> loadInfoFenster() {
		return loadInfoFenster(false);
	}

	/**
	 * Returns null, not an empty list, when the server reports no relevant entries; in that case
	 * the local folder is neither created nor cleaned.
	 */
	public List<InfoFenster> loadInfoFenster(boolean auchQuittierteInforamtionenAnzeigen) {
		List<InfoFenster> infosDieGeholtUndAngezeigtWerdenMuessen = server
				.getAllRelevanteInfoFensterInformation(false, auchQuittierteInforamtionenAnzeigen);

		if (infosDieGeholtUndAngezeigtWerdenMuessen.isEmpty()) {
			return null;
		} else {
			File infosFileDirectory = new File(infoFolderPath);
			if (!infosFileDirectory.exists()) {
				infosFileDirectory.mkdir();
			}

			// The same Properties object is read by checkUpdateRequired and written by
			// setLastUpdate for each updated entry.
			Properties propertiesForInfoFenster = launcherInterface.getPropertiesForModule("InfoFenster");
			for (InfoFenster infoFenster : infosDieGeholtUndAngezeigtWerdenMuessen) {
				if (checkUpdateRequired(infoFenster, propertiesForInfoFenster)) {
					String rootFolder = makeInfoFensterRootFolder(infoFenster);
					createAllInfoDateien(infoFenster, rootFolder);
					setLastUpdate(infoFenster, propertiesForInfoFenster);
				}
			}
			// Runs after the update loop, so folders of current entries are never removed here.
			loescheOrdnerAlterInfoFenster(infosFileDirectory);
			return infosDieGeholtUndAngezeigtWerdenMuessen;
		}
	}

	/**
	 * Any one of three checks triggers a reload: the folder is missing, one of its listed files is
	 * missing, or the stored timestamp differs from the entry's last update.
	 */
	public boolean checkUpdateRequired(InfoFenster infoFenster, Properties propertiesForInfoFenster) {
		// With no stored value the default is the millisecond value of new Date(0), which is 0, so
		// an unrecorded folder compares as the epoch.
		String property = propertiesForInfoFenster.getProperty(infoFenster.getOrdner(), "" + new Date(0).getTime());
		Date lastUpdate = new Date(Long.parseLong(property));

		if (!new File(infoFolderPath + "/" + infoFenster.getOrdner()).exists()) {
			log.info(
					"InfoFenster-Pfad existiert nicht. Die Dateien müssen komplett geladen werden => {} ({}/{})",
					infoFenster.getName(), infoFolderPath, infoFenster.getOrdner());
			return true;
		} else {
			// Each listed relative path is checked under the entry's folder; a single missing file
			// forces a full rewrite.
			List<String> allInfoFensterDateiPfade = infoFenster.getAllInfoFensterDateiPfade();
			for (String infoFensterDateiPfad : allInfoFensterDateiPfade) {
				if (!new File(infoFolderPath + "/" + infoFenster.getOrdner() + "/" + infoFensterDateiPfad).exists()) {
					log.info(
							"Mindestens eine Datei des InfoFensters existiert nicht. Die Dateien müssen komplett neu geladen werden => {} ({}/{})",
							infoFenster.getName(), infoFolderPath, infoFenster.getOrdner());
					return true;
				}
			}

			// Date.equals compares milliseconds, so the string written by setLastUpdate
			// round-trips to an equal Date.
			if (!lastUpdate.equals(infoFenster.getLastUpdate())) {
				log.info(
						"Das InfoFenster wurde zwischenzeitlich aktualisiert. Die Dateien müssen komplett neu geladen werden => {} ({}/{})",
						infoFenster.getName(), infoFolderPath, infoFenster.getOrdner());
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Returns the folder path even when it was not created, for example when it resolves outside
	 * the base folder.
	 */
	public String makeInfoFensterRootFolder(InfoFenster infoFenster) {
		String rootFolder = infoFolderPath + "/" + infoFenster.getOrdner();
		File file = new File(rootFolder);
		// mkdir creates only the last level, so the base folder must already exist, as
		// loadInfoFenster ensures.
		if (!file.exists() && liegtInnerhalb(new File(infoFolderPath), file)) {
			file.mkdir();
		}
		return rootFolder;
	}

	/**
	 * Compares canonical paths, which resolves ".." and symbolic links. Path.startsWith matches
	 * whole name elements, so "info2" is not inside "info". Any IOException counts as outside.
	 */
	private static boolean liegtInnerhalb(File basis, File datei) {
		try {
			Path basisPfad = basis.getCanonicalFile().toPath();
			return datei.getCanonicalFile().toPath().startsWith(basisPfad);
		} catch (IOException e) {
			log.error("Caught Exception", e);
			return false;
		}
	}

	public void createAllInfoDateien(InfoFenster infoFenster, String rootFolder) {
		log.info("Die Dateien des InfoFensters '{}' werden auf dem Client gespeichert ...", infoFenster);
		File rootDir = new File(rootFolder);
		// The entry's whole folder must resolve inside the information folder, or nothing is
		// written.
		if (!liegtInnerhalb(new File(infoFolderPath), rootDir)) {
			log.error("Der Ordner des InfoFensters liegt nicht im Informationsverzeichnis: {}", rootFolder);
			return;
		}
		for (InfoFensterDatei infoFensterDatei : infoFenster.getAllInfoFensterDateien()) {
			// Splits the relative path at the last slash: "img/a/logo.png" gives file "logo.png"
			// and folder "img/a"; "index.html", with no slash, gives that file and an empty
			// folder.
			String datei = infoFensterDatei.getPfad().substring(
					infoFensterDatei.getPfad().lastIndexOf("/") > 0 ? infoFensterDatei.getPfad().lastIndexOf("/") + 1
							: 0, infoFensterDatei.getPfad().length());
			String pfad = infoFensterDatei.getPfad().substring(0,
					infoFensterDatei.getPfad().lastIndexOf("/") > 0 ? infoFensterDatei.getPfad().lastIndexOf("/") : 0);
			if (pfad != null && !pfad.equals("")) {
				pfad = rootFolder + "/" + pfad;
				// Each target file is checked against the entry's folder; a path leading outside
				// it is logged and skipped, and the other files are still written.
				if (!liegtInnerhalb(rootDir, new File(pfad + "/" + datei))) {
					log.error("Die Datei liegt nicht im Ordner des InfoFensters: {}", infoFensterDatei.getPfad());
					continue;
				}
				File f = new File(pfad);
				if (!f.exists()) {
					// mkdirs also creates missing intermediate folders of nested paths.
					f.mkdirs();
				}
			} else {
				pfad = rootFolder;
				if (!liegtInnerhalb(rootDir, new File(pfad + "/" + datei))) {
					log.error("Die Datei liegt nicht im Ordner des InfoFensters: {}", infoFensterDatei.getPfad());
					continue;
				}
			}

			// Files whose data is null are skipped, so a missing file there would make the next
			// check request a reload again.
			byte[] b = infoFensterDatei.getDaten();
			if (b != null) {
				// The try-with-resources closes the stream even when writing fails; each failure
				// is logged and the loop goes on.
				try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(
						pfad + "/" + datei)))) {
					bufferedOutputStream.write(b);
					bufferedOutputStream.flush();
				} catch (FileNotFoundException e) {
					log.error("Caught Exception", e);
				} catch (IOException e) {
					log.error("Caught Exception", e);
				} catch (NullPointerException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}

	/**
	 * Only the in-memory Properties object is changed here.
	 */
	public void setLastUpdate(InfoFenster infoFenster, Properties propertiesForInfoFenster) {
		// Stored as the millisecond value in String form, so getProperty reads it back.
		propertiesForInfoFenster.setProperty(infoFenster.getOrdner(), "" + infoFenster.getLastUpdate().getTime());
	}

	private void loescheOrdnerAlterInfoFenster(File infosFileDirectory) {
		/* Lösche die Ordner der Informationen, die serverseitig gar nicht mehr vorhanden sind. */
		List<InfoFenster> allInfoFensterInformation = server.getAllInfoFensterInformation(null);
		LinkedList<String> dirNameList = new LinkedList<String>(Arrays.asList(infosFileDirectory
				.list(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return new File(dir, name).isDirectory();
					}
				})));
		// Removes every known folder name from the list of local subfolders; the names left over
		// belong to entries the server no longer has.
		for (InfoFenster infoFenster : allInfoFensterInformation) {
			String ordner = infoFenster.getOrdner();
			if (dirNameList.contains(ordner)) {
				dirNameList.remove(ordner);
			}
		}
		for (String string : dirNameList) {
			File file = new File(infosFileDirectory + "/" + string);
			if (file != null && file.exists() && file.canWrite()) {
				recursiveDelete(file);
				// recursiveDelete empties the folder but leaves the folder itself, so it is
				// deleted afterwards.
				file.delete();
			}
		}
	}

	/**
	 * Depth first: subfolders are emptied before their own delete call. The folder given as the
	 * argument itself is not deleted.
	 */
	public void recursiveDelete(File dirPath) {
		String[] fileNameArray = dirPath.list();
		if (fileNameArray != null && fileNameArray.length > 0) {
			for (int i = 0; i < fileNameArray.length; i++) {
				File file = new File(dirPath, fileNameArray[i]);
				if (file.isDirectory()) {
					recursiveDelete(file);
				}
				file.delete();
			}
		}
	}

	/**
	 * Maintenance mode means the configured number refers to a server object that is an
	 * InfoFenster; a null number or any other type means no maintenance mode.
	 */
	public boolean isWartungsmodus() {
		Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", new Object[] { null });
		if (konfiguration.getZahl() != null
				&& server.getObject(konfiguration.getZahl()) instanceof InfoFenster) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the maintenance entry, or null outside maintenance mode.
	 */
	public InfoFenster getCurrentWartungsinformation() {
		Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", new Object[] { null });
		if (konfiguration.getZahl() != null
				&& server.getObject(konfiguration.getZahl()) instanceof InfoFenster) {
			InfoFenster infoFenster = (InfoFenster) server.getObject(konfiguration.getZahl());
			/*
			 * Wenn eine Wartungsinformation angezeigt werden soll, werden bei Bedarf neue Dateien auf den Client geschrieben.
			 */
			Person loginPerson = (Person) launcherInterface.getLoginPerson();
			// Files are only written when the entry has a folder name and the logged-in person has
			// no per-person record yet; a record is created first.
			if (infoFenster.getOrdner() != null && !infoFenster.getOrdner().equals("")
					&& infoFenster.getXPersonInfoFenster(loginPerson) == null) {
				infoFenster.createXPersonInfoFenster(false, loginPerson, infoFenster);

				File infosFileDirectory = new File(infoFolderPath);
				if (!infosFileDirectory.exists()) {
					infosFileDirectory.mkdir();
				}
				Properties propertiesForInfoFenster = launcherInterface.getPropertiesForModule("InfoFenster");
				// Uses the same check, folder and write steps and timestamp update as
				// loadInfoFenster, but without removing old folders.
				if (InfoFromServerToClientController.this.checkUpdateRequired(infoFenster,
						propertiesForInfoFenster)) {
					String rootFolder = InfoFromServerToClientController.this.makeInfoFensterRootFolder(infoFenster);
					InfoFromServerToClientController.this.createAllInfoDateien(infoFenster, rootFolder);
					InfoFromServerToClientController.this.setLastUpdate(infoFenster, propertiesForInfoFenster);
				}
			}

			return infoFenster;
		}
		return null;
	}
}
