/*
 * Deletes a portfolio scenario after moving its project assignments up to the parent portfolio.
 * doUpdate enables the action for any selected scenario except an active one whose parent has more
 * than one scenario. actionPerformed warns first when the scenario is active, then asks for the
 * delete confirmation, reassigns each XPortfolioProjektelement and finally removes the scenario.
 */
package de.belnevex.emps.projectbase.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.XPortfolioProjektelement;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DeleteSzenarioAction extends ProjektAbstractAction {

	/**
	 * The warning is translated once in the constructor and shown only for active scenarios.
	 */
	private final String text;

	public DeleteSzenarioAction(ModuleInterface modInterface, LauncherInterface launcher) {
		super(modInterface, launcher);
		putValue(Action.NAME, tr("Szenario löschen") + '\u2026');
		putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForProject().getPortfolio().getIconDelete());
		text = tr("<html>Das letzte Szenario wird gelöscht. <br>Alle Planwerte, zugewiesenen Projekte und Personen <br>gehen nicht verloren sondern werden an das übergeordnete <br>Portfolio übertragen.</html>");
		setEMPSModulAbbildId("$NewDelPortfolio");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Stays OK_OPTION for inactive scenarios, so they skip the warning and go straight to the
		// delete confirmation.
		int answer = JOptionPane.OK_OPTION;
		// Under doUpdate's rule, an active scenario reaches this point only when it is its
		// parent's sole scenario, which is the case the warning text describes.
		if (selectedPortfolio.getIsAktiv()) {
			answer = UiUtils.showMessageDialog(modInterface.getFrame(), text, JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, translator);
		}

		// Short-circuit evaluation means the delete confirmation appears only after OK; Cancel on
		// the warning ends the action with no second dialog.
		if (answer == JOptionPane.OK_OPTION
				&& UiUtils.showConfirmDeleteDialog(modInterface.getFrame(), tr("Szenario"), selectedPortfolio.getName(), translator)) {
			// Reassignment runs before removeFromSystem, so every link already points to the
			// parent portfolio when the scenario is removed.
			for (XPortfolioProjektelement xPortPros : selectedPortfolio.getXPortfolioProjektelemente()) {
				xPortPros.setPortfolio(selectedPortfolio.getPortfolio());
			}
			selectedPortfolio.removeFromSystem();
		}
	}

	@Override
	protected void doUpdate() {
		// The tooltip is reset on every update so that the extended text from an earlier active
		// selection does not remain.
		setDefaultTooltip();
		boolean enabled = false;
		if (selectedPortfolio != null && selectedPortfolio.isSzenario()) {
			enabled = true;
			// Example: an active scenario with two siblings gives a size of 3 > 1, so it is
			// disabled. An active scenario that is its parent's only one gives a size of 1 and
			// stays enabled.
			if (selectedPortfolio.getIsAktiv() && selectedPortfolio.getPortfolio().getSzenarien().size() > 1) {
				enabled = false;
				setExtendedTooltip(tr("Das aktive Szenario kann nicht gelöscht werden."));
			}
		}
		setEnabled(enabled);
	}
}
