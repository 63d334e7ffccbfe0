package de.belnevex.emps.tke.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Setzt die Beschreibung des Objekts im aktiven Form-Model
 */
public class DescriptionAction extends AbstractAction {

	private static final long serialVersionUID = 2862222868018426109L;
	private Tke lnkTke;

	public DescriptionAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

	}//end DescriptionAction()

	public void actionPerformed(ActionEvent e) {
		// The new text arrives as the action command of the event, not through a field reference.
		String actionCommand = e.getActionCommand();
		lnkTke.getActiveFormModel().setObjectDescription(actionCommand);
	}//end actionPerformed()
}//end class
