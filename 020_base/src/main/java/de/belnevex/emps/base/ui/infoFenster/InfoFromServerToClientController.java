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
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse ist für die Anforderung und Ablage von Informationen, Wartungsinformationen sowie Informationsupdates verantwortlich
 */
public class InfoFromServerToClientController {

	/**
	 * Lazily created singleton without synchronization; calls from several threads can create more
	 * than one instance.
	 */
	private static InfoFromServerToClientController instance;
	private final static Logger log = LoggerFactory.getLogger(InfoFromServerToClientController.class);

	private final LauncherInterface launcherInterface;
	private final DataServer server;
	private final String infoFolderPath;

	private InfoFromServerToClientController(LauncherInterface launcherInterface, String infoFolderPath) {
		this.launcherInterface = launcherInterface;
		this.server = this.launcherInterface.getDataserver();
		this.infoFolderPath = infoFolderPath;
	}

	/**
	 * The arguments count only on the first call; later calls return the existing instance and
	 * ignore a different launcher or folder path.
	 */
	public static InfoFromServerToClientController createInfoFromServerToClientController(LauncherInterface launcherInterface, String infoFolderPath) {
		if(instance == null) {
			instance = new InfoFromServerToClientController(launcherInterface, infoFolderPath);
		}
		return instance;
	}

	public List<InfoFenster> loadInfoFenster() {
		return loadInfoFenster(false);
	}

	/**
	 * Diese Methode geht alle relevanten vom Server erhaltenen Informationen durch und speichert die Daten entsprechend ab.
	 * 
	 * @param auchQuittierteInforamtionenAnzeigen : erlaubt das anzeigen bereits quittierter Informationen
	 * @return die relevanten Informationen oder null, wenn keine vorhanden sind
	 */
	public List<InfoFenster> loadInfoFenster(boolean auchQuittierteInforamtionenAnzeigen) {

		/* Diese Liste enthält alle Informationen die angezeigt und geladen werden müssten */
		List<InfoFenster> infosDieGeholtUndAngezeigtWerdenMuessen = server.getAllRelevanteInfoFensterInformation(false, auchQuittierteInforamtionenAnzeigen);

		/* Wenn keine vorhanden sind null zurückliefern */
		if (infosDieGeholtUndAngezeigtWerdenMuessen.isEmpty()) { return null; }

		/* Ordner File */
		File infosFileDirectory = new File(infoFolderPath);
		/* Überprüfe ob es das Directory existiert, wenn nicht erzeugt ein neue */
		if (!infosFileDirectory.exists()) {
			// mkdir creates just the last level; if the parent is missing the directory stays
			// absent and later writes fail.
			infosFileDirectory.mkdir();
		}

		/* Properties für das Runterladen der Informationen festlegen */
		Properties propertiesForInfoFenster = launcherInterface.getPropertiesForModule("InfoFenster");

		/* Alle Informationen durchgehen */
		for (InfoFenster infoFenster : infosDieGeholtUndAngezeigtWerdenMuessen) {
			/* Wenn ein Update notwendig ist soll alles geladen werden. */
			if (checkUpdateRequired(infoFenster, propertiesForInfoFenster)) {

				/* Erzeuge root Folder für das InfoFenster */
				String rootFolder = makeInfoFensterRootFolder(infoFenster);

				/* Erzeuge die Dateien */
				createAllInfoDateien(infoFenster, rootFolder);

				/*
				 * Gebe dem Properties Objekt die neue Update Zeitangabe in
				 * Miliscekunden an
				 */
				setLastUpdate(infoFenster, propertiesForInfoFenster);
			}
		}

		/* Mache die alten Ordner weg. */
		loescheOrdnerAlterInfoFenster(infosFileDirectory);

		/* Rückgabe der geladenen Informationen. */
		return infosDieGeholtUndAngezeigtWerdenMuessen;
	}

