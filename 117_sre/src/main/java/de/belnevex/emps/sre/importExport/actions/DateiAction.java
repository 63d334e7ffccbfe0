/*
 * Action used only as the label and mnemonic holder for the "Datei" menu. Its handler is empty and
 * the graphic argument is unused.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.emps.sre.importExport.util.TranslatorTexteIes;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class DateiAction extends AbstractAction{

	private static final long serialVersionUID = 8743727627655502236L;

	public DateiAction (final MeisGraphic meisGraphic){
		putValue(NAME, TranslatorTexteIes.DATEI(true));
		// With VK_D as mnemonic, Alt+D opens the menu that carries this action.
		putValue(MNEMONIC_KEY, KeyEvent.VK_D);
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
	}

}
