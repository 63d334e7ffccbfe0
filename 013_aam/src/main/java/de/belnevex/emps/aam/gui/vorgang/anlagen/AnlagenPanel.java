/*
 * Tab panel that holds a single AdmileoHyperlinkTablePanel in the centre cell of a 3×3 layout.
 * fill() binds that panel to the controller's current query and enables it from basis flag 34. The
 * Modulabbild id is passed on to the inner panel.
 */
package de.belnevex.emps.aam.gui.vorgang.anlagen;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.AdmileoHyperlinkTablePanel;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryBasisDataCollection;

/**
 * TabPanel für die Projektanlagen; 
 *
 */
public class AnlagenPanel extends JMABPanel {

	private static final int GAP = 3;
	private static final double FILL = TableLayout.FILL;

	private final AamController controller;
	
	private final AdmileoHyperlinkTablePanel jxHyperlinkTablePanel;
	
	public AnlagenPanel(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		
		// Outer columns and rows of width zero, separated from the filling centre cell "1,1" by
		// GAP pixels, leave a 3-pixel margin on each side.
		double[][] size = new double[][]{
			{
				0, FILL, 0
		},{
				0, FILL, 0
		}};
		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(GAP);
		tableLayout.setVGap(GAP);
		this.setLayout(tableLayout);
				
		this.jxHyperlinkTablePanel = new AdmileoHyperlinkTablePanel(controller.getGui(), controller.getAam(), controller.getLauncher());
		this.add(jxHyperlinkTablePanel, "1,1");
		
		// This must come after jxHyperlinkTablePanel is assigned, because the override forwards
		// the id to that field.
		this.setEMPSModulAbbildId("$Vorgang.L_Anlagen");
	}
	

	public void fill() {
		final ProjectQueryBasisDataCollection basisData = controller.getBasisData();
		
		// The inner panel is bound again on every call and stays enabled only while this flag is
		// set.
		boolean enable = basisData.getBool(34);
		
		jxHyperlinkTablePanel.setObject(controller.getCurrentQuery());
		jxHyperlinkTablePanel.setEnabled(enable);
	}
	
	
	@Override
	public void setEMPSModulAbbildId(String strEMPSModulAbbildId, ModulabbildArgs... subisMAA)  {
		super.setEMPSModulAbbildId(strEMPSModulAbbildId, subisMAA);
		jxHyperlinkTablePanel.setEMPSModulAbbildId(strEMPSModulAbbildId, subisMAA);
	}
	
}
