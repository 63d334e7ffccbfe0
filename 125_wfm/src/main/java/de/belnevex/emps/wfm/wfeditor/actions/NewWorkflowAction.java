package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Creates a new workflow template in the workflow category selected in the tree, under a name the
 * user enters, and shows it in the editor.
 */
public class NewWorkflowAction extends AbstractAction implements TreeSelectionListener {
	private static final long serialVersionUID = 1L;

	private static NewWorkflowAction instance;

	private final WfEdit wfEdit;
	private final LauncherInterface launcher;
	private final Translator translator;
	private WorkflowType workflowType;

	/**
	 * Only the first call builds the instance; later calls return it unchanged.
	 */
	public static NewWorkflowAction getOrCreateInstance(WfEdit wfEdit, LauncherInterface launcher) {
		// Later calls with another editor or launcher still get the instance bound to the first.
		// The tree listener is registered only once.
		if (instance == null) {
			Icon icon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflow().scaleIcon(32, 32).getIconAdd();
			instance = new NewWorkflowAction(wfEdit, launcher, icon);
		}
		return instance;
	}

	private NewWorkflowAction(WfEdit wfEdit, LauncherInterface launcher, Icon icon) {
		super(launcher.getTranslator().translate("Workflow anlegen"), icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.wfEdit = wfEdit;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (workflowType == null) {
			return;
		}
		String name = JOptionPane.showInputDialog(wfEdit, translator.translate("Name des neuen Workflows:"), translator.translate("Workflow anlegen"),
				JOptionPane.QUESTION_MESSAGE);
		// Cancelling the dialog gives null. A blank name also creates nothing. The name is stored
		// trimmed.
		if (name == null || name.trim().isEmpty()) {
			return;
		}
		// A template has no parent template, initiator or reference objects; the editor edits its plan
		// version, which the wrapper gets from createOrGetWorkflowNachfolger.
		Workflow workflow = launcher.getDataserver().createAndGetWorkflow(name.trim(), null, workflowType, null, null, null, null, null, null, null, false);
		// When the server returns null, nothing is shown.
		if (workflow != null) {
			WorkflowWrapper wrapper = WorkflowWrapper.getWrapper(workflow, launcher);
			// The plan version is switched on before the editor gets the wrapper.
			wrapper.setShowPlanversion(true);
			wfEdit.setCurrentElement(wrapper);
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		Object selected = wfEdit.getTreesPanel().getLastSelectedPathComponent();
		// Only a workflow category node enables the action. Any other node clears it.
		workflowType = selected instanceof WorkflowType ? (WorkflowType) selected : null;
		setEnabled(workflowType != null);
	}
}
