/*
 * Tab pane with a single "Basis" tab, which holds an ApBLVBasisPanel inside a scroll pane and
 * shows the icon the project graphics give for BLV positions. The tab title and tooltip are
 * translated through the dispatcher's translator. Both public setters forward the selected record
 * or position to that panel unchanged.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.images.ui.MeisGraphic;

import javax.swing.JScrollPane;

public class ApBLVTabbedPane extends JMABTabbedPane {

	private static final long serialVersionUID = -167370054937842758L;
	private final Dispatcher dispatcher;
	private final Translator translator;
	private final ApBLVBasisPanel apBasis;
	public ApBLVTabbedPane() {
		super(Dispatcher.getInstance().getLauncher());
		this.setEMPSModulAbbildId("M_PJM.L_Arbeitspakete.L_ApBlv", new ModulabbildArgs[]{});
		this.dispatcher = Dispatcher.getInstance();
		// This field must be set before addTab runs below, because tr reads it to translate the
		// tab title and tooltip.
		this.translator = dispatcher.getTranslator();
		MeisGraphic graphic = dispatcher.getGraphic();
		apBasis = new ApBLVBasisPanel(Dispatcher.getInstance().getLauncher());
		JScrollPane blvBasisSP = new JScrollPane(apBasis);
		this.addTab(tr("Basis"), graphic.getIconsForProject().getBlvPosition(), blvBasisSP, tr("Basisinformationen zum Arbeitspaket"));
		
	}
	
	/**
	 * Returns the translator's result for the given key, as used for the German tab labels in the
	 * constructor.
	 */
	private String tr(String text) {
		return this.translator.translate(text);
	}

	public void setCurrentBLV(BestellungLieferungVersand currentAP) {
		apBasis.setCurrentBLV(currentAP);
		
		
	}
	
	public void setCurrentBlvPosition(BlvPosition currentBlvPosition) {
		apBasis.setCurrentBlvPosition(currentBlvPosition);
	}
}
