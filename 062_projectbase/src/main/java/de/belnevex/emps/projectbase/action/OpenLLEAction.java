/*
 * Opens the LLT editor from the project actions. doUpdate enables the action whatever is selected,
 * including nothing. actionPerformed creates a new LltEditor on the module frame on each use.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.llteditor.LltEditor;

import java.awt.event.ActionEvent;

/**
 * Öffnet den LLT Editor
 *
 *
 */
public class OpenLLEAction extends ProjektAbstractAction
{

    public OpenLLEAction(final ModuleInterface modInterface, final LauncherInterface launcher)
    {
        super(modInterface, launcher);

        putValue(NAME, launcher.translateModul("LLE"));
        putValue(SHORT_DESCRIPTION, launcher.translateModul("LLE"));

        // The icon is the module icon registered under "LLE", scaled to 16x16.
        this.putValue(SMALL_ICON, launcher.getIconsForModul("LLE").scaleIcon16x16());

        super.setEMPSModulAbbildId("$PortfolioprojektActions.A_openlle", new ModulabbildArgs[0]);
    }

    @Override
    protected void doUpdate() {
        // The selection is ignored, so the action is enabled even when the base class set every
        // selection field to null.
        setEnabled(true);
    }

    public void actionPerformed(final ActionEvent e)
    {

        new LltEditor(modInterface, launcher, modInterface.getFrame());
    }

}
