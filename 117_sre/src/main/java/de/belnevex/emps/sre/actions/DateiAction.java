/*
 * Labels the File menu entry with translated DATEI text and mnemonic D. Its actionPerformed is
 * empty.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class DateiAction extends AbstractAction {
	public DateiAction(MeisGraphic meisGraphic) {
		this.putValue(AbstractAction.NAME, TranslatorTexteSre.DATEI(true));
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_D);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
