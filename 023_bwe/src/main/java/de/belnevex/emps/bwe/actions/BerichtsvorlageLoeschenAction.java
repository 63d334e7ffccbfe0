/*
 * Swing action that deletes one or more selected Berichtsvorlage objects after a single yes/no
 * confirmation. setObject rebuilds the private list from the selection. A single Berichtsvorlage,
 * or a List holding only Berichtsvorlage entries, enables the action with the delete tooltip.
 * Anything else leaves it disabled with the cannot-delete tooltip. actionPerformed calls
 * removeFromSystem on each listed template and then empties the list.
 */
package de.belnevex.emps.bwe.actions;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.dataModel.berichtswesen.Berichtsvorlage;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class BerichtsvorlageLoeschenAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the current selection and is filled only by setObject. It is emptied after each
	 * deletion, so triggering again without a new selection does nothing.
	 */
	private final List<Berichtsvorlage> berichtsvorlageList = new ArrayList<Berichtsvorlage>();

	public BerichtsvorlageLoeschenAction(ModuleInterface m,	LauncherInterface launcher) {

		super(m.getFrame(), m, launcher);

		this.putValue(Action.NAME,
				TranslatorTexteBwe.XXX_LOESCHEN(true, TranslatorTexteBwe.BERICHTSVORLAGE(true)));
		this.putValue(Action.SMALL_ICON, launcher.getGraphic()
				.getIconsForBerichtswesen().getBerichtsvorlage().getIconDelete());
		this.putValue(
				Action.SHORT_DESCRIPTION,
				TranslatorTexteBwe.XXX_LOESCHEN(true,
						TranslatorTexteBwe.BERICHTSVORLAGE(true)));

		// Replaces the tooltip set just above with the cannot-delete variant and leaves the action
		// disabled.
		this.setObject(null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (!berichtsvorlageList.isEmpty()) {

			final int result = JOptionPane.showConfirmDialog(super
					.getParentWindow(), TranslatorTexteBwe
					.WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(true),
					TranslatorTexteBwe.FRAGE(true),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

			// Only Yes (same value as OK_OPTION) goes on to delete; No or closing the dialog keeps
			// every template.
			if (result != JOptionPane.OK_OPTION) {
				return;
			}

			for (Berichtsvorlage berichtsvorlage : berichtsvorlageList) {
				berichtsvorlage.removeFromSystem();
			}
			berichtsvorlageList.clear();
		}
	}

	public void setObject(final Object object) {

		berichtsvorlageList.clear();
		this.setEnabled(false);
		putValue(
				Action.SHORT_DESCRIPTION,
				MultiLineToolTipUI
						.getToolTipText(
								TranslatorTexteBwe.XXX_LOESCHEN(true,
										TranslatorTexteBwe.BERICHTSVORLAGE(true)),
								TranslatorTexteBwe.BERICHTSVORLAGE_KANN_NICHT_GELOESCHT_WERDEN_BESCHREIBUNG(true)));
		if (object instanceof Berichtsvorlage) {

			berichtsvorlageList.add((Berichtsvorlage) object);
			this.setEnabled(true);
			putValue(
					Action.SHORT_DESCRIPTION,
					MultiLineToolTipUI
							.getToolTipText(
									TranslatorTexteBwe.XXX_LOESCHEN(true,
											TranslatorTexteBwe.BERICHTSVORLAGE(true)),
									TranslatorTexteBwe.LOESCHT_DIE_AUSGEWAEHLTEN_BERICHTSVORLAGEN(true)));

		} else if (object instanceof List<?>) {
			// An empty list skips the loop but still enables the action; actionPerformed then
			// finds the list empty and does nothing.
			final List<?> list = (List<?>) object;

			for (final Object o : list) {
				if (o instanceof Berichtsvorlage) {
					berichtsvorlageList.add((Berichtsvorlage) o);
				} else {
					// One foreign element discards the whole selection. For example, [vorlage,
					// bericht] adds the first entry, then clears the list and returns with the
					// action still disabled.
					berichtsvorlageList.clear();
					return;
				}
			}

			this.setEnabled(true);
			putValue(
					Action.SHORT_DESCRIPTION,
					MultiLineToolTipUI
							.getToolTipText(
									TranslatorTexteBwe.XXX_LOESCHEN(true,
											TranslatorTexteBwe.BERICHTSVORLAGE(true)),
									TranslatorTexteBwe.LOESCHT_DIE_AUSGEWAEHLTEN_BERICHTSVORLAGEN(true)));
		}
	}

}
