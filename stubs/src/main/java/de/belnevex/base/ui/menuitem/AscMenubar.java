// Replacement for the maker's Swing library class de.belnevex.base.ui.menuitem.AscMenubar (not available): the menu bar of a module; its own menus come first, the window and help menus stay at the end.
package de.belnevex.base.ui.menuitem;

import java.awt.Component;

import javax.swing.JMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.ui.help.HelpJMenue;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenuBar;

public class AscMenubar extends JMABMenuBar {

	private static final long serialVersionUID = 1L;

	private final JMenu windowMenu;
	private final JMenu helpMenu;

	public AscMenubar(RRMHandler rrmHandler, de.belnevex.images.ui.MeisGraphic graphic, Translator translator, Help help, JMenu windowMenu, String hilfeLink) {
		super(rrmHandler);
		this.windowMenu = windowMenu;
		if (help != null && help.getBrowserHilfeLink() == null) {
			help.setBrowserHilfeLink(hilfeLink);
		}
		this.helpMenu = help == null ? null : new HelpJMenue(rrmHandler, graphic, translator, help);
		if (windowMenu != null) {
			add(windowMenu, -1);
		}
		if (helpMenu != null) {
			add(helpMenu, -1);
		}
	}

	@Override
	public JMenu add(JMenu menu) {
		add((Component) menu, endOfOwnMenus());
		return menu;
	}

	@Override
	public Component add(Component component) {
		return add(component, endOfOwnMenus());
	}

	private int endOfOwnMenus() {
		int end = getComponentCount();
		while (end > 0 && (getComponent(end - 1) == windowMenu || getComponent(end - 1) == helpMenu)) {
			end--;
		}
		return end;
	}
}
