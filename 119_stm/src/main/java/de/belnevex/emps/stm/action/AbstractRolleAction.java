/*
 * Base action for creating or editing a job's role assignment, with subclasses choosing the mode
 * through isEditAction. The mode decides which table drives the enabled state and whether an
 * existing assignment is loaded into the dialog. actionPerformed reads the current selection and
 * builds a modal dialog holding a company-role combo box and a person search panel. On OK it
 * either changes the selected assignment or creates one through the job and selects it in the
 * roles table.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;
import de.belnevex.emps.stm.StmController;
import de.belnevex.emps.stm.gui.SingleRolePanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

/**
 * Base of the actions that create or edit a role assignment of the selected job: a company role
 * and a person chosen in a dialog.
 */
public abstract class AbstractRolleAction extends AbstractSteAction {
	private static final long serialVersionUID = 1L;

	public AbstractRolleAction(StmController stmController, String name, String description, Icon icon) {
		super(stmController, name, description, icon);
	}

	/** true: edits the selected assignment; false: creates a new one for the selected job. */
	protected abstract boolean isEditAction();

	@Override
	protected AscTable<?> getObservedTable() {
		// Edit mode follows the roles table, create mode follows the job table.
		return isEditAction() ? getStmController().getRollenTable() : getStmController().getJobTable();
	}

	@Override
	protected void updateEnabledState() {
		if (isEditAction()) {
			// Exactly one selected row enables editing; none or several disable it.
			setEnabled(getObservedTable().getSelectedObjects().size() == 1);
		} else {
			setEnabled(getStmController().getSelectedJob() != null);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final StmJob job = getStmController().getSelectedJob();
		final XStmJobFirmenrollePerson rolle = isEditAction() ? getStmController().getRollenTable().getSelectedObject() : null;
		// Returns without a dialog when no job is selected or, in edit mode, no assignment is
		// selected.
		if (job == null || (isEditAction() && rolle == null)) {
			return;
		}

		final AdmileoDialog dlg = new AdmileoDialog(getStmController().getModule().getFrame(), getStmController().getModule(), getStmController().getLauncher());
		final SingleRolePanel rolePanel = new SingleRolePanel();
		// The company roles are copied into a new list for the combo box model.
		List<Firmenrolle> firmenrollen = new ArrayList<Firmenrolle>(
				getStmController().getLauncher().getDataserver().getRollenUndZugriffsrechteManagement().getAllFirmenrollen());
		rolePanel.getComboBoxFirmenrolle().setModel(new ListComboBoxModel(firmenrollen));
		final SearchPersonPanel searchPersonPanel = new SearchPersonPanel(getStmController().getModule().getFrame(), getStmController().getModule(),
				getStmController().getLauncher());
		rolePanel.getSearchPersonPanel().add(searchPersonPanel, BorderLayout.CENTER);
		// In edit mode the dialog starts with the assignment's current role and person.
		if (rolle != null) {
			rolePanel.getComboBoxFirmenrolle().setSelectedItem(rolle.getFirmenrolle());
			searchPersonPanel.setObject(rolle.getPerson_2());
		}

		// The title is the action's own NAME.
		dlg.setTitle(getValue(NAME).toString());
		dlg.getMainPanel().setLayout(new BorderLayout());
		dlg.getMainPanel().add(rolePanel, BorderLayout.CENTER);
		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dlg.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					Firmenrolle firmenrolle = (Firmenrolle) rolePanel.getComboBoxFirmenrolle().getSelectedItem();
					Person person = searchPersonPanel.getObject();
					// Both a role and a person are needed for an assignment.
					if (firmenrolle != null && person != null) {
						if (rolle != null) {
							rolle.setFirmenrolle(firmenrolle);
							rolle.setPerson(person);
						} else {
							// The new assignment is selected in the roles table so that it is
							// shown at once.
							getStmController().getRollenTable().selectObject(job.createRolle(firmenrolle, person));
						}
					}
				}
				// Disposed on both OK and cancel; an OK without a role or a person closes without
				// changing anything.
				dlg.dispose();
			}
		});
		// Modal, so setVisible blocks until the dialog is disposed in the listener above.
		dlg.setModal(true);
		dlg.pack();
		dlg.setVisible(true);
	}
}
