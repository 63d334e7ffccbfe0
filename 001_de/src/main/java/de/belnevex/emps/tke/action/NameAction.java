package de.belnevex.emps.tke.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Setzt den Namen des Objekts im aktiven Form-Model
 */
public class NameAction extends AbstractAction {

	private static final long serialVersionUID = -6981744581977162513L;
	private Tke lnkTke;

	public NameAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

	}//end NameAction()

	public void actionPerformed(ActionEvent e) {
		// The name is taken unchanged from the action command; there is no check for empty or null
		// here.
		String actionCommand = e.getActionCommand();
		lnkTke.getActiveFormModel().setObjectName(actionCommand);
	}//end actionPerformed()
}//end class
