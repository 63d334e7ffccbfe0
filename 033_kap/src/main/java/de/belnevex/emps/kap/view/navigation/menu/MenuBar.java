/*
 * Builds the module's menu bar with a "Datei" menu holding a quit item and an "Einstellungen" menu
 * holding two radio items for simple and complex distribution. Each menu and item is created
 * lazily by its getter and cached, so repeated calls return the same instance. All labels are
 * translated once, at creation, through the launcher's translator. No actions are attached here;
 * callers reach the items through the public getters.
 */
package de.belnevex.emps.kap.view.navigation.menu;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.ButtonGroup;

public class MenuBar extends AscMenubar {

	private static final long serialVersionUID = 301016390260435877L;
	private final LauncherInterface launcher;

	private JMABMenu menuDatei;
	private JMABMenuItem menuItemBeenden;

	private JMABMenu menuEinstellungen;
	private JMABRadioMenuItem menuItemEinfachePlanung;
	private JMABRadioMenuItem menuItemKomplextePlanung;

	/**
	 * The base menubar receives its graphic, translator, help, window menu and help link from the
	 * launcher, so the launcher must be non-null before any field is set.
	 */
	public MenuBar(LauncherInterface launcher) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
		this.launcher = launcher;
		// Must run after the field assignment, because the lazy getters read the launcher field to
		// build and translate the items.
		this.initMenu();
	}

	private void initMenu() {
		add(getMenuDatei());
		add(getMenuEinstellungen());
	}

	public JMABMenu getMenuDatei() {
		if (menuDatei == null) {
			menuDatei = new JMABMenu(launcher, tr("Datei"));
			menuDatei.add(getMenuItemBeenden());
		}
		return menuDatei;
	}

	public JMABMenuItem getMenuItemBeenden() {
		if (menuItemBeenden == null) {
			menuItemBeenden = new JMABMenuItem(launcher, tr("Beenden"));
		}
		return menuItemBeenden;
	}

	public JMABMenu getMenuEinstellungen() {
		if (menuEinstellungen == null) {
			menuEinstellungen = new JMABMenu(launcher, tr("Einstellungen"));
			// The group makes the two radio items mutually exclusive; nothing is selected here.
			// Because the getters return cached instances, the same objects are grouped and added
			// to the menu.
			ButtonGroup group = new ButtonGroup();
			group.add(getMenuItemEinfachePlanung());
			group.add(getMenuItemKomplexePlanung());
			menuEinstellungen.add(getMenuItemEinfachePlanung());
			menuEinstellungen.add(getMenuItemKomplexePlanung());
		}
		return menuEinstellungen;
	}

	public JMABRadioMenuItem getMenuItemEinfachePlanung() {
		if (menuItemEinfachePlanung == null) {
			menuItemEinfachePlanung = new JMABRadioMenuItem(launcher, tr("Einfache Verteilung"));
		}
		return menuItemEinfachePlanung;
	}

	public JMABRadioMenuItem getMenuItemKomplexePlanung() {
		if (menuItemKomplextePlanung == null) {
			menuItemKomplextePlanung = new JMABRadioMenuItem(launcher, tr("Komplexe Verteilung"));
		}
		return menuItemKomplextePlanung;
	}

	private String tr(String text) {
		return launcher.getTranslator().translate(text);
	}
}
