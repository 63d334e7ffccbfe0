/*
 * Opens the controller's Excel export dialog. Its label, Excel icon and tooltip come from
 * TranslatorTexteSre and the graphic's icons.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Dient zum Öffnen des DialogExcel.
 * 
 */
public class OpenExcelExportDialogAction extends AbstractAction {
	private static final long serialVersionUID = -2267247671467306496L;

	private final SreController sreController;

	public OpenExcelExportDialogAction(SreController mseController,
			MeisGraphic meisGraphic) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.EXCEL_EXPORT(true));

		this.putValue(AbstractAction.SMALL_ICON, meisGraphic.getIconsForAnything().getExcel());

		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.EXCEL_EXPORT_DIALOG_OEFFNEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is taken from the controller each time rather than stored, so the
		// controller's current dialog instance is shown.
		sreController.getDialogExcelExport().setVisible(true);
	}
}
