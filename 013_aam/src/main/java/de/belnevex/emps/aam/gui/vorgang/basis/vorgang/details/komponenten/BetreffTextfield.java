/*
 * Abstract base for the subject text field: it builds a JxTextField with the translated BETREFF
 * caption, passing 60 and 0 to the super constructor, and keeps the panel and controller. The
 * value is the field's text. By default it reports no changes, has an empty update and always
 * allows activation, and it leaves fill to subclasses.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

public abstract class BetreffTextfield extends JxTextField implements IDetailPanelKomponente {

	protected final DetailPanel panel;
	protected AamController controller;

	public BetreffTextfield(DetailPanel panel) {
		super(panel.getController().getLauncher(), panel.getController().tr(AAMFeld.BETREFF.getName()), panel.getController().getTranslator(), 60, 0);
		this.panel = panel;
		this.controller = panel.getController();
		setToolTipText(AAMFeld.BETREFF.getTooltip());
	}

	@Override
	public abstract void fill();

	public String getValue() {
		return getText();
	}
	
	@Override
	public boolean changes() {
		return false;
	}
	
	@Override
	public void update() {};
	
	@Override
	public boolean isActivatable() {
		return true;
	}
}
