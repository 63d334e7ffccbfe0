/*
 * Swing action that ends the MSE module by calling MseController.close(). The constructor sets its
 * label, a Ctrl+X accelerator, the logout icon from the launcher's graphics and a tooltip naming
 * the translated module "MSE", so launcherInterface must be non-null at construction.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class CloseMseAction extends AbstractAction {
	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public CloseMseAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.BEENDEN(true));
		// Ctrl+X fires this action from any component that has the action bound with its
		// accelerator, such as a menu item.
		this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getLogout());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.BEENDET_DAS_MODUL_XXX(true,
				launcherInterface.translateModul("MSE")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// All closing work is left to the controller; this action keeps no state of its own.
		mseController.close();
	}
}
