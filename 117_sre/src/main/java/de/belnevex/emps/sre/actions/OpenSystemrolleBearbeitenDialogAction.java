/*
 * Opens the controller's dialog for editing a system role, preloaded with the role currently
 * selected in the controller. It carries a translated "Systemrolle bearbeiten" label, tooltip and
 * edit icon.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenSystemrolleBearbeitenDialogAction extends AbstractAction {
	private static final long serialVersionUID = -2267247671467306496L;

	private final SreController sreController;

	public OpenSystemrolleBearbeitenDialogAction(SreController mseController,
			MeisGraphic meisGraphic) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.XXX_BEARBEITEN(
				true, TranslatorTexteSre.SYSTEMROLLE(true)));
		this.putValue(AbstractAction.SMALL_ICON, meisGraphic.getIconsForPerson()
				.getPersonRol().getIconEdit());
		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.XXX_BEARBEITEN(true,
						TranslatorTexteSre.SYSTEMROLLE(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection is read at click time, so the dialog edits whatever role is selected when
		// the action fires.
		Systemrolle systemrolle = sreController.getSelectedSystemrolle();
		// The role is set before the dialog is shown, so it is in place when the dialog becomes
		// visible.
		sreController.getDialogSystemrolleBearbeiten().setSystemrolle(
				systemrolle);
		sreController.getDialogSystemrolleBearbeiten().setVisible(true,
				sreController.getSreGui().getTabbedPanePanel().getSelectedIndex());
	}
}
