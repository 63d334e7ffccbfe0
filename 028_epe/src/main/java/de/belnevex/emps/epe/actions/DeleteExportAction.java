/*
 * Deletes the export selected in the controller after the user confirms; label, delete icon and
 * tooltip are set once in the constructor.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeleteExportAction extends AbstractAction {

	private static final long serialVersionUID = 1L;
	
	private final EpeController epeController;
	private final LauncherInterface launcherInterface;
	
	public DeleteExportAction(final EpeController epeController, final LauncherInterface launcherInterface) {
		this.epeController = epeController;
		this.launcherInterface = launcherInterface;
		
		putValue(Action.NAME, TranslatorTexteEpe.EXPORT_LOESCHEN(true));
		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getExport().getIconDelete());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteEpe.LOESCHT_DEN_SELEKTIERTEN_EXPORT(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Export and export type both come from the controller's selection at the moment the
		// action fires.
		final XmlExport xmlExport	   = epeController.getSelectedExport();
		final XmlExporttyp xmlExporttyp = epeController.getSelectedExporttyp();

		// The confirmation is offered only when the selected export type returns a non-null export
		// list; otherwise the action does nothing.
		if (xmlExporttyp.getAllXmlExport() != null) {
			final int result = JOptionPane.showConfirmDialog(epeController.getEpeGui(), TranslatorTexteEpe.MOECHTEN_SIE_DEN_EXPORT_WIRKLICH_LOESCHEN(true), TranslatorTexteEpe.NACHRICHT(true), JOptionPane.OK_CANCEL_OPTION);
			// Only OK removes the export; Cancel or closing the confirmation dialog leaves it
			// untouched.
			if (result == JOptionPane.OK_OPTION)
				xmlExport.removeFromSystem();
		}
	}
}
