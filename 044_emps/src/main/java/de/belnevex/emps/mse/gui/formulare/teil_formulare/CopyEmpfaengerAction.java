/*
 * Toolbar action of an EmpfaengerPanel that copies the selected recipient table entries. Its icon
 * and tooltip come from the panel's launcher, and the copy itself is left to the panel.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class CopyEmpfaengerAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	
	private final EmpfaengerPanel empfaengerPanel;

	public CopyEmpfaengerAction(EmpfaengerPanel empfaengerPanel) {
		this.empfaengerPanel = empfaengerPanel; 
		
		putValue(Action.SMALL_ICON, empfaengerPanel.getLauncher().getGraphic().getIconsForPerson().getPersonRol().getIconCopy());
		putValue(Action.SHORT_DESCRIPTION, TranslatorTexteMse.KOPIERT_DIE_MARKIERTEN_TABELLENEINTRAEGE(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The action holds no table state of its own; which rows count as selected is decided
		// inside the panel.
		empfaengerPanel.copyEmpfaenger();
	}
}
