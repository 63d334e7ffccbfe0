/*
 * Menu-level action that provides a translated label and the D mnemonic; its constructor arguments
 * are unused, and actionPerformed runs no code.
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
 * Menüaction für die Datei.
 * 
 *
 */
public class DateiAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public DateiAction(EpeController deeController,
			LauncherInterface launcherInterface) {
		putValue(Action.NAME, TranslatorTexteEpe.DATEI(true));
		// The mnemonic lets the menu built from this action be reached with the platform's Alt-key
		// combination.
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
