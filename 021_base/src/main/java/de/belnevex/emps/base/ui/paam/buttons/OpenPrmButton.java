/*
 * A button that takes its EMPSModulAbbildId from its action and always bases its read/write state
 * on the launcher's PDM right from Rrm, not on the state passed in.
 */
package de.belnevex.emps.base.ui.paam.buttons;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.rrm.Rrm;

public class OpenPrmButton extends JMABButton{

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;

	public OpenPrmButton(LauncherInterface launcherInterface,
			MabAction action) {
		super(launcherInterface, action);
		this.launcherInterface = launcherInterface;
		// With id and args both set, both are used; with only the id, the id alone; with no id,
		// none is set, even if args exist.
		if (action.getEMPSModulAbbildId() != null && action.getEMPSModulAbbildArgs() != null) {
			setEMPSModulAbbildId(action.getEMPSModulAbbildId(), action.getEMPSModulAbbildArgs());
		} else if (action.getEMPSModulAbbildId() != null) {
			setEMPSModulAbbildId(action.getEMPSModulAbbildId());
		}
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	// Der übergebene Zustand wird ignoriert; maßgeblich ist das Recht für das PDM-Modul
	@Override
	public void setReadWriteState(ReadWriteState readWriteState) {
		// Each call reads the right again, so the button follows the launcher's current right.
		super.setReadWriteState(Rrm.getInstance().getRechtForPdm(getLauncherInterface()));
	}

}
