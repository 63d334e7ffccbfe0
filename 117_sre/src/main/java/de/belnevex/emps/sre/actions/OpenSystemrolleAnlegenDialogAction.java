/*
 * Opens the controller's dialog for creating a system role. It carries a translated "Systemrolle
 * anlegen" label and the person-role add icon.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.sre.SreController;
import de.belnevex.emps.sre.util.TranslatorTexteSre;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenSystemrolleAnlegenDialogAction extends AbstractAction {
	private static final long serialVersionUID = -2267247671467306496L;

	private final SreController sreController;

	public OpenSystemrolleAnlegenDialogAction(SreController mseController,
			MeisGraphic meisGraphic) {
		sreController = mseController;

		this.putValue(AbstractAction.NAME, TranslatorTexteSre.XXX_ANLEGEN(
				true, TranslatorTexteSre.SYSTEMROLLE(true)));

		this.putValue(AbstractAction.SMALL_ICON, meisGraphic.getIconsForPerson()
				.getPersonRol().getIconAdd());

		this.putValue(AbstractAction.SHORT_DESCRIPTION,
				TranslatorTexteSre.NEUE_SYSTEMROLLE_ERSTELLEN(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The index of the currently selected tab is read at click time and passed along with
		// visibility.
		sreController.getDialogSystemrolleAnlegen().setVisible(true,
				sreController.getSreGui().getTabbedPanePanel().getSelectedIndex());
	}
}
