/*
 * A Swing action that, when triggered, tells the recipient panel of the dialog it was built with
 * to add its recipients. Its label and tooltip come from the translated text constants.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Fügt die ausgewählten Empfänger über den EmpfaengerPanel der Empfängertabelle hinzu.
 */
class HinzufuegenAction extends AbstractAction {

	private static final long serialVersionUID = -257831967133188369L;

	private final DialogEmpfaengerHinzufuegen dialogEmpfaengerHinzufuegen;

	public HinzufuegenAction(final DialogEmpfaengerHinzufuegen dialogEmpfaengerHinzufuegen, MeisGraphic graphic) {
		super();
		this.dialogEmpfaengerHinzufuegen = dialogEmpfaengerHinzufuegen;
		putValue(NAME, TranslatorTexteMse.HINZUFUEGEN(true));
		putValue(SHORT_DESCRIPTION, TranslatorTexteMse.FUEGT_DIE_HIER_AUSGEWAEHLTEN_EMPFAENGER_IN_DIE_EMPFAENGERTABELLE_EIN(true));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		// The panel is looked up on each click, not at construction, so whichever panel the dialog
		// holds at that moment receives the call.
		dialogEmpfaengerHinzufuegen.getEmpfaengerPanel().addEmpfaenger();

	}



}
