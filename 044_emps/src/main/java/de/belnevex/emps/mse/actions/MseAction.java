/*
 * Menu-level Swing action that only supplies the label from TranslatorTexteMse.BEARBEITEN and the
 * mnemonic M; triggering it does nothing.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class MseAction extends AbstractAction {

	private static final long serialVersionUID = -7194772958183567813L;

	public MseAction(MseController mseController, LauncherInterface launcherInterface) {
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.BEARBEITEN(true));
		// Bound to a menu, this lets Alt+M open it.
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_M);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// keine Implementierung nötig, da nur die Action als Menüeintrag repräsentiert wird
	}
}
