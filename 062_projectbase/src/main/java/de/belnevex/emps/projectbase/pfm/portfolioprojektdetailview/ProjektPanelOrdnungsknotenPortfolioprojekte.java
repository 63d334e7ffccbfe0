/*
 * Variant of ProjektPanelTableDiagramDetail that changes only the module mapping ids assigned in
 * setModulAbbild and passes every constructor argument unchanged to the superclass.
 */
package de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.projectbase.project.ProjektTableModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;

public class ProjektPanelOrdnungsknotenPortfolioprojekte extends ProjektPanelTableDiagramDetail{
	public ProjektPanelOrdnungsknotenPortfolioprojekte(LauncherInterface launcher,
			ModuleInterface modInterface,
			EmpsBubbleChartModel<ProjektElement> bubblechartModel,
			EmpsPanelProjektTable.PortfolioProjektansicht portfolioProjektansicht, 
			List<ProjektTableModel.Spalte> spalten, String tableID) {
		
		super(launcher, modInterface, bubblechartModel, portfolioProjektansicht, spalten, tableID);
	}

	@Override
	protected void setModulAbbild() {
		// A temporary JMABPanel receives the parent-level id first; the panel's own id and then
		// the table diagram id each extend that path by one segment.
		JMABPanel dummy = new JMABPanel(launcher);
		dummy.setEMPSModulAbbildId("$OrdnungsknotenPortfolioprojekte.L_Ordnungsknoten");
		
		setEMPSModulAbbildId("$OrdnungsknotenPortfolioprojekte.L_Ordnungsknoten.L_Portfolioprojekte");
		
		getTableDiagramPanel().setEMPSModulAbbildId("$OrdnungsknotenPortfolioprojekte.L_Ordnungsknoten.L_Portfolioprojekte.L_Tabelle");
	}
}
