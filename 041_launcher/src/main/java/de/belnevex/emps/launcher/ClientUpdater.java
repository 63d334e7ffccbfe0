/*
 * Downloads two server-held configuration files, the icons archive and the colors file, into the
 * client's local config folder when the client is created. Each configuration's text is used as
 * the file name and its byte array as the content. The constructor runs the icons step and then
 * the colors step, and both read from the launcher's data server. A file is written only when no
 * file of that name is already in the folder. When a configuration is missing or has no bytes,
 * earlier downloads of that kind are deleted.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.util.JxFile;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientUpdater {

	private static final Logger log = LoggerFactory.getLogger(ClientUpdater.class);
	private final Launcher launcher;

	/**
	 * All steps run synchronously inside the constructor, so the launcher's data server must
	 * already be connected when this object is built.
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
		// The configuration counts as present only if both the object and its byte array are
		// non-null; otherwise the else branch deletes local colors files.
		Konfiguration kon_colors = this.launcher.getDataserver().getKonfig("FBE.colors");
		if (kon_colors != null && kon_colors.getByteArray() != null) {
			// The colors file is looked up in the launcher's config folder path, while icons and
			// deletion use the application path plus "/config".
			File file = new File(launcher.getConfigOrdnerPfad());
			JxFile jFile = null;
			if (file.isDirectory()) {
				for (File item : file.listFiles()) {
					JxFile jxitem = new JxFile(item);
					// Names are compared ignoring case, so "Colors_A.ini" on disk matches a
					// configured "colors_a.ini" and nothing is downloaded.
					if (jxitem.getFilename().equalsIgnoreCase(kon_colors.getText())) {
						jFile = jxitem;
						break;
					}
				}
			}
			// A file already present under the configured name is left untouched, even if the
			// server's bytes differ.
			if (jFile == null) { // Kommt das auf dem Client schon vor
				log.info(launcher.getTranslator().translate("Laden der Datei: " + kon_colors.getText()));
				File iniFile = new File(launcher.getConfigOrdnerPfad() + "/" + kon_colors.getText());
				try {
					iniFile.createNewFile();
					FileOutputStream fos = new FileOutputStream(iniFile.getPath());
					fos.write(kon_colors.getByteArray());
					log.info(launcher.getTranslator().translate(" ...update beendet"));
				}
				catch (IOException e) {
					log.error("Caught Exception", e);
				}
				catch (NullPointerException e) {
					log.error("Caught Exception", e);
				}
			}
		}
		else {
			// Removes every ".ini" file whose name contains "colors_", because the server no
			// longer supplies one.
			loescheDateien("colors_", "ini");
		}
	}

	private void updateIcons() {
		Konfiguration kon_icons = this.launcher.getDataserver().getKonfig("ICE.iconsjar");
		if (kon_icons != null && kon_icons.getByteArray() != null) {
			// Unlike the colors step, the folder here is always the application path plus
			// "/config".
			File file = new File(Launcher.getApplicationPath() + "/config");
			JxFile jFile = null;
			if (file.isDirectory()) {
				for (File item : file.listFiles()) {
					JxFile jxitem = new JxFile(item);
					if (jxitem.getFilename().equalsIgnoreCase(kon_icons.getText())) {
						jFile = jxitem;
						break;
					}
				}
			}
			if (jFile == null) { // Kommt das auf dem Client schon vor
				log.info(this.launcher.getTranslator().translate("Laden der Datei: " + kon_icons.getText()));
				File jar1 = new File(Launcher.getApplicationPath() + "/config/" + kon_icons.getText());
				try {
					jar1.createNewFile();
					FileOutputStream fos = new FileOutputStream(jar1.getPath());
					fos.write(kon_icons.getByteArray());
					log.info(this.launcher.getTranslator().translate(" ...update beendet"));
				}
				catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		}
		else {
			// Removes every ".jar" file whose name contains "icons_" when the server has no icons
			// archive.
			loescheDateien("icons_", "jar");
		}
	}

	/**
	 * Entferne alte Dateien auf dem Rechner, die nicht mehr vom Server aktualisiert wurden
	 */
	private void loescheDateien(String dateiName, String dateiTyp) {
		// The extension is compared ignoring case, but the name test is a case-sensitive substring
		// match, not a prefix match. For example, "old_icons_2.jar" matches ("icons_", "jar"),
		// while "ICONS_2.jar" does not.
		File file = new File(Launcher.getApplicationPath() + "/config");
		if (file.isDirectory()) {
			for (File item : file.listFiles()) {
				JxFile jxitem = new JxFile(item);
				if (jxitem.getFileEnd().equalsIgnoreCase(dateiTyp)) {
					if (jxitem.getFilename().contains(dateiName)) {
						jxitem.delete();
						log.info("Client-Update: Datei {} wurde gelöscht", jxitem.getFilename());
					}
				}
			}
		}
	}
}
