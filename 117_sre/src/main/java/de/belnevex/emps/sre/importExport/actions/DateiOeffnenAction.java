/*
 * Toolbar/menu action that lets the user pick an XML file to load. The file chooser is opened by
 * LoadSreImportXML in a worker thread, with the IES main window as parent. That worker is run
 * through a WaitingDialogThread labelled as fetching data. The action keeps no state besides the
 * controller and the launcher.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.IesController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DateiOeffnenAction extends AbstractAction {

	private static final long serialVersionUID = 1007190733177204436L;
	private final LauncherInterface launcherInterface;
	private final IesController iesController;

	public DateiOeffnenAction(final IesController iesController, final LauncherInterface launcherInterface) {
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;

		final Translator t = this.launcherInterface.getTranslator();
		this.putValue(NAME, t.translate("Datei öffnen"));
		this.putValue(SHORT_DESCRIPTION, t.translate("Öffnet eine XML-Datei"));
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getImport());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// Unlike the import actions, there is no check for an already loaded file, because this is
		// the step that loads one.
		Thread thread = new Thread() {
			@Override
			public void run() {
				iesController.getLoadSreImportXML().openFileChooser(iesController.getIesGui());
			}
		};
		// The worker is only passed to the waiting dialog; starting wd is what gets the chooser
		// opened.
		WaitingDialogThread wd = new WaitingDialogThread(iesController.getIesGui(), launcherInterface.getTranslator(), thread, " Daten werden geholt ");
		wd.setStringPainted(true);
		wd.start();
	}
}
