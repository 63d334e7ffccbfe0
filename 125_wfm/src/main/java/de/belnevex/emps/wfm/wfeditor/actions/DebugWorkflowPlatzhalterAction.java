/*
 * Provides a Swing action that opens the dialog for checking workflow placeholder data, built from
 * the launcher's dataserver with the editor as parent. The factory stores the launcher in a static
 * field and builds the label and a scaled workflow icon. The action is enabled from construction
 * on; it registers with the editor's tree panel, but tree selection changes do not alter its
 * state.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.utilities.checkWorkflowPlatzhalterMeldetypen.CheckWorkflowMeldtypPlatzhalterDataDialog;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DebugWorkflowPlatzhalterAction extends AbstractAction implements TreeSelectionListener{
	private final WfEdit wfEdit;
	/**
	 * Static, so each createInstance call replaces it and every instance uses the launcher from
	 * the latest call.
	 */
	private static LauncherInterface launcher;
	private WorkflowType wfType;
	private Workflow workflow;
	
	public static DebugWorkflowPlatzhalterAction createInstance(WfEdit dialogParent, LauncherInterface launcher){
		final MeisGraphic m = launcher.getGraphic();
		final Translator t = launcher.getTranslator();
		DebugWorkflowPlatzhalterAction.launcher = launcher;
		String name = t.translate("Editiere Platzhalter für Workflow-Typ ...");
		// The workflow icon is scaled to 32×32 and its right-arrow variant is used.
		Icon icon = m.getGraphicsWorkFlow().getWorkflow().scaleIcon(32,32).getIconArrowRight();
		return new DebugWorkflowPlatzhalterAction(dialogParent, name, icon);
	}
	
	private DebugWorkflowPlatzhalterAction(WfEdit dialogParent, String name, Icon icon){
		super(name, icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		wfEdit = dialogParent;
		wfEdit.getTreesPanel().addTreeSelectionListener(this);
		setEnabled(true);
	}	

	@Override
	public void actionPerformed(ActionEvent e) {		
		// Each click builds and shows a new dialog.
		CheckWorkflowMeldtypPlatzhalterDataDialog m = new CheckWorkflowMeldtypPlatzhalterDataDialog(launcher.getDataserver(), wfEdit);
		m.setVisible(true);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		
		
		
		
	}

	

}
