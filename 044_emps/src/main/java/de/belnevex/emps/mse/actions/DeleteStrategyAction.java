/*
 * Swing action that deletes the selected strategy by calling MseController.deleteStrategy(). It
 * carries a translated label, the strategy delete icon and a tooltip, which setToolTip can replace
 * later.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DeleteStrategyAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public DeleteStrategyAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.STRATEGIE_LOESCHEN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getMelde_Strategie().getIconDelete());
		this.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteMse.LOESCHT_DIE_SELEKTIERTE_STRATEGIE(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The controller decides which strategy is selected and performs the deletion.
		this.mseController.deleteStrategy();
	}

	/**
	 * Replacing SHORT_DESCRIPTION through putValue fires a property change, so buttons bound to
	 * this action update their tooltip; the caller passes text that is already translated.
	 */
	public void setToolTip(String uebersetzterTooltip) {
		this.putValue(AbstractAction.SHORT_DESCRIPTION, uebersetzterTooltip);
	}
}
