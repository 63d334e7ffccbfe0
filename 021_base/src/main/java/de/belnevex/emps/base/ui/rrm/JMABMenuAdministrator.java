/*
 * Builds a menu that is shown only to users whose rights object reports administrator, drawn in
 * the admin foreground colour, with labelled variants tagged by LABEL_SUFFIX. Each constructor
 * lets the base menu build itself and then calls init. init reads the administrator flag once and
 * hides the menu when the flag is false. The setVisible override ANDs every later request with
 * that flag, so a non-administrator can never make the menu visible.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.Action;

/**
 * JMABMenu, die nur Benutzern mit Administrationsrechten angezeigt wird.
 */
public class JMABMenuAdministrator extends JMABMenu {
    private static final long serialVersionUID = 1L;

    final static String LABEL_SUFFIX = " (nur Administratoren)";

    boolean administrator = false;

    public JMABMenuAdministrator(LauncherInterface launcherInterface) {
        super(launcherInterface);
        init(launcherInterface);
    }

    public JMABMenuAdministrator(LauncherInterface launcherInterface, String text) {
        super(launcherInterface, text + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuAdministrator(LauncherInterface launcherInterface, Action action) {
        super(launcherInterface, action);
        // The suffix is written into the Action itself, so every other component bound to this
        // Action also shows it.
        action.putValue(Action.NAME, action.getValue(Action.NAME) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuAdministrator(LauncherInterface launcherInterface, String text, boolean isServerAction) {
        super(launcherInterface, text + LABEL_SUFFIX, isServerAction);
        init(launcherInterface);
    }

    private void init(LauncherInterface launcherInterface) {
		// Read once here; a later change of the user's rights does not reach this menu.
		this.administrator = launcherInterface.getRechteUser().isAdministrator();
		setForeground(UIKonstanten.ADMIN_FOREGROUNG);

		if (!this.administrator) {
            setVisible(false);
        }
	}

    @Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag && this.administrator);
	}
}
