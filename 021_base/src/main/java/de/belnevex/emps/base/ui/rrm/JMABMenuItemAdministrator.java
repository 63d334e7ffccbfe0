/*
 * Builds a menu item that is shown only to users whose rights object reports administrator, drawn
 * in the admin foreground colour. Every constructor that takes text, or takes an Action, first
 * removes a trailing ellipsis character from the label and then appends LABEL_SUFFIX, so the tag
 * follows the real label text. The no-argument and icon-only constructors add no suffix. init
 * reads the administrator flag once and hides the item when it is false. The setVisible override
 * ANDs every later request with that flag.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * JMABMenuItem, das nur Benutzern mit Administrationsrechten angezeigt wird.
 */
public class JMABMenuItemAdministrator extends JMABMenuItemLesendGleichKeinRecht {
    private static final long serialVersionUID = 1L;

    final static String LABEL_SUFFIX = " (nur Administratoren)";

    boolean administrator = false;

    public JMABMenuItemAdministrator(LauncherInterface launcherInterface) {
        super(launcherInterface);
        init(launcherInterface);
    }

    public JMABMenuItemAdministrator(LauncherInterface launcherInterface, Icon icon) {
        super(launcherInterface, icon);
        init(launcherInterface);
    }

    public JMABMenuItemAdministrator(LauncherInterface launcherInterface, String text) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuItemAdministrator(LauncherInterface launcherInterface, Action action) {
        super(launcherInterface, action);
        // The Action's name is cast to String and rewritten in place, so other components sharing
        // this Action show the stripped, suffixed label too.
        action.putValue(Action.NAME, stripEllipsis((String) action.getValue(Action.NAME)) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuItemAdministrator(LauncherInterface launcherInterface, String text, Icon icon) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX, icon);
        init(launcherInterface);
    }

    public JMABMenuItemAdministrator(LauncherInterface launcherInterface, String text, int mnemonic) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX, mnemonic);
        init(launcherInterface);
    }

    private void init(LauncherInterface launcherInterface) {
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

	/**
	 * Removes one trailing '…' character: "Export…" becomes "Export", which then reads "Export
	 * (nur Administratoren)". Three separate periods are not stripped. A null label is returned as
	 * null, and an empty label is returned unchanged.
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
