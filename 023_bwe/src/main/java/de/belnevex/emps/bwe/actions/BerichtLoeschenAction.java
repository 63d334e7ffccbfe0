/*
 * Swing action that deletes the selected Bericht after the user confirms a yes/no question.
 * setObject resets the action to disabled with the cannot-delete tooltip. It then enables the
 * action only for a Bericht that is not equal to the data server's getDatenExportierenBericht.
 * actionPerformed calls removeFromSystem on the stored Bericht.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class BerichtLoeschenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	private Bericht bericht;

	public BerichtLoeschenAction(ModuleInterface m, LauncherInterface launcher) {

		super(m.getFrame(), m, launcher);

		this.putValue(Action.NAME,
				TranslatorTexteBwe.XXX_LOESCHEN(true, TranslatorTexteBwe.BERICHT(true)));
		this.putValue(Action.SMALL_ICON, launcher.getGraphic()
				.getIconsForBerichtswesen().getBericht().getIconDelete());
		this.putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI
				.getToolTipText(
						TranslatorTexteBwe.XXX_LOESCHEN(true,
								TranslatorTexteBwe.BERICHT(true)),
						TranslatorTexteBwe.BERICHT_KANN_NICHT_GELOESCHT_WERDEN_BESCHREIBUNG(true)));

		// Starts disabled with no Bericht, the same state as any later selection that is not a
		// Bericht.
		this.setObject(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (getObject() != null) {

			final int result = JOptionPane.showConfirmDialog(super
					.getParentWindow(), TranslatorTexteBwe
					.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
					TranslatorTexteBwe.FRAGE(true),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			// OK_OPTION has the same value as YES_OPTION, so only Yes continues; No or closing the
			// dialog returns without deleting.
			if (result != JOptionPane.OK_OPTION) {
				return;
			}

			getObject().removeFromSystem();

		}
	}

	public Bericht getObject() {
		return bericht;
	}

	public void setObject(Object bericht) {

		// Resetting first means null or any non-Bericht selection leaves the action disabled, with
		// the cannot-delete tooltip and no stored Bericht.
		this.setEnabled(false);
		this.bericht = null;
		putValue(
				Action.SHORT_DESCRIPTION,
				MultiLineToolTipUI
						.getToolTipText(
								TranslatorTexteBwe.XXX_LOESCHEN(true,
										TranslatorTexteBwe.BERICHT(true)),
								TranslatorTexteBwe.BERICHT_KANN_NICHT_GELOESCHT_WERDEN_BESCHREIBUNG(true)));
		if (bericht instanceof Bericht) {
			this.bericht = (Bericht) bericht;
			// The Bericht equal to getDatenExportierenBericht is still stored, but the action
			// stays disabled and keeps the cannot-delete tooltip.
			if (!this.bericht
					.equals(super.getDataServer().getBerichtswesenManagement()
							.getDatenExportierenBericht())) {
				this.setEnabled(true);
				putValue(
						Action.SHORT_DESCRIPTION,
						MultiLineToolTipUI
								.getToolTipText(
										TranslatorTexteBwe.XXX_LOESCHEN(true,
												TranslatorTexteBwe.BERICHT(true)),
										TranslatorTexteBwe.LOESCHT_DEN_AUSGEWAEHLTEN_BERICHT(true)));
			}
		}
	}

}
