/*
 * Action that opens the non-modal warnings dialog, with a translated name, a 16x16 warning icon
 * and a tooltip. The dialog is created on first use and then reused, so update and actionPerformed
 * work on the same instance.
 */
package de.belnevex.emps.pep.dialogWarnungen;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.pep.Pep;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * Action für den {@link Dialog}
 */
public class ActionDialogPersonaleinsatzWarnungen extends DefaultMabAction {
    private final Pep pep;
    /**
     * Stays null until getDialogWarnungen is first called.
     */
    private Dialog dialogWarnungen;
    private final JxImageIcon icon;

    public ActionDialogPersonaleinsatzWarnungen(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcher, final Pep pep) {
        super(parentWindow, moduleInterface, launcher);
        this.pep = pep;
        final String title = translate("Personaleinsätze - Fehlende Angaben");

        putValue(NAME, title);
        // Kept in a field because the same icon is passed to the Dialog as its window icon.
        icon = launcher.getGraphic().getIconsForNavigation().getAchtung75().scaleIcon16x16();
        putValue(SMALL_ICON, icon);
        putValueShortDescription(title,
                translate("Öffnet ein Fenster mit Personaleinsätzen, bei denen wichtige Angaben fehlen."),
                null);
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        getDialogWarnungen().setVisible(true);
        getDialogWarnungen().toFront();
        getDialogWarnungen().requestFocus();
        // After the dialog has been shown, raised and focused, this stops it from staying above
        // other windows.
        getDialogWarnungen().setAlwaysOnTop(false);
    }

    public boolean hasEllipsis() {
        return true;
    }

    public Dialog getDialogWarnungen() {
        if (dialogWarnungen == null) {
            dialogWarnungen = new Dialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), pep, icon);
        }

        return dialogWarnungen;
    }

    /**
     * Creates the dialog if needed and reloads its rows, even while it is hidden.
     */
    public void update() {
        getDialogWarnungen().updateTable();
    }
}
