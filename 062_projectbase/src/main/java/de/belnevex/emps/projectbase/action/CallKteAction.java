/*
 * Opens the KTE module without parameters. The action is always enabled.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;

public class CallKteAction extends ProjektAbstractAction {

    public CallKteAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        // Ties the action to the M_KTE module image id, with an empty argument array.
        setEMPSModulAbbildId("M_KTE", new ModulabbildArgs[0]);

        putValue(SHORT_DESCRIPTION, launcher.translateModul("KTE"));
        putValue(NAME, launcher.translateModul("KTE"));
        putValue(SMALL_ICON, launcher.getIconsForModul("KTE").scaleIcon16x16());

        // The action is enabled at once in the constructor and again on every doUpdate, because no
        // selection is needed.
        setEnabled(true);
    }

    @Override
    protected void doUpdate() {
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {
        launcher.launchModule("KTE", null);
    }
}
