// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABMenuItemDoppelKlick (not available): a menu item that marks the action of a double click.
package de.belnevex.base.util.rrm.components;

import javax.swing.Action;
import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;

public class JMABMenuItemDoppelKlick extends JMABMenuItem {

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, String text, Icon icon) {
		super(rrmHandler, text, icon);
	}

	public JMABMenuItemDoppelKlick(RRMHandler rrmHandler, String text, int mnemonic) {
		super(rrmHandler, text, mnemonic);
	}

	@Override
	public JMABMenuItemDoppelKlick makeButtonView() {
		super.makeButtonView();
		return this;
	}

}
