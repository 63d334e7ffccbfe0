/*
 * Opens a module, named by its token, optionally with a data object as context. The constructor
 * derives the label and 16x16 icon from the token. It also registers a module-image id and
 * argument set built from the token and the object with the AbstractMabAction base.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;

import java.awt.event.ActionEvent;
import java.util.HashMap;

public class LaunchModuleAction extends AbstractMabAction {
    private static final long serialVersionUID = 1L;
    private final LauncherInterface launcher;
    private final String modulToken;
    private final PersistentEMPSObject object;
    private final String modulname;

    public LaunchModuleAction(LauncherInterface launcher, String modulToken, PersistentEMPSObject object) {
        super(launcher);
        this.launcher = launcher;
        this.modulToken = modulToken;
        this.object = object;
        // The translated module name is kept so that setName can put it into other label texts
        // later.
        this.modulname = launcher.translateModul(modulToken);
        putValue(NAME, modulname);
        putValue(SMALL_ICON, launcher.getIconsForModul(modulToken).scaleIcon16x16());

        final String modulAbbildId = RollenUndZugriffsrechteManagement.getConvertModulMABIDFromRealModuleNameToMABID(modulToken);
        final ModulabbildArgs modulAbbildArgs = ModulabbildArgs.context(object);
        // Both the id and the context object are handed to the base class, which receives them
        // through setEMPSModulAbbildId.
        setEMPSModulAbbildId(modulAbbildId, modulAbbildArgs);
    }

    /**
     * The name argument is a format string. For example, "%1$s öffnen" with the module name
     * "Projekte" gives "Projekte öffnen".
     */
    public void setName(String name) {
        putValue(NAME, String.format(name, modulname));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
        // A null object gives an empty parameter map, so the module opens without a preselected
        // object.
        if (object != null) {
            paramMap.put(ModuleInterface.OBJECT, object);
        }

        launcher.launchModule(modulToken, paramMap);
    }

    /**
     * Always returns true for this action.
     */
    public boolean hasEllipsis() {
        return true;
    }
}
