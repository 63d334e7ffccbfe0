/*
 * A delete action that keeps the current selection of measures, set through setMassnahme, which
 * MassnahmenController.massnahmenSelected calls. When triggered, it asks for confirmation with
 * singular or plural wording. After OK, it removes each selected measure whose removeAllowed is
 * true and skips the others without a message.
 */
package de.belnevex.emps.rcm.massnahme.action;

import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.rcm.Massnahme;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ActionMassnahmeLoeschen extends VisibilityAbstractAction {

	private final LauncherInterface launcher;
	private final MassnahmeActionController controller;
	private List<Massnahme> massnahmen;

	public ActionMassnahmeLoeschen(MassnahmeActionController controller, LauncherInterface launcher,
			ModuleInterface moduleInterface) {
		super(launcher);
		this.controller = controller;
		this.launcher = launcher;
		String text = tr("Maßnahme löschen ...");
		putValue(AbstractAction.NAME, text);
		putValue(AbstractAction.SHORT_DESCRIPTION, text);
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
		
	}

	private String tr(String string) {
		return launcher.getTranslator().translate(string);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// abbruch, wenn keine maßnahmen gefüllt
		if (null == massnahmen) {
			// A null selection does nothing and shows no dialog. An empty list still shows the
			// dialog and then removes nothing.
			return;
		}
		String dialogMsg;
		// The wording depends only on the size: 1 gives the singular question, while 0 or 2 gives
		// the plural one.
		if (1 == massnahmen.size()) {
			dialogMsg = tr("Die ausgewählte Maßnahme wirklich löschen?");
		}
		else {
			dialogMsg = tr("Die ausgewählten Maßnahmen wirklich löschen?");
		}
		// The dialog result is compared with OK_OPTION; anything else, including closing the
		// dialog, cancels.
		int userChoice = UiUtils.showMessageDialog(this.controller.getParentWindow(),
				dialogMsg, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, launcher.getTranslator());
		if (userChoice != JOptionPane.OK_OPTION) {
			// ABBRUCH
			return;
		}
		// Measures that may not be removed are skipped silently; controller.removeMassnahme checks
		// removeAllowed once more before removing.
		for (Massnahme massnahme : massnahmen) {
			if (massnahme.removeAllowed()) {
				controller.removeMassnahme(massnahme);
			}
		}
	}

	/**
	 * Only the reference is kept, so later changes to the caller's list affect which measures the
	 * next deletion removes.
	 */
	public void setMassnahme(List<Massnahme> selectedMassnahmen) {
		this.massnahmen = selectedMassnahmen;
	}

}
