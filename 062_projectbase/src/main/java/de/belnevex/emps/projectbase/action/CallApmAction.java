/*
 * Opens the APM module for an active project and names MPM as the calling module.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

public class CallApmAction extends ProjektAbstractAction {

    public CallApmAction(ModuleInterface modInterface,LauncherInterface launcher) {
        super(modInterface, launcher);

        // The name is the translated module name plus three dots, and the tooltip reuses it until
        // doUpdate replaces it.
        putValue(NAME, String.format("%1$s...", launcher.translateModul("APM")));
        putValue(SHORT_DESCRIPTION, getValue(NAME));
        putValue(SMALL_ICON, launcher.getIconsForModul("APM").scaleIcon16x16());
    }

    @Override
    protected void doUpdate() {
        // Only an active project enables the action. The tooltip switches between the plain name
        // and an explanation of why the action is disabled, so the text stays current only when
        // doUpdate reruns on each selection change.
        if (projektelement != null && projektelement.isAktivesProjekt()) {
            setEnabled(true);
            putValue(SHORT_DESCRIPTION, getValue(NAME));
        }
        else {
            setEnabled(false);
            putValue(SHORT_DESCRIPTION, tr("<html>Kein Projekt gewählt oder Projekttyp kann hier nicht geöffnet werden.<br>Zum Anlegen eines Projektes nutzen Sie bitte das Kontextmenü auf dem Ordnungsknoten.</html>"));
        }
    }

    public void actionPerformed(ActionEvent e) {
        Map<Integer, Object> attributes = new HashMap<Integer, Object>();
        // The OBJECT key carries the project element. The CALLING_MODUL key names the calling
        // module.
        attributes.put(ModuleInterface.OBJECT, projektelement);
        attributes.put(ModuleInterface.CALLING_MODUL, "MPM");
        launcher.launchModule("APM", attributes);
    }

}
