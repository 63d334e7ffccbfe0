/*
 * A JxButton that turns every non-writeable read/write state into HIDDEN before passing it on, so
 * without write rights the button is hidden. The constructors only pass their arguments to the
 * matching JxButton constructors.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;

import javax.swing.Icon;

public class JxButtonLesendGleichKeinRecht extends JxButton{

	public JxButtonLesendGleichKeinRecht(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);		
	}

	public JxButtonLesendGleichKeinRecht(RRMHandler rrmHandler, Icon icon, boolean withLabel) {
		super(rrmHandler, icon, withLabel);		
	}

	public JxButtonLesendGleichKeinRecht(RRMHandler rrmHandler, Icon icon, Translator t, boolean withLabel) {
		super(rrmHandler, icon, t, withLabel);		
	}

	public JxButtonLesendGleichKeinRecht(RRMHandler rrmHandler, String txt, boolean withLabel) {
		super(rrmHandler, txt, withLabel);
	}

	public JxButtonLesendGleichKeinRecht(RRMHandler rrmHandler, String txt, Translator t,boolean withLabel) {
		super(rrmHandler, txt, t, withLabel);
	}

	public JxButtonLesendGleichKeinRecht(RRMHandler rrmHandler, String txt) {
		super(rrmHandler, txt);
	}
	
	@Override
	public void setReadWriteState(ReadWriteState state) {
		// A writeable state is passed on unchanged.
		if (!state.isWriteable())
			state = ReadWriteState.HIDDEN;
		super.setReadWriteState(state);
	}
}
