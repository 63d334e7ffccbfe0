/*
 * valueChanged keeps the workflow of the last selected tree node only when that node is a
 * WorkflowWrapper whose workflow is abstract. Any other node clears the workflow and disables the
 * action. actionPerformed opens a new VerifyWorkflowDialog for the stored workflow and passes it
 * the editor window and the editor's canvas. Every createInstance call builds a fresh action that
 * registers itself as a tree selection listener.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.guielements.dialogs.VerifyWorkflowDialog;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Checks the workflow selected in the tree (e.g. for elements without a path to the end) and
 * shows the findings in a dialog.
 */
public class VerifyWorkflowAction extends AbstractAction implements TreeSelectionListener {
	private static final long serialVersionUID = 1L;

	private final WfEdit wfEdit;
	private final LauncherInterface launcher;
	private Workflow workflow;

	public static VerifyWorkflowAction createInstance(WfEdit wfEdit, LauncherInterface launcher) {
		Translator translator = launcher.getTranslator();
		Icon icon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflow().scaleIcon(32, 32).getIconSearch();
		return new VerifyWorkflowAction(wfEdit, launcher, translator.translate("Workflow überprüfen"), icon);
	}

	private VerifyWorkflowAction(WfEdit wfEdit, LauncherInterface launcher, String name, Icon icon) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.wfEdit = wfEdit;
		this.launcher = launcher;
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Checked again because a disabled action can still be invoked directly; with no template
		// stored, no dialog opens.
		if (workflow != null) {
			VerifyWorkflowDialog dialog = new VerifyWorkflowDialog(wfEdit, wfEdit.getCanvas(), workflow, launcher);
			dialog.setVisible(true);
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		Object selected = wfEdit.getTreesPanel().getLastSelectedPathComponent();
		// Only templates are verified; their instances run as they were verified.
		if (selected instanceof WorkflowWrapper && ((WorkflowWrapper) selected).getWorkflow().isAbstractWorkflow()) {
			workflow = ((WorkflowWrapper) selected).getWorkflow();
		} else {
			// The workflow is cleared rather than kept, so a template that was selected earlier is
			// not verified after the selection has moved to another node.
			workflow = null;
		}
		setEnabled(workflow != null);
	}
}
