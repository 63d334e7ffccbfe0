/*
 * Opens a modal dialog where the user picks one team, then either appends it to the controller's
 * team table model or replaces the selected team in it. One class serves two buttons, and the add
 * flag picks the icon, the dialog title and whether OK appends or replaces. The action listens to
 * the team table's selection so its enabled state follows it. Inside the dialog, a search listener
 * keeps OK disabled until a team is chosen that the model does not already hold.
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

final class AddOrEditAction extends AbstractAction {
	
	private final RSMExportGUIController controller;
	/**
	 * This is true for the add button and false for the edit button, and it stays fixed for the
	 * life of the action.
	 */
	private final boolean add;

	AddOrEditAction(final RSMExportGUIController controller, final boolean add) {
		// The name is empty, so the button shows only the icon.
		super("", add 
				? controller.getLauncher().getGraphic().getIconsForNavigation().getAdd()
				: controller.getLauncher().getGraphic().getIconsForNavigation().getEdit());
		this.controller = controller;
		this.add = add;
		// This runs while the controller is still building its panel. It gets that same panel back
		// because the controller assigns guiPanel before it creates the actions.
		controller.getKonfigurationsGUI().addTeamSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(final ListSelectionEvent e) {
				updateEnabledState();
			}
		});
		updateEnabledState();
	}
	
	private void updateEnabledState() {
		// Add is always enabled. Edit is enabled only when exactly one team is selected, so with
		// two selected rows it is disabled, because edit replaces a single row.
		setEnabled(add || controller.getKonfigurationsGUI().getSelectedTeams().size() == 1);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final Team teamToEdit;
		if (!add) {
			// Takes the first element. The enabled rule means exactly one team is selected
			// whenever edit fires.
			teamToEdit = controller.getKonfigurationsGUI().getSelectedTeams().iterator().next();
		} else {
			teamToEdit = null;
		}
		
		// The panel's top-level ancestor becomes the dialog's owner window. The cast expects the
		// panel to sit inside a Window.
		final Window window = (Window) controller.getKonfigurationsGUI().getTopLevelAncestor();
		final AdmileoDialog dialog = new AdmileoDialog(window,
				controller.getModuleInterface(), controller.getLauncher());
		
		if (teamToEdit != null) {
			dialog.setTitle(controller.getLauncher().getTranslator().translate("Team bearbeiten"));
		} else {
			dialog.setTitle(controller.getLauncher().getTranslator().translate("Team hinzufügen"));
		}
		dialog.getMainPanel().setLayout(new BorderLayout());

		final SearchTeamPanel searchTeamPanel = new SearchTeamPanel(dialog, controller.getModuleInterface(), controller.getLauncher());
		if (teamToEdit != null) {
			searchTeamPanel.setObject(teamToEdit);
		}
		searchTeamPanel.getSucheTeamKonfig().setEigene(true);
		searchTeamPanel.getSucheTeamKonfig().setFremde(false);
		searchTeamPanel.setIsPflichtFeld(true);
		searchTeamPanel.addSearchListener(new SearchListener<Team>() {
			
			@Override
			public void objectChanged(final Team object) {
				// There are three cases for OK: no team chosen, a team the job's table already
				// holds, or a new team. Only a new team enables OK and clears the tooltip.
				if (object == null) {
					dialog.setEnabledByCommand(CommandActions.OK, false);
					dialog.setTooltipByCommand(CommandActions.OK, controller.getLauncher().getTranslator().translate("Bitte wählen Sie ein Team aus"));
				} else if (controller.getTeamTableModel().contains(object)) {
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
			public void doActionAndDispose(final CommandActions commandAction) {
				// Any command other than OK, such as cancel, leaves the model unchanged, and the
				// dialog is disposed in every case.
				if (commandAction == CommandActions.OK) {
					final ListTableModel<Team> model = controller.getTeamTableModel();
					if (teamToEdit == null) {
						model.add(searchTeamPanel.getObject());
					} else {
						// Replaces the team at the old team's index, so the new team keeps that
						// row position.
						int index = model.indexOf(teamToEdit);
						model.set(index, searchTeamPanel.getObject());
					}
				}
				dialog.dispose();
			}
		});
		dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK starts disabled, and only the search listener above enables it once a new team is
		// picked.
		dialog.setEnabledByCommand(CommandActions.OK, false);
		dialog.setSpaceArroundMainPanel(true);
		dialog.getMainPanel().add(searchTeamPanel, BorderLayout.CENTER);
		dialog.setModal(true);
		dialog.pack();
		searchTeamPanel.requestFocusInWindow();
		dialog.setVisible(true);
	}

}
