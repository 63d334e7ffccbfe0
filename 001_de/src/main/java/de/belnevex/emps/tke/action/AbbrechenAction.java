package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Action für den Abbrechen-Button; setzt nur den Namen und führt selbst nichts aus.
 */
public class AbbrechenAction extends AbstractAction {

	public AbbrechenAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		Translator translator = launcherInterface.getTranslator();
		this.putValue(Action.NAME, translator.translate("Abbrechen"));

	}//end AbbrechenAction

	/**
	 * Intentionally empty: the Action only provides the translated button label, so whatever
	 * closes the dialog has to be attached elsewhere, e.g. by the dialog itself.
	 */
	public void actionPerformed(ActionEvent e) {
	}//end actionPerformed()
}//end class
