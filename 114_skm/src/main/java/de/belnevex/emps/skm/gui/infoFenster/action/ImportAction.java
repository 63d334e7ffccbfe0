/*
 * Swing action that rebuilds an info window from a ZIP made by ExportAction. After the user picks
 * a .zip file, a worker thread under a waiting dialog reads every entry into memory keyed by entry
 * name. It writes the XML entry to a temp file and parses it into an InfoFenster through
 * XmlToObjecteitInfoFenster and the data server. It then fills in the PDF and the attached files'
 * bytes from the same map by entry name, so the entry names must match those used by ExportAction.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;
import de.belnevex.emps.skm.gui.infoFenster.XmlToObjecteitInfoFenster;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(ImportAction.class);
	private static final long serialVersionUID = 1L;
	private final Window window;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	/**
	 * Created lazily by getFileChooser and then reused, so the chooser keeps its last directory
	 * between imports.
	 */
	private JFileChooser fileChooser;

	public ImportAction(Window window, LauncherInterface launcherInterface) {
		this.window = window;
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getImport());
		putValue(NAME, translator.translate("Import"));
		putValue(SHORT_DESCRIPTION, translator.translate("Erstellt ein Information oder Wartungsinformation aus einer entsprechenden ZIP-Datei"));
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		JFileChooser fc = getFileChooser();

		int result = fc.showOpenDialog(window);

		final File selectedFile = fc.getSelectedFile();
		// Cancelling or closing the chooser returns something other than APPROVE_OPTION, so no
		// import thread is created.
		if(selectedFile != null && result == JFileChooser.APPROVE_OPTION) {

			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// The XML is written to getTempFile(...) but parsed from tempOrdnerPfad plus
					// the file name, so both launcher methods must point to the same file.
					importInfoFensterZipFile(selectedFile, launcherInterface.getDataserver(), 
							launcherInterface.getTempOrdnerPfad(), launcherInterface.getTempFile(ExportAction.INFO_FENSTER_XML_FILENAME),
							launcherInterface.getTranslator(), true);
				}
			});

			thread.setName("Informations Import -> ZIP-Datei einlesen");
			final String transString = launcherInterface.getTranslator().translate("Die ZIP-Datei wird eingelesen");
			WaitingDialogThread wd = new WaitingDialogThread(window, launcherInterface.getTranslator(), thread, "    " + transString);
			wd.start();
		}
	}

	/**
	 * Any IOException ends the import with only a log entry and no dialog.
	 * showOptionPaneIfErrorOccurs only controls the two "invalid file" dialogs below.
	 */
	private void importInfoFensterZipFile(File selectedFile, DataServer dataServer, 
			String tempOrdnerPfad, File tempFolder, Translator translator, boolean showOptionPaneIfErrorOccurs) {
		try {
			// Maps each ZIP entry name to its bytes; entries whose stream reports 0 available
			// bytes are never added, so later lookups for them return null.
			Map<String, byte[]> map = new HashMap<String, byte[]>();
			ZipFile zipFile = new ZipFile(selectedFile.getAbsolutePath());
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = entries.nextElement();
				String dateiname = zipEntry.getName();

				BufferedInputStream bufferedInputStream = null;
				bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));

				byte[] buffer = null;

				int available = bufferedInputStream.available();

				if (available > 0) {
					buffer = new byte[available];
					bufferedInputStream.read(buffer, 0, available);
					map.put(dateiname, buffer);
				}
				bufferedInputStream.close();
			}

			InfoFenster infoFenster = null;

			// Looked up by the exact export entry name; an archive not made by ExportAction
			// normally lacks this key and goes to the "A" branch.
			byte[] buffer = map.get(ExportAction.INFO_FENSTER_ZIP_XML_PATH);

			if (buffer != null && buffer.length > 0) {
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFolder));
				bufferedOutputStream.write(buffer, 0, buffer.length);
				bufferedOutputStream.close();

				XmlToObjecteitInfoFenster objecteitInfoFenster = new XmlToObjecteitInfoFenster(tempOrdnerPfad + File.separator + ExportAction.INFO_FENSTER_XML_FILENAME, dataServer);
				// The parser reads the XML file written just above, so the write and close must
				// finish before this constructor runs.
				infoFenster = objecteitInfoFenster.getInfoFenster();
				bufferedOutputStream.close();

			} else {
				log.warn("A => Die gewählte Datei ist keine gültige Import-Datei.");
				if (showOptionPaneIfErrorOccurs) {
					JOptionPane.showMessageDialog(window,
							translator.translate("Die gewählte Datei ist keine gültige Import-Datei.")
							+ "\n" + translator.translate("Der Import war nicht erfolgreich."),
							translator.translate("Ungültige Datei"), 
							JOptionPane.ERROR_MESSAGE);
				}
				zipFile.close();
				return;
			}

			// Case "B": the XML entry existed but parsing produced no InfoFenster; it shows the
			// same message as case "A" and also closes the ZIP first.
			if (infoFenster == null) {
				log.warn("B => Die gewählte Datei ist keine gültige Import-Datei.");
				if (showOptionPaneIfErrorOccurs) {
					JOptionPane.showMessageDialog(window,
							translator.translate("Die gewählte Datei ist keine gültige Import-Datei.")
							+ "\n" + translator.translate("Der Import war nicht erfolgreich."), 
							translator.translate("Ungültige Datei"),
							JOptionPane.ERROR_MESSAGE);
				}
				zipFile.close();
				return;
			}
			buffer = map.get(ExportAction.INFO_FENSTER_PDF_PATH);

			// The PDF is optional; without it the parsed window keeps whatever PDF value the
			// parser gave it.
			if (buffer != null && buffer.length > 0) {
				infoFenster.setPdf(buffer);
			}

			// Only files listed in the XML receive data, matched by getPfad(). ZIP entries with no
			// matching file are ignored, and files without an entry keep their parsed data.
			for (InfoFensterDatei infoFensterDatei: infoFenster.getAllInfoFensterDateien()) {
				buffer = map.get(infoFensterDatei.getPfad());
				if (buffer != null && buffer.length > 0) {
					infoFensterDatei.setDaten(buffer);
				}
			}
			zipFile.close();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Only .zip files can be chosen, since the all-files filter is switched off; the filter
	 * description is translated once, when the chooser is first created.
	 */
	protected JFileChooser getFileChooser() {
		if(fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList("zip"), launcherInterface.getTranslator().translate("ZIP-Dateien")));
		}
		return fileChooser;
	}
}
