/*
 * Swing action that packs the selected info window into a ZIP archive under the relative "temp"
 * folder. The work runs in a worker thread handed to a WaitingDialogThread. The worker first has
 * the data server write the window's XML export to disk, then adds it as the first entry. After it
 * come one entry per attached file, keyed by that file's path, and an optional PDF entry. The
 * public entry-name constants are also what ImportAction looks up, so both classes depend on them
 * staying the same.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(ExportAction.class);
	public static final String INFO_FENSTER_XML_FILENAME = "XmlInfoFensterZip.xml";
	/**
	 * The XML entry name is this relative path, built with the platform separator, so the ZIP
	 * entry carries the "temp" folder prefix that ImportAction expects as a map key.
	 */
	public static final String INFO_FENSTER_ZIP_XML_PATH = "temp" + File.separatorChar + ExportAction.INFO_FENSTER_XML_FILENAME;
	public static final String INFO_FENSTER_PDF_FOLDER = "info-fenster-pdf";
	/**
	 * Fixed entry name for the optional PDF, placed in its own folder inside the archive so it
	 * cannot clash with the XML entry.
	 */
	public static final String INFO_FENSTER_PDF_PATH = ExportAction.INFO_FENSTER_PDF_FOLDER + File.separatorChar + "pdf.pdf";
	private static final long serialVersionUID = 1L;
	private final Window window;
	private final TreeGetterInterface treeGetterInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;

	public ExportAction(Window window, TreeGetterInterface treeGetterInterface, LauncherInterface launcherInterface) {
		this.window = window;
		this.treeGetterInterface = treeGetterInterface;
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExport());
		putValue(NAME, translator.translate("Export"));
		putValue(SHORT_DESCRIPTION, translator.translate("Erzeugt aus einer Information oder Wartungsinformation eine entsprechenden ZIP-Datei, die dann zum Import verwendet werden kann"));
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		final InfoFenster infoFenster = (InfoFenster)treeGetterInterface.getJEMPSTree().getSelectedObject();
		// With nothing selected the action quietly does nothing and no dialog is shown.
		if (infoFenster == null) {
			return;
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The XML file has to exist on disk before the ZIP is built, because it is read
				// back from INFO_FENSTER_ZIP_XML_PATH below. createXmlFile only logs its errors,
				// so a failure there shows up here as a FileNotFoundException if no earlier file
				// exists.
				createXmlFile(infoFenster);

				ZipOutputStream zipOutputStream = null;
				BufferedInputStream bufferedInputStream = null;
				try {
					// The archive is named after the info window, with bad filename characters
					// replaced, for example a window named "Info" gives temp/Info.zip.
					zipOutputStream = new ZipOutputStream(new FileOutputStream("temp" + File.separatorChar + StringUtils.replaceBadFilenameCharacter(infoFenster.getName()) + ".zip"));

					bufferedInputStream = new BufferedInputStream(new FileInputStream(ExportAction.INFO_FENSTER_ZIP_XML_PATH));

					// The XML buffer is sized from available() and filled with one read call; with
					// available() at 0 the entry is written with no content.
					int available = bufferedInputStream.available();
					byte[] buffer = new byte[available];

					if (available > 0) {
						bufferedInputStream.read(buffer, 0, available);
					}

					ZipEntry ze = new ZipEntry(ExportAction.INFO_FENSTER_ZIP_XML_PATH);
					zipOutputStream.putNextEntry(ze);
					zipOutputStream.write(buffer, 0, buffer.length);
					zipOutputStream.closeEntry();

					// Each attached file is stored under its own getPfad() value, which
					// ImportAction later uses to match the bytes back to the parsed file objects.
					for (InfoFensterDatei infoFensterDatei : infoFenster.getAllInfoFensterDateien()) {
						buffer = infoFensterDatei.getDaten();
						bufferedInputStream.read(buffer, 0, buffer.length);
						ze = new ZipEntry(infoFensterDatei.getPfad());
						zipOutputStream.putNextEntry(ze);
						zipOutputStream.write(buffer, 0, buffer.length);
						zipOutputStream.closeEntry();
					}

					buffer = infoFenster.getPdf();
					// A window without a PDF simply gets no PDF entry, and the importer treats
					// that entry as optional.
					if(buffer != null) {
						bufferedInputStream.read(buffer, 0, buffer.length);
						ze = new ZipEntry(ExportAction.INFO_FENSTER_PDF_PATH);
						zipOutputStream.putNextEntry(ze);
						zipOutputStream.write(buffer, 0, buffer.length);
						zipOutputStream.closeEntry();
					}

					final String message1 = translator.translate("Der Export war erfolgreich.");
					final String message2 = String.format(translator.translate("Die erstellte ZIP-Datei befindet sich in folgendem Verzeichnis:\n%1s"), launcherInterface.getTempOrdnerPfad());

					// The custom buttons map to indexes, so "Verzeichnis öffnen" returns 0, which
					// equals JOptionPane.OK_OPTION and is what the check below tests for.
					// "Schließen" returns 1 and closing the dialog returns -1, and both skip
					// opening the folder.
					int result = JOptionPane.showOptionDialog(window, message1 + "\n" + message2, translator.translate("Export erfolgreich"),
					        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
					        null, new String[]{translator.translate("Verzeichnis öffnen"), translator.translate("Schließen")}, 1.0);
					if(result == JOptionPane.OK_OPTION) {
						//Öffnet den Temp-Ordner
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								FileOpenerWithSystem.openURL(launcherInterface.getTempOrdnerPfad());
							}
						});
						final WaitingDialogThread wdt = new WaitingDialogThread(window, translator, thread);
						wdt.start();
					}
				}
				catch (FileNotFoundException e) {
					log.error("Caught Exception", e);
				}
				catch (IOException e) {
					log.error("Caught Exception", e);
				}
				finally {
					if(zipOutputStream != null) {
						try {
							zipOutputStream.close();
						} catch (IOException e) {
							log.error("Caught Exception", e);
						}
					}

					if(bufferedInputStream != null) {
						try {
							bufferedInputStream.close();
						} catch (IOException e) {
							log.error("Caught Exception", e);
						}
					}
				}
			}
		});

		thread.setName("Informations Export -> ZIP-Datei erstellen");
		final String transString = launcherInterface.getTranslator().translate("Die ZIP-Datei wird erstellt");
		// The worker thread is not started here; it is passed to WaitingDialogThread together with
		// the translated progress text.
		WaitingDialogThread wd = new WaitingDialogThread(window, launcherInterface.getTranslator(), thread, "    " + transString);
		wd.start();
	}

	/**
	 * Fetches the XML export string from the data server and writes it as
	 * temp/XmlInfoFensterZip.xml. When the server returns null no file is written; any write
	 * exception is only logged.
	 */
	private void createXmlFile(InfoFenster infoFenster) {
		String xmlExportString = launcherInterface.getDataserver().getXmlExportInfoFenster(infoFenster);

		if (xmlExportString != null) {
			try {
				XmlUtils.schreibeXML(xmlExportString, "temp", ExportAction.INFO_FENSTER_XML_FILENAME);
			} catch (Exception e1) {
				log.error("Caught Exception", e1);
			}
		}
	}
}
