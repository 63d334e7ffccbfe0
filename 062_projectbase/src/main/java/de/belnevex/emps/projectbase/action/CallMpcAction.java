/*
 * Opens the MPC module on the current selection whenever selectedOK or selectedPersOK is set.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallMpcAction extends ProjektAbstractAction {

    public CallMpcAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        // Three dots are appended to the translated module name, and the tooltip reuses the
        // finished name.
        putValue(NAME, String.format("%1$s...", launcher.translateModul("MPC")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("MPC").scaleIcon16x16());
    }

    @Override
    protected void doUpdate() {
        // Either of the two selections is enough; no project element is needed.
        setEnabled(selectedOK != null || selectedPersOK != null);
    }

    public void actionPerformed(ActionEvent e) {
        Map<Integer, Object> attributes = new HashMap<Integer, Object>();
        // Passes the generic selection, not a specific unit. The CALLING_MODUL key names the
        // caller.
        attributes.put(ModuleInterface.OBJECT, selected);
        attributes.put(ModuleInterface.CALLING_MODUL, "MPM");
        launcher.launchModule("MPC", attributes);
    }

}
