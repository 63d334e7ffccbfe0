/*
 * Implements the menu bar contract by wrapping a DefaultMenubar and adding menu components bound
 * to a MabAction. The action-taking methods create a JMABMenu, JMABMenuItem, JMABCheckBoxMenuItem
 * or JMABRadioMenuItem with the shared RRMHandler and set the action on it. They attach the
 * component to the bar or to the parent menu found by parentAction, then register the pair through
 * AdmileoFrameUtils.registerAtMab. Methods that take ready Swing components, and separator
 * insertion, go straight to the DefaultMenubar. A parent menu must already exist in the
 * DefaultMenubar before children can be inserted under its action.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubar;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultMenubarInterface;
import de.belnevex.base.ui.help.Help;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.rrm.components.MabInterface;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class JxMenubar implements DefaultMenubarInterface<MabAction> {

	/**
	 * Holds the Swing JMenuBar, the menu list and the action-to-menu lookup that the insert
	 * methods rely on.
	 */
	private final DefaultMenubar defaultMenubar;
	/**
	 * Given to each MAB component created here; the same handler is also passed to the
	 * DefaultMenubar.
	 */
	private final RRMHandler rrmHandler;
	private final MeisGraphic meisGraphic;
	private final Translator translator;

	public JxMenubar(final RRMHandler rrmHandler, final MeisGraphic meisGraphic, final Translator translator, final Help help, final JMenu windowMenu, final String hilfeLink) {
		this.rrmHandler = rrmHandler;
		this.meisGraphic = meisGraphic;
		this.translator = translator;

		defaultMenubar = new DefaultMenubar(rrmHandler, meisGraphic, translator, help, windowMenu, hilfeLink);
	}

	public void registerAtMab(final MabAction action, final MabInterface component) {
		AdmileoFrameUtils.registerAtMab(action, component);
	}

	public JMenuBar getJMenuBar() {
		return defaultMenubar.getJMenuBar();
	}

	@Override
	public JMenu addMenubarJMenu(final MabAction action) {
		// Rejected up front, so no menu without an action reaches the bar.
		if (action == null) {
			throw new NullPointerException("Der Parameter action darf nicht null sein!");
		}

		final JMABMenu menu = new JMABMenu(rrmHandler);
		menu.setAction(action);

		// The new top-level menu goes after the menus already in the bar.
		getJMenuBar().add(menu);
		// Menus go into the menu list as well as the bar; the item methods below add nothing to
		// this list.
		defaultMenubar.getMenuList().add(menu);
		registerAtMab(action, menu);

		return menu;
	}

	public void addMenubarJMenu(final JMenu menu) {
		defaultMenubar.addMenubarJMenu(menu);
	}

	/**
	 * Accepts any component, not only a JMenu, and leaves its placement to the DefaultMenubar.
	 */
	public void addMenubarJMenu(final Component menu) {
		defaultMenubar.addMenubarJMenu(menu);
	}

	@Override
	public void addMenubarJMenu(final MabAction parentAction, final Component menu) {
		defaultMenubar.addMenubarJMenu(parentAction, menu);
	}

	@Override
	public void insertMenubarJMenu(final MabAction parentAction, final JMenu menu) {
		defaultMenubar.insertMenubarJMenu(parentAction, menu);
	}

	@Override
	public JMenu insertMenubarJMenu(final MabAction parentAction, final MabAction action) {
		// A null parent would mean a top-level menu, which this method does not create; the
		// message points to the add method instead.
		if (parentAction == null) {
			throw new IllegalArgumentException(
					"Der Parameter parentAction ist NULL." + '\n' + '\t'
							+ "Soll ein Element in die Menuebar eingefügt werden, dann muss die Methode addJMenu() verwendet werden." + '\n' + '\t'
							+ "Mit dieser Metohde werden ausschließlich Untermenuepunkte eingefügt.");
		}

		// Checked before the lookup, so a parentAction that is not set on a menu known to the
		// DefaultMenubar ends in this exception rather than in getJMenuByAction.
		if (!defaultMenubar.isMenuActionExisting(parentAction)) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben." + '\n' + '\t'
					+ "Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}

		final JMenu menu = defaultMenubar.getJMenuByAction(parentAction);
		final JMABMenu insertJMenu = new JMABMenu(rrmHandler);
		insertJMenu.setAction(action);

		// The nested menu goes after the parent's existing entries and is kept in the menu list
		// like a top-level menu.
		menu.add(insertJMenu);
		defaultMenubar.getMenuList().add(insertJMenu);
		registerAtMab(action, insertJMenu);

		return insertJMenu;
	}

	@Override
	public JMenuItem insertMenubarJMenuItem(final MabAction parentAction, final MabAction action) {
		// Same two checks as for nested menus: null first, so a missing parent gets its own
		// message, then whether the action belongs to a menu.
		if (parentAction == null) {
			throw new IllegalArgumentException(
					"Der Parameter parentAction ist NULL." + '\n' + '\t'
							+ "Ein JMenuItem muss einem JMenu zugewiesen werden." + '\n' + '\t'
							+ "Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}

		if (!defaultMenubar.isMenuActionExisting(parentAction)) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben." + '\n' + '\t'
					+ "Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}

		final JMenu menu = defaultMenubar.getJMenuByAction(parentAction);
		final JMABMenuItem insertJMenuItem = new JMABMenuItem(rrmHandler);
		insertJMenuItem.setAction(action);
		// Appended as the last entry of the parent menu and not added to the menu list.
		menu.add(insertJMenuItem);
		registerAtMab(action, insertJMenuItem);

		return insertJMenuItem;
	}

	@Override
	public JMenuItem insertMenubarJMenuItem(final MabAction parentAction, final JMenuItem menuItem) {
		if (parentAction == null) {
			throw new IllegalArgumentException(
					"Der Parameter parentAction ist NULL." + '\n' + '\t'
							+ "Ein JMenuItem muss einem JMenu zugewiesen werden." + '\n' + '\t'
							+ "Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}

		if (!defaultMenubar.isMenuActionExisting(parentAction)) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben." + '\n' + '\t'
					+ "Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}

		final JMenu menu = defaultMenubar.getJMenuByAction(parentAction);
		menu.add(menuItem);

		return menuItem;

	}

	@Override
	public JCheckBoxMenuItem insertMenubarJCheckBoxMenuItem(final MabAction parentAction, final MabAction action) {
		if (parentAction == null) {
			throw new IllegalArgumentException(
					"Der Parameter parentAction ist NULL." + '\n' + '\t'
							+ "Ein JCheckBoxMenuItem muss einem JMenu zugewiesen werden." + '\n' + '\t'
							+ "Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}

		if (!defaultMenubar.isMenuActionExisting(parentAction)) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben." + '\n' + '\t'
					+ "Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}

		final JMenu menu = defaultMenubar.getJMenuByAction(parentAction);

		final JMABCheckBoxMenuItem insertJCheckBoxMenuItem = new JMABCheckBoxMenuItem(rrmHandler);
		insertJCheckBoxMenuItem.setAction(action);
		menu.add(insertJCheckBoxMenuItem);
		registerAtMab(action, insertJCheckBoxMenuItem);

		return insertJCheckBoxMenuItem;
	}

	@Override
	public JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem(final MabAction parentAction, final MabAction action) {
		if (parentAction == null) {
			throw new IllegalArgumentException(
					"Der Parameter parentAction ist NULL." + '\n' + '\t'
							+ "Ein JRadioButtonMenuItem muss einem JMenu zugewiesen werden." + '\n' + '\t'
							+ "Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		}

		if (!defaultMenubar.isMenuActionExisting(parentAction)) {
			throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben." + '\n' + '\t'
					+ "Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
		}

		final JMenu menu = defaultMenubar.getJMenuByAction(parentAction);

		final JMABRadioMenuItem insertJRadioButtonMenuItem = new JMABRadioMenuItem(rrmHandler);
		insertJRadioButtonMenuItem.setAction(action);
		menu.add(insertJRadioButtonMenuItem);
		registerAtMab(action, insertJRadioButtonMenuItem);

		return insertJRadioButtonMenuItem;
	}

	@Override
	public void insertMenubarJSeparator(final MabAction parentAction) {
		defaultMenubar.insertMenubarJSeparator(parentAction);
	}

	/**
	 * Returns what the DefaultMenubar returns; the add and insert methods above append to it
	 * through getMenuList().add.
	 */
	public List<JMenu> getMenuList() {
		return defaultMenubar.getMenuList();
	}
}
