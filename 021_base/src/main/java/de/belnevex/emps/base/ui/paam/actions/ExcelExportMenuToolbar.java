/*
 * An action that only carries a translated label, used as both name and tooltip, and an Excel
 * icon, and answers hasEllipsis with false. It overrides no actionPerformed.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePdm;

import java.awt.Window;

public class ExcelExportMenuToolbar extends DefaultMabAction
{
    public ExcelExportMenuToolbar(Window parentWindow, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface) {
        super(parentWindow, moduleInterface, launcherInterface);

        super.putValue(
                NAME, TranslatorTextePdm.translate("Excel Im- und Exporte", true));
        super.putValue(
                SHORT_DESCRIPTION,
                TranslatorTextePdm.translate("Excel Im- und Exporte", true));
        // The icon is taken through the launcher interface's graphic object, whereas the sibling
        // actions use super.getGraphic().
        super.putValue(
                SMALL_ICON,
                getLauncherInterface().getGraphic().getIconsForAnything().getExcel());
    }

    @Override
    public boolean hasEllipsis() {
        return false;
    }
}
