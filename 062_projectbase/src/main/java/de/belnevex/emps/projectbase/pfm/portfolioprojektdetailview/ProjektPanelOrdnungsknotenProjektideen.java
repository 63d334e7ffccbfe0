/*
 * Variant of ProjektPanelTableDiagramDetail that supplies a ProjektPanelProjektideeBasis as its
 * basis panel and sets its own module mapping ids. All constructor arguments go unchanged to the
 * superclass.
 */
package de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChartModel;
import de.belnevex.emps.projectbase.base.ProjektPanel;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektPanelProjektideeBasis;
import de.belnevex.emps.projectbase.project.ProjektTableModel;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;

public class ProjektPanelOrdnungsknotenProjektideen extends ProjektPanelTableDiagramDetail{
	
	private ProjektPanelProjektideeBasis basisPanel;

	public ProjektPanelOrdnungsknotenProjektideen(LauncherInterface launcher,
			ModuleInterface modInterface,
			EmpsBubbleChartModel<ProjektElement> bubblechartModel,
			EmpsPanelProjektTable.PortfolioProjektansicht portfolioProjektansicht, 
			List<ProjektTableModel.Spalte> spalten, String tableID) {
		
		super(launcher, modInterface, bubblechartModel, portfolioProjektansicht, spalten, tableID);
	}

	@Override
	ProjektPanel<ProjektElement> getProjektBasisPanel() {
		// Created on the first call and reused for every later call.
		if (basisPanel == null) {
			basisPanel = new ProjektPanelProjektideeBasis(launcher, modInterface);
		}
		return basisPanel;
	}

	@Override
	protected void setModulAbbild() {
		// A temporary JMABPanel takes the parent-level id; this panel's id extends it by one
		// segment.
		JMABPanel dummy = new JMABPanel(launcher);
		dummy.setEMPSModulAbbildId("$OrdnungsknotenProjektIdeen.L_Ordnungsknoten");
		
		setEMPSModulAbbildId("$OrdnungsknotenProjektIdeen.L_Ordnungsknoten.L_Projektideen");
		
		// The basis panel gets the same id as this panel, not a deeper one, and calling
		// getProjektBasisPanel here creates it if it does not exist yet.
		getProjektBasisPanel().setEMPSModulAbbildId("$OrdnungsknotenProjektIdeen.L_Ordnungsknoten.L_Projektideen");	
	}
}
