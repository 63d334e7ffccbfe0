/*
 * Shows a query's status in an editable combo box and turns each committed choice into a status
 * change on the controller's current query. A refused change puts the old status back. The box
 * background is coloured by the status on each fill.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.aam.logic.ToggleQueryStatus;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;

public class StatusComboBoxPanelEdit extends StatusComboBoxPanel implements EMPSObjectListener, IDetailPanelKomponente {

	public StatusComboBoxPanelEdit(final AamController controller) {
		super(controller);

		// The toggle is built before the commit listener is added, because the listener routes
		// every change through it.
		statusToggle = new ToggleQueryStatus(launcher, controller.getAam(), controller.getAam().getFrame());

		setEMPSModulAbbildId("$Vorgang.L_Basis.D_VorgangDaten.D_Status.D_Status");

		combobox.addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox cb) {
				if (controller.getCurrentQuery() != null) {
					ProjectQueryStatus currentStatus = controller.getCurrentQuery().getStatus();
					// Committing the status the query already has does nothing. Without this check
					// a plain re-commit would also start a status change.
					if (!currentStatus.equals(cb.getSelectedItem())) {
						if (!statusToggle.tryChangeToStatus(controller.getCurrentQuery(), (ProjectQueryStatus) cb.getSelectedItem())) {
							// If the toggle refuses the change, the box goes back to the query's
							// status, so the box never shows a status the query does not have.
							cb.setSelectedItem(currentStatus);
						}
					}
				}
			}
		});
	}

	@Override
	public void fill() {
		super.fill();
		// This runs after super.fill(), so the colour is taken from the status that fill has just
		// loaded.
		combobox.setBackground(getColorForStatus(getCurrentStatus()));
	}

}
