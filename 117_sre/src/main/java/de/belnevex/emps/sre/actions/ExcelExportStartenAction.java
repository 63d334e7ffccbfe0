/*
 * Gives the OK action of the Excel export dialog. It starts the export through the controller and
 * shows the dialog again when the export reports failure.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExcelExportStartenAction extends AbstractAction {
	private static final long serialVersionUID = -3867344668703414477L;

	private final SreController sreController;

	public ExcelExportStartenAction(SreController sreController,
			LauncherInterface launcherInterface) {
		this.sreController = sreController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.OK(true));

		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.VORGABEN_NACH_EXCEL_EXPORTIEREN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A false result from startExcelExport makes the export dialog visible again.
		if (!sreController.startExcelExport()) {
			sreController.getDialogExcelExport().setVisible(true);
		}
	}
}
