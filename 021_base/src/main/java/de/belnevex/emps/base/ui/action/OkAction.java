/*
 * Swing action for an OK button: the constructor sets only the translated "OK" label, and
 * triggering the action runs no code of its own.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OkAction  extends AbstractAction{

	private final LauncherInterface launcherInterface;
	private final Translator translator;

	public OkAction(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		putValue(NAME, translator.translate("OK"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
