/*
 * Opens the PJC module for the current project element, names MPM as the calling module, and ties
 * the action to the m_pjc module image id.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallPjcAction extends ProjektAbstractAction {

    public CallPjcAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, String.format("%1$s...", launcher.translateModul("PJC")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("PJC").scaleIcon16x16());

        // The image id is set after the name, tooltip and icon, and it does not depend on them.
        setEMPSModulAbbildId("m_pjc", new ModulabbildArgs[0]);
    }

    @Override
    protected void doUpdate() {
        // Three conditions must all hold: a project element exists, it is not a future project,
        // and its type is not KST. For example, a KST element stays disabled even though it is
        // present.
        setEnabled(projektelement != null && !projektelement.isZukunftsProjekt() && projektelement.getProjektTyp() != Projekttyp.KST);
    }

    public void actionPerformed(ActionEvent e) {
        Map<Integer, Object> attributes = new HashMap<Integer, Object>();
        // The CALLING_MODUL key names the calling module. The OBJECT key carries the project
        // element.
        attributes.put(ModuleInterface.CALLING_MODUL, "MPM");
        attributes.put(ModuleInterface.OBJECT, projektelement);

        launcher.launchModule("PJC", attributes);
    }

}
