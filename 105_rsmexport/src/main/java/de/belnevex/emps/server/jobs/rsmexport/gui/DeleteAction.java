/*
 * Removes the selected teams from the controller's team table model after a yes/no confirmation.
 * It listens to the team table's selection and is enabled only while at least one team is
 * selected.
 */
package de.belnevex.emps.server.jobs.rsmexport.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class DeleteAction extends AbstractAction {

	private final RSMExportGUIController controller;

	DeleteAction(final RSMExportGUIController controller) {
		super("", controller.getLauncher().getGraphic().getIconsForNavigation()
				.getDelete());
		this.controller = controller;
		controller.getKonfigurationsGUI().addTeamSelectionListener(
				new ListSelectionListener() {

					@Override
					public void valueChanged(final ListSelectionEvent e) {
						updateEnabledState();
					}
				});
		updateEnabledState();
	}

	private void updateEnabledState() {
		setEnabled(!controller.getKonfigurationsGUI().getSelectedTeams()
				.isEmpty());
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final String title = controller.getLauncher().getTranslator()
				.translate("Entfernen");
		final String message = controller
				.getLauncher()
				.getTranslator()
				.translate(
						"Wollen Sie die selektierten Teams wirklich aus dem Export entfernen?");

		int answer = JOptionPane
				.showConfirmDialog(controller.getKonfigurationsGUI()
						.getTopLevelAncestor(), message, title,
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Any answer other than yes, including closing the prompt, leaves the model unchanged. Yes
		// removes every selected team in one call.
		if (answer == JOptionPane.YES_OPTION) {
			controller.getTeamTableModel().removeAll(
					controller.getKonfigurationsGUI().getSelectedTeams());
		}
	}

}
