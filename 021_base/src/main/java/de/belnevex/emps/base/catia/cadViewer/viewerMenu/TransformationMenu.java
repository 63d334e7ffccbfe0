/*
 * Builds a translated transformation submenu with free move, move and rotate, then a separator and
 * a deactivate entry. The four items are also stored in a list, so addActionListener can attach
 * one shared listener to every item instead of to the menu.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.ITransformationMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class TransformationMenu extends JMABMenu implements ITransformationMenuItems {

	private final ArrayList<JMABMenuItem> transforamtionMenuItems = new ArrayList<>();

	public TransformationMenu(LauncherInterface launcherInterface, Translator translator) {

		super(launcherInterface,translator.translate("Transformation"));

		JMABMenuItem freiBewegen = new JMABMenuItem(launcherInterface, translator.translate("Frei bewegen"));
		// Created second but added to the menu last, after the separator; menu position follows
		// the add calls below, not the order of construction.
		JMABMenuItem deaktivieren = new JMABMenuItem(launcherInterface, translator.translate("Deaktivieren"));
		JMABMenuItem bewegen = new JMABMenuItem(launcherInterface, translator.translate("Bewegen"));
		JMABMenuItem drehen = new JMABMenuItem(launcherInterface, translator.translate("Drehen"));

		add(freiBewegen);
		add(bewegen);
		add(drehen);
		addSeparator();
		add(deaktivieren);

		transforamtionMenuItems.add(freiBewegen);
		transforamtionMenuItems.add(bewegen);
		transforamtionMenuItems.add(drehen);
		transforamtionMenuItems.add(deaktivieren);

	}

	@Override
	public void addActionListener(	ActionListener listener) {

		// The same listener object is added to each item, so it receives the clicks of all four
		// entries.
		for (JMABMenuItem item : transforamtionMenuItems) {
			item.addActionListener(listener);
		}

	}
}
