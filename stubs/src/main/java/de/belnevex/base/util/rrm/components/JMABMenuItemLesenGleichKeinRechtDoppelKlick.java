// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABMenuItemLesenGleichKeinRechtDoppelKlick (not available): a double-click menu item that is hidden unless the right is writeable (reading counts as no right).
package de.belnevex.base.util.rrm.components;

import javax.swing.Action;
import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;

public class JMABMenuItemLesenGleichKeinRechtDoppelKlick extends JMABMenuItemDoppelKlick {

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, String text, Icon icon) {
		super(rrmHandler, text, icon);
	}

	public JMABMenuItemLesenGleichKeinRechtDoppelKlick(RRMHandler rrmHandler, String text, int mnemonic) {
		super(rrmHandler, text, mnemonic);
	}

	@Override
	public JMABMenuItemLesenGleichKeinRechtDoppelKlick makeButtonView() {
		super.makeButtonView();
		return this;
	}

	@Override
	protected boolean isShown(ReadWriteState state) {
		return state.isWriteable();
	}

}
