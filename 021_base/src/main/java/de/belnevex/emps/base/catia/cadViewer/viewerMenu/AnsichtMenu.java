/*
 * A "view" menu with seven entries, six directions plus an isometric entry set apart by a
 * separator. Each item is also kept in a list, so that addActionListener can attach one shared
 * listener to all of them.
 */
package de.belnevex.emps.base.catia.cadViewer.viewerMenu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IAnsichtMenuItems;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;
import java.util.ArrayList;

public class AnsichtMenu extends JMABMenu implements IAnsichtMenuItems {

	/**
	 * Holds the same seven items as the menu, in menu order, including the isometric one placed
	 * after the separator.
	 */
	private final ArrayList<JMABMenuItem> ansichtMenuItems = new ArrayList<JMABMenuItem>();

	public AnsichtMenu(LauncherInterface launcherInterface, Translator translator) {
		super(launcherInterface, translator.translate("Ansicht"));

		JMABMenuItem oben = new JMABMenuItem(launcherInterface, translator.translate("Oben"));
		JMABMenuItem unten = new JMABMenuItem(launcherInterface, translator.translate("Unten"));
		JMABMenuItem rechts = new JMABMenuItem(launcherInterface, translator.translate("Rechts"));
		JMABMenuItem links = new JMABMenuItem(launcherInterface, translator.translate("Links"));
		JMABMenuItem vorne = new JMABMenuItem(launcherInterface, translator.translate("Vorne"));
		JMABMenuItem hinten = new JMABMenuItem(launcherInterface, translator.translate("Hinten"));
		JMABMenuItem iso = new JMABMenuItem(launcherInterface, translator.translate("Isometrisch"));

		// The separator sits only before the isometric entry, so it is set apart from the six
		// directions.
		this.add(oben);
		this.add(unten);
		this.add(rechts);
		this.add(links);
		this.add(vorne);
		this.add(hinten);
		this.addSeparator();
		this.add(iso);

		ansichtMenuItems.add(oben);
		ansichtMenuItems.add(unten);
		ansichtMenuItems.add(rechts);
		ansichtMenuItems.add(links);
		ansichtMenuItems.add(vorne);
		ansichtMenuItems.add(hinten);
		ansichtMenuItems.add(iso);
	}

	/**
	 * No item gets an explicit action command here, so the shared listener has to tell the seven
	 * entries apart from the event alone.
	 */
	@Override
	public void addActionListener(ActionListener listener) {
		for (JMABMenuItem item: ansichtMenuItems) {
			item.addActionListener(listener);
		}
	}

}
