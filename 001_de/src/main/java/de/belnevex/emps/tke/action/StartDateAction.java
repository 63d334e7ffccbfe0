/*
 * Hands a date into the active form model as the object's valid-from date.
 */
package de.belnevex.emps.tke.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

/**
 * Setzt das Gültig-von-Datum des Objekts im aktiven Form-Model
 */
public class StartDateAction extends AbstractAction {

	private static final long serialVersionUID = 5004255002845738406L;
	private Tke lnkTke;

	public StartDateAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

	}//end StartDateAction()

	public void actionPerformed(ActionEvent e) {
		// The date travels as the event source, not as the command string, so the sender must
		// build the ActionEvent with the Date as its source; any other source, null included, does
		// nothing.
		if (e.getSource() instanceof Date) {
			Date d = (Date)e.getSource();
			lnkTke.getActiveFormModel().setObjectValidFrom(d);
		}
	}//end actionPerformed()
}//end class
