/*
 * Exports the selected report as a ZIP file in the temp folder. setObject stores the selection and
 * enables the action only for a suitable Bericht. actionPerformed then runs a background thread
 * under a waiting dialog. That thread has the data server build the report's XML, writes it to a
 * temp file and zips it together with the report template bytes when there are any. On success it
 * offers to open the temp folder.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.FileOpenerWithSystem;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportAction extends DefaultMabAction {
	private static final String CAUGHT_EXCEPTION = "Caught Exception";

	private static final Logger log = LoggerFactory.getLogger(ExportAction.class);

	/**
	 * Entry name of the template inside the ZIP, built with the platform's separator, for example
	 * "berichtsvorlage/Berichtsvorlage.rptdesign" where the separator is a slash.
	 */
	public final static String BERICHTSVORLAGE_FOLDER = "berichtsvorlage" + File.separator + "Berichtsvorlage.rptdesign";

	private static final long serialVersionUID = 1L;
	private final Window window;
	private final transient LauncherInterface launcherInterface;

	/**
	 * Set only by setObject; null when the current selection is not a Bericht.
	 */
	private transient Bericht bericht;

	private final transient Translator translator;

	public ExportAction(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);
		this.window = window;
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForBerichtswesen().getBericht()
				.getAddImage(this.launcherInterface.getGraphic().getIconsForAnything().getExport()));
		putValue(NAME, translator.translate("Export"));
		putValue(SHORT_DESCRIPTION, translator.translate("Erzeugt aus einer Berichtskonfiguration eine entsprechende ZIP-Datei, die dann auch zum Import verwendet werden kann. Alle Daten werden exportiert; Basisdaten des Berichts, Formate, Filter, Aufrufoptionen, Rechte und auch die komlette Berichtsvorlage."));

	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The report is read once into a final local, so a later setObject cannot change which
		// report the running export uses; with no report the action does nothing.
		final Bericht theBericht = getBericht();
		if (theBericht == null) {
			return;
		}

		final Thread thread = new Thread(() -> {
			// Runs first because the zip step below reads the file this call writes.
			createXmlFile(theBericht);

			ZipOutputStream zipOutputStream = null;
			BufferedInputStream bufferedInputStream = null;

			ZipEntry ze;
			try {
				// The ZIP is named after the report, with characters unusable in file names
				// replaced, and is placed in the relative temp folder.
				zipOutputStream = new ZipOutputStream(new FileOutputStream("temp" + File.separatorChar + StringUtils.replaceBadFilenameCharacter(theBericht.getName()) + ".zip"));

				bufferedInputStream = new BufferedInputStream(new FileInputStream("temp" + File.separatorChar + "XmlBerichtZip.xml"));

				// The whole XML file is read in one call whose size comes from available(); an
				// empty file yields a zero-byte entry.
				int available = bufferedInputStream.available();
				byte[] buffer = new byte[available];
				if (available > 0) {
					bufferedInputStream.read(buffer, 0, available);
				}
				ze = new ZipEntry("XmlBerichtZip.xml");
				zipOutputStream.putNextEntry(ze);
				zipOutputStream.write(buffer, 0, buffer.length);
				zipOutputStream.closeEntry();

				// The template entry is added only when the report has a template object that
				// holds bytes.
				if (theBericht.getBerichtsvorlage() != null && theBericht.getBerichtsvorlage().getBerichtsvorlage() != null) {
					buffer = theBericht.getBerichtsvorlage().getBerichtsvorlage();
					if (buffer != null) {
						bufferedInputStream.read(buffer, 0, buffer.length);
						ze = new ZipEntry(BERICHTSVORLAGE_FOLDER);
						zipOutputStream.putNextEntry(ze);
						zipOutputStream.write(buffer, 0, buffer.length);
						zipOutputStream.closeEntry();
					}
				}

				final String message1 = translator.translate("Der Export war erfolgreich.");
				final String message2 = String.format(translator.translate("Die erstellte ZIP-Datei befindet sich in folgendem Verzeichnis:\n%1s"), (Object[]) new String[] { launcherInterface.getTempOrdnerPfad() });
				// showOptionDialog returns the index of the chosen button, so the first button,
				// "Verzeichnis öffnen", yields 0, which equals YES_OPTION.
				final int result = JOptionPane.showOptionDialog(window, message1 + "\n" + message2, translator.translate("Export erfolgreich"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE, null, new String[] { translator.translate("Verzeichnis öffnen"), translator.translate("Schließen") }, 1.0);

				if (result == JOptionPane.YES_OPTION) {
					// The folder is opened in its own thread under a second waiting dialog, so
					// this export thread does not wait for it.
					Thread thread1 = new Thread(() -> FileOpenerWithSystem.openURL(launcherInterface.getTempOrdnerPfad()));

					WaitingDialogThread wdt = new WaitingDialogThread(window, translator, thread1);
					wdt.start();
				}
			} catch (IOException e1) {
				log.error(CAUGHT_EXCEPTION, e1);
			} finally {
				// Each stream is closed in its own try, so a failure closing the ZIP is logged and
				// the input stream is still closed.
				if (zipOutputStream != null) {
					try {
						zipOutputStream.close();
					} catch (IOException e) {
						log.error(CAUGHT_EXCEPTION, e);
					}
				}
				if (bufferedInputStream != null) {
					try {
						bufferedInputStream.close();
					} catch (IOException e) {
						log.error(CAUGHT_EXCEPTION, e);
					}
				}
			}
		});

		thread.setName("Berichts Export -> ZIP-Datei erstellen");

		String transString = launcherInterface.getTranslator().translate("Die ZIP-Datei wird erstellt");

		final WaitingDialogThread wd = new WaitingDialogThread(window, launcherInterface.getTranslator(), thread, "    " + transString);
		wd.start();
	}

	/**
	 * Writes nothing when the server returns no XML; errors while writing are logged and not
	 * rethrown.
	 */
	private void createXmlFile(Bericht bericht) {

		String xmlExportString = launcherInterface.getDataserver().getBerichtswesenManagement().getXmlExportBericht(bericht);

		if (xmlExportString != null) {

			try {
				XmlUtils.schreibeXML(xmlExportString, "temp", "XmlBerichtZip.xml");
			} catch (Exception e1) {
				log.error(CAUGHT_EXCEPTION, e1);
			}
		}
	}

	public Bericht getBericht() {
		return bericht;
	}

	/**
	 * Enables the action only for a Bericht other than the server's data-export report. For
	 * example, null or a Berichtsvorlage clears bericht and disables the action, while the
	 * data-export report stays stored but leaves the action disabled.
	 */
	public void setObject(Object object) {
		boolean enable = false;
		if (object instanceof Bericht) {
			bericht = (Bericht)object;
			if (!bericht.equals(super.getDataServer().getBerichtswesenManagement().getDatenExportierenBericht())) {
				enable = true;
			}
		}
		else {
			bericht = null;
		}
		setEnabled(enable);
	}

}
