/*
 * Swing action that adds all missing message types to a strategy by calling
 * MseController.refreshStrategy(). It carries a translated label, the refresh icon and a tooltip.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MeldetypInStrategieNachpflegenAction extends AbstractAction {
	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public MeldetypInStrategieNachpflegenAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.STRATEGIE_AKTUALISIEREN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getRefresh());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.FUEGT_DER_STRATEGIE_ALLE_FEHLENDE_MELDETYPEN_HINZU(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Which strategy is refreshed is decided by the controller, not by this action.
		this.mseController.refreshStrategy();
	}
}
