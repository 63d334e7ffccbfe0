package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.action;

import de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.TabellarischeProjektplanungGui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/**
 * Switches the automatic summing on or off: with it, a plan that exceeds what the parent has available raises
 * the parent's plan instead of being refused.
 */
public class ToggleAutomatischeSummenbildungAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final TabellarischeProjektplanungGui gui;

	public ToggleAutomatischeSummenbildungAction(TabellarischeProjektplanungGui gui) {
		super(gui.getTranslator().translate("Automatische Summenbildung"), gui.getGraphic().getIconsForAnything().getSumme());
		this.gui = gui;
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SELECTED_KEY, gui.isAutomatischeSummenbildung());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// A toggle button's selection has already flipped when the action runs, so it is taken as
		// is; from any other source the current setting is inverted.
		final boolean an = e.getSource() instanceof AbstractButton ? ((AbstractButton) e.getSource()).isSelected()
				: !gui.isAutomatischeSummenbildung();
		gui.setAutomatischeSummenbildung(an);
		// Updates all buttons bound to this action to the new state.
		putValue(SELECTED_KEY, an);
	}
}
