/*
 * Exports the languages stored in the data server to an XML file that the user chooses. The
 * constructor does all the work. It opens a save dialog limited to xml, passes the chosen path to
 * createXMLSprachcodesDatei, and shows either the written path or an error text. The write method
 * reports failure by returning null. For a null path or an unwritable existing file, it also
 * leaves the reason in the static FEHLER, which the constructor reads right after the call.
 */
package de.belnevex.emps.use.config;

import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SprachcodesXMLErzeuger {

	private final static Logger log = LoggerFactory.getLogger(SprachcodesXMLErzeuger.class);

	private final LauncherInterface launcherInterface;

	/**
	 * Static, so it is shared by all instances; it is set only on the null-path and
	 * unwritable-file branches.
	 */
	private static String FEHLER;

	public SprachcodesXMLErzeuger(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;

		List<String> erlaubteDateiendungen = new ArrayList<String>();
		erlaubteDateiendungen.add("xml");
		DateiFormatFilter dateiFormatFilter = new DateiFormatFilter(erlaubteDateiendungen, "sprachcodes.xml");

		JFileChooser filechooser = new JFileChooser();
		filechooser.addChoosableFileFilter(dateiFormatFilter);
		// Turning off the accept-all filter leaves the xml filter as the only choice in the
		// dialog.
		filechooser.setAcceptAllFileFilterUsed(false);
		filechooser.setMultiSelectionEnabled(false);

		int result = filechooser.showSaveDialog(launcherInterface.getFrame());
		// Cancelling or closing the dialog takes the else branch, and no file is written.
		if (result == JFileChooser.APPROVE_OPTION) {
			String pfad = createXMLSprachcodesDatei(filechooser.getSelectedFile().getAbsolutePath());

			if (pfad != null) {
				JOptionPane.showMessageDialog(
						this.launcherInterface.getFrame(),
						"Es wurde eine XML-Datei, mit den Sprachcodes aus der DB, im folgenden Pfad erzeugt:\n" + pfad,
						"Information", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this.launcherInterface.getFrame(),
						"Es konnte keine Sprachdatei erzeugt werden!\nFehler:\n" + FEHLER, "Fehler",
						JOptionPane.ERROR_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(this.launcherInterface.getFrame(),
					"Es wurde keine Sprachdatei erzeugt!", "Information",
					JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private LauncherInterface getLauncherInterface() {
		return this.launcherInterface;
	}

	/**
	 * Writes the header with its internal DTD, then one sprache block per non-null language, then
	 * the closing root tag; returns the given path on success and null otherwise.
	 */
	public String createXMLSprachcodesDatei(String pfad) {
		if (pfad == null) {
			FEHLER = "Pfad ist 'null'";
			return null;
		}
		DataServer server = getLauncherInterface().getDataserver();

		File datei = new File(pfad);
		// A file that does not exist yet is not checked here; a problem creating it only shows up
		// as an IOException when the stream is opened.
		if (datei.exists()) {
			if (!datei.canWrite()) {
				FEHLER = "Die Datei '" + pfad + "' existiert bereits und kann nicht \u00fcberschrieben werden.";
				return null;
			}
		}

		try {
			OutputStreamWriter fis = new OutputStreamWriter(new FileOutputStream(datei), "ISO-8859-1");
			BufferedWriter br = new BufferedWriter(fis);

			// The header declares ISO-8859-1 and the writer encodes in it, so characters outside
			// that charset are written as '?'.
			String header = "<?xml version=\"1.1\" encoding=\"ISO-8859-1\"?>\n" +
					"<!DOCTYPE laendercodes [\n" +
					"\t<!ELEMENT laendercodes (sprache)*>\n" +
					"\t<!ELEMENT sprache (dreistellig,zweistellig,nummer,deutsch,original)>\n" +
					"\t<!ELEMENT dreistellig (#PCDATA)>\n" +
					"\t<!ELEMENT zweistellig (#PCDATA)>\n" +
					"\t<!ELEMENT nummer (#PCDATA)>\n" +
					"\t<!ELEMENT deutsch (#PCDATA)>\n" +
					"\t<!ELEMENT original (#PCDATA)>\n" +
					"]>\n\n" +
					"<laendercodes>\n";
			br.write(header);
			br.newLine();
			br.flush();

			String spracheTag = "";
			// Each language becomes one block; for example, an iso2 of deu and an iso1 of de give
			// dreistellig deu and zweistellig de, so the three-letter element takes getIso2.
			for (Sprachen sprache : server.getAllSprachen()) {
				if (sprache == null) {
					continue;
				}

				spracheTag = "\t<sprache>\n";
				spracheTag = spracheTag + "\t\t<dreistellig>" + sprache.getIso2() + "</dreistellig>\n";
				spracheTag = spracheTag + "\t\t<zweistellig>" + sprache.getIso1() + "</zweistellig>\n";
				// The data server supplies no numeric code, so -1 is written for every entry; the
				// DTD still requires the element.
				spracheTag = spracheTag + "\t\t<nummer>" + -1 + "</nummer>\n";
				spracheTag = spracheTag + "\t\t<deutsch>" + sprache.getName() + "</deutsch>\n";
				spracheTag = spracheTag + "\t\t<original>" + sprache.getNameInSprache() + "</original>\n";
				spracheTag = spracheTag + "\t</sprache>\n";

				br.write(spracheTag);
				br.newLine();
				br.flush();
			}

			br.write("</laendercodes>");
			br.newLine();
			br.flush();

			// Everything has been flushed before this point, so closing the inner writer first
			// loses no content.
			fis.close();
			br.close();

			return pfad;
		} catch (IOException e) {
			// An I/O error is only logged, and the method falls through to return null without
			// setting FEHLER.
			log.error("Caught Exception", e);
		}

		return null;
	}
}
