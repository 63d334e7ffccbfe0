/*
 * Opens the resource assignment dialog on one portfolio-person assignment of the selected
 * portfolio. setXPortPersons narrows the incoming selection to a single entry and then calls
 * doUpdate. doUpdate enables the action only when that entry exists and the portfolio is selected,
 * not archived and has no scenarios.
 */
package de.belnevex.emps.projectbase.pfm.portfolio.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektDialogPortfolioRessourcenZuordnung;
import de.belnevex.emps.server.dataModel.XPortfolioPerson;

import java.awt.event.ActionEvent;
import java.util.List;

public class EditRessourcenZuordnungAction extends ProjektAbstractAction {
	
	private final String notPlanbarTooltip = tr("Das Portfolio hat Szenarien. Sie können die Planung nur auf einem Szenario vornehmen.");
	private final String name;
	
	private XPortfolioPerson selectedObject;

	public EditRessourcenZuordnungAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		this.name = tr("Ressourcenzuordnung bearbeiten…");
		
		putValue(NAME, name);
		setDefaultTooltip();
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
		// Starts disabled because no assignment has been selected yet.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new ProjektDialogPortfolioRessourcenZuordnung(modInterface.getFrame(), modInterface, launcher, selectedPortfolio, selectedObject);
	}
	
	@Override
	protected void doUpdate() {
		// True for a selected, non-archived portfolio without scenarios; the selected assignment
		// plays no part in this flag.
		boolean notPlanbar = 	selectedPortfolio != null 
								&& !selectedPortfolio.getIsarchiv() 
								&& selectedPortfolio.getSzenarien().isEmpty();
		
		setEnabled(notPlanbar && selectedObject != null);
		// The tooltip depends only on the portfolio state, so with no assignment selected the
		// action is disabled but still shows its default tooltip.
		if (notPlanbar) {
			setDefaultTooltip();
		}
		else {
			setToolTipText(name, notPlanbarTooltip);
		}
	}

	/**
	 * Any selection other than exactly one entry clears the target; the enabled state is then
	 * recomputed.
	 */
	public void setXPortPersons(List<XPortfolioPerson> selectedObjects) {
		selectedObject = selectedObjects != null && selectedObjects.size() == 1 
				? selectedObjects.get(0) 
				: null;
		doUpdate();
	}
}
