/*
 * Writes the system roles and rights export to an XML file. openFileChooser shows a save dialog
 * limited to .xml files, adds the suffix if needed and calls createSreExportXMLFile. That method
 * asks the data server's rights management for the export document as a string and writes it to
 * disk. It returns the path on success and null on failure, leaving a message in the static FEHLER
 * field that openFileChooser shows in an error dialog.
 */
package de.belnevex.emps.sre.importExport.data;

import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.RechteImportExportConstants;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreateSreExportXML implements RechteImportExportConstants {
	private static final Logger log = LoggerFactory.getLogger(CreateSreExportXML.class);
	private final LauncherInterface launcherInterface;

	/**
	 * Static, so it is shared by all instances; it holds the text of the last failure and is read
	 * right after createSreExportXMLFile returned null.
	 */
	private static String FEHLER;
	private final DataServer server;
	private final JFileChooser filechooser;
	private final Component parent;

	public CreateSreExportXML(LauncherInterface launcherInterface, Component parent) {
		this.launcherInterface = launcherInterface;
		this.server = this.launcherInterface.getDataserver();
		this.parent = parent;

		List<String> erlaubteDateiendungen = new ArrayList<>();
		erlaubteDateiendungen.add("xml");
		DateiFormatFilter dateiFormatFilter = new DateiFormatFilter(erlaubteDateiendungen, "Rechte");
		filechooser = new JFileChooser(System.getProperties().getProperty("user.dir")
				+ System.getProperties().getProperty("file.separator") + "rechte.xml");
		filechooser.addChoosableFileFilter(dateiFormatFilter);
		// Only the "Rechte" xml filter is offered, and only one file can be chosen.
		filechooser.setAcceptAllFileFilterUsed(false);
		filechooser.setMultiSelectionEnabled(false);
		filechooser.setDialogTitle("Rechte in einer XML-Datei speichern!");

	}

	public boolean openFileChooser(JFrame frame) {

		int result = filechooser.showSaveDialog(parent);
		if (result == JFileChooser.APPROVE_OPTION) {
			String absolutePath = filechooser.getSelectedFile().getAbsolutePath();
			// The suffix check is case-sensitive: "rechte" becomes "rechte.xml", while
			// "rechte.XML" becomes "rechte.XML.xml".
			if ((absolutePath != null) && !absolutePath.endsWith(".xml")) {
				absolutePath += ".xml";
			}
			String exportierteDatei = createSreExportXMLFile(absolutePath);
			if (exportierteDatei != null) {
				JOptionPane.showMessageDialog(parent,
						"Die XML-Datei wurde erfolgreich im folgenden Pfad erzeugt:\n" + exportierteDatei,
						"Information", JOptionPane.INFORMATION_MESSAGE);
				return true;
			}

			JOptionPane.showMessageDialog(parent, "Es konnte keine Datei erzeugt werden!\nFehler:\n" + FEHLER, "Fehler",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Cancelling or closing the save dialog ends here and returns false.
		JOptionPane.showMessageDialog(parent, "Es wurde keine Datei erzeugt!", "Information",
				JOptionPane.INFORMATION_MESSAGE);
		return false;
	}

	public String createSreExportXMLFile(String pfad) {
		if (pfad == null) {
			FEHLER = "Pfad ist 'null'";
			return null;
		}

		File datei = new File(pfad);
		// A path that does not exist yet is always accepted, while an existing file is overwritten
		// only when it is writable.
		if (datei.exists() && !datei.canWrite()) {
			FEHLER = "Die Datei '" + pfad + "' existiert bereits und kann nicht überschrieben werden.";
			return null;
		}

		String stringDocument = server.getRollenUndZugriffsrechteManagement().createNodesForSreExport();

		if (stringDocument == null) {
			return null;
		}

		try {
			FileOutputStream fos = new FileOutputStream(datei);
			// The string is encoded with the platform default charset before writing.
			fos.write(stringDocument.getBytes());
			fos.close();
		} catch (IOException e) {
			log.error("Caught Exception", e);
			FEHLER = e.getMessage();
			return null;
		}

		log.info("DATEI WURDE ERFOLGREICH ERZEUGT");
		return pfad;
	}
}
