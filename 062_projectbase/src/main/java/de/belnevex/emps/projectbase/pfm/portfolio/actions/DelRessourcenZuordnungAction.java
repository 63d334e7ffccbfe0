/*
 * Deletes the portfolio-person assignments handed in through setXPortPersons after the user
 * confirms a dialog listing the assigned persons' names. The stored list drives both the enabled
 * state in doUpdate and the deletion in actionPerformed, so it must be set before the action
 * fires.
 */
package de.belnevex.emps.projectbase.pfm.portfolio.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.server.dataModel.XPortfolioPerson;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

public class DelRessourcenZuordnungAction extends ProjektAbstractAction {
	
	private List<XPortfolioPerson> selectedObjects;
	private final String name;
	private final String notPlanbarTooltip = tr("Das Portfolio hat Szenarien. Sie können die Planung nur auf einem Szenario vornehmen.");
	
	public DelRessourcenZuordnungAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		this.name= tr("Ressourcenzuordnung löschen...");
		putValue(NAME, this.name);
		setDefaultTooltip();
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<String> names = new LinkedList<String>();
		// Collects one name per selected assignment for the confirmation dialog; repeated names
		// are kept.
		for (XPortfolioPerson xpp : selectedObjects) {
			names.add(xpp.getPerson_2().getName());
		}
		if(UiUtils.showConfirmDeleteDialog(modInterface.getFrame(), tr("Ressourcenzuordnung"), names, translator)) {
			// Assignments are removed one by one only after confirmation; cancelling leaves all of
			// them in place.
			for(XPortfolioPerson xpp : selectedObjects) {
				xpp.removeFromSystem();
			}
		}
	}
	
	@Override
	protected void doUpdate() {
		// Requires a non-empty selection as well as a selected, non-archived portfolio without
		// scenarios.
		setEnabled(selectedObjects != null && !selectedObjects.isEmpty() && selectedPortfolio != null && !selectedPortfolio.getIsarchiv() && selectedPortfolio.getSzenarien().isEmpty());
		if (isEnabled()) {
			setDefaultTooltip();
		}
		else {
			setToolTipText(name, notPlanbarTooltip);
		}
	}

	/**
	 * Replaces the stored selection and immediately refreshes the enabled state and tooltip.
	 */
	public void setXPortPersons(List<XPortfolioPerson> selectedObjects) {
		this.selectedObjects = selectedObjects;
		doUpdate();
	}

}
