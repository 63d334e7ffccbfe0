/*
 * Builds a Swing tool bar with buttons, toggle buttons and drop-down menus. The JToolBar and its
 * menu list are kept in a DefaultToolbar that getDefaultToolbar creates on first access. The
 * constructor already triggers that creation when it makes the bar non-floatable. Items for
 * drop-down menus are inserted under a parent action that this toolbar's delegate must know as a
 * menu. Every component built from an action is registered through AdmileoFrameUtils after it has
 * been added.
 */
package de.belnevex.emps.base.ui.mabFrameComponents.frame;

import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbar;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbarInterface;
import de.belnevex.base.ui.menuitem.AscToolbarMenu;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.base.util.rrm.components.MabInterface;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class JxToolbar implements DefaultToolbarInterface<MabAction> {

	private final RRMHandler rrmHandler;
	/**
	 * Not final because getDefaultToolbar assigns it lazily. Methods in this class read it only
	 * through that getter.
	 */
	private DefaultToolbar defaultToolbar;

	public JxToolbar(RRMHandler rrmHandler) {
		this.rrmHandler = rrmHandler;
		// This call goes through getDefaultToolbar and so creates the delegate from rrmHandler.
		// That is why rrmHandler has to be assigned on the line before; otherwise the delegate
		// would be built with null.
		setToolbarFloatable(false);
	}

	public RRMHandler getRrmHandler() {
		return rrmHandler;
	}

	public DefaultToolbar getDefaultToolbar() {
		// The delegate is created on the first call and the same instance is returned on every
		// later call.
		if(defaultToolbar == null) {
			defaultToolbar = new DefaultToolbar(getRrmHandler());
		}
		return defaultToolbar;
	}

	public JToolBar getJToolBar() {
		return getDefaultToolbar().getJToolBar();
	}

	@Override
	public JButton insertToolbarJButton(MabAction action) {
		JMABButton insertJButton = new JMABButton(getRrmHandler(), action);
		// Buttons are fixed at a 23x23 preferred size. setHideActionText keeps the action's name
		// off the button, so only its icon is shown.
		insertJButton.setPreferredSize(new Dimension(23, 23));
		insertJButton.setHideActionText(true);
		// The button is added to the bar before it is registered with its action.
		insertToolbarComponent(insertJButton);
		registerAtMab(action, insertJButton);
		return insertJButton;
	}

	@Override
	public JToggleButton insertToolbarJToggleButton(MabAction action) {
		JMABToggleButton insertJToggleButton = new JMABToggleButton(getRrmHandler(), action);
		insertJToggleButton.setPreferredSize(new Dimension(23, 23));
		insertJToggleButton.setHideActionText(true);
		// The toggle button uses the same size and icon-only setup as insertToolbarJButton.
		insertToolbarComponent(insertJToggleButton);

		registerAtMab(action, insertJToggleButton);
		return insertJToggleButton;
	}

	@Override
	public JMenu insertToolbarJMenu(MabAction action) {
		// The tool bar receives the menu's button (getButton), not the menu itself. The menu is
		// stored in the delegate's menu list and is returned to the caller for adding items.
		AscToolbarMenu insertJMenu = new AscToolbarMenu(getRrmHandler());
		insertJMenu.setAction(action);
		getDefaultToolbar().getJToolBar().add(insertJMenu.getButton());
		getDefaultToolbar().getMenuList().add(insertJMenu);

		registerAtMab(action, insertJMenu);
		return insertJMenu;
	}

	@Override
	public JMenuItem insertToolbarJMenuItem(MabAction parentAction, MabAction action) {
		// The parent must be a menu known to this toolbar's delegate. The checks run against this
		// DefaultToolbar, not the one inside JxMenubar.
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Ein JMenuItem muss einem JMenu zugewiesen werden.\n\t" +
					"Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		} else {
			if (!getDefaultToolbar().isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt einen
		//Menupunkt ein.
		JMenu menu = getDefaultToolbar().getJMenuByAction(parentAction);

		// The item is only added to the parent menu and not to the delegate's menu list.
		JMABMenuItem insertJMenuItem = new JMABMenuItem(getRrmHandler());
		insertJMenuItem.setAction(action);
		menu.add(insertJMenuItem);

		registerAtMab(action, insertJMenuItem);
		return insertJMenuItem;
	}

	@Override
	public JCheckBoxMenuItem insertToolbarJCheckBoxMenuItem(MabAction parentAction, MabAction action) {
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Ein JCheckBoxMenuItem muss einem JMenu zugewiesen werden.\n\t" +
					"Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		} else {
			if (!getDefaultToolbar().isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt einen
		//Menupunkt ein.
		JMenu menu = getDefaultToolbar().getJMenuByAction(parentAction);
		// Same flow as insertToolbarJMenuItem, but builds a check box item.
		JMABCheckBoxMenuItem insertJCheckBoxMenuItem = new JMABCheckBoxMenuItem(getRrmHandler());
		insertJCheckBoxMenuItem.setAction(action);
		menu.add(insertJCheckBoxMenuItem);

		registerAtMab(action, insertJCheckBoxMenuItem);
		return insertJCheckBoxMenuItem;
	}

	@Override
	public JRadioButtonMenuItem insertToolbarJRadioButtonMenuItem(MabAction parentAction, MabAction action) {
		if (parentAction == null) {
			throw new IllegalArgumentException("Der Parameter parentAction ist NULL.\n\t" +
					"Ein JRadioButtonMenuItem muss einem JMenu zugewiesen werden.\n\t" +
					"Daher darf die parentAction nicht NULL sein und muss einer Instanz von JMenu (oder einer von JMenu abgeleiteten Instanz) zugeordnet sein.");
		} else {
			if (!getDefaultToolbar().isMenuActionExisting(parentAction)) {
				throw new IllegalArgumentException("Der Parameter parentAction ist nicht auf einem JMenu vergeben.\n\t" +
						"Die parentAction muss einer von JMenu abgeleiteten Klasse zugewiesen sein.");
			}
		}

		//Ermittelt das zugehoerige Menu und fuegt einen
		//Menupunkt ein.
		JMenu menu = getDefaultToolbar().getJMenuByAction(parentAction);
		// No ButtonGroup is created here, so any exclusivity between radio items is left to the
		// caller.
		JMABRadioMenuItem insertJRadioButtonMenuItem = new JMABRadioMenuItem(getRrmHandler());
		insertJRadioButtonMenuItem.setAction(action);
		menu.add(insertJRadioButtonMenuItem);

		registerAtMab(action, insertJRadioButtonMenuItem);
		return insertJRadioButtonMenuItem;
	}

	/**
	 * Buttons created by this class are added through here as well.
	 */
	public void insertToolbarComponent(Component component) {
		getDefaultToolbar().insertToolbarComponent(component);
	}

	public void insertToolbarJSeparator() {
		getDefaultToolbar().insertToolbarJSeparator();
	}

	/**
	 * With false, the bar cannot be dragged out of its frame. The constructor sets this once, and
	 * callers can change it later.
	 */
	public void setToolbarFloatable(boolean floatable) {
		getDefaultToolbar().setToolbarFloatable(floatable);
	}

	/**
	 * Same static registration that JxMenubar uses, so tool bar and menu bar components register
	 * the same way.
	 */
	public void registerAtMab(MabAction action, MabInterface component) {
		AdmileoFrameUtils.registerAtMab(action,component);
	}
}
