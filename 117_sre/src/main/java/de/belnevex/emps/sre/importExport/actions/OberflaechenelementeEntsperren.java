/*
 * Action that unlocks user-interface elements in the database as the loaded XML file specifies.
 * The handler first checks that LoadSreImportXML reports a loaded file name and otherwise only
 * shows a hint. It then calls oberflaechenelementeEntsperren on the controller's loader in a
 * worker thread. That thread is run by a WaitingDialogThread labelled for unlocking.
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

public class OberflaechenelementeEntsperren extends AbstractAction {

	private static final long serialVersionUID = 4265131636946152482L;
	private final LauncherInterface launcherInterface;
	private final IesController iesController;
		
	public OberflaechenelementeEntsperren (final IesController iesController, final LauncherInterface launcherInterface) {
		super();
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;
		
		final Translator translator = launcherInterface.getTranslator();
		this.putValue(NAME, translator.translate("Oberflächenelemente entsperren"));
		this.putValue(SHORT_DESCRIPTION, translator.translate("Entsperrt die Oberflächenelemente in der DB so wie in der Datei vorgegeben"));
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getImport());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		LoadSreImportXML loadSreImportXML = iesController.getLoadSreImportXML();
		// Both null and "" count as no file. The method returns before creating any thread, so the
		// database is not touched.
		if (loadSreImportXML.getGeladeneDatei() == null || loadSreImportXML.getGeladeneDatei().equals("")) {
			JOptionPane.showMessageDialog(iesController.getIesGui(),
					"Junge, jetzt pass ma gut auf\ndu musst erst ne Datei laden!", "Information",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		// The loader is read again from the controller inside the thread, so the unlock uses the
		// controller's loader at the time the worker runs.
		Thread thread = new Thread() {
			@Override
			public void run() {
				iesController.getLoadSreImportXML().oberflaechenelementeEntsperren();
			}
		};
		// The worker only runs through this waiting dialog. Starting wd, not the thread, begins
		// the unlock while the label is shown.
		WaitingDialogThread wd = new WaitingDialogThread(iesController.getIesGui(), launcherInterface.getTranslator(), thread, " Oberflächenelemente werden entsperrt ");
		wd.setStringPainted(true);
		wd.start();
		
	}

}
