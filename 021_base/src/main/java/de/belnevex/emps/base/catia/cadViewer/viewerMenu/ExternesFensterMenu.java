/*
 * A one-entry menu for an external window, whose single "move" item gets any listener passed to
 * addActionListener.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IExternesFensterMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class ExternesFensterMenu extends JMABMenu implements IExternesFensterMenuItems {

	/**
	 * The list follows the same pattern as the other viewer menus, even though it holds only one
	 * item here.
	 */
	private final ArrayList<JMABMenuItem> externMenuItems = new ArrayList<JMABMenuItem>();

	public ExternesFensterMenu(LauncherInterface launcherInterface, Translator translator) {
		super(launcherInterface, translator.translate("Externes Fenster"));

		// The label is "move", although the variable carries the menu's name.
		JMABMenuItem externesFenster = new JMABMenuItem(launcherInterface, translator.translate("Verschieben"));
		this.add(externesFenster);

		externMenuItems.add(externesFenster);
	}

	@Override
	public void addActionListener(ActionListener listener) {
		for (JMABMenuItem item: externMenuItems) {
			item.addActionListener(listener);
		}
	}

}
