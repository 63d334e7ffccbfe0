/*
 * Status combo box for the change step. It is always disabled, its tooltip says the status cannot
 * be changed here, and after each fill its background is coloured by the current status.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.emps.aam.logic.AamController;

public class StatusComboBoxPanelChange extends StatusComboBoxPanel {

	public StatusComboBoxPanelChange(final AamController controller) {
		super(controller);
		setToolTipText(controller.tr("Der Status kann in diesem Schritt nicht ge\u00e4ndert werden."));

	}

	@Override
	protected boolean getIsEnabled() {
		return false;
	}

	@Override
	public void fill() {
		super.fill();
		// Runs after super.fill, so the colour matches the status just loaded.
		combobox.setBackground(getColorForStatus(getCurrentStatus()));
	}
}
