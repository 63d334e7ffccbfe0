/*
 * Action that logs its name and then calls the controller's firmenrolleKopieren, which forwards to
 * FreGui. Its label, Firmenrolle copy icon and tooltip come from TranslatorTexteFre and the
 * person-role icon set.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirmenrolleDuplizierenAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(FirmenrolleDuplizierenAction.class);
	private final FreController freController;
	
	public FirmenrolleDuplizierenAction(FreController freController, MeisGraphic meisGraphic) {
		this.freController = freController;
		putValue(NAME, TranslatorTexteFre.DUPLIZIEREN(true));
		putValue(SMALL_ICON, meisGraphic.getIconsForPerson().getPersonRol().getIconCopy());
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.KOPIERT_EINE_FIRMENROLLE_UND_FUEGT_SIE_GLEICHZEITIG_WIEDER_EIN(true));
	}
	
	public void actionPerformed(ActionEvent e) {
		// Reachable only while a row is selected, because the controller disables this action when
		// the selection is empty.
		log.info("FirmenrolleDuplizierenAction");
		freController.firmenrolleKopieren();
	}
}
