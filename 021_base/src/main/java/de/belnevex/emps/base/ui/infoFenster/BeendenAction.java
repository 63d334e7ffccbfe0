/*
 * Closes the window it was built with: it hides and then disposes that window, and its label and
 * tooltip are translated through the launcher's translator.
 */
package de.belnevex.emps.base.ui.infoFenster;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class BeendenAction extends AbstractAction {
	
	private final Window window;
	
	public BeendenAction(Window window, LauncherInterface launcherInterface) {
		super();
		this.window = window;
		putValue(Action.NAME, launcherInterface.getTranslator().translate("Schließen"));
		putValue(Action.SHORT_DESCRIPTION, launcherInterface.getTranslator().translate("Schließt das Fenster mit den Informationen"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Hiding comes first, and dispose then releases the window's native resources.
		window.setVisible(false);
		window.dispose();
	}

}
