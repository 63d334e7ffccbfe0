/*
 * Swing action that lists the objects a strategy is assigned to by calling
 * MseController.showReferences(). Unlike the other actions, its label and tooltip are translated
 * at runtime from German source strings through TranslatorTexteMse.getTranslator(). setToolTip
 * lets callers replace the tooltip later.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowReferencesAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final MseController mseController;
	private final LauncherInterface launcherInterface;

	public ShowReferencesAction(MseController mseController, LauncherInterface launcherInterface) {
		this.mseController = mseController;
		this.launcherInterface = launcherInterface;
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.getTranslator().translate("Referenzen anzeigen"));
		this.putValue(AbstractAction.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getMelde_Strategie().getIconArrowLeft());
		this.putValue(
				AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteMse
						.getTranslator()
						.translate(("Mittels dieser Aktion werden die Objekte aufgelistet, auf die diese Strategie vergeben ist.")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The controller determines the strategy and displays its references.
		this.mseController.showReferences();
	}

	/**
	 * The text is stored as passed, so callers must translate it first; bound components pick up
	 * the change through putValue's property change.
	 */
	public void setToolTip(String uebersetzterTooltip) {
		this.putValue(AbstractAction.SHORT_DESCRIPTION, uebersetzterTooltip);
	}
}
