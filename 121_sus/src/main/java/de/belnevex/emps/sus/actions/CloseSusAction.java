/*
 * Menu action with the translated "Beenden" label and the logout icon. Triggering it closes the
 * module through SusController.close, which hides and disposes the window and then notifies the
 * launcher.
 */
package de.belnevex.emps.sus.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sus.controller.SusController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class CloseSusAction extends SusAction {
	public CloseSusAction(SusController susController, LauncherInterface launcherInterface) {
		super(susController, launcherInterface);
		putValue(Action.NAME, translator.translate("Beenden"));
		putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getLogout());
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		susController.close();
	}
}
