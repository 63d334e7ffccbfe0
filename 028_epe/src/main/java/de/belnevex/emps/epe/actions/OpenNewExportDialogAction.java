/*
 * Opens a fresh new-export dialog wired to its own OK and cancel actions; OK gets a
 * CreateExportAction bound to this very dialog, so the values it validates come from the dialog
 * being shown.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.gui.dialoge.DialogNeueExport;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenNewExportDialogAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	
	private final EpeController epeController;
	private final LauncherInterface launcherInterface;
	
	public OpenNewExportDialogAction(final EpeController epeController, final LauncherInterface launcherInterface) {
		this.epeController = epeController;
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.EXPORT_ANLEGEN(true));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExport().getIconAdd());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.EXPORT_ANLEGEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DialogNeueExport dialogNeueExport = new DialogNeueExport(launcherInterface, epeController.getModuleInterface(), epeController.getEpeGui());
		dialogNeueExport.setOkButtonAction(new CreateExportAction(dialogNeueExport, launcherInterface));
		dialogNeueExport.setAbbrechenButtonAction(new AbbrechenAction(epeController, launcherInterface));
		// The OK button starts out disabled when the dialog first appears.
		dialogNeueExport.setOkButtonEnabled(false);
		// The export type selected in the controller is preset, and CreateExportAction later reads
		// it back from the dialog.
		dialogNeueExport.setXmlExportyp(epeController.getSelectedExporttyp());
		// Shown only after all actions and presets are in place, so the dialog is complete on
		// first display.
		dialogNeueExport.setVisible(true);
	}

}