	/**
	 * Überprüft ob für ein InfoFenster ein Update auf dem Client bzw. EMPS- <br>
	 * Installationspfad notwendig ist
	 */
	public boolean checkUpdateRequired(InfoFenster infoFenster, Properties propertiesForInfoFenster) {

		/* String in dem die LetztesUpdate in Millisekunden steht */
		String property = propertiesForInfoFenster.getProperty(infoFenster.getOrdner(), new Date(0).getTime() + "");
		/* Versuche den String in eine Zahl (long) in Millisekunden zu convertieren */
		Date lastUpdate = new Date(Long.parseLong(property));

		/*
		 * ODER Kriterien um einen Update durchzuführen Wenn das Informationsfenster nicht existiert
		 */
		if (!new File(infoFolderPath + "/" + infoFenster.getOrdner()).exists()) {
			// A missing folder forces a full download regardless of the stored timestamp.
			log.info("InfoFenster-Pfad existiert nicht. Die Dateien müssen komplett geladen werden => "
							+ "{} ({}/{})", infoFenster.getName(), infoFolderPath, infoFenster.getOrdner());
			return true;
		/* Oder wenn die Daten nicht vollständig sind */
		} else {
			// Any single missing file forces a full reload of every file of the window.
			List<String> allInfoFensterDateiPfade = infoFenster.getAllInfoFensterDateiPfade();
			for (String infoFensterDateiPfad : allInfoFensterDateiPfade) {
				if (!new File(infoFolderPath + "/" + infoFenster.getOrdner() + "/" + infoFensterDateiPfad).exists()) {
					log.info("Mindestens eine Datei des InfoFensters existiert nicht. "
								+ "Die Dateien müssen komplett neu geladen werden => {} ({}/{})", infoFenster.getName(), infoFolderPath, infoFenster.getOrdner());

					return true;
				}
			}
		}
		/* Oder wenn das LetztesUpdate auf dem empsClient nicht mit der LetztesUpdate auf dem empsServer übereinstimmt */
		if (!lastUpdate.equals(infoFenster.getLastUpdate())) {
			// A missing property defaults to 0 (epoch), so a window never stored before always
			// differs unless its server time is also epoch. A null server date also counts as
			// different.
			log.info("Das InfoFenster wurde zwischenzeitlich aktualisiert. "
							+ "Die Dateien müssen komplett neu geladen werden => {} ({}/{})", infoFenster.getName(), infoFolderPath, infoFenster.getOrdner());
			return true;
		}
		return false;
	}

	/**
	 * Gibt Pfad zurück mit dem das InfoFensterverzeichnis angelegt wird Baut den rootFolder Pfad (Ordner Name) für das InfoFenster zusammen
	 */
	public String makeInfoFensterRootFolder(InfoFenster infoFenster) {
		// Only the last level is created, and only inside the info folder; a folder name leading
		// elsewhere is returned unchanged but not created.
		String rootFolder = infoFolderPath + "/" + infoFenster.getOrdner();
		File file = new File(rootFolder);
		if (!file.exists() && liegtImInfoOrdner(file)) {
			file.mkdir();
		}
		return rootFolder;
	}

	/**
	 * Prüft, ob eine Datei innerhalb des Informationsordners liegt
	 */
	private boolean liegtImInfoOrdner(File file) {
		try {
			String basis = new File(infoFolderPath).getCanonicalPath();
			// The separator is appended so that a sibling such as "info2" does not pass as inside
			// "info". The base folder itself is rejected too.
			return file.getCanonicalPath().startsWith(basis + File.separator);
		} catch (IOException e) {
			log.error("Caught Exception", e);
			return false;
		}
	}

