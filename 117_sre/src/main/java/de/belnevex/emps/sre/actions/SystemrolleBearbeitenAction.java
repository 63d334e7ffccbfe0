/*
 * Gives the OK action of the edit-system-role dialog. On click it asks the controller to apply the
 * edit.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SystemrolleBearbeitenAction extends AbstractAction {
	private static final long serialVersionUID = -5079069196282122781L;

	private final SreController sreController;

	public SystemrolleBearbeitenAction(SreController mseController,
			MeisGraphic meisGraphic) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.OK(true));

		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.XXX_BEARBEITEN(true,
						TranslatorTexteSre.SYSTEMROLLE(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Saving the edited role is left entirely to SreController.
		sreController.systemrolleBearbeiten();
	}
}
