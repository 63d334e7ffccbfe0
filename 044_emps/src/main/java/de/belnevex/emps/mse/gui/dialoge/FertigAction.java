/*
 * Swing action whose name is the translated close text and whose tooltip is the translated
 * close-the-dialog text, for buttons built from this action.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FertigAction extends AbstractAction {

	private static final long serialVersionUID = -7304574273478768964L;
	
	public FertigAction(MeisGraphic meisGraphic) {
		putValue(NAME, TranslatorTexteMse.SCHLIESSEN(true));
		putValue(SHORT_DESCRIPTION, TranslatorTexteMse.SCHLIESST_DEN_DIALOG(true));
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		
	}

}
