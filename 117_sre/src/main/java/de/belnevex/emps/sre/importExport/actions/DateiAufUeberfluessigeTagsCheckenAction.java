/*
 * Checks the loaded XML file for user-interface elements that the database does not contain, then
 * shows the result. The handler refuses to run until LoadSreImportXML reports a loaded file name.
 * The check runs in a worker thread handed to a WaitingDialogThread. When the check ends, the
 * thread refills the 'Datei prüfen' table from the controller's table model, reports the count and
 * the elapsed time, and adds a status-bar hint when any element was found.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.IesController;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXML;
import de.belnevex.emps.sre.importExport.data.XMLOberflaechenelement;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * diese action prüft im geladenen xml datei alle oberflächenelemente, die nicht
 * in der datenbank enthalten sind. diese werden herausgefiltert und in der
 * tabelle 'Datei prüfen' angezeigt.
 */
public class DateiAufUeberfluessigeTagsCheckenAction extends AbstractAction {

	private static final long serialVersionUID = -4950060022165309189L;
	private final LauncherInterface launcherInterface;
	private final IesController iesController;
	/**
	 * Replaced with the loader's result on each run, so it holds only the most recent check; the
	 * list made in the constructor merely keeps size() usable before the first run.
	 */
	private List<XMLOberflaechenelement> oberflaechenelmenteDieNurInDerXMLDateiSind;
	/**
	 * Built inside the worker thread and used only in the summary dialog of the same run.
	 */
	private String perfomStirng;

	/**
	 * konstruktor
	 * 
	 * @param iesController
	 * @param launcherInterface
	 */
	public DateiAufUeberfluessigeTagsCheckenAction(
			final IesController iesController,
			final LauncherInterface launcherInterface) {
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;
		final Translator t = this.launcherInterface.getTranslator();
		this.putValue(NAME, t.translate("Datei Prüfen"));
		this.putValue(SHORT_DESCRIPTION, t.translate("Datei auf überflüssige Tags überprüfen"));
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic()
				.getIconsForNavigation().getCalendar_Quarter());

		oberflaechenelmenteDieNurInDerXMLDateiSind = new LinkedList<XMLOberflaechenelement>();

	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final LoadSreImportXML loadSreImportXML = iesController
				.getLoadSreImportXML();
		// A null or empty file name means no file is loaded. In that case only an information
		// dialog is shown, and no worker or waiting dialog is created.
		if (loadSreImportXML.getGeladeneDatei() == null
				|| loadSreImportXML.getGeladeneDatei().equals("")) {
			JOptionPane
					.showMessageDialog(iesController.getIesGui(),
							"Junge, jetzt pass ma gut auf\ndu musst erst ne Datei laden!",
							"Information", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// The worker thread is never started directly here. It is handed to the
		// WaitingDialogThread below, which is started instead.
		Thread thread = new Thread() {
			@Override
			public void run() {
				oberflaechenelmenteDieNurInDerXMLDateiSind.clear();
				perfomStirng = "";
				PerformanceMeter performanceMeter = new PerformanceMeter(
						"Oberflächenelment Check");
				// The loader does the actual comparison against the database; this thread only
				// times it and reports the result.
				oberflaechenelmenteDieNurInDerXMLDateiSind = loadSreImportXML
						.getAllOberflaechenelmenteDieNurInDerXMLDateiSind();
				// finished(false) yields the elapsed milliseconds as a Long. dauerBerechnen turns
				// that value into seconds or minutes text.
				Long performTime = performanceMeter.finished(false);
				perfomStirng = "Datei prüfen ist beendet nach "
						+ dauerBerechnen(performTime);

				// The table is refilled from the controller's table model, not from the local
				// list, so the table shows whatever that model holds after the loader ran.
				iesController
						.getIesGui()
						.getDateiPruefenTabellenPanel()
						.refillTable(
								iesController.getDateiPruefenTableModel());

				JOptionPane
						.showMessageDialog(
								iesController.getIesGui(),
								oberflaechenelmenteDieNurInDerXMLDateiSind.size()
										+ " Oberflächenelemente sind nicht in der Datenbank enthalten!\n"
										+ perfomStirng, "Information",
								JOptionPane.INFORMATION_MESSAGE);

				// The status bar is updated only when at least one element was found. With zero
				// elements, the message dialog is the only feedback.
				if (oberflaechenelmenteDieNurInDerXMLDateiSind.size() > 0) {
					iesController
							.updateStatusbarInfo(oberflaechenelmenteDieNurInDerXMLDateiSind
									.size()
									+ " Oberflächenelemente sind nicht in der Datenbank enthalten! Öffnen Sie den Reiter 'Datei prüfen' für weitere Infomationen!");
				}
			}
		};
		// The label text is shown in the waiting dialog while the check runs; setStringPainted
		// makes that text visible on the progress bar.
		WaitingDialogThread wd = new WaitingDialogThread(
				iesController.getIesGui(), launcherInterface.getTranslator(),
				thread, " Oberflächenelemente werden geprüft ");
		wd.setStringPainted(true);
		wd.start();
	}

	/**
	 * Formats milliseconds as text. Values up to 60 seconds are shown as seconds without rounding,
	 * so 4250 becomes "4.25 Sekunden". Because endTime is unboxed by the cast, it must not be
	 * null.
	 */
	private String dauerBerechnen(final Long endTime) {
		double gesamtTimeDou = (double) endTime / 1000.0;
		String endTimeString = gesamtTimeDou + " Sekunden";

		// Exactly 60 seconds stays in seconds ("60.0 Sekunden"). Above that, the value is
		// converted to minutes rounded to two decimals: 90500 ms gives 90.5 s, then 1.50833 min,
		// round(150.833) = 151, and finally "1.51 Minuten".
		if (gesamtTimeDou > 60) {
			gesamtTimeDou = gesamtTimeDou / 60;
			gesamtTimeDou = Math.round(gesamtTimeDou * 100) / 100.0;
			endTimeString = gesamtTimeDou + " Minuten";
		}
		return endTimeString;
	}

}
