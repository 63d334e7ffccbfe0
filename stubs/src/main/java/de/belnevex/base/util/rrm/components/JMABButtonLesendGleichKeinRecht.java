// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht (not available): a button that is hidden unless the right is writeable (reading counts as no right).
package de.belnevex.base.util.rrm.components;

import javax.swing.Action;
import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;

public class JMABButtonLesendGleichKeinRecht extends JMABButton {

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
	}

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, String text) {
		super(rrmHandler, text);
	}

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, Action a) {
		super(rrmHandler, a);
	}

	public JMABButtonLesendGleichKeinRecht(RRMHandler rrmHandler, String text, Icon icon) {
		super(rrmHandler, text, icon);
	}

	@Override
	protected boolean isShown(ReadWriteState state) {
		return state.isWriteable();
	}

}
