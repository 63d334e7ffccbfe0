/*
 * Labels the "Bearbeiten" menu with translated text and mnemonic M. Its actionPerformed is empty.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class SreAction extends AbstractAction {
	public SreAction(SreController sreController, MeisGraphic meisGraphic) {
		this.putValue(AbstractAction.NAME, TranslatorTexteSre.BEARBEITEN(true));
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_M);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
