package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Makes the plan version of the workflow template selected in the tree the valid version; the
 * template is replaced by it on the server.
 */
public class SetPlanungWorkflow extends AbstractAction implements TreeSelectionListener {
	private static final long serialVersionUID = 1L;

	private static SetPlanungWorkflow instance;

	private final WfEdit wfEdit;
	private final Translator translator;
	private Workflow workflow;

	/**
	 * Only the first call builds the instance; later calls return it unchanged.
	 */
	public static SetPlanungWorkflow getOrCreateInstance(WfEdit wfEdit, LauncherInterface launcher) {
		if (instance == null) {
			Icon icon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflowPlanung().scaleIcon(32, 32);
			instance = new SetPlanungWorkflow(wfEdit, launcher.getTranslator(), icon);
		}
		return instance;
	}

	private SetPlanungWorkflow(WfEdit wfEdit, Translator translator, Icon icon) {
		super(translator.translate("Planversion übernehmen"), icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.wfEdit = wfEdit;
		this.translator = translator;
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (workflow == null) {
			return;
		}
		String text = String.format(translator.translate("<html>Soll die Planversion des Workflows <strong>%s</strong> übernommen werden?</html>"), workflow.getName());
		if (JOptionPane.showConfirmDialog(wfEdit, text, translator.translate("Planversion übernehmen"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
			workflow.switchToPlanversion();
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		Object selected = wfEdit.getTreesPanel().getLastSelectedPathComponent();
		workflow = null;
		if (selected instanceof WorkflowWrapper) {
			Workflow wf = ((WorkflowWrapper) selected).getWorkflow();
			// The plan version is taken over by the template it was made for, its predecessor.
			if (wf.getWorkflowVorgaenger() != null) {
				wf = wf.getWorkflowVorgaenger();
			}
			if (wf.isAbstractWorkflow() && wf.getWorkflowNachfolger() != null) {
				workflow = wf;
			}
		}
		setEnabled(workflow != null);
	}
}
