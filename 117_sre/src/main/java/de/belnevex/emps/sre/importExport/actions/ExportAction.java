/*
 * Action that starts an export of data into an XML file. It asks the controller's
 * CreateSreExportXML to open its file chooser, with the IES main window as parent. That call runs
 * in a worker thread handed to a WaitingDialogThread. Only the label and the export icon are set;
 * there is no tooltip.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.importExport.IesController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExportAction extends AbstractAction {

	private static final long serialVersionUID = 1007190733177204436L;
	private final LauncherInterface launcherInterface;
	private final IesController iesController;

	public ExportAction(final IesController iesController, final LauncherInterface launcherInterface) {
		this.iesController = iesController;
		this.launcherInterface = launcherInterface;

		final Translator t = this.launcherInterface.getTranslator();
		this.putValue(NAME, t.translate("Export"));
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExport());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// No loaded-file precondition is checked; the export component handles choosing the target
		// itself.
		Thread thread = new Thread() {
			@Override
			public void run() {
				iesController.getCreateSreExportXML().openFileChooser(iesController.getIesGui());
			}
		};
		// The label tells the user that data is being exported while the worker runs under the
		// waiting dialog.
		WaitingDialogThread wd = new WaitingDialogThread(iesController.getIesGui(), launcherInterface.getTranslator(), thread, " Daten werden exportiert ");
		wd.setStringPainted(true);
		wd.start();
	}
}
