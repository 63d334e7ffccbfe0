/*
 * Action with the same label, tooltip and effect as FirmenrolleBearbeitenAction, also calling the
 * controller's firmenrolleBearbeiten. It differs only in using the generic navigation edit icon
 * instead of the Firmenrolle-specific one.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirmenrolleBearbeitenDialogAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(FirmenrolleBearbeitenDialogAction.class);
	private final FreController freController;
	
	public FirmenrolleBearbeitenDialogAction(FreController freController, MeisGraphic meisGraphic) {
		this.freController = freController;
		
		putValue(NAME, TranslatorTexteFre.BEARBEITEN(true));
		putValue(SMALL_ICON, meisGraphic.getIconsForNavigation().getEdit());
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.XXX_BEARBEITEN(true, TranslatorTexteFre.FIRMENROLLE(true)));
	}
	
	public void actionPerformed(ActionEvent e) {
		// Logs the same message text as FirmenrolleBearbeitenAction, so log entries do not tell
		// the two actions apart.
		log.info("FirmenrolleBearbeitenAction");
		freController.firmenrolleBearbeiten();
	}
}
