/*
 * Gives the action that copies the marked system role. It carries a translated label, the
 * person-role copy icon and a tooltip, and on click calls SreController.systemrolleDuplizieren.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SystemrolleDuplizierenAction extends AbstractAction {
	private static final long serialVersionUID = -5079069196282122781L;

	private final SreController sreController;

	public SystemrolleDuplizierenAction(SreController mseController,
			MeisGraphic meisGraphic) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.XXX_DUPLIZIEREN(
				true, TranslatorTexteSre.SYSTEMROLLE(true)));

		this.putValue(AbstractAction.SMALL_ICON, meisGraphic.getIconsForPerson()
				.getPersonRol().getIconCopy());

		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.ERSTELLT_EINE_KOPIE_VON_EINER_MARKIERTEN_SYSTEMROLLE(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The controller decides which role is marked and how the copy is made.
		sreController.systemrolleDuplizieren();
	}
}
