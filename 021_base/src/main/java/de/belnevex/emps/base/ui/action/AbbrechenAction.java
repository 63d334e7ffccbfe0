/*
 * Swing action for a cancel button: the constructor sets only the button label, translated from
 * "Abbrechen" through the launcher's translator, and triggering the action runs no code of its
 * own.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AbbrechenAction extends AbstractAction {

	private final LauncherInterface launcherInterface;
	private final Translator translator;

	public AbbrechenAction(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		// The translator is read from the field assigned on the line above, so these two
		// assignments must stay in this order.
		translator = this.launcherInterface.getTranslator();
		putValue(NAME, translator.translate("Abbrechen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
