/*
 * Builds a translated screenshot submenu: a clipboard entry, a separator, then the PDF, 3D-PDF,
 * BMP, JPG and PNG exports. All six items are collected in a private list, and addActionListener
 * hands one listener to each of them, so a caller wires the whole menu with a single call.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IScreenshotMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class ScreenshotMenu extends JMABMenu implements IScreenshotMenuItems {

	private final ArrayList<JMABMenuItem> screenshotMenuItems = new ArrayList<>();

	public ScreenshotMenu(LauncherInterface launcherInterface, Translator translator) {
		super(launcherInterface,translator.translate("Screenshot"));

		JMABMenuItem pdf = new JMABMenuItem(launcherInterface, translator.translate("Als PDF"));
		JMABMenuItem bmp = new JMABMenuItem(launcherInterface, translator.translate("Als BMP"));
		JMABMenuItem jpg = new JMABMenuItem(launcherInterface, translator.translate("Als JPG"));
		JMABMenuItem png = new JMABMenuItem(launcherInterface, translator.translate("Als PNG"));

		JMABMenuItem zwischenablage = new JMABMenuItem(launcherInterface, translator.translate("In die Zwischenablage"));
		JMABMenuItem pdf3d = new JMABMenuItem(launcherInterface, translator.translate("Als 3D-PDF"));
		add(zwischenablage);
		addSeparator();
		add(pdf);
		add(pdf3d);
		
		add(bmp);
		add(jpg);
		add(png);

		// The list order differs from the display order, with 3D-PDF before PDF here; it only sets
		// the order in which listeners are registered, not where the items appear.
		screenshotMenuItems.add(zwischenablage);
		screenshotMenuItems.add(pdf3d);
		screenshotMenuItems.add(pdf);
		screenshotMenuItems.add(bmp);
		screenshotMenuItems.add(jpg);
		screenshotMenuItems.add(png);
	}

	/**
	 * Registers on the items rather than on the menu itself, so the shared listener receives each
	 * entry's own event and can tell the entries apart by its source.
	 */
	@Override
	public void addActionListener(ActionListener listener) {
		for (JMABMenuItem item : screenshotMenuItems) {
			item.addActionListener(listener);
		}
	}

}
