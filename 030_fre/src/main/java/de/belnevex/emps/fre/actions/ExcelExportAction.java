/*
 * Action that starts the Excel export of all Firmenrollen through the controller. Its name and
 * tooltip are German source strings passed through the launcher's translator, and its icon is the
 * launcher's Excel icon.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fre.FreController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExcelExportAction extends AbstractAction {
	private static final long serialVersionUID = 1316636051976092328L;
	private final FreController freController;
	
	
	public ExcelExportAction(FreController freController, LauncherInterface launcherInterface) {
		this.freController = freController;
		
		Translator translator = launcherInterface.getTranslator();
		putValue(NAME, translator.translate("Excel Export"));
		putValue(SHORT_DESCRIPTION, translator.translate("Exportiert die Firmenrollen in eine Excel Tabelle"));
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForAnything().getExcel());
	}
	
	public void actionPerformed(ActionEvent e) {
		// The controller enables this in every selection state, because the export covers all
		// Firmenrollen rather than the selected row.
		freController.doExcelExport();
	}
}
