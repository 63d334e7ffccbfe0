/*
 * Developer toolbar action that opens a CheckWorkflowMeldtypPlatzhalterDataDialog, using the
 * launcher's data server and the editor as parent. createInstance must run before the action
 * fires, because it stores the launcher in a static field that actionPerformed reads. A later
 * createInstance replaces that launcher for every instance.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.utilities.checkWorkflowPlatzhalterMeldetypen.CheckWorkflowMeldtypPlatzhalterDataDialog;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DebugWorkflowPlatzhalterAction extends AbstractAction implements TreeSelectionListener {
	private final WfEdit wfEdit;
	/**
	 * Static, so shared by all instances and set only by createInstance.
	 */
	private static LauncherInterface launcher;
	private WorkflowType wfType;
	private Workflow workflow;

	public static DebugWorkflowPlatzhalterAction createInstance(WfEdit dialogParent, LauncherInterface launcher) {
		MeisGraphic graphics = launcher.getGraphic();
		Translator translator = launcher.getTranslator();
		DebugWorkflowPlatzhalterAction.launcher = launcher;
		final String name = translator.translate("Editiere Platzhalter für Workflow-Typ ...");
		final Icon icon = graphics.getGraphicsWorkFlow().getWorkflow().scaleIcon(32, 32).getIconArrowRight();
		return new DebugWorkflowPlatzhalterAction(dialogParent, name, icon);
	}

	private DebugWorkflowPlatzhalterAction(WfEdit dialogParent, String name, Icon icon) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, this.getValue(NAME));
		wfEdit = dialogParent;
		// Registered on the editor's trees panel, but valueChanged is empty, so tree selection
		// never changes the enabled state set at construction.
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		setEnabled(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final CheckWorkflowMeldtypPlatzhalterDataDialog dialog = new CheckWorkflowMeldtypPlatzhalterDataDialog(launcher.getDataserver(), wfEdit);
		dialog.setVisible(true);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
	}

}
