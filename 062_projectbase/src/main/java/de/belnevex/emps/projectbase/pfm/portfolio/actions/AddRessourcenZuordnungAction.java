/*
 * Swing action that opens the resource assignment dialog for the selected portfolio without an
 * existing assignment, so a new one can be entered. doUpdate recomputes its enabled state and
 * tooltip from the portfolio's archive flag and scenario list.
 */
package de.belnevex.emps.projectbase.pfm.portfolio.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektDialogPortfolioRessourcenZuordnung;

import java.awt.event.ActionEvent;

public class AddRessourcenZuordnungAction extends ProjektAbstractAction {

	private final String notPlanbarTooltip = tr("Das Portfolio hat Szenarien. Sie können die Planung nur auf einem Szenario vornehmen.");
	private final String name = tr("Neue Ressourcenzuordnung...");

	public AddRessourcenZuordnungAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(NAME, name);
		setDefaultTooltip();
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Passing null as the last argument opens the dialog without an assignment to edit.
		new ProjektDialogPortfolioRessourcenZuordnung(modInterface.getFrame(), modInterface, launcher, selectedPortfolio, null); 
	}

	@Override
	protected void doUpdate() {
		// Enabled only for a selected, non-archived portfolio without scenarios; if any of these
		// checks fails, the scenario hint becomes the tooltip.
		setEnabled(selectedPortfolio != null && !selectedPortfolio.getIsarchiv() && selectedPortfolio.getSzenarien().isEmpty());
		if (this.isEnabled()) {
			setDefaultTooltip();
		}
		else {
			setToolTipText(name, notPlanbarTooltip);
		}
	}
}
