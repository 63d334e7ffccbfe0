/*
 * Action with an import icon and a fixed German label, whose tooltip switches between two fixed
 * German texts depending on whether it is enabled.
 */
package de.belnevex.emps.prm.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.prm.PrmController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenImportDialogAction extends AbstractPrmAction {

	private static final long serialVersionUID = 1L;

	public OpenImportDialogAction(PrmController controller, LauncherInterface launcherInterface) {
		super(controller, launcherInterface);
		putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getImport());
		putValue(Action.NAME, "Import-Dialog öffnen");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	@Override
	protected void changeToolTipText() {
		// Only the enabled flag decides which text is set. The first text describes importing data
		// from a function list, and the second says the dialog cannot be opened at the moment.
		if(isEnabled()) {
			putValue(Action.SHORT_DESCRIPTION, "Öffnet einen Dialog, mit dem Daten aus der ABB-Funktionsliste importiert werden können.");
		}
		else {
			putValue(Action.SHORT_DESCRIPTION, "Der Dialog kann derzeit nicht geöffnet werden.");
		}
	}
}
