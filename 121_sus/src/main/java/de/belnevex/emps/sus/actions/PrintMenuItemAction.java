/*
 * Menu item action with the translated "Drucken" label and the print icon. Selecting it calls
 * SusController.doPrint, which passes printing on to the module window.
 */
package de.belnevex.emps.sus.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.controller.SusController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class PrintMenuItemAction extends SusAction {
	public PrintMenuItemAction(SusController susController, LauncherInterface launcherInterface) {
		super(susController, launcherInterface);
		putValue(Action.NAME, translator.translate("Drucken"));
		putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getPrint());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		susController.doPrint();
	}
}
