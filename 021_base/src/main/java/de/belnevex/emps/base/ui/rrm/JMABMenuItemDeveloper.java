/*
 * Builds a menu item that is shown only when the launcher reports developer mode, drawn in the
 * developer foreground colour. The text and Action constructors strip a trailing ellipsis
 * character from the label before appending LABEL_SUFFIX. The no-argument and icon-only
 * constructors leave the label alone. After the base item is built, init stores the mode flag and
 * hides the item when the mode is off. setVisible then ANDs every request with that flag.
 */
package de.belnevex.emps.base.ui.rrm;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * JMABMenuItem, das nur im Developer-Modus angezeigt wird.
 */
public class JMABMenuItemDeveloper extends JMABMenuItemLesendGleichKeinRecht {
    private static final long serialVersionUID = 1L;

    final static String LABEL_SUFFIX = " (nur Developer)";

    boolean developerMode = false;

    public JMABMenuItemDeveloper(LauncherInterface launcherInterface) {
        super(launcherInterface);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloper(LauncherInterface launcherInterface, Icon icon) {
        super(launcherInterface, icon);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloper(LauncherInterface launcherInterface, String text) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloper(LauncherInterface launcherInterface, Action action) {
        super(launcherInterface, action);
        // Rewrites the shared Action's name in place, so every component using this Action gets
        // the new label.
        action.putValue(Action.NAME, stripEllipsis((String) action.getValue(Action.NAME)) + LABEL_SUFFIX);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloper(LauncherInterface launcherInterface, String text, Icon icon) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX, icon);
        init(launcherInterface);
    }

    public JMABMenuItemDeveloper(LauncherInterface launcherInterface, String text, int mnemonic) {
        super(launcherInterface, stripEllipsis(text) + LABEL_SUFFIX, mnemonic);
        init(launcherInterface);
    }

    private void init(LauncherInterface launcherInterface) {
		this.developerMode = launcherInterface.getDeveloperMode();
		setForeground(UIKonstanten.DEVELOPER_FOREGROUNG);

		if (!this.developerMode) {
            setVisible(false);
        }
	}

    @Override
	public void setVisible(boolean aFlag) {
		// Outside developer mode any request becomes setVisible(false); inside it the argument
		// passes through unchanged.
		super.setVisible(aFlag && this.developerMode);
	}

	/**
	 * Drops only a single trailing '…' character, so "Log…" becomes "Log" and then "Log (nur
	 * Developer)". Text ending in three periods is kept as is. Null is returned as null and an
	 * empty string unchanged.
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
