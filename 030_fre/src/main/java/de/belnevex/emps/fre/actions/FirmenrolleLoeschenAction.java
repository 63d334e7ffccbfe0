/*
 * Action that forwards to the controller's firmenrolleLoeschen, which calls FreGui. It shows the
 * Firmenrolle delete icon and a tooltip built from XXX_LOESCHEN with the FIRMENROLLE noun, and is
 * enabled only while a row is selected.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class FirmenrolleLoeschenAction extends AbstractAction {
	private final FreController freController;
	
	public FirmenrolleLoeschenAction(FreController freController, MeisGraphic meisGraphic) {
		this.freController = freController;
		putValue(NAME, TranslatorTexteFre.LOESCHEN(true));
		putValue(SMALL_ICON, meisGraphic.getIconsForPerson().getPersonRol().getIconDelete());
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.XXX_LOESCHEN(true, TranslatorTexteFre.FIRMENROLLE(true)));
	}
	
	public void actionPerformed(ActionEvent e) {
		freController.firmenrolleLoeschen();
	}
}
