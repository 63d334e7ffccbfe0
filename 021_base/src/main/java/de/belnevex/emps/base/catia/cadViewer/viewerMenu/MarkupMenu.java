/*
 * A "3D markup" menu with four entries to create markups, a delete submenu with four entries, and
 * a deactivate entry, with separators between the groups. The nine leaves are collected in a list,
 * and addActionListener gives all of them one shared listener.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IMarkupMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class MarkupMenu extends JMABMenu implements IMarkupMenuItems {

	/**
	 * Holds the nine clickable leaves; the delete submenu is not in it, because it only opens its
	 * children.
	 */
	private final ArrayList<JMABMenuItem> markupMenuItems = new ArrayList<JMABMenuItem>();

	public MarkupMenu(LauncherInterface launcherInterface, Translator translator) {
		super(launcherInterface, translator.translate("3D Markup"));

		JMABMenu del = new JMABMenu(launcherInterface, translator.translate("Markups löschen"));
		JMABMenuItem text = new JMABMenuItem(launcherInterface, translator.translate("Text"));
		JMABMenuItem kreis = new JMABMenuItem(launcherInterface, translator.translate("Kreis"));
		JMABMenuItem rechteck = new JMABMenuItem(launcherInterface, translator.translate("Rechteck"));
		JMABMenuItem freihand = new JMABMenuItem(launcherInterface, translator.translate("Freihand"));
		JMABMenuItem delAll = new JMABMenuItem(launcherInterface, translator.translate("Alle Markups löschen"));
		JMABMenuItem delFreihand = new JMABMenuItem(launcherInterface, translator.translate("Alle Freihand-Markups löschen"));
		JMABMenuItem delKreis = new JMABMenuItem(launcherInterface, translator.translate("Alle Kreise löschen"));
		JMABMenuItem delRechteck = new JMABMenuItem(launcherInterface, translator.translate("Alle Rechtecke löschen"));
		JMABMenuItem deaktivieren = new JMABMenuItem(launcherInterface, translator.translate("Deaktivieren"));

		// Inside the submenu, "delete all" comes last, after the three per-shape delete entries.
		del.add(delKreis);
		del.add(delRechteck);
		del.add(delFreihand);
		del.add(delAll);

		// Visual layout: the four create entries, a separator, the delete submenu, a separator,
		// then deactivate.
		this.add(text);
		this.add(kreis);
		this.add(rechteck);
		this.add(freihand);
		this.addSeparator();
		this.add(del);
		this.addSeparator();
		this.add(deaktivieren);

		// List order differs from the submenu order, which does not matter when attaching
		// listeners.
		markupMenuItems.add(text);
		markupMenuItems.add(kreis);
		markupMenuItems.add(rechteck);
		markupMenuItems.add(freihand);
		markupMenuItems.add(delAll);
		markupMenuItems.add(delKreis);
		markupMenuItems.add(delRechteck);
		markupMenuItems.add(delFreihand);
		markupMenuItems.add(deaktivieren);
	}

	/**
	 * Each call adds the listener to every one of the nine leaves, including the four inside the
	 * submenu.
	 */
	@Override
	public void addActionListener(ActionListener listener) {
		for (JMABMenuItem item: markupMenuItems) {
			item.addActionListener(listener);
		}
	}

}