	/**
	 * Erzeugt alle zugehörigen Dateien im Client-Ordner für ein InfoFenster
	 */
	public void createAllInfoDateien(InfoFenster infoFenster, String rootFolder) {
		log.info("Die Dateien des InfoFensters '{}' werden auf dem Client gespeichert ...", infoFenster);

		/*
		 * Hole alle InfofensterDateien und speichere diese im Ordner des
		 * InfoFensters
		 */
		for (InfoFensterDatei infoFensterDatei : infoFenster.getAllInfoFensterDateien()) {

			/*
			 * Zerlege den Pfad in Dateinamen und (relatives) Unterverzeichnis
			 */
			String datei = infoFensterDatei.getPfad().substring(
					infoFensterDatei.getPfad().lastIndexOf("/") > 0 ? infoFensterDatei.getPfad().lastIndexOf("/") + 1 : 0,
							infoFensterDatei.getPfad().length());

			// With "a/b/c.html", datei is "c.html" and pfad is "a/b". A slash at index 0 is
			// treated as no slash: "/x.html" gives datei "/x.html" and pfad "".
			String pfad = infoFensterDatei.getPfad().substring(
					0,
					infoFensterDatei.getPfad().lastIndexOf("/") > 0 ? infoFensterDatei.getPfad().lastIndexOf("/") : 0);
			File zielDatei = new File((pfad != null && !pfad.equals("") ? rootFolder + "/" + pfad : rootFolder) + "/" + datei);
			// Checked on the canonical path, so "../" parts in the server path cannot place files
			// outside the info folder.
			if (!liegtImInfoOrdner(zielDatei)) {
				log.warn("Die Datei '{}' liegt außerhalb des Informationsordners und wird nicht gespeichert", infoFensterDatei.getPfad());
				continue;
			}
			if (pfad != null && !pfad.equals("")) {
				pfad = rootFolder + "/" + pfad;
				/* Überprüfe ob es schon vorhanden ist */
				File f = new File(pfad);
				if (!f.exists()) {
					f.mkdirs();
				}
			} else {
				pfad = rootFolder;
			}

			/* Bytes für einen Ausgabestream auf Client-Seite */
			byte b[] = infoFensterDatei.getDaten();
			/* Ohne Daten wird keine Datei geschrieben */
			if (b != null) {
				// Existing files are overwritten. Write errors are only logged, so the timestamp
				// is still stored afterwards and the next check relies on the file-existence test.
				try (BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(new File(pfad + "/" + datei)))) {
					/* Schreibe die Daten per Stream in die Datei. */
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
	 * Schreibt das Update-Datum in die Properties des InfoFensters <br>
	 * Über diesen Wert wird festgestellt, ob ein Update der Daten (Informationen) notwendig ist
	 */
	public void setLastUpdate(InfoFenster infoFenster, Properties propertiesForInfoFenster) {
		// Only the in-memory Properties object is changed; persisting it is left to the launcher.
		propertiesForInfoFenster.put(infoFenster.getOrdner(), String.valueOf(infoFenster.getLastUpdate().getTime()));
	}

	/**
	 * Löscht die Ordner von InfoFenstern, die auf dem Server nicht mehr vorhanden sind
	 */
	private void loescheOrdnerAlterInfoFenster(File infosFileDirectory) {
		// All windows on the server, not just relevant ones, so folders of windows not shown now
		// are kept.
		List<InfoFenster> allInfoFensterInformation = server.getAllInfoFensterInformation(null);

		/*
		 * Neue Liste mit String's in diesem Fall Namen von Ordnern in dem
		 * Informationsordner
		 */
		LinkedList<String> dirNameList = new LinkedList<String>(Arrays.asList(infosFileDirectory.list(new FilenameFilter() {
			// Only directories are collected; loose files in the info folder are never deleted.
			@Override
			public boolean accept(File dir, String name) {
				/* Abfrage ob eine Datei ein Verzeichnis ist. */
				return new File(dir, name).isDirectory();
			}
		})));

		for (InfoFenster infoFenster : allInfoFensterInformation) {
			/* Ordner des InfoFensters. */
			String ordner = infoFenster.getOrdner();
			/* Ordner noch vorhandener InfoFenster nicht löschen */
			if (dirNameList.contains(ordner)) {
				dirNameList.remove(ordner);
			}
		}

		// Each remaining folder is emptied first because File.delete fails on a non-empty
		// directory.
		for (String string : dirNameList) {
			/* Bilde File von Directory */
			File file = new File(infosFileDirectory + "/" + string);
			/* Nur löschen, wenn die Datei existiert und beschreibbar ist. */
			if (file != null && file.exists() && file.canWrite()) {

				/* Loesche jeder Daten die sich in der Datei befinden. */
				recursiveDelete(file);
				/* Toete File. */
				file.delete();
			}
		}

		/*
		 * Der Informationsordner selbst wird nicht geloescht.
		 */
	}

	/**
	 * Rekursives Loeschen des Inhalts eines Directories.
	 * @param dirPath : Pfad des MainDirectories.
	 */
	public void recursiveDelete(File dirPath) {
		/* Dateien aus dem Verzeichnis herausholen. */
		String[] fileNameArray = dirPath.list();

		/* Wenn es mehr als null Dateien sind Loesche erstmal die Unterordner. */
		if (fileNameArray != null && fileNameArray.length > 0) {
			// Children go before their parent; a failed delete is ignored and leaves the parent in
			// place.
			for (int index = 0; index < fileNameArray.length; index++) {
				/* Herausfinden des Absolut Pfades des Files. */
				File file = new File(dirPath, fileNameArray[index]);
				if (file.isDirectory()) {
					/* Wenn das Submodul nun ein Ordner ist. */
					recursiveDelete(file);
				}
				file.delete();
			}
		}
	}

	/**
	 * Überprüft ob der Wartungsmodus vorliegt.
	 * 
	 */
	public boolean isWartungsmodus() {
		// The config value holds the object id of the maintenance window; any other object type
		// means no maintenance mode.
		Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", new Object[] { (Long) null });
		if (konfiguration.getZahl() != null) {
			if (server.getObject(konfiguration.getZahl()) instanceof InfoFenster) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return Aktuelle geöffnete WartungsInformation.
	 */
	public InfoFenster getCurrentWartungsinformation() {
		// Files are synced only the first time the login person sees this window, when its person
		// entry is created.
		Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", new Object[] { (Long) null });
		if (konfiguration.getZahl() != null) {
			if (server.getObject(konfiguration.getZahl()) instanceof InfoFenster) {
				// The object is fetched a second time for the cast, so the instanceof check and
				// the cast are two server calls.
				final InfoFenster infoFenster = (InfoFenster) server.getObject(konfiguration.getZahl());
				/* Registriere Informationsfenster fuer einen spezifischen Mitarbeater. */
				final Person loginPerson = (Person) launcherInterface.getLoginPerson();
				if ((infoFenster.getOrdner() != null) && !infoFenster.getOrdner().equals("")) {
					if (infoFenster.getXPersonInfoFenster(loginPerson) == null) {
						infoFenster.createXPersonInfoFenster(false, loginPerson, infoFenster);

						/* Ordner File */
						File infosFileDirectory = new File(infoFolderPath);
						/* Überprüfe ob es das Directory existiert, wenn nicht erzeugt ein neue */
						if (!infosFileDirectory.exists()) {
							infosFileDirectory.mkdir();
						}

						/* Properties für das Runterladen der Informationen festlegen */
						Properties propertiesForInfoFenster = launcherInterface.getPropertiesForModule("InfoFenster");

						/* Wenn ein Update notwendig ist soll alles geladen werden. */
						if (checkUpdateRequired(infoFenster, propertiesForInfoFenster)) {
							/* Erzeuge root Folder für das InfoFenster */
							String rootFolder = makeInfoFensterRootFolder(infoFenster);
							/* Erzeuge die Dateien */
							createAllInfoDateien(infoFenster, rootFolder);
							/*
							 * Gebe dem Properties Objekt die neue Update Zeitangabe in
							 * Miliscekunden an
							 */
							setLastUpdate(infoFenster, propertiesForInfoFenster);
						}
					}
				}
				return infoFenster;
			}
		}
		return null;
	}

}
