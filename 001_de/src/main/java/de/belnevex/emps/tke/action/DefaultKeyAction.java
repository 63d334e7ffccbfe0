package de.belnevex.emps.tke.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Setzt das Objekt des aktiven Form-Models als Default-Objekt
 */
public class DefaultKeyAction extends AbstractAction {

	private static final long serialVersionUID = 7219804209606593578L;
	private Tke lnkTke;

	public DefaultKeyAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

	}//end DefaultKeyAction()

	public void actionPerformed(ActionEvent e) {
		// No check for an active form model; the caller has to make sure one exists.
		lnkTke.getActiveFormModel().setObjectIsDefaultElement();
	}//end actionPerformed()
}//end class
