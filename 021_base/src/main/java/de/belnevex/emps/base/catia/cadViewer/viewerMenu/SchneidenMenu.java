/*
 * Builds a translated cutting submenu with three entries (one side, three sides and deactivate),
 * the last set apart by a separator. Each entry is also kept in a private list, so one listener
 * can be attached to all of them with a single call.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.ISchneidenMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class SchneidenMenu extends JMABMenu implements ISchneidenMenuItems {

	/**
	 * Holds the same items that were added to the menu; addActionListener walks only this list, so
	 * an item added to the menu but not here would show but never report clicks.
	 */
	private final ArrayList<JMABMenuItem> schneidenMenuItems = new ArrayList<>();

	public SchneidenMenu(LauncherInterface launcherInterface, Translator translator) {

		super(launcherInterface,translator.translate("Schneiden"));

		JMABMenuItem eineSeite = new JMABMenuItem(launcherInterface, translator.translate("Eine Seite"));
		JMABMenuItem dreiSeiten = new JMABMenuItem(launcherInterface, translator.translate("Drei Seiten"));
		JMABMenuItem deaktivieren = new JMABMenuItem(launcherInterface, translator.translate("Deaktivieren"));

		add(eineSeite);
		add(dreiSeiten);
		addSeparator();
		add(deaktivieren);

		schneidenMenuItems.add(eineSeite);
		schneidenMenuItems.add(dreiSeiten);
		schneidenMenuItems.add(deaktivieren);

	}

	@Override
	public void addActionListener(	ActionListener listener) {

		for (JMABMenuItem item : schneidenMenuItems) {
			item.addActionListener(listener);
		}

	}
}
