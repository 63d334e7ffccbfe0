/*
 * Swing action that copies the marked strategy by calling MseController.duplicateStrategy(). It
 * carries a translated label, the strategy copy icon and a tooltip that setToolTip can replace at
 * runtime.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DuplicateStrategyAction extends AbstractAction {
	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public DuplicateStrategyAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.STRATEGIE_DUPLIZIEREN(true));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getMelde_Strategie().getIconCopy());
		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteMse.EINE_KOPIE_DER_MARKIERTEN_STRATEGIE_WIRD_ERSTELLT_UND_EINGEFUEGT(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Which strategy is copied and where the copy is inserted is decided by the controller.
		this.mseController.duplicateStrategy();
	}

	/**
	 * Overwrites the tooltip set in the constructor; putValue notifies bound components, so
	 * visible buttons show the new text.
	 */
	public void setToolTip(String ubersetzterTooltip) {
		this.putValue(AbstractAction.SHORT_DESCRIPTION, ubersetzterTooltip);
	}
}
