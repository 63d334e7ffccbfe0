/*
 * Swing action that starts Qfe's Excel export. The constructor sets a translated label, a tooltip
 * and the Excel icon, and actionPerformed calls doExcelExport without passing on any event data.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ExcelExportAction extends AbstractAction {

	private static final long serialVersionUID = 8923688664961943856L;
	private final Qfe lnkQfe;
	
	public ExcelExportAction(Qfe qfe, LauncherInterface l) {
		this.lnkQfe = qfe;
		Translator t = l.getTranslator();
		
		putValue(NAME, t.translate("Excel Export"));
		putValue(SHORT_DESCRIPTION, t.translate("Exportiert die Qualifikationen in eine Excel Tabelle"));
		putValue(SMALL_ICON, l.getGraphic().getIconsForAnything().getExcel());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// What is exported, and where the output goes, is decided entirely inside doExcelExport.
		lnkQfe.doExcelExport();
	}

}
