/*
 * Builds the menu bar of the RCM module on the shared menu bar, which takes graphic, translator,
 * help, window menu and help link from the launcher. It adds one translated "Datei" menu holding a
 * single "Beenden" item, whose listener disposes of the module's frame through the module
 * interface captured at construction.
 */
package de.belnevex.emps.rcm.guiKomponenten;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RcmMenuBar extends AscMenubar {

	public RcmMenuBar(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
		
		// Datei
		final JMABMenu fileMenu = new JMABMenu(launcher, launcher.getTranslator().translate("Datei"));
		
		// Beenden
		{
			final JMABMenuItem menuItem = new JMABMenuItem(launcher, launcher.getTranslator().translate("Beenden"));
			menuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					module.getFrame().dispose();
				}
			});
			fileMenu.add(menuItem);
		}
		
		add(fileMenu);
	}
}
