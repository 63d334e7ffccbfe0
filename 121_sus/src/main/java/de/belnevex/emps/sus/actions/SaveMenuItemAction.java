/*
 * Menu item action with the translated "Speichern als ..." label and the save icon. Selecting it
 * calls SusController.doSave, which passes the save request on to the module window.
 */
package de.belnevex.emps.sus.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.controller.SusController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SaveMenuItemAction extends SusAction {
	public SaveMenuItemAction(SusController susController, LauncherInterface launcherInterface) {
		super(susController, launcherInterface);
		putValue(Action.NAME, translator.translate("Speichern als ..."));
		putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getSave());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		susController.doSave();
	}
}
