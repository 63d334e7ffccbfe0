/*
 * Opens a modal dialog where the user picks a job type from a combo box filled with the sorted
 * keys of the dataserver's job map. It then creates a job of that type and selects it in the job
 * table. The OK button starts disabled and is switched by the combo box's commit listener, so
 * creation runs only with a non-null selection.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.stm.StmController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

public class JobCreateAction extends AbstractJobAction {

	/**
	 * The label, tooltip and icon are translated and resolved once, at construction.
	 */
	public JobCreateAction(final StmController stmController) {
		super(stmController,
				stmController.getTranslator().translate("Neuen Job erstellen"),
				stmController
						.getTranslator()
						.translate(
								"Erzeugt einen neuen Job, der zur Liste hinzugef\u00fcgt wird."),
				stmController.getGraphic().getIconsForAnything().getClock()
						.getIconAdd());
		setEMPSModulAbbildId("m_stm.a_aktionen.a_create");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		final AdmileoDialog dlg = new AdmileoDialog(getStmController().getModule().getFrame(),
				getStmController().getModule(), getStmController().getLauncher());
		dlg.getMainPanel().setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1.0D;
		gbc.insets = UIKonstanten.SPACE_INSETS;

		final AscComboBox jobTypeComboBox = new AscComboBox(getStmController().getLauncher());
		jobTypeComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		jobTypeComboBox.setCaption(getStmController().getTranslator().translate("Job"));
		// The keys become the selectable names, and the value mapped to the chosen key is passed
		// to createStmJob as its first argument.
		final Map<String, String> stmJobs = getStmController().getLauncher().getDataserver().getStmJobs();
		List<String> jobNames = new ArrayList<String>(stmJobs.keySet());
		Collections.sort(jobNames);
		// The null is inserted after sorting so the empty entry stays first; committing it sets
		// the OK button back to disabled.
		jobNames.add(0, null);
		jobTypeComboBox.setModel(new ListComboBoxModel(jobNames));
		jobTypeComboBox.addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(final AscComboBox comboBox) {
				dlg.setEnabledByCommand(CommandActions.OK, jobTypeComboBox.getSelectedItem() != null);
			}
		});
		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dlg.setTitle(getValue(Action.NAME).toString());
		// OK must start disabled because the combo box holds no committed value yet, and the
		// listener above reacts only to commits.
		dlg.setEnabledByCommand(CommandActions.OK, false);
		dlg.addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(final CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					// This line is reached only while OK is enabled, so the selected item is
					// non-null here; choosing a key "X" creates a job from stmJobs.get("X") named
					// "X".
					String name = jobTypeComboBox.getSelectedItem().toString();
					StmJob job = getStmController().getLauncher().getDataserver()
							.createStmJob(stmJobs.get(name), name);
					getStmController().getJobTable().selectObject(job);
				}
				// This runs for every command, so Cancel closes the dialog without creating
				// anything.
				dlg.dispose();
			}
		});
		dlg.getMainPanel().add(jobTypeComboBox, gbc);
		// The dialog is modal, so setVisible blocks until the dialog is disposed.
		dlg.setModal(true);
		dlg.pack();
		dlg.setVisible(true);
	}

	public boolean hasEllipsis() {
		return true;
	}

}
