/*
 * Opens the PFM module with no parameters. The action is enabled on every update, whatever is
 * selected.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;

/**
 * Rufe Das PFM-Modul auf.
 *
 *
 */
public class CallPfmAction extends ProjektAbstractAction {

	public CallPfmAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);

        putValue(NAME, String.format("%1$s...", launcher.translateModul("PFM")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("PFM").scaleIcon16x16());
	}


    public void actionPerformed(ActionEvent e) {
        // A null parameter map is passed, as in CallKteAction.
        launcher.launchModule("PFM", null);
    }


	@Override
	protected void doUpdate() {
		setEnabled(true);
	}

}
