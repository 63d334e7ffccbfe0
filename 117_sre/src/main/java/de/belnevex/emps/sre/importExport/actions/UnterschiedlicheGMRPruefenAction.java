/*
 * Swing action that compares the global maximum rights from a loaded import XML with the database.
 * A click first checks that LoadSreImportXML reports a loaded file, and shows an information box
 * otherwise. It then packs three steps into a Thread handed to WaitingDialogThread with a progress
 * caption: the comparison, the refill of the 'Unterschiedliche Globalrechte' table and a
 * status-bar note. The table and the count are read back from the same LoadSreImportXML and the
 * controller, so unterschiedlicheGMRPruefen must run before they are read.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.IesController;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXML;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class UnterschiedlicheGMRPruefenAction extends AbstractAction {

	private static final long serialVersionUID = 8355947984249810072L;
	private final LauncherInterface launcherInterface;
	private final IesController iesController;

	public UnterschiedlicheGMRPruefenAction(IesController iesController, LauncherInterface launcherInterface) {
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;
		Translator t = this.launcherInterface.getTranslator();
		putValue(NAME, t.translate("Globales Maximalrecht prüfen"));
		putValue(SHORT_DESCRIPTION,
				t.translate(
						"<html>Listet in der Tabelle des Reiters 'Unterschiedliche Globalrechte'<br>alle Oberflächenelemente der DB auf, die ein anderes<br>globale Maximalrecht als in der XML-Datei haben.</html>"));
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getCalendar_Quarter());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		LoadSreImportXML loadSreImportXML = iesController.getLoadSreImportXML();
		// Both null and the empty string count as no file loaded, and the check runs on the event
		// thread before any work is started.
		if (loadSreImportXML.getGeladeneDatei() == null || loadSreImportXML.getGeladeneDatei().equals("")) {
			JOptionPane.showMessageDialog(iesController.getIesGui(),
					"Junge, jetzt pass ma gut auf\n" + "du musst erst ne Datei laden!", "Information",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		Thread thread = new Thread() {
			@Override
			public void run() {
				LoadSreImportXML loadSreImportXML = iesController.getLoadSreImportXML();
				loadSreImportXML.unterschiedlicheGMRPruefen();
				iesController.getIesGui().getUnterschiedlicheGlobalrechtePanel()
						.refillTable(iesController.getUnterschiedlichesGlobalesMaximalrechtTabelle());
				// The status bar is only updated when at least one element differs, and with zero
				// differences the previous status text stays. For example, 3 differing elements
				// give "Bei 3 Oberflächenelementen sind unterschiedliche Globalrechte! ...".
				if (loadSreImportXML.getXmlOfeGeaendertesGMR().size() > 0) {
					iesController.updateStatusbarInfo("Bei " + loadSreImportXML.getXmlOfeGeaendertesGMR().size()
							+ " Oberflächenelementen sind unterschiedliche Globalrechte! Öffnen Sie den Reiter 'Unterschiedliche Globalrechte' für weitere Infomationen!");
				}
			}
		};
		WaitingDialogThread wd = new WaitingDialogThread(iesController.getIesGui(),
				launcherInterface.getTranslator(), thread, " Globales Maximalrecht wird geprüft ");
		wd.setStringPainted(true);
		wd.start();
	}
}
