/*
 * Swing action behind the paste button. It sets a paste icon from the launcher graphics and a
 * translated tooltip, and a click calls insertEmpfaenger on its panel, which hands the copied
 * recipients to the panel's listeners.
 */
package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class InsertEmpfaengerAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final EmpfaengerPanel empfaengerPanel;

	public InsertEmpfaengerAction(EmpfaengerPanel empfaengerPanel) {
		this.empfaengerPanel = empfaengerPanel;

		putValue(SMALL_ICON, empfaengerPanel.getLauncher().getGraphic().getIconsForPerson().getPersonRol().getIconPaste());
		putValue(SHORT_DESCRIPTION, TranslatorTexteMse.FUEGTDIE_KOPIERTEN_TABELLENEINTRAEGE_EIN(true));
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		empfaengerPanel.insertEmpfaenger();
	}

}
