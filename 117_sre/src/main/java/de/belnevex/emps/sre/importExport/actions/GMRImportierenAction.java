/*
 * Action that replaces the global maximum right in the database with the one read from the loaded
 * XML file. Before doing anything it requires a loaded file, as reported by
 * LoadSreImportXML.getGeladeneDatei(). It then runs gmrImportieren on the controller's loader in a
 * worker thread managed by a WaitingDialogThread. The controller and the launcher are the only
 * state it holds.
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

public class GMRImportierenAction extends AbstractAction{

	private static final long serialVersionUID = -1243319004199023188L;
	private final LauncherInterface launcherInterface;
	private final IesController iesController;
	
	public GMRImportierenAction (final IesController iesController, final LauncherInterface launcherInterface) {
		super();
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;
		final Translator t = this.launcherInterface.getTranslator();
		this.putValue(NAME, t.translate("Globales Maximalrecht importieren"));
		this.putValue(SHORT_DESCRIPTION, t.translate("<html>Passt das komplette globale Maximalrecht in der DB<br>an das globale Maximalrecht aus der Datei an.</html>"));
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic()
				.getIconsForAnything().getImport());
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
		final LoadSreImportXML loadSreImportXML = iesController.getLoadSreImportXML();
		// Null and empty file names are both treated as "nothing loaded". In that case only an
		// information dialog appears and the method returns before any thread is built.
		if (loadSreImportXML.getGeladeneDatei() == null || loadSreImportXML.getGeladeneDatei().equals("")) {
			JOptionPane.showMessageDialog(iesController.getIesGui(),
					"Junge, jetzt pass ma gut auf\ndu musst erst ne Datei laden!", "Information",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The loader is fetched again inside the thread rather than reusing the checked local
		// variable, so the import uses whatever loader the controller holds when the worker runs.
		Thread thread = new Thread() {
			@Override
			public void run() {
				iesController.getLoadSreImportXML().gmrImportieren();
			}
		};
		// The worker is never started directly. Starting the WaitingDialogThread that wraps it
		// shows the "wird importiert" label during the import.
		WaitingDialogThread wd = new WaitingDialogThread(iesController.getIesGui(), launcherInterface.getTranslator(), thread, " Globales Maximalrecht wird importiert ");
		wd.setStringPainted(true);
		wd.start();
	}

}
