/*
 * Gives the OK action of the create-system-role dialog. On click it asks the controller to create
 * the role.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SystemrolleAnlegenAction extends AbstractAction {
	private static final long serialVersionUID = -2267247671467306496L;

	private final SreController sreController;

	public SystemrolleAnlegenAction(SreController mseController,
			MeisGraphic meisGraphic) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.OK(true));

		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.NEUE_SYSTEMROLLE_ERSTELLEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Reading the dialog's input and creating the role are left entirely to SreController.
		sreController.systemrolleAnlegen();
	}
}
