/*
 * Exports the selected category to an Excel file, and is enabled only when the category allows
 * Excel creation. The export runs on a separate thread handed to a waiting dialog. The user sees a
 * progress message while the file is built and opened.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MleExcelExportAction extends AbstractMleAction {
	private static final long serialVersionUID = 1L;

	public MleExcelExportAction(LauncherInterface launcherInterface, MleController mleController) {
		super(launcherInterface, mleController);
		this.putValue(AbstractAction.SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getExcel().getIconArrowToExternBig());

		super.setEMPSModulAbbildId("$MLE_Funktionen.A_MLE_ExcelExportAction", new ModulabbildArgs[0]);
	}

	@Override
	public void setObject(PersistentEMPSObject object) {
		super.setObject(object);

		// Checked again in actionPerformed, where the selected category is read fresh from the
		// controller.
		if(super.getCategory() != null && super.getCategory().isCreationOfExcelAllowed()) {
			this.putValue(AbstractAction.NAME, String.format(getLauncherInterface().
					getTranslator().translate("%1s nach Excel exportieren"), super.getCategory().getName()));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, String.format(getLauncherInterface().
					getTranslator().translate("Exportiert die Kategorie %1s in eine Excel-Datei."), super.getCategory().getName()));
			setEnabled(true);
		} else {
			this.putValue(AbstractAction.NAME, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (Excel-Export)"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, getLauncherInterface().getTranslator().translate("Aktion nicht möglich (Excel-Export)"));
			setEnabled(false);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(super.getCategory() == null) {
			return;
		}

		if(super.getCategory().isCreationOfExcelAllowed()) {
			// The thread is not started here; it is handed to WaitingDialogThread below.
			Thread thread = new Thread(
					new Runnable() {

						@Override
						public void run() {
							// getCategory runs inside the worker thread, so it returns whatever
							// category is selected when the thread executes, not necessarily the
							// one checked above.
							getCategory().createExcelFile();
						}
					},
					"Excel-Export im MLE erstellen"
					);
			String transString = super.getLauncherInterface().getTranslator().translate("Die Datei wird generiert und geöffnet");
			// The leading spaces pad the message shown in the waiting dialog.
			WaitingDialogThread wd = new WaitingDialogThread(super.getMleController().getFrame(), super.getLauncherInterface().getTranslator(), thread, "    " + transString);
			wd.start();
		}
	}

	@Override
	protected String getMabId() {
		return "A_MLE_ExcelExportAction";
	}

}
