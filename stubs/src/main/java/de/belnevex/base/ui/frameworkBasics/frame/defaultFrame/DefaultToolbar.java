// Replacement for the maker's UI library class de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbar (not available): the tool bar of a module frame with its menus by action.
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JToolBar;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABToolBar;

public class DefaultToolbar {
	private final RRMHandler rrmHandler;
	private final JMABToolBar toolBar;
	private final List<JMenu> menuList = new ArrayList<>();

	public DefaultToolbar(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
		this.toolBar = new JMABToolBar(rrmHandler);
	}

	public JToolBar getJToolBar() {
		return toolBar;
	}

	public List<JMenu> getMenuList() {
		return menuList;
	}

	public boolean isMenuActionExisting(Action action) {
		return getJMenuByAction(action) != null;
	}

	public JMenu getJMenuByAction(Action action) {
		for (JMenu menu : menuList) {
			if (menu.getAction() == action) {
				return menu;
			}
		}
		return null;
	}

	public void setToolbarFloatable(boolean floatable) {
		toolBar.setFloatable(floatable);
	}

	public void insertToolbarComponent(Component component) {
		toolBar.add(component);
		toolBar.revalidate();
	}

	public void insertToolbarJSeparator() {
		toolBar.addSeparator();
	}

	/** An icon button for the action. */
	public JButton insertToolbarJButton(Action action) {
		JMABButton button = new JMABButton(rrmHandler, action);
		button.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		button.setHideActionText(action.getValue(Action.SMALL_ICON) != null);
		insertToolbarComponent(button);
		return button;
	}
}
