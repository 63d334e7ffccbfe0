/*
 * Action that opens the XML file chooser for loading a file. The dialog's parent is the import
 * dialog while that dialog is visible, and the IES main window otherwise. The chooser is opened by
 * LoadSreImportXML inside a worker thread handed to a WaitingDialogThread. There is no
 * precondition, since this action is what loads the file.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.IesController;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXML;
import de.belnevex.emps.sre.importExport.view.import_dialog.ImportDialog;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class LoadXMLFileAction extends AbstractAction {

	private static final long serialVersionUID = -5022644673504714731L;
	private final IesController iesController;
	private final LauncherInterface launcherInterface;

	public LoadXMLFileAction(final IesController iesController,
			final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.iesController = iesController;

		final Translator t = this.launcherInterface.getTranslator();
		this.putValue(NAME, t.translate("Einlesen"));
		this.putValue(SHORT_DESCRIPTION, t.translate("Öffnet einen Dialog zum Öffnen einer XML-Datei"));

	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				ImportDialog importDialog = iesController.getImportDialog();
				LoadSreImportXML loadSreImportXML = iesController
						.getLoadSreImportXML();
				// The main window is the default parent. The cast to Window below relies on both
				// possible parents being windows.
				Component parent = iesController.getIesGui();

				// Choosing the visible import dialog as parent keeps the chooser on top of that
				// dialog instead of behind it.
				if (importDialog.isVisible()) {
					parent = importDialog;
				}
				// Everything after the choice, including reading the file, is up to
				// LoadSreImportXML.
				loadSreImportXML.openFileChooser((Window) parent);
			}
		};
		WaitingDialogThread wd = new WaitingDialogThread(
				iesController.getIesGui(), launcherInterface.getTranslator(),
				thread, " Daten werden geholt ");
		wd.setStringPainted(true);
		wd.start();
	}
}
