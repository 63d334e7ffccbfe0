/*
 * Shows one Bestellung/Lieferung work package in a tabbed pane with a single "Basis" tab. The tab
 * holds an ApBLVBasisPanel inside a scroll pane, and both public setters only forward the order or
 * the selected position to that panel.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;

import javax.swing.JScrollPane;

public class ApBLVTabbedPane extends JMABTabbedPane {
	private static final long serialVersionUID = -167370054937842758L;

	private final Dispatcher dispatcher;
	private final Translator translator;

	private final ApBLVBasisPanel apBasis;

	public ApBLVTabbedPane() {
		super(Dispatcher.getInstance().getLauncher());
		this.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApBlv");
		
		this.dispatcher = Dispatcher.getInstance();
		this.translator = dispatcher.getTranslator();
		MeisGraphic g = dispatcher.getGraphic();

		// Kept in a field because setCurrentBLV and setCurrentBlvPosition delegate to it, while
		// the tab itself holds only the scroll pane that wraps it.
		apBasis = new ApBLVBasisPanel(Dispatcher.getInstance().getLauncher());
		JScrollPane blvBasisSP = new JScrollPane(apBasis);
		addTab(tr("Basis"), g.getIconsForProject().getBlvPosition(), blvBasisSP, tr("Basisinformationen zum Arbeitspaket"));
	}
	
	private String tr(String string) {
		return translator.translate(string);
	}
	
	public void setCurrentBLV(final BestellungLieferungVersand blv){
		this.apBasis.setCurrentBLV(blv);
	}
	
	public void setCurrentBlvPosition(final BlvPosition blvPosition){
		this.apBasis.setCurrentBlvPosition(blvPosition);
	}

}
