/*
 * Read-only text field that shows a query number with the translated field name and tooltip.
 * Subclasses decide where the number comes from in fill. The field always counts as complete,
 * reports no changes, ignores update and can be activated. getValue returns the displayed text.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;

public abstract class VorgangsnummerTextfield extends JxTextField implements IDetailPanelKomponente {

	protected final DetailPanel panel;
	protected AamController controller;

	public VorgangsnummerTextfield(final DetailPanel panel) {
		super(panel.getController().getLauncher(), panel.getController().tr(AAMFeld.VORGANGSNUMMER.getName()), panel.getController().getTranslator(), 30, 0);
		this.panel = panel;
		this.controller = panel.getController();

		// The number is shown only, never typed: all variants set it in fill.
		this.setEditable(false);
		this.setToolTipText(controller.tr(AAMFeld.VORGANGSNUMMER.getTooltip()));
	}

	@Override
	public abstract void fill();

	@Override
	public boolean isComplete() {
		return true;
	}

	public String getValue() {
		// Returns exactly what fill last put into the field.
		return getText();
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
		// Standartmäßig macht das Update nichts!
	}

	@Override
	public boolean isActivatable() {
		return true;
	}
}
