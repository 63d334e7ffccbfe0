// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht (not available): a menu item that is hidden unless the right is writeable (reading counts as no right).
package de.belnevex.base.util.rrm.components;

import javax.swing.Action;
import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;

public class JMABMenuItemLesendGleichKeinRecht extends JMABMenuItem {

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, String text, Icon icon) {
		super(rrmHandler, text, icon);
	}

	public JMABMenuItemLesendGleichKeinRecht(RRMHandler rrmHandler, String text, int mnemonic) {
		super(rrmHandler, text, mnemonic);
	}

	@Override
	public JMABMenuItemLesendGleichKeinRecht makeButtonView() {
		super.makeButtonView();
		return this;
	}

	@Override
	protected boolean isShown(ReadWriteState state) {
		return state.isWriteable();
	}

}
