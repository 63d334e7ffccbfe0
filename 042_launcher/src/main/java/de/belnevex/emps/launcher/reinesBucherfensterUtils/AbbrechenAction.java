/*
 * Defines a Swing action whose button label is the translated text "Abbrechen" and whose
 * activation does nothing by itself.
 */
package de.belnevex.emps.launcher.reinesBucherfensterUtils;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AbbrechenAction extends AbstractAction {

	public AbbrechenAction(LauncherInterface launcherInterface) {
		putValue(NAME, launcherInterface.getTranslator().translate("Abbrechen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Keine eigene Aktion
	}

}
