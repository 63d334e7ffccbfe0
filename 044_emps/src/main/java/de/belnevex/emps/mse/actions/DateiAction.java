/*
 * Menu-level Swing action that only supplies the translated label from TranslatorTexteMse.DATEI
 * and the mnemonic D.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class DateiAction extends AbstractAction {
	public DateiAction(MseController mseController, LauncherInterface launcherInterface) {
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.DATEI(true));
		// As a menu's action, this mnemonic lets Alt+D open the menu.
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_D);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// keine Implementierung nötig, da nur die Action als Menüeintrag repräsentiert wird
	}
}
