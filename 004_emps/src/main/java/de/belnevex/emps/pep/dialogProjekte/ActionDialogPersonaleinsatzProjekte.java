/*
 * Swing action that opens the window for managing virtual projects. Its tooltip lists showing,
 * creating and deleting them. The action holds the Pep instance and the deployment icon, and hands
 * both to that window on each click.
 */
package de.belnevex.emps.pep.dialogProjekte;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ActionDialogPersonaleinsatzProjekte extends DefaultMabAction {

    private final Pep pep;

    private final JxImageIcon icon;

        public ActionDialogPersonaleinsatzProjekte(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher,
            Pep pep) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;

        final String title = translate("Virtuelle Projekte verwalten");
        putValue(Action.NAME, title);
        // The icon is kept so the opened dialog can show the same one.
        this.icon = launcher.getGraphic().getIconsForPerson().getPersonaleinsatz();
        putValue(Action.SMALL_ICON, icon );
        putValueShortDescription(title,
                translate(
                        "<html>Öffnet einen Dialog zum:<ul><li>Anzeigen aller vorhandenen virtuellen Projekte</li><li>Anlegen weiterer virtueller Projekte</li><li>Löschen von virtuellen Projekten</li></ul></html>"),
                null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is created on every click and not stored. It is constructed with the Pep
        // instance and the icon.
        new Dialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), pep, icon);
    }

    public boolean hasEllipsis() {
        return true;
    }
}
