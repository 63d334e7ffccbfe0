/*
 * Gives a cancel action whose label is the launcher translator's translation of "Abbrechen". Its
 * actionPerformed is empty, so the action supplies only the label.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AbbrechenAction extends AbstractAction {
	private static final long serialVersionUID = 6416125616345741919L;

	public AbbrechenAction(final LauncherInterface launcherInterface) {
		final Translator translator = launcherInterface.getTranslator();
		this.putValue(AbstractAction.NAME, translator.translate("Abbrechen"));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
	}

}
