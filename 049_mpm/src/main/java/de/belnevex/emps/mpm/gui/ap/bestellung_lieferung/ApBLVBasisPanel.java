/*
 * Wraps a single ApBLVMain in a JMABPanel that is registered under a module image id and has a
 * fixed preferred size of 500 by 875. Both setters pass the selected BestellungLieferungVersand or
 * BlvPosition straight to that inner panel.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;

import java.awt.Dimension;

public class ApBLVBasisPanel extends JMABPanel {

	private static final long serialVersionUID = 1323365198156911060L;
	private final ApBLVMain apMain;
	private final double minusTwo = -2.0;
	private final double minusOne = -1.0;

	public ApBLVBasisPanel(RRMHandler rrmHandler) {
		super(rrmHandler);
		this.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApBlv.L_Basis", new ModulabbildArgs[]{});
		// The layout has one column and four rows, and the inner panel goes into row 1, below a
		// spacer row of size 5.
		double[][] sizes = { { minusOne }, { 5, minusTwo, 5, minusTwo } };
		setLayout(new TableLayout(sizes));

		apMain = new ApBLVMain();
		this.setPreferredSize(new Dimension(500, 875));
		this.add(apMain, "0, 1");
	}

	public void setCurrentBLV(BestellungLieferungVersand blv) {
		apMain.setCurrentElement(blv);
	}
	
	public void setCurrentBlvPosition(BlvPosition blvPosition){
		apMain.setCurrentElement(blvPosition);
	}

}
