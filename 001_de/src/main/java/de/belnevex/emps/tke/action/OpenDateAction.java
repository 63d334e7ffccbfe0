/*
 * Passes the state of the "end date open" checkbox into the active form model each time the box
 * fires this action. Label and tooltip use the same translated text.
 */
package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Setzt im aktiven Form-Model, ob der Endtermin unbestimmt ist
 */
public class OpenDateAction extends AbstractAction {

	private static final long serialVersionUID = 5129386239224625819L;
	private Tke lnkTke;

	public OpenDateAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

		Translator t = launcherInterface.getTranslator();
		this.putValue(Action.NAME, t.translate("Endtermin unbestimmt"));
		this.putValue(Action.SHORT_DESCRIPTION, t.translate("Endtermin unbestimmt"));

	}//end OpenDateAction()

	public void actionPerformed(ActionEvent e) {
		// Only a JMABCheckBox as event source is handled, because the value is read from the box
		// itself; events from any other source are ignored.
		if(e.getSource() instanceof JMABCheckBox){
			JMABCheckBox check = (JMABCheckBox)e.getSource();
			// The model gets true when the box is ticked, meaning the end date is open, and false
			// otherwise.
			lnkTke.getActiveFormModel().setOpenDate(check.isSelected());
		}
	}//end actionPerformed()
}//end class
