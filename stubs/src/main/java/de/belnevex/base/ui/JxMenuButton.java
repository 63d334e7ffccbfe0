// Replacement for the maker's UI library class de.belnevex.base.ui.JxMenuButton (not available): a small icon button for tool bars that takes part in the rights model.
package de.belnevex.base.ui;

import javax.swing.Action;
import javax.swing.Icon;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

public class JxMenuButton extends JMABButton {
	private static final long serialVersionUID = 1L;

	public JxMenuButton(RRMHandler rrmHandler) {
		super(rrmHandler);
		init();
	}

	public JxMenuButton(RRMHandler rrmHandler, Icon icon) {
		super(rrmHandler, icon);
		init();
	}

	/** Shows the icon of the action; its name becomes the tooltip where there is an icon. */
	public JxMenuButton(RRMHandler rrmHandler, Action action) {
		super(rrmHandler, action);
		setHideActionText(action != null && action.getValue(Action.SMALL_ICON) != null);
		if (getToolTipText() == null && action != null && action.getValue(Action.NAME) != null) {
			setToolTipText(String.valueOf(action.getValue(Action.NAME)));
		}
		init();
	}

	private void init() {
		setFocusable(false);
		setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
	}
}
