/*
 * Action that forwards to the controller's neueFirmenrolleErstellen, which has FreGui create a new
 * Firmenrolle. Its name and tooltip are the same translated XXX_ANLEGEN phrase with the
 * FIRMENROLLE noun, and the add icon comes from the launcher's graphic.
 */
package de.belnevex.emps.fre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.fre.FreController;
import de.belnevex.emps.fre.util.TranslatorTexteFre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class NeueFirmenrolleAction extends AbstractAction {
	private final FreController freController;
	private final LauncherInterface launcherInterface;
	
	
	public NeueFirmenrolleAction(FreController freController, LauncherInterface launcherInterface) {
		this.freController = freController;
		this.launcherInterface = launcherInterface;
		
		putValue(NAME, TranslatorTexteFre.XXX_ANLEGEN(true, TranslatorTexteFre.FIRMENROLLE(true)));
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForPerson().getPersonRol().getIconAdd());
		putValue(SHORT_DESCRIPTION, TranslatorTexteFre.XXX_ANLEGEN(true, TranslatorTexteFre.FIRMENROLLE(true)));
	}
	
	public void actionPerformed(ActionEvent e) {
		// The controller re-enables this action at every selection update, since creating a
		// Firmenrolle needs no selected row.
		freController.neueFirmenrolleErstellen();
	}
}
