/*
 * Labels the "Rechte vergeben" menu with translated text. Its actionPerformed is empty.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RechteMenuAction extends AbstractAction {
	public RechteMenuAction(MeisGraphic meisGraphic) {
		this.putValue(AbstractAction.NAME, TranslatorTexteSre.RECHTE_VERGEBEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
