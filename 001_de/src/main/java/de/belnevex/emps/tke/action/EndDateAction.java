package de.belnevex.emps.tke.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;

/**
 * Setzt das Gültig-bis-Datum des Objekts im aktiven Form-Model
 */
public class EndDateAction extends AbstractAction {

	private static final long serialVersionUID = 6241085147383824121L;
	private Tke lnkTke;

	public EndDateAction(Tke tke, LauncherInterface launcherInterface) {
		super();
		lnkTke = tke;

	}//end EndDateAction()


	public void actionPerformed(ActionEvent e) {
		// The date is expected as the event source; any other source type is silently ignored.
		if (e.getSource() instanceof Date) {
			Date d = (Date)e.getSource();
			lnkTke.getActiveFormModel().setObjectValidTo(d);
		}
	}//end actionPerformed()
}//end class
