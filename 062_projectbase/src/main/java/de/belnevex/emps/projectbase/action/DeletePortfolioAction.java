/*
 * Deletes the selected portfolio after the shared delete-confirmation dialog. doUpdate enables the
 * action only for a selected portfolio that is not a scenario. actionPerformed calls
 * removeFromSystem only when the dialog returns true.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DeletePortfolioAction extends ProjektAbstractAction {

	public DeletePortfolioAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Portfolio löschen…"));
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio().getIconDelete());
        setToolTipText(getValue(NAME) + "", tr("Löscht das Portfolio inklusive aller eventuell vorhandenen Szenarien"));
		setEMPSModulAbbildId("$NewDelPortfolio");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (UiUtils.showConfirmDeleteDialog(modInterface.getFrame(), tr("Portfolio"), selectedPortfolio.getName(), launcher.getTranslator())) {
			selectedPortfolio.removeFromSystem();
		}
	}

	@Override
	protected void doUpdate() {
		// Scenarios are excluded here; DeleteSzenarioAction enables itself only for scenarios, so
		// the two actions are never offered for the same selection.
		setEnabled(selectedPortfolio != null && !selectedPortfolio.isSzenario());
	}

}
