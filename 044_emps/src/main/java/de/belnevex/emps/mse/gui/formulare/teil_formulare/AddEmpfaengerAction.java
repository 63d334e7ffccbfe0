/*
 * Toolbar action of an EmpfaengerPanel that opens its add-recipient dialog. The icon and tooltip
 * are taken from the panel's launcher at construction. On each trigger it hands the panel's
 * current lists and permission to the dialog, then shows it.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class AddEmpfaengerAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	
	private final EmpfaengerPanel empfaengerPanel;

	public AddEmpfaengerAction(EmpfaengerPanel empfaengerPanel) {
		this.empfaengerPanel = empfaengerPanel; 
		
		putValue(Action.SMALL_ICON, empfaengerPanel.getLauncher().getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteMse.OEFFNET_EINEN_DIALOG_ZUM_HINZUFUEGEN_VOM_EMPFAENGERN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The two current recipient lists and the person-selection permission are passed fresh on
		// every trigger, so the dialog reflects the panel's latest state and not the state at
		// construction.
		empfaengerPanel.getDialogEmpfaengerHinzufuegen().setEmpfaengerListen(
				empfaengerPanel.getSrEmpfaengerList(),
				empfaengerPanel.getFrEmpfaengerList(),
				empfaengerPanel.isPersonAuswaehlenErlaubt());
		// The panel is registered before setVisible, so the dialog knows where to report the
		// chosen recipients.
		empfaengerPanel.getDialogEmpfaengerHinzufuegen().setEmpfaengerPanel(empfaengerPanel);
		empfaengerPanel.getDialogEmpfaengerHinzufuegen().setVisible(true);
	}
}
