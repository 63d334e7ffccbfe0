/*
 * Swing action that exports the gui's current view to Excel, enabled only while that view is a KPI
 * view able to export.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.emps.rsm.gui.RSMGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class KPIToExcelAction extends AbstractAction {

	private final RSMGui rsmGui;

	public KPIToExcelAction(RSMGui rsmGui) {
		this.rsmGui = rsmGui;
		update();
	}

	/**
	 * Runs from the constructor; the enabled state, label, tooltip and icon change only when
	 * update is called again.
	 */
	public void update() {
		final boolean kpiViewSelected = (rsmGui.getKPIView() != null && rsmGui.getKPIView().canExportToExcel() ? true : false);
		setEnabled(kpiViewSelected);
		putValue(NAME, rsmGui.getLauncher().getTranslator().translate("Ansicht nach Excel exportieren"));
		// When export is not possible, the tooltip gets the translated note saying so appended.
		putValue(SHORT_DESCRIPTION, rsmGui.getLauncher().getTranslator().translate("Exportiert die angezeigte Ansicht nach Excel. ") + (kpiViewSelected ? "" : rsmGui.getLauncher().getTranslator().translate("Der Excel-Export ist f\u00fcr diese Ansicht nicht m\u00f6glich.")));
		putValue(SMALL_ICON, rsmGui.getLauncher().getGraphic().getIconsForAnything().getExcel());
	}

	public void actionPerformed(ActionEvent e) {

		rsmGui.exportToExcel();

	}

}
