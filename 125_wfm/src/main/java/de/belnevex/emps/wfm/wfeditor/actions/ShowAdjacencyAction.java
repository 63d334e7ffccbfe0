/*
 * valueChanged stores the workflow of a selected WorkflowWrapper, or null for any other node, and
 * enables the action only while a workflow is stored. actionPerformed then opens a new
 * AdjaMatrixDialog for that workflow, owned by the editor window. Every createInstance call builds
 * a new action that registers itself with the trees panel.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.guielements.dialogs.AdjaMatrixDialog;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Developer action that shows the adjacency matrix of the workflow selected in the tree.
 */
public class ShowAdjacencyAction extends AbstractAction implements TreeSelectionListener {
	private static final long serialVersionUID = 1L;

	private final WfEdit wfEdit;
	private final LauncherInterface launcher;
	private Workflow workflow;

	public static ShowAdjacencyAction createInstance(WfEdit wfEdit, LauncherInterface launcher) {
		Icon icon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflow().scaleIcon(32, 32);
		return new ShowAdjacencyAction(wfEdit, launcher, launcher.getTranslator().translate("Adjazenzmatrix anzeigen"), icon);
	}

	private ShowAdjacencyAction(WfEdit wfEdit, LauncherInterface launcher, String name, Icon icon) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.wfEdit = wfEdit;
		this.launcher = launcher;
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Checked again because a disabled action can still be invoked directly; a null workflow
		// opens no dialog.
		if (workflow != null) {
			AdjaMatrixDialog dialog = new AdjaMatrixDialog(wfEdit, workflow, launcher);
			dialog.setVisible(true);
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		Object selected = wfEdit.getTreesPanel().getLastSelectedPathComponent();
		// Only the last selected path component counts, so with several nodes selected the others
		// are ignored.
		workflow = selected instanceof WorkflowWrapper ? ((WorkflowWrapper) selected).getWorkflow() : null;
		setEnabled(workflow != null);
	}
}
