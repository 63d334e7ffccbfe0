/*
 * Exports the strategies to Excel in the background while a waiting dialog is shown. A worker
 * thread fetches the XML export string from the data server, writes it to temp/MSE_XML_Export.xml,
 * and then hands that file to MseExcelExport. The thread is not started here; it is passed to
 * WaitingDialogThread together with the frame and a translated message, and wd.start() launches
 * that.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.MseExcelExport;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportStrategieToExcelAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(ExportStrategieToExcelAction.class);

	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public ExportStrategieToExcelAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.STRATEGIEN_EXPORTIEREN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExcel());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.STRATEGIEN_NACH_EXCEL_EXPORTIEREN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The export runs off the event dispatch thread, so the frame stays responsive during
		// server access and file writing.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String xmlExportString = launcherInterface.getDataserver().getXmlExportMeldungsstrategieEditor();
				// A null export string skips writing and the Excel step.
				if (xmlExportString != null) {
					try {
						// Write failures are logged and shown, and the Excel export is skipped.
						XmlUtils.schreibeXML(xmlExportString, "temp", "MSE_XML_Export.xml");
					} catch (Exception e1) {
						log.error("Caught Exception", e1);
						// This code runs on the worker thread, so the error dialog is posted to
						// the event dispatch thread, where Swing components must be accessed.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								JOptionPane.showMessageDialog(mseController.getFrame(),
										launcherInterface.getTranslator().translate("Die XML-Datei konnte nicht geschrieben werden."),
										TranslatorTexteMse.STRATEGIEN_EXPORTIEREN(true), JOptionPane.ERROR_MESSAGE);
							}
						});
						// Returning here skips MseExcelExport, which would otherwise read a file
						// that was not written.
						return;
					}
					// Constructing MseExcelExport is the whole Excel step; the instance is not
					// kept. The path must match the directory "temp" and file name passed to
					// schreibeXML above, both relative to the working directory.
					new MseExcelExport("temp" + File.separator + "MSE_XML_Export.xml", launcherInterface);
				}
			}
		});

		// A fixed name makes this worker easy to find in thread dumps and logs.
		thread.setName("MSE-XML->Excel-Export-Erstellen");
		String transString = launcherInterface.getTranslator().translate("Die Datei wird generiert und geöffnet");
		// The leading spaces pad the translated message inside the waiting dialog.
		WaitingDialogThread wd = new WaitingDialogThread(this.mseController.getFrame(), launcherInterface.getTranslator(), thread, "    "
				+ transString);
		wd.start();

	}
}
