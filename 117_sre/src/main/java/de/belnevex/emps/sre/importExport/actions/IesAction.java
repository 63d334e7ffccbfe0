/*
 * Action that only carries the label and mnemonic of the IES actions menu. Its handler is empty
 * and the graphic argument is unused.
 */
package de.belnevex.emps.sre.importExport.actions;

import de.belnevex.emps.sre.importExport.util.TranslatorTexteIes;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class IesAction extends AbstractAction{

	private static final long serialVersionUID = 8310597451545152116L;

	public IesAction (final MeisGraphic meisGraphic){
		putValue(NAME, TranslatorTexteIes.IES_AKTIONEN(true));
		// VK_M gives Alt+M as the menu mnemonic.
		putValue(MNEMONIC_KEY, KeyEvent.VK_M);
	}
	
	@Override
	public void actionPerformed(final ActionEvent e) {
	}
}
