/*
 * Builds an Excel export of the EPE data in two stages on a background thread: the data server
 * returns the export as an XML string, which is written to a temporary file, and EpeExcelExport is
 * then created from that file. A waiting dialog is shown while the thread works; errors go to the
 * log and, for the write step, also to a message box.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.data.importExport.EpeExcelExport;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelExportAction extends AbstractAction {

	private static final Logger log = LoggerFactory.getLogger(ExcelExportAction.class);

	private static final long serialVersionUID = 1L;

	private final EpeController epeController;
	private final LauncherInterface launcherInterface;

	public ExcelExportAction(final EpeController epeController, final LauncherInterface launcherInterface) {
		this.epeController = epeController;
		this.launcherInterface = launcherInterface;

		putValue(Action.NAME, TranslatorTexteEpe.getTranslator().translate("Excel-Export"));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExcel());
		// The template is translated first and formatted afterwards, so the lookup uses the text
		// with its %1s placeholder, which then receives the translated module name.
		putValue(Action.SHORT_DESCRIPTION, String.format(TranslatorTexteEpe.getTranslator().translate("Exportiert alle relevanten Daten des %1s in eine Excel-Datei."), launcherInterface.translateModul("EPE")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Thread thread = new Thread(new Runnable() {
			@Override
            public void run() {
				// Runs off the event thread, so a slow server call does not freeze the user
				// interface.
				final String xmlExportString = launcherInterface.getDataserver().getXmlExportExportEditor();

				// A null reply ends the job with only a log entry; the user sees no message.
				if(xmlExportString == null) {
					log.error("No export XML returned by the dataserver");
					return;
				}

				try {
					// On a write failure the error is logged and shown, and the Excel export
					// below is skipped.
					XmlUtils.schreibeXML(xmlExportString, "temp", "EPE_XML_Export.xml");
				} catch (Exception e) {
					log.error("Caught Exception", e);
					// The message box is posted with invokeLater because Swing components must
					// only be touched on the event dispatch thread.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							JOptionPane.showMessageDialog(epeController.getEpeGui(),
									launcherInterface.getTranslator().translate("Die XML-Datei konnte nicht geschrieben werden."),
									TranslatorTexteEpe.getTranslator().translate("Excel-Export"), JOptionPane.ERROR_MESSAGE);
						}
					});
					return;
				}

				 // This runs only when the export XML was written. The path has to match the
				 // folder and name written above.
				 new EpeExcelExport("temp" + File.separator + "EPE_XML_Export.xml", launcherInterface);
			}
		});
		thread.setName("EPE-XML->Excel-Export-Erstellen");
		final String transString = launcherInterface.getTranslator().translate("Die Datei wird generiert und geöffnet");
		final WaitingDialogThread wd = new WaitingDialogThread(epeController.getEpeGui(), launcherInterface.getTranslator(), thread, "    "
				+ transString);
		// The worker thread is not started here; it is handed to WaitingDialogThread, and only
		// that object is started.
		wd.start();
	}
}
