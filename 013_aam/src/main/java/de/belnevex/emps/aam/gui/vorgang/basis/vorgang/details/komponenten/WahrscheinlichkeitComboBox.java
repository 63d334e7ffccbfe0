/*
 * Base percent combo box for a query's probability, with the translated field name and tooltip.
 * getValue returns the selected percentage as an int. getIsSichtbar asks the detail panel's query
 * type whether the field is visible. By default the component is always complete, reports no
 * changes, ignores update and can be activated. Subclasses supply fill and, where needed, their
 * own visibility and change rules.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.ui.ProzentComboBoxPanel;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.AAMPflichtfeld;

public abstract class WahrscheinlichkeitComboBox extends ProzentComboBoxPanel implements IDetailPanelKomponente {

	protected AamController controller;
	protected final DetailPanel panel;

	public WahrscheinlichkeitComboBox(final DetailPanel panel) {
		super(panel.getController().getLauncher(), panel.getController().tr(AAMFeld.WAHRSCHEINLICHKEIT.getName()), null);
		this.panel = panel;
		this.controller = panel.getController();

		setToolTipText(controller.tr(AAMFeld.WAHRSCHEINLICHKEIT.getTooltip()));
		// The tooltip is set both on this panel and through setToolTipTextFromOutside, so it is
		// applied in both places the base class offers.
		setToolTipTextFromOutside(controller.tr(AAMFeld.WAHRSCHEINLICHKEIT.getTooltip()));
	}

	@Override
	public abstract void fill();

	@Override
	public boolean isComplete() {
		return true;
	}

	public int getValue() {
		return getSelectedItemAlsInt();

	}

	protected boolean getIsSichtbar() {
		// This uses the type chosen in the detail panel, which can differ from the current query's
		// type.
		return panel.getVorgangstyp().isSichtbaresFeld(AAMPflichtfeld.WAHRSCHEINLICHKEIT);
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
