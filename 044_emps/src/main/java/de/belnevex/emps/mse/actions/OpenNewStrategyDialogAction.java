/*
 * Swing action that shows the controller's new-strategy dialog, whose name entry
 * CreateStrategyAction later validates before creating and hiding. It carries a translated label,
 * the strategy add icon and a tooltip.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenNewStrategyDialogAction extends AbstractAction {
	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public OpenNewStrategyDialogAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.STRATEGIE_ANLEGEN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getMelde_Strategie().getIconAdd());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.LEGT_EINE_NEUE_STRATEGIE_AN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The controller holds one dialog instance, so each call shows the same dialog.
		this.mseController.getDialogNeueStrategie().setVisible(true);

		// The same call CreateStrategyAction makes after rejecting a name, so the name field is
		// selected for input.
		this.mseController.getDialogNeueStrategie().selectTextField();
	}
}
