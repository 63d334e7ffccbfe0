/*
 * Action that logs its name and then calls the controller's firmenrolleBearbeiten, which forwards
 * to FreGui. It shows the Firmenrolle edit icon and a tooltip built from XXX_BEARBEITEN with the
 * translated FIRMENROLLE noun.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FirmenrolleBearbeitenAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(FirmenrolleBearbeitenAction.class);
	private final FreController freController;
	
	public FirmenrolleBearbeitenAction(FreController freController, MeisGraphic meisGraphic) {
		this.freController = freController;
		putValue(NAME, TranslatorTexteFre.BEARBEITEN(true));
		putValue(SMALL_ICON, meisGraphic.getIconsForPerson().getPersonRol().getIconEdit());
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.XXX_BEARBEITEN(true, TranslatorTexteFre.FIRMENROLLE(true)));
	}
	
	/**
	 * The controller disables this action whenever the table selection is empty.
	 */
	public void actionPerformed(ActionEvent e) {
		log.info("FirmenrolleBearbeitenAction");
		freController.firmenrolleBearbeiten();
	}
}
