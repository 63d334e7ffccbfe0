/*
 * Supplies a cancel action that carries only a translated label; both constructor arguments are
 * ignored, and actionPerformed runs no code when the action fires.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Dieser Klasse stellt eine Action zum Abbrechen dar.
 * 
 *
 */
public class AbbrechenAction extends AbstractAction {

	/**
	 * Standardkonstruktor.
	 * @param epeController
	 * @param launcherInterface
	 */
	public AbbrechenAction(final EpeController epeController, final LauncherInterface launcherInterface) {
		// ABBRECHEN(true) yields the text that buttons or menu items bound to this action display.
		putValue(Action.NAME, TranslatorTexteEpe.ABBRECHEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
