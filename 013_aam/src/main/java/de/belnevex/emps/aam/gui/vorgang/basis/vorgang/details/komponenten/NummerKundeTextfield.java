/*
 * Base text field for the customer's Vorgang number, with the translated VORGANGSNUMMER_KUNDE name
 * as its caption. Subclasses only have to define fill. By default the field is complete, reports
 * no changes, does nothing on update and can always be activated, and getValue returns the field's
 * text.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

public abstract class NummerKundeTextfield extends JxTextField implements IDetailPanelKomponente {

	protected final DetailPanel panel;
	protected AamController controller;

	public NummerKundeTextfield(DetailPanel panel) {
		super(panel.getController().getLauncher(), panel.getController().tr(AAMFeld.VORGANGSNUMMER_KUNDE.getName()), panel.getController().getTranslator(), 25, 0);
		this.panel = panel;
		this.controller = panel.getController();
		
		setToolTipText(AAMFeld.VORGANGSNUMMER_KUNDE.getTooltip());
	}

	@Override
	public abstract void fill();
	
	@Override
	public boolean isComplete() {
		return true;
	}	
	/**
	 * Returns the text as the field holds it; this class maps nothing to null here.
	 */
	public String getValue() {
		return getText();
	}
	
	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {}

	@Override
	public boolean isActivatable() {
		return true;
	}
}
