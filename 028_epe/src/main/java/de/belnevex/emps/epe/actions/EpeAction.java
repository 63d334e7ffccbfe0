/*
 * Menu-level action carrying the translated edit label and the D mnemonic; both constructor
 * arguments are ignored, and actionPerformed runs no code.
 */
package de.belnevex.emps.epe.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.EpeController;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Menüaction für das Bearbeiten im Epe.
 * 
 *
 */
public class EpeAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public EpeAction(EpeController epeController,
			LauncherInterface launcherInterface) {
		putValue(Action.NAME, TranslatorTexteEpe.BEARBEITEN(true));
		// The KeyEvent constant is autoboxed to an Integer, the type Swing reads from
		// MNEMONIC_KEY.
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
