/*
 * Builds the menu bar of the location management. The base class gets the launcher's graphics,
 * translator, help, window menu and help link. Then four translated menus are added, each filled
 * from one MenuItems instance built for this launcher and gui.
 */
package de.belnevex.emps.som;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;

/**
 * Menu bar of the location management: file, import, edit and delete menus, filled with the items
 * of MenuItems.
 */
public class MenueLeiste extends AscMenubar {

	private static final long serialVersionUID = 1L;

	public MenueLeiste(final LauncherInterface launcher, final SOMGui gui) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
		final Translator dict = launcher.getTranslator();
		// One MenuItems instance supplies every item, so all the actions share the same launcher
		// and gui.
		final MenuItems menuItems = new MenuItems(launcher, gui);

		final JMABMenu fileMenu = new JMABMenu(launcher, dict.translate("Datei"));
		// Only the file menu gets a mnemonic.
		fileMenu.setMnemonic('D');
		fileMenu.add(menuItems.getBeenden());
		super.add(fileMenu);

		final JMABMenu importMenu = new JMABMenu(launcher, dict.translate("Import"));
		importMenu.add(menuItems.getImportBundeslaender());
		importMenu.add(menuItems.getImportFeiertag());
		importMenu.add(menuItems.getImportFerien());
		super.add(importMenu);

		final JMABMenu bearbeitenMenu = new JMABMenu(launcher, dict.translate("Bearbeiten"));
		bearbeitenMenu.add(menuItems.getFerienBearbeiten());
		super.add(bearbeitenMenu);

		// The delete menu holds the four delete actions that begin with a search.
		final JMABMenu loeschenMenu = new JMABMenu(launcher, dict.translate("Löschen"));
		loeschenMenu.add(menuItems.getLoeschenPlzMitSuche());
		loeschenMenu.add(menuItems.getLoeschenBundeslandMitSuche());
		loeschenMenu.add(menuItems.getLoeschenFeiertagMitSuche());
		loeschenMenu.add(menuItems.getLoeschenFerienMitSuche());
		super.add(loeschenMenu);
	}

}
