/*
 * Swing action whose only effect is to carry the translated label from
 * TranslatorTexteMse.ABBRECHEN; its actionPerformed body is empty, so triggering it changes
 * nothing.
 */
package de.belnevex.emps.mse.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.MseController;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AbbrechenAction extends AbstractAction {
	public AbbrechenAction(MseController mseController, LauncherInterface launcherInterface) {
		this.putValue(AbstractAction.NAME, TranslatorTexteMse.ABBRECHEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
