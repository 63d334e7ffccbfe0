/*
 * Builds a menu that is shown only when the launcher reports developer mode, drawn in the
 * developer foreground colour, with labelled variants tagged by LABEL_SUFFIX. After the base menu
 * is constructed, init stores the mode flag and hides the menu if the mode is off. Because
 * setVisible ANDs every request with the stored flag, a later setVisible(true) has no effect
 * outside developer mode.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.Action;

/**
 * JMABMenu, die nur im Developer-Modus angezeigt wird.
 */
public class JMABMenuDeveloper extends JMABMenu {
    private static final long serialVersionUID = 1L;

    final static String LABEL_SUFFIX = " (nur Developer)";

    boolean developerMode = false;

    public JMABMenuDeveloper(LauncherInterface launcherInterface) {
        super(launcherInterface);
        init(launcherInterface);
    }

    public JMABMenuDeveloper(LauncherInterface launcherInterface, String text) {
        super(launcherInterface, text + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuDeveloper(LauncherInterface launcherInterface, Action action) {
        super(launcherInterface, action);
        // The suffix is written into the Action itself, so every other component bound to this
        // Action also shows it.
        action.putValue(Action.NAME, action.getValue(Action.NAME) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuDeveloper(LauncherInterface launcherInterface, String text, boolean isServerAction) {
        super(launcherInterface, text + LABEL_SUFFIX, isServerAction);
        init(launcherInterface);
    }

    private void init(LauncherInterface launcherInterface) {
		// The mode is read once at construction; switching it later does not change this menu.
		this.developerMode = launcherInterface.getDeveloperMode();
		setForeground(UIKonstanten.DEVELOPER_FOREGROUNG);

		if (!this.developerMode) {
            setVisible(false);
        }
	}

    @Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag && this.developerMode);
	}
}
