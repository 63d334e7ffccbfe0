/*
 * Variant of ProjektPanelTableDiagramDetail that only sets its module mapping ids and passes every
 * constructor argument unchanged to the superclass.
 */
package de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.projectbase.project.ProjektTableModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;

public class ProjektPanelPortfolioZugewieseneProjekte extends ProjektPanelTableDiagramDetail{

	public ProjektPanelPortfolioZugewieseneProjekte(LauncherInterface launcher,
			ModuleInterface modInterface,
			EmpsBubbleChartModel<ProjektElement> bubblechartModel,
			EmpsPanelProjektTable.PortfolioProjektansicht portfolioProjektansicht,
	List<ProjektTableModel.Spalte> spalten, String tableID) {
		super(launcher, modInterface, bubblechartModel, portfolioProjektansicht, spalten, tableID);
	}

	@Override
	protected void setModulAbbild() {	
		// A temporary JMABPanel takes the parent-level id first; unlike the other two panel
		// variants in this package, this one sets no id on a table diagram or basis panel.
		JMABPanel dummy = new JMABPanel(launcher);
		dummy.setEMPSModulAbbildId("$PortfolioZugewieseneProjekte.L_Portfolio");

		setEMPSModulAbbildId("$PortfolioZugewieseneProjekte.L_Portfolio.L_ZugewieseneProjekte");
	}

}
