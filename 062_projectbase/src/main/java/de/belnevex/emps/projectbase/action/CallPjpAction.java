/*
 * Opens the PJP module for the current project element and ties the action to the m_pjp module
 * image id.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallPjpAction extends ProjektAbstractAction {

    public CallPjpAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, String.format("%1$s...", launcher.translateModul("PJP")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("PJP").scaleIcon16x16());

        setEMPSModulAbbildId("m_pjp", new ModulabbildArgs[0]);
    }

    @Override
    protected void doUpdate() {
        // Any project element enables the action, including future projects and KST types, which
        // CallPjcAction turns away.
        setEnabled(projektelement != null);
    }

    public void actionPerformed(ActionEvent e) {
        Map<Integer, Object> attributes = new HashMap<Integer, Object>();
        // The OBJECT key carries the project element to open.
        attributes.put(ModuleInterface.OBJECT, projektelement);
        // Unlike the PJC launch, no calling module is put into the map.
        launcher.launchModule("PJP", attributes);
    }

}
