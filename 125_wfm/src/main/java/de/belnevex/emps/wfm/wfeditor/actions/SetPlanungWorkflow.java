package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Switches the workflow template selected in the tree between itself and its plan version; the
 * server makes the plan version the valid one once its time has come.
 */
public class SetPlanungWorkflow extends AbstractAction implements TreeSelectionListener {
	private static final long serialVersionUID = 1L;

	private static SetPlanungWorkflow instance;

	private final WfEdit wfEdit;
	private WorkflowWrapper wrapper;

	/**
	 * Only the first call builds the instance; later calls return it unchanged.
	 */
	public static SetPlanungWorkflow getOrCreateInstance(WfEdit wfEdit, LauncherInterface launcher) {
		// Later calls with another editor or launcher still get the instance bound to the first.
		// The tree listener is registered only once.
		if (instance == null) {
			Icon icon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflowPlanung().scaleIcon(32, 32);
			instance = new SetPlanungWorkflow(wfEdit, launcher.getTranslator(), icon);
		}
		return instance;
	}

	private SetPlanungWorkflow(WfEdit wfEdit, Translator translator, Icon icon) {
		super(translator.translate("Planversion"), icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.wfEdit = wfEdit;
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (wrapper != null) {
			wrapper.togglePlanversion();
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		Object selected = wfEdit.getTreesPanel().getLastSelectedPathComponent();
		// Whether a plan version can be shown is checked only when the selection changes, not
		// again when the action runs.
		wrapper = selected instanceof WorkflowWrapper && ((WorkflowWrapper) selected).canShowPlanversion() ? (WorkflowWrapper) selected : null;
		setEnabled(wrapper != null);
	}
}
