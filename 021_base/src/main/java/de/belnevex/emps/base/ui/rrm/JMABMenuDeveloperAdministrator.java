/*
 * Builds a menu that is shown when the user is an administrator or the launcher runs in developer
 * mode, with labelled variants tagged by LABEL_SUFFIX. init combines both conditions into one flag
 * after the base menu is constructed and hides the menu when neither holds. setVisible then ANDs
 * every request with that flag, so the menu cannot be shown otherwise.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.Action;

/**
 * JMABMenu, die nur Administratoren oder im Developer-Modus angezeigt wird.
 */
public class JMABMenuDeveloperAdministrator extends JMABMenu {
    private static final long serialVersionUID = 1L;

    final static String LABEL_SUFFIX = " (nur Developer/Administratoren)";

    boolean developerAdministrator = false;

    public JMABMenuDeveloperAdministrator(LauncherInterface launcherInterface) {
        super(launcherInterface);
        init(launcherInterface);
    }

    public JMABMenuDeveloperAdministrator(LauncherInterface launcherInterface, String text) {
        super(launcherInterface, text + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuDeveloperAdministrator(LauncherInterface launcherInterface, Action action) {
        super(launcherInterface, action);
        // The suffix is written into the Action itself, so every other component bound to this
        // Action also shows it.
        action.putValue(Action.NAME, action.getValue(Action.NAME) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuDeveloperAdministrator(LauncherInterface launcherInterface, String text, boolean isServerAction) {
        super(launcherInterface, text + LABEL_SUFFIX, isServerAction);
        init(launcherInterface);
    }

    private void init(LauncherInterface launcherInterface) {
		// True if either check passes; a developer without admin rights still sees the menu.
		this.developerAdministrator = launcherInterface.getRechteUser().isAdministrator() || launcherInterface.getDeveloperMode();
		// Uses the admin colour rather than the developer colour, so this menu looks like the
		// administrator-only menus.
		this.setForeground(UIKonstanten.ADMIN_FOREGROUNG);

		if (!this.developerAdministrator) {
            this.setVisible(false);
        }
	}

    @Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag && this.developerAdministrator);
	}
}
