/*
 * Opens the KAP module for the current project element, passed in the launcher's parameter map.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Aktion zum Aufruf eines Kapazitätsplanes
 *
 */
public class CallKapAction extends ProjektAbstractAction {

    public CallKapAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, String.format("%1$s...", launcher.translateModul("KAP")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("KAP").scaleIcon16x16());
    }

    @Override
    protected void doUpdate() {
        // Any non-null project element enables the action, whatever its type.
        setEnabled(projektelement != null);
    }

    public void actionPerformed(ActionEvent e) {
        Map<Integer, Object> paramMap = new HashMap<Integer, Object>();
        // The OBJECT key carries the project element to open in the capacity plan.
        paramMap.put(ModuleInterface.OBJECT, projektelement);
        // The map holds only the OBJECT entry, so no calling module is named, unlike the APM and
        // PJC calls.
        launcher.launchModule("KAP", paramMap);
    }

}
