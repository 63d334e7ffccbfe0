/*
 * Launches the "RCM" module for the current project element, with its label and icon taken from
 * the launcher for that key. It is enabled whenever an element is set, with no further check, and
 * each call hands launchModule a new map that holds both the calling-context marker and the
 * element.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallRcmAction extends ProjektAbstractAction {

    public CallRcmAction(ModuleInterface modInterface, LauncherInterface launcher) {
        super(modInterface, launcher);

		putValue(NAME, String.format("%1$s...", launcher.translateModul("RCM")));
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		putValue(SMALL_ICON, launcher.getIconsForModul("RCM").scaleIcon16x16());
	}

    @Override
    protected void doUpdate() {
        setEnabled(projektelement != null);
    }

	@Override
	public void actionPerformed(ActionEvent e) {
		Map<Integer, Object> para = new HashMap<Integer, Object>();

		// The CALLING_MODUL key names the calling context as "MPM", next to the element under the
		// OBJECT key.
		para.put(ModuleInterface.CALLING_MODUL, "MPM");
		para.put(ModuleInterface.OBJECT, projektelement);
		launcher.launchModule("RCM", para);
	}
}
