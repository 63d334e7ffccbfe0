/*
 * Opens the MPM module on the selected project element and ties the action to the M_PJM module
 * image id.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class CallMpmAction extends ProjektAbstractAction {

    public CallMpmAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        // The image id differs from the MPM key used for the translation, the icon and the launch.
        setEMPSModulAbbildId("M_PJM", new ModulabbildArgs[0]);

        putValue(SHORT_DESCRIPTION, launcher.translateModul("MPM"));
        putValue(NAME, launcher.translateModul("MPM"));
        putValue(SMALL_ICON, launcher.getIconsForModul("MPM").scaleIcon16x16());
    }

    @Override
    protected void doUpdate() {
        // Needs a selected project element, which is passed under the OBJECT key.
        setEnabled(selectedProjektelement != null);
    }

    public void actionPerformed(ActionEvent e) {
        HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
        // Only the OBJECT entry is set, so no calling module is named.
        paramMap.put(ModuleInterface.OBJECT, selectedProjektelement);
        launcher.launchModule("MPM", paramMap);
    }

}
