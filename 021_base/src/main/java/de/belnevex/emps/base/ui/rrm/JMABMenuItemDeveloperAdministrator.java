/*
 * Builds a menu item that is shown when the user is an administrator or the launcher runs in
 * developer mode. Labelled constructors strip one trailing ellipsis character and append
 * LABEL_SUFFIX. init combines the two checks into one flag after the base item is built, applies
 * the admin foreground colour, and hides the item when neither check passes. The setVisible
 * override keeps the item hidden from then on by ANDing each request with the flag.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * JMABMenuItem, das nur Administratoren oder im Developer-Modus angezeigt wird.
 */
public class JMABMenuItemDeveloperAdministrator extends JMABMenuItemLesendGleichKeinRecht {
    private static final long serialVersionUID = 1L;

    final static String LABEL_SUFFIX = " (nur Developer/Administratoren)";

    boolean developerAdministrator = false;

    public JMABMenuItemDeveloperAdministrator(LauncherInterface launcherInterface) {
        super(launcherInterface);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloperAdministrator(LauncherInterface launcherInterface, Icon icon) {
        super(launcherInterface, icon);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloperAdministrator(LauncherInterface launcherInterface, String text) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloperAdministrator(LauncherInterface launcherInterface, Action action) {
        super(launcherInterface, action);
        // Rewrites the name stored in the shared Action, so all components bound to it show the
        // stripped, suffixed label.
        action.putValue(Action.NAME, stripEllipsis((String) action.getValue(Action.NAME)) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloperAdministrator(LauncherInterface launcherInterface, String text, Icon icon) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX, icon);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloperAdministrator(LauncherInterface launcherInterface, String text, int mnemonic) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX, mnemonic);
        init(launcherInterface);
    }

    private void init(LauncherInterface launcherInterface) {
		// True if either check passes; a developer without admin rights therefore sees the item.
		this.developerAdministrator = launcherInterface.getRechteUser().isAdministrator() || launcherInterface.getDeveloperMode();
		// The admin colour is used even when only developer mode grants access.
		setForeground(UIKonstanten.ADMIN_FOREGROUNG);

		if (!this.developerAdministrator) {
            setVisible(false);
        }
	}

    @Override
	public void setVisible(boolean aFlag) {
		super.setVisible(aFlag && this.developerAdministrator);
	}

	/**
	 * Strips one trailing '…' character before the suffix is appended: "Reset…" becomes "Reset
	 * (nur Developer/Administratoren)". Null is returned as null, an empty string unchanged, and
	 * three periods are not touched.
	 */
	private static String stripEllipsis(String text) {
		if (text == null) {
            return null;
        }

		if (!text.isEmpty() && text.charAt(text.length() - 1) == '…') {
            return text.substring(0, text.length() - 1);
        }

		return text;
	}
}
