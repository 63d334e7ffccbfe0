/*
 * Toolbar action of an EmpfaengerPanel that removes the selected recipient table entry. Its icon
 * and tooltip come from the panel's launcher, and the removal is left entirely to the panel.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class DeleteEmpfaengerAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	
	private final EmpfaengerPanel empfaengerPanel;

	public DeleteEmpfaengerAction(EmpfaengerPanel empfaengerPanel) {
		this.empfaengerPanel = empfaengerPanel; 
		
		putValue(Action.SMALL_ICON, empfaengerPanel.getLauncher().getGraphic().getIconsForPerson().getPersonRol().getIconDelete());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteMse.ENTFERNT_DEN_MARKIERTEN_TABELLENEINTRAG(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The action holds no table state of its own; the panel decides which row is removed and
		// what happens when none is selected.
		empfaengerPanel.deleteEmpfaenger();
	}
}
