// Replacement for the maker's Swing library class de.belnevex.base.ui.menuitem.AscToolbarMenu (not available): a menu opened from a toolbar button, which shows the menu's icon and text.
package de.belnevex.base.ui.menuitem;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenu;

public class AscToolbarMenu extends JMABMenu {

	private static final long serialVersionUID = 1L;

	private JButton button;

	public AscToolbarMenu(RRMHandler rrmHandler) {
		super(rrmHandler);
	}

	/** The toolbar button that opens the menu below itself. */
	public JButton getButton() {
		if (button == null) {
			button = new JButton();
			button.setFocusable(false);
			updateButton();
			button.addActionListener(e -> getPopupMenu().show(button, 0, button.getHeight()));
		}
		return button;
	}

	private void updateButton() {
		if (button == null) {
			return;
		}
		button.setIcon(getIcon());
		button.setText(getIcon() == null ? getText() : null);
		button.setToolTipText(getToolTipText() != null ? getToolTipText() : getText());
		button.setEnabled(isEnabled());
	}

	@Override
	public void setIcon(Icon icon) {
		super.setIcon(icon);
		updateButton();
	}

	@Override
	public void setAction(Action action) {
		super.setAction(action);
		updateButton();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		updateButton();
	}
}
