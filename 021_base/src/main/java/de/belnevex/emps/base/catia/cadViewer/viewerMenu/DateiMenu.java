/*
 * A "file" menu with an entry to open an external file, a "save as" submenu with nine format
 * entries, and a close entry. Every clickable leaf is kept in a list, so that addActionListener
 * can give all eleven the same listener.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IDateiMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class DateiMenu extends JMABMenu implements IDateiMenuItems {

	/**
	 * Holds the leaves only: the external-open entry, the nine formats and close; the "save as"
	 * submenu is not in it.
	 */
	private final ArrayList<JMABMenuItem> dateiMenuItems = new ArrayList<JMABMenuItem>();

	public DateiMenu(LauncherInterface launcherInterface, Translator translator) {
		super(launcherInterface, translator.translate("Datei"));

		JMABMenuItem extern = new JMABMenuItem(launcherInterface, translator.translate("Externe Datei öffnen"));
		JMABMenuItem schliessen = new JMABMenuItem(launcherInterface, translator.translate("Schließen"));

		// Submenu that only groups the format entries and gets no listener itself.
		JMABMenu speichern = new JMABMenu(launcherInterface, translator.translate("Speichern als"));
		// Format labels also go through the translator, so a translation table can change what the
		// user sees.
		JMABMenuItem step = new JMABMenuItem(launcherInterface, translator.translate("STEP"));
		JMABMenuItem _3dvs = new JMABMenuItem(launcherInterface, translator.translate("3DVS"));
		JMABMenuItem acis = new JMABMenuItem(launcherInterface, translator.translate("ACIS"));
		JMABMenuItem iges = new JMABMenuItem(launcherInterface, translator.translate("IGES"));
		JMABMenuItem parasolid = new JMABMenuItem(launcherInterface, translator.translate("Parasolid"));
		JMABMenuItem pdfprc = new JMABMenuItem(launcherInterface, translator.translate("PDFPRC"));
		JMABMenuItem prc = new JMABMenuItem(launcherInterface, translator.translate("PRC"));
		JMABMenuItem stl = new JMABMenuItem(launcherInterface, translator.translate("STL"));
		JMABMenuItem u3d = new JMABMenuItem(launcherInterface, translator.translate("U3D"));

		speichern.add(step);
		speichern.add(_3dvs);
		speichern.add(acis);
		speichern.add(iges);
		speichern.add(parasolid);
		speichern.add(pdfprc);
		speichern.add(prc);
		speichern.add(stl);
		speichern.add(u3d);

		this.add(extern);
		this.add(speichern);
		this.add(schliessen);

		// The list order differs from the visual order, with close last after the formats, but
		// that has no effect on which items get the listener.
		dateiMenuItems.add(extern);
		dateiMenuItems.add(step);
		dateiMenuItems.add(_3dvs);
		dateiMenuItems.add(acis);
		dateiMenuItems.add(iges);
		dateiMenuItems.add(parasolid);
		dateiMenuItems.add(pdfprc);
		dateiMenuItems.add(prc);
		dateiMenuItems.add(stl);
		dateiMenuItems.add(u3d);
		dateiMenuItems.add(schliessen);
	}

	/**
	 * Attaches the listener to all eleven leaves; calling it twice adds the listener twice to each
	 * item.
	 */
	@Override
	public void addActionListener(ActionListener listener) {
		for (JMABMenuItem item: dateiMenuItems) {
			item.addActionListener(listener);
		}
	}

}
