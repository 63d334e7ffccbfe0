/*
 * Popup menu listing the open-with entries for an object. On each rebuild it clears itself and has
 * the open-with extension compute its items. It then moves those items from the extension's
 * submenu into this menu, counting only the visible ones for getItemCount.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;

import java.awt.MouseInfo;
import java.util.LinkedList;

import javax.swing.JMenuItem;

public class OpenWithMenu extends AbstractKontextMenueEMPS {

	private int itemCount = 0;

	public OpenWithMenu(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
	}

	private String translate(final String text) {
		return getLauncher().getTranslator().translate(text);
	}

	/**
	 * The x and y arguments are not used by this override; setObject and OpenWithButton pass 0, 0.
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {

		this.removeAll();

		this.getKontextmenueErweiterungOeffnenMit().calculateAndAddMenuItems(obj, null);

		// Items are copied into a list first because adding a Swing component to this menu removes
		// it from the submenu. Reading getItem(i) while adding would shrink the submenu and skip
		// entries.
		LinkedList<JMenuItem> items = new LinkedList<JMenuItem>();

		for (int i = 0; i < this.getKontextmenueErweiterungOeffnenMit().getSubMenuOpenWith().getItemCount(); i++) {
			items.add(this.getKontextmenueErweiterungOeffnenMit().getSubMenuOpenWith().getItem(i));
		}

		for (JMenuItem menuItem : items) {
			this.add(menuItem);
			if (menuItem.isVisible()) {
				itemCount++;
			}
		}
	}

	@Override
	public void removeAll() {
		super.removeAll();
		itemCount = 0;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setObject(Object object) {
		kontextMenue(object, 0, 0);
	}

	/**
	 * Opens the menu at the current mouse pointer, converted from screen coordinates into the
	 * module frame's coordinates.
	 */
	@Override
	public void show() {
		double x = MouseInfo.getPointerInfo().getLocation().getX() - moduleInterface.getFrame().getLocationOnScreen().getX();
		double y = MouseInfo.getPointerInfo().getLocation().getY() - moduleInterface.getFrame().getLocationOnScreen().getY();

		this.show(moduleInterface.getFrame(), (int) x, (int) y);
	}

}
