/*
 * Builds and extends a Swing menu bar whose JMenuBar and menu list live in a DefaultMenubar
 * delegate created in the constructor, while this class creates the menu components itself. Each
 * insert method that takes a MabAction follows the same path. It checks that the parent action is
 * one the delegate reports as a menu, fetches that JMenu from the delegate, and adds a new
 * component bound to the action. It then registers the action and component through
 * AdmileoFrameUtils. Menus and submenus built here also go into the delegate's menu list, but
 * items do not. Overloads that take ready-made components are passed on to the delegate.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class JxMenubar implements DefaultMenubarInterface<MabAction> {

	/**
	 * Owns the actual JMenuBar and menu list. Every method here reads or changes menus through it,
	 * so this class holds no menu state of its own.
	 */
	private final DefaultMenubar defaultMenubar;
	/**
	 * Passed to every JMAB component this class creates.
	 */
	private final RRMHandler rrmHandler;
	private final MeisGraphic meisGraphic;
	private final Translator translator;

	/**
	 * @param rrmHandler
	 * @param meisGraphic
	 * @param translator
	 * @param help
	 * @param windowMenu
	 * @param hilfeLink Link zur Hilfe
	 */
	public JxMenubar(RRMHandler rrmHandler, MeisGraphic meisGraphic, Translator translator, Help help, JMenu windowMenu, String hilfeLink) {
		this.rrmHandler = rrmHandler;
		this.meisGraphic = meisGraphic;
		this.translator = translator;

		// All six arguments go to the delegate. Window menu, help and help link are only handled
		// there, not in this class.
		this.defaultMenubar = new DefaultMenubar(rrmHandler, meisGraphic, translator, help, windowMenu, hilfeLink);
	}

	/**
	 * Each insert that builds a component from an action calls this after the component has been
	 * added to its parent.
	 */
	public void registerAtMab(MabAction action, MabInterface component) {
		AdmileoFrameUtils.registerAtMab(action,component);
	}

	/**
	 * Returns the delegate's bar, so components added here and through the delegate's own methods
	 * end up in the same bar.
	 */
	public JMenuBar getJMenuBar() {
		return defaultMenubar.getJMenuBar();
	}

	/**
	 * Fügt ein JMenu in die Menuebar ein.
	 *
	 * @param action
	 * @return
	 */
	@Override
	public JMenu addMenubarJMenu(MabAction action) {
		// A null action is rejected with NullPointerException before anything is built. The parent
		// checks in the insert methods use IllegalArgumentException instead.
		if (action == null) {
			throw new NullPointerException("Der Parameter action darf nicht null sein!");
		}

		JMABMenu menu = new JMABMenu(rrmHandler);
		menu.setAction(action);
		// The menu is first added to the visible bar and then to the delegate's list. getMenuList
		// therefore returns it together with menus the delegate added itself.
		getJMenuBar().add(menu);
		defaultMenubar.getMenuList().add(menu);

		registerAtMab(action, menu);
		return menu;
	}

	/**
	 * Which overload runs depends on the argument's static type. A JMenu variable selects this
	 * one, and any other Component selects the next.
	 */
	public void addMenubarJMenu(JMenu menu) {
		defaultMenubar.addMenubarJMenu(menu);
	}

	public void addMenubarJMenu(Component menu) {
		defaultMenubar.addMenubarJMenu(menu);
	}

	@Override
	public void addMenubarJMenu(MabAction parentAction, Component menu) {
		defaultMenubar.addMenubarJMenu(parentAction, menu);
	}

	@Override
	public void insertMenubarJMenu(MabAction parentAction, JMenu menu) {
		defaultMenubar.insertMenubarJMenu(parentAction, menu);
	}

	/**
	 * Fügt ein Untermenu in ein bestehendes Menu ein.
	 *
	 * @param parentAction
	 * @param action
	 * @return
	 */
	@Override
	public JMenu insertMenubarJMenu(MabAction parentAction, MabAction action) {
		// Validation has two steps, and both throw IllegalArgumentException: first a null parent
		// is rejected, then a parent the delegate does not know as a menu. getJMenuByAction below
		// is only reached for an action the delegate has accepted.
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Soll ein Element in die Menuebar eingef\u00fcgt werden, dann muss die Methode addJMenu() verwendet werden.\n\t" +
					"Mit dieser Metohde werden ausschlie\u00dflich Untermenuepunkte eingef\u00fcgt.");
		} else {
			if (!defaultMenubar.isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt ein
		//Untermenu ein.
		JMenu menu = defaultMenubar.getJMenuByAction(parentAction);

		// The submenu is built with the same handler as top-level menus.
		JMABMenu insertJMenu = new JMABMenu(rrmHandler);
		insertJMenu.setAction(action);
		menu.add(insertJMenu);
		// Submenus go into the same list as top-level menus, so the delegate tracks both alike.
		defaultMenubar.getMenuList().add(insertJMenu);

		registerAtMab(action, insertJMenu);

		return insertJMenu;
	}

	/**
	 * Fügt Menupunkt in ein bestehendes Menu ein.
	 *
	 * @param parentAction
	 * @param action
	 * @return
	 */
	@Override
	public JMenuItem insertMenubarJMenuItem(MabAction parentAction, MabAction action) {
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Ein JMenuItem muss einem JMenu zugewiesen werden.\n\t" +
					"Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		} else {
			if (!defaultMenubar.isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt einen
		//Menupunkt ein.
		JMenu menu = defaultMenubar.getJMenuByAction(parentAction);

		// Plain items are only added to their parent menu and never to the delegate's menu list.
		JMABMenuItem insertJMenuItem = new JMABMenuItem(rrmHandler);
		insertJMenuItem.setAction(action);
		menu.add(insertJMenuItem);

		registerAtMab(action, insertJMenuItem);
		return insertJMenuItem;
	}

	/**
	 * Uses the same parent checks as the action-based overload.
	 */
	@Override
	public JMenuItem insertMenubarJMenuItem(MabAction parentAction, JMenuItem menuItem) {
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Ein JMenuItem muss einem JMenu zugewiesen werden.\n\t" +
					"Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		} else {
			if (!defaultMenubar.isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt einen
		//Menupunkt ein.
		JMenu menu = defaultMenubar.getJMenuByAction(parentAction);

		// The caller's item is added as it is and the same instance is returned. It is not
		// registered through registerAtMab, so binding it to an action is up to the caller.
		menu.add(menuItem);

		return menuItem;
	}

	/**
	 * Fügt Checkbox in ein bestehendes Menu ein.
	 *
	 * @param parentAction
	 * @param action
	 * @return
	 */
	@Override
	public JCheckBoxMenuItem insertMenubarJCheckBoxMenuItem(MabAction parentAction, MabAction action) {
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Ein JCheckBoxMenuItem muss einem JMenu zugewiesen werden.\n\t" +
					"Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		} else {
			if (!defaultMenubar.isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt einen
		//Menupunkt ein.
		JMenu menu = defaultMenubar.getJMenuByAction(parentAction);
		// Same flow as the plain item: checked parent, new component bound to the action, added to
		// the parent, then registered.
		JMABCheckBoxMenuItem insertJCheckBoxMenuItem = new JMABCheckBoxMenuItem(rrmHandler);
		insertJCheckBoxMenuItem.setAction(action);
		menu.add(insertJCheckBoxMenuItem);

		registerAtMab(action, insertJCheckBoxMenuItem);
		return insertJCheckBoxMenuItem;
	}

	/**
	 * Fügt RadioButton in ein bestehendes Menu ein.
	 *
	 * @param parentAction
	 * @param action
	 * @return
	 */
	@Override
	public JRadioButtonMenuItem insertMenubarJRadioButtonMenuItem(MabAction parentAction, MabAction action) {
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Ein JRadioButtonMenuItem muss einem JMenu zugewiesen werden.\n\t" +
					"Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		} else {
			if (!defaultMenubar.isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt einen
		//Menupunkt ein.
		JMenu menu = defaultMenubar.getJMenuByAction(parentAction);
		// This method creates no ButtonGroup. In Swing, radio items are only mutually exclusive
		// inside a group, so any grouping has to be set up by the caller.
		JMABRadioMenuItem insertJRadioButtonMenuItem = new JMABRadioMenuItem(rrmHandler);
		insertJRadioButtonMenuItem.setAction(action);
		menu.add(insertJRadioButtonMenuItem);

		registerAtMab(action, insertJRadioButtonMenuItem);
		return insertJRadioButtonMenuItem;
	}

	/**
	 * The delegate inserts the separator under the menu that belongs to parentAction.
	 */
	@Override
	public void insertMenubarJSeparator(MabAction parentAction) {
		defaultMenubar.insertMenubarJSeparator(parentAction);
	}

	/**
	 * Exposes the delegate's list, which includes the top-level menus and submenus created by this
	 * class.
	 */
	public List<JMenu> getMenuList() {
		return defaultMenubar.getMenuList();
	}
}
