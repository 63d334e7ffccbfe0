package de.belnevex.emps.base.ui.msm;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;

/**
 * Toolbar button that opens the WPM module; it takes the module image id of its action, so its
 * read/write state follows the user's right for the WPM module.
 */
public class OpenWpmButton extends JMABButton {

	private static final long serialVersionUID = 1L;

	public OpenWpmButton(LauncherInterface launcherInterface, MabAction action) {
		super(launcherInterface, action);
		// With both id and args the id is set together with its args, with an id alone only the id
		// is set, and without an id nothing is set here.
		if (action.getEMPSModulAbbildId() != null && action.getEMPSModulAbbildArgs() != null) {
			setEMPSModulAbbildId(action.getEMPSModulAbbildId(), action.getEMPSModulAbbildArgs());
		} else if (action.getEMPSModulAbbildId() != null) {
			setEMPSModulAbbildId(action.getEMPSModulAbbildId());
		}
	}
}
