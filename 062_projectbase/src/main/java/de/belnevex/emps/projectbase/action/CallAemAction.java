/*
 * Opens the AAM module for the current project element through the launcher. Name and icon come
 * from that module's own translation and icon entries.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallAemAction extends ProjektAbstractAction {

    public CallAemAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        // Three dots are appended to the translated module name, and the tooltip then reuses the
        // finished name.
        putValue(NAME, String.format("%1$s...", launcher.translateModul("AAM")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("AAM").scaleIcon16x16());
    }

    @Override
    protected void doUpdate() {
        // The action is disabled when there is no project element and when the element's project
        // type is a portfolio.
        setEnabled(projektelement != null && !projektelement.getProjektTyp().isPortfolio());
    }

    public void actionPerformed(ActionEvent e) {
        // The OBJECT key carries the project element. The TYPE key is explicitly set to null.
        Map<Integer, Object> attributes = new HashMap<Integer, Object>();
        attributes.put(ModuleInterface.OBJECT, projektelement);
        attributes.put(ModuleInterface.TYPE, null);

        launcher.launchModule("AAM", attributes);
    }

}
