/*
 * Opens the OMM module for the current selection. The action is enabled whenever a project element
 * exists.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallOmmAction extends ProjektAbstractAction {

    public CallOmmAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        putValue(NAME, String.format("%1$s...", launcher.translateModul("OMM")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("OMM").scaleIcon16x16());
    }

    @Override
    protected void doUpdate() {
        // Enablement checks projektelement, while the launch passes selected under key 1.
        setEnabled(projektelement != null);
    }

    public void actionPerformed(ActionEvent e) {
        Map<Integer, Object> para = new HashMap<Integer, Object>();
        // Raw integer keys are used here instead of the ModuleInterface constants. Key 5 holds a
        // Boolean and key 2 holds the text "true", so the value types differ.
        para.put(5, true);
        para.put(1, selected);
        para.put(2, "true");

        launcher.launchModule("OMM", para);
    }

}
