/*
 * Gives the action that deletes the marked system role. It carries a translated label, the
 * person-role delete icon and a tooltip, and on click calls SreController.systemrolleLoeschen.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SystemrolleLoeschenAction extends AbstractAction {
	private static final long serialVersionUID = -5079069196282122781L;

	private final SreController sreController;

	public SystemrolleLoeschenAction(SreController mseController,
			MeisGraphic meisGraphic) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.XXX_LOESCHEN(
				true, TranslatorTexteSre.SYSTEMROLLE(true)));

		this.putValue(AbstractAction.SMALL_ICON, meisGraphic.getIconsForPerson()
				.getPersonRol().getIconDelete());

		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.LOESCHEN_EINER_MARKIERTEN_SYSTEMROLLE(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The controller decides which role is marked and carries out the deletion.
		sreController.systemrolleLoeschen();
	}
}
