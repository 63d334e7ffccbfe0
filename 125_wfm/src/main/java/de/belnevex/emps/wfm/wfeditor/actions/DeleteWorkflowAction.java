/*
 * Provides a single shared Swing action that deletes the workflow currently selected in the
 * editor's tree. On each tree selection change, valueChanged stores the selected wrapper only if
 * the workflow passes the deletability test, and the action is enabled exactly when a wrapper is
 * stored. A click deletes a template (abstract workflow) without children after confirmation, and
 * hands a non-abstract workflow to a separate deletion dialog. Any other case shows an error
 * message.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.guielements.dialogs.DeleteWorkflowInstanceDialog;
import de.belnevex.emps.wfm.model.WorkflowWrapper;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DeleteWorkflowAction extends AbstractAction implements TreeSelectionListener{
	private static final long serialVersionUID = -1165429598952225790L;
	private final WfEdit wfEdit;
	/**
	 * The launcher, the translator and the instance are static and are set only while the first
	 * instance is being built.
	 */
	private static LauncherInterface launcher;
	private static Translator translator;
	private WorkflowWrapper workflowWrapper;
	private static DeleteWorkflowAction instance;
	
	/**
	 * Only the first call builds the action; later calls return the same object and ignore their
	 * parent and launcher arguments.
	 */
	public static DeleteWorkflowAction getOrCreateInstance(WfEdit parent, LauncherInterface launcher){
		if(instance == null){
			final MeisGraphic m = launcher.getGraphic();
			DeleteWorkflowAction.launcher = launcher;
			translator = launcher.getTranslator();
			String name = DeleteWorkflowAction.translator.translate("Workflow löschen");
			Icon icon = m.getGraphicsWorkFlow().getWorkflow().scaleIcon(32,32).getIconDelete();
			instance = new DeleteWorkflowAction(parent, name, icon);
		}		
		
		return instance;
	}
	
	private DeleteWorkflowAction(WfEdit dialogParent, String name, Icon icon){
		super(name, icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		wfEdit = dialogParent;
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		// Disabled until a deletable workflow is selected in the tree.
		setEnabled(false);
	}	

	@Override
	public void actionPerformed(ActionEvent e) {

		// A null wrapper yields a null workflow, which leads to the error branch.
		final Workflow wf = workflowWrapper != null ? workflowWrapper.getWorkflow() : null;

		// Deletable when the workflow is not abstract, or is abstract with no child instances;
		// otherwise the error message is shown.
		if (wf != null && (wf.isAbstractWorkflow() && wf.getChildren().isEmpty() || !wf.isAbstractWorkflow())) {
			/* Vorlage kann einfach gelöscht werden, wenn sie keine Kinder (Instanzen) besitzt */
			if(wf.isAbstractWorkflow()) {
				String msg = String.format(translator.translate("<html>Soll der Workflow <strong>%s</strong> wirklich <strong>gelöscht</strong> werden?</html>"), workflowWrapper.getName() );
				JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getAttentionGreen48x48();
				int answer = JOptionPane.showConfirmDialog(wfEdit, msg, translator.translate("Workflow löschen"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, icon);

				if(answer == JOptionPane.YES_OPTION){
					workflowWrapper.removeFromSystem();
				}
			}
			else {
				// Non-abstract workflows are deleted through their own dialog, which receives the
				// workflow itself.
				DeleteWorkflowInstanceDialog dialog = new DeleteWorkflowInstanceDialog(wfEdit, launcher, wf);
				dialog.setVisible(true);
			}
	    }
	    else {
	    	JOptionPane.showMessageDialog(wfEdit, translator.translate("Workflow kann nicht gelöscht werden!"),
	    			translator.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
	    }
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Uses the tree panel's last selected component rather than the event's paths.
		Object lastSelectedPathComponent = wfEdit.getTreesPanel().getLastSelectedPathComponent();

		if (lastSelectedPathComponent instanceof WorkflowWrapper) {
			final Workflow wf = ((WorkflowWrapper) lastSelectedPathComponent).getWorkflow();
			// Blocks an abstract non-plan version that has children, and an abstract plan version
			// whose predecessor exists and has children; an abstract non-plan version without
			// children passes because the last clause is false.
			if (wf.isAbstractWorkflow() && (!wf.getIsPlanversion() || wf.getWorkflowVorgaenger() != null && !wf.getWorkflowVorgaenger().getChildren().isEmpty()) && (wf.getIsPlanversion() || !wf.getChildren().isEmpty())) {
				workflowWrapper = null;
			}
			else {
				workflowWrapper = (WorkflowWrapper) lastSelectedPathComponent;
			}
		}
		else {
			workflowWrapper = null;
		}

		// Enabled exactly when a wrapper was kept.
		setEnabled(workflowWrapper != null);
	}
}
