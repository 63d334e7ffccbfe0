/*
 * Brings the client's icon and colour files in line with the configurations served by the
 * launcher's data server, and does all of it in the constructor. For icons and colours it fetches
 * a Konfiguration by key and looks for a directory entry whose name matches the configuration's
 * text, ignoring case. It writes the configuration's bytes to a new file only when no entry
 * matches, so an existing file is never overwritten. When the configuration is absent,
 * loescheDateien removes files by name fragment and extension. The launcher's data server,
 * translator and paths must therefore be ready before construction.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.util.JxFile;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Legt fehlende Icon- und Farbdateien aus der Konfiguration im Config-Ordner an und löscht sie, wenn die Konfiguration fehlt.
 *
 */
public class ClientUpdater {
	private static final Logger log = LoggerFactory.getLogger(ClientUpdater.class);

	private final Launcher launcher;

	/**
	 * Order of work: icons first, then colours, then the language step, which does nothing.
	 */
	public ClientUpdater(Launcher launcher) {
		this.launcher = launcher;
		updateIcons();
		updateColors();
		updateSprache();
	}

	private void updateSprache() {
	}
	
	private void updateColors() {
		Konfiguration kon_colors = launcher.getDataserver().getKonfig("FBE.colors");

		// A null configuration and a configuration without bytes are treated alike: both lead to
		// deletion of colour files.
		if (kon_colors != null && kon_colors.getByteArray() != null) {

			// The match is searched in the launcher's config folder path, while loescheDateien
			// works in the application path plus "/config".
			File file = new File(launcher.getConfigOrdnerPfad());
			JxFile matchingFile = null;

			if (file.isDirectory()) {
				File[] files = file.listFiles();

				// The first case-insensitive name match ends the search; a match means the file is
				// left as it is.
				for (File f : files) {
					JxFile jx_file = new JxFile(f);
					if (jx_file.getFilename().equalsIgnoreCase(kon_colors.getText())) {
						matchingFile = jx_file;
						break;
					}
				}
			}
			if (matchingFile == null) {
				log.info(launcher.getTranslator().translate("Laden der Datei: " + kon_colors.getText()));

				File iniFile = new File(launcher.getConfigOrdnerPfad()+"/"+ kon_colors.getText());
				try {
					// The result of createNewFile is not checked; the stream below creates or
					// truncates the file either way.
					iniFile.createNewFile();
					try (FileOutputStream out = new FileOutputStream(iniFile.getPath())) {
						out.write(kon_colors.getByteArray());
					}
					log.info(launcher.getTranslator().translate(" ...update beendet"));
				} catch (IOException e) { log.error("Caught Exception", e);}
				  catch (NullPointerException np) { log.error("Caught Exception", np);}
			}
		} 
		else {
			loescheDateien("colors_", "ini");
		}
	}

	private void updateIcons() {
		Konfiguration kon_icons = launcher.getDataserver().getKonfig("ICE.iconsjar");

		// Unlike colors, only a null configuration leads to deletion; a null byte array only
		// skips writing a missing file.
		if (kon_icons != null) {
			File file = new File(Launcher.getApplicationPath()+"/config");
			JxFile matchingFile = null;

			if (file.isDirectory()) {
				File[] files = file.listFiles();

				for (File f : files) {
					JxFile jx_file = new JxFile(f);
					if (jx_file.getFilename().equalsIgnoreCase(kon_icons.getText())) {
						matchingFile = jx_file;
						break;
					}
				}
			}
			if (matchingFile == null && kon_icons.getByteArray() != null) {
				log.info(launcher.getTranslator().translate("Laden der Datei: " + kon_icons.getText()));
				
				// The name is built from the configuration's text, the same text the search loop
				// compared against.
				File jarFile = new File(Launcher.getApplicationPath()+"/config/"+kon_icons.getText());
				try {
					jarFile.createNewFile();
					try (FileOutputStream out = new FileOutputStream(jarFile.getPath())) {
						out.write(kon_icons.getByteArray());
					}
					log.info(launcher.getTranslator().translate(" ...update beendet"));
				} catch (IOException e) { log.error("Caught Exception", e); }
			}
		} else {
			loescheDateien("icons_", "jar");
		}
	}
	
	/**
	 * Deletes each entry whose JxFile extension equals dateiTyp, ignoring case, and whose name
	 * contains dateiName anywhere, case-sensitively. For ("icons_", "jar"), both "icons_a.jar" and
	 * "old_icons_a.JAR" are removed.
	 */
	private void loescheDateien(String dateiName, String dateiTyp) {
		File file = new File(Launcher.getApplicationPath()+"/config");

		if (file.isDirectory()) {
			File[] files = file.listFiles();

			for (File f : files) {
				JxFile jx_file = new JxFile(f);
				if (jx_file.getFileEnd().equalsIgnoreCase(dateiTyp) && jx_file.getFilename().contains(dateiName)) {
//					delete datei
					jx_file.delete();
					// The log line is written after the delete call whatever its outcome.
					log.info("Client-Update: Datei {} wurde gelöscht", jx_file.getFilename());
				}
			}
		}
	}
}
