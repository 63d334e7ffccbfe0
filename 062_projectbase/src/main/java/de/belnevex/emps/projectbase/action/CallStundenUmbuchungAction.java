/*
 * Opens a dialog for rebooking hours, run on the project node the user right-clicked. doUpdate
 * shows and enables the action only when the inherited selection is a ProjektKnoten and hides it
 * otherwise, which keeps the cast in actionPerformed valid whenever the action runs while enabled.
 * Each call builds a new UmbuchenPresenter, hands it the node and then shows its view.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.umbuchen.UmbuchenPresenter;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.awt.event.ActionEvent;

/**
 * Action um Stunden auf einen anderen Projektknoten umzubuchen.
 * Dazu muss auf dem gewünschten Projektknoten die Action aufgerufen werden
 */

public class CallStundenUmbuchungAction extends ProjektAbstractAction {
	// right-klick auf target projektelement	

	public CallStundenUmbuchungAction(ModuleInterface modInterface,	LauncherInterface launcher) {
		super(modInterface, launcher);
		
		 putValue(NAME, tr("Stunden umbuchen..."));
	        putValue(SHORT_DESCRIPTION, getValue(NAME));
	        putValue(SMALL_ICON, graphic.getIconsForAnything().getFunction().getIconAdd());
	}

	@Override
	protected void doUpdate() {
		if (selected instanceof ProjektKnoten) {
            setVisible(true);
			setEnabled(true);
		}else{
            setVisible(false);
            setEnabled(false);
        }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		UmbuchenPresenter presenter = new UmbuchenPresenter(launcher, modInterface);
		presenter.setCurrrentSourceAndTarget((ProjektKnoten) selected);
		presenter.showView();
	}
}
