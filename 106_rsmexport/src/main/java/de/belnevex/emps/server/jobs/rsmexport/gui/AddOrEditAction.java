/*
 * Adds a team to the job's team table, or replaces the selected one, through a modal dialog with a
 * team search panel. The add flag picks the mode. In edit mode the action follows the
 * configuration GUI's team selection and is enabled only while exactly one team is selected. Each
 * search result is checked against the controller's team table model to enable or disable OK, and
 * OK writes the chosen team into that model.
 */
package de.belnevex.emps.server.jobs.rsmexport.gui;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.ui.SearchTeamPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Action zum Hinzufuegen oder Bearbeiten eines Teams, das dem Job zugewiesen ist.
 */
final class AddOrEditAction extends AbstractAction {
	/**
	 * Supplies the configuration GUI, launcher, module interface and the team table model that the
	 * dialog changes.
	 */
	private final RSMExportGUIController controller;
	/**
	 * True for add mode; false for edit mode, which replaces the single selected team.
	 */
	private final boolean add;

	AddOrEditAction(RSMExportGUIController controller, boolean add) {
		// The text is empty, so only the add or edit navigation icon labels the action.
		super("", add ? controller.getLauncher().getGraphic().getIconsForNavigation().getAdd() : controller.getLauncher().getGraphic().getIconsForNavigation().getEdit());

		this.controller     = controller;
		this.add            = add;
		// Re-evaluates enablement on every selection change, so edit mode tracks how many teams
		// are selected.
		controller.getKonfigurationsGUI().addTeamSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateEnabledState();
			}
		});

		// Sets the initial state before any selection event has fired.
		updateEnabledState();
	}

	private void updateEnabledState() {
		// Edit needs exactly one selected team: with 0 or 2 selected it is disabled, with 1 it is
		// enabled; add mode is always enabled.
		setEnabled(add || controller.getKonfigurationsGUI().getSelectedTeams().size() == 1);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Team teamToEdit;
		if(!add) {
			// Relies on the enablement rule, so the single element of the selection is the team to
			// replace.
			teamToEdit = controller.getKonfigurationsGUI().getSelectedTeams().iterator().next();
		} else {
			teamToEdit = null;
		}

		final Window window = (Window) controller.getKonfigurationsGUI().getTopLevelAncestor();
		final AdmileoDialog dialog = new AdmileoDialog(window, controller.getModuleInterface(), controller.getLauncher());

		if(teamToEdit != null) {
			dialog.setTitle(controller.getLauncher().getTranslator().translate("Team bearbeiten"));
		} else {
			dialog.setTitle(controller.getLauncher().getTranslator().translate("Team hinzufügen"));
		}

		dialog.getMainPanel().setLayout(new BorderLayout());

		final SearchTeamPanel searchTeamPanel = new SearchTeamPanel(dialog, controller.getModuleInterface(), controller.getLauncher());
		// Prefills the current team; the search listener is registered later, so this does not
		// change the OK button.
		if(teamToEdit != null) {
			searchTeamPanel.setObject(teamToEdit);
		}

		searchTeamPanel.getSucheTeamKonfig().setEigene(true);
		searchTeamPanel.getSucheTeamKonfig().setFremde(false);
		searchTeamPanel.setIsPflichtFeld(true);
		searchTeamPanel.addSearchListener(new SearchListener<Team>() {
			@Override
			public void objectChanged(Team object) {
				if(object == null) {
					dialog.setEnabledByCommand(CommandActions.OK, false);
					dialog.setTooltipByCommand(CommandActions.OK, controller.getLauncher().getTranslator().translate("Bitte wählen Sie ein Team aus"));
				} else if(controller.getTeamTableModel().contains(object)) {
					dialog.setEnabledByCommand(CommandActions.OK, false);
					dialog.setTooltipByCommand(CommandActions.OK, controller.getLauncher().getTranslator().translate("Das Team ist im Job schon zugewiesen"));
				} else {
					dialog.setEnabledByCommand(CommandActions.OK, true);
					dialog.setTooltipByCommand(CommandActions.OK, null);
				}
			}
		});

		searchTeamPanel.setCaption(controller.getLauncher().getTranslator().translate("Team"));

		dialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(commandAction == CommandActions.OK) {
					final ListTableModel<Team> model = controller.getTeamTableModel();
					if(teamToEdit == null) {
						model.add(searchTeamPanel.getObject());
					} else {
						// Replaces the team in place to keep its row, e.g. a team at index 2 is
						// overwritten at index 2.
						int index = model.indexOf(teamToEdit);
						model.set(index, searchTeamPanel.getObject());
					}
				}

				// Runs for every command, so cancel closes the dialog without changing the model.
				dialog.dispose();
			}
		});
		dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK starts disabled until the search listener accepts a team.
		dialog.setEnabledByCommand(CommandActions.OK, false);
		dialog.setSpaceArroundMainPanel(true);

		dialog.getMainPanel().add(searchTeamPanel, BorderLayout.CENTER);

		dialog.setModal(true);
		dialog.pack();

		searchTeamPanel.requestFocusInWindow();
		dialog.setVisible(true);
	}
}
