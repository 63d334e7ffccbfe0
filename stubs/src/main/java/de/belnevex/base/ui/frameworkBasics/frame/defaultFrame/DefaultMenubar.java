// Replacement for the maker's UI library class de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubar (not available): the menu bar of a module frame with its menus by action, the window menu and the help menu.
package de.belnevex.base.ui.frameworkBasics.frame.defaultFrame;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.ui.help.HelpJMenue;
import de.belnevex.base.util.rrm.RRMHandler;

public class DefaultMenubar {
	private final List<JMenu> menuList = new ArrayList<>();
	private final JMenu windowMenu;
	private final JMenu helpMenu;
	/** New menus go before the window and help menus. */
	private final JMenuBar menuBar = new JMenuBar() {
		private static final long serialVersionUID = 1L;

		@Override
		public JMenu add(JMenu menu) {
			int end = getComponentCount();
			while (end > 0 && (getComponent(end - 1) == windowMenu || getComponent(end - 1) == helpMenu)) {
				end--;
			}
			add(menu, end);
			return menu;
		}
	};

	/**
	 * @param windowMenu the window menu, kept at the end of the bar; may be null
	 * @param hilfeLink the address of the user's help
	 */
	public DefaultMenubar(RRMHandler rrmHandler, de.belnevex.images.ui.MeisGraphic graphic, Translator translator, Help help, JMenu windowMenu, String hilfeLink) {
		this.windowMenu = windowMenu;
		this.helpMenu = help != null ? new HelpJMenue(rrmHandler, graphic, translator, help) : null;
		if (windowMenu != null) {
			menuBar.add(windowMenu, menuBar.getComponentCount());
		}
		if (helpMenu != null) {
			menuBar.add(helpMenu, menuBar.getComponentCount());
		}
	}

	public JMenuBar getJMenuBar() {
		return menuBar;
	}

	/** The menus that belong to actions, to find them by their action. */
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

	public void addMenubarJMenu(JMenu menu) {
		menuBar.add(menu);
	}

	public void addMenubarJMenu(Component menu) {
		if (menu instanceof JMenu) {
			menuBar.add((JMenu) menu);
		} else {
			menuBar.add(menu);
		}
	}

	public void addMenubarJMenu(Action parentAction, Component menu) {
		JMenu parent = getJMenuByAction(parentAction);
		if (parent == null) {
			throw new IllegalArgumentException("parentAction");
		}
		parent.add(menu);
	}

	public void insertMenubarJMenu(Action parentAction, JMenu menu) {
		addMenubarJMenu(parentAction, menu);
		menuList.add(menu);
	}

	public void insertMenubarJSeparator(Action parentAction) {
		JMenu parent = getJMenuByAction(parentAction);
		if (parent == null) {
			throw new IllegalArgumentException("parentAction");
		}
		parent.addSeparator();
	}
}
