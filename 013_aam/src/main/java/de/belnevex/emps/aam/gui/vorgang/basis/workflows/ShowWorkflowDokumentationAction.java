/*
 * Swing action that opens a WorkflowDokumentationDialog for all workflows of the controller's
 * current query. createOrGetAction hands out one instance per AamController, and every button
 * bound to it shares its enabled state. The action starts disabled; update() re-reads the tree
 * selection and the current query to set the enabled flag and the tooltip. StartWorkflowAction
 * calls update() on it after starting a workflow, so this action can become enabled as soon as the
 * query has one.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.workflows;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.util.WorkflowDokumentationDialog;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;

/**
 * Zeigt Dokumentation aller Workflows des Vorgangs an.
 *
 *
 */
public class ShowWorkflowDokumentationAction extends AbstractAamAction {
	public static String MABID = setEMPSModulAbbildId("$Vorgang.L_Basis.D_WorkflowDaten");

	private static String SHORT_DESCRIPTION_DEFAULT = new TranslatableString(
	"Bitte f\u00fcr diese Aktion zuerst einen Vorgang ausw\u00e4hlen.").getString();

	/**
	 * Keyed by controller, so repeated createOrGetAction calls for the same controller return the
	 * same instance rather than building a new one.
	 */
	private static HashMap<AamController, ShowWorkflowDokumentationAction> controler2instance = new HashMap<AamController, ShowWorkflowDokumentationAction>();

	public static ShowWorkflowDokumentationAction createOrGetAction(AamController controller) {
		ShowWorkflowDokumentationAction ret = controler2instance.get(controller);
		if (ret == null) {
			ret = new ShowWorkflowDokumentationAction(controller);
			controler2instance.put(controller, ret);
		}
		return ret;
	}

	private ShowWorkflowDokumentationAction(AamController aamController) {
		super(aamController, true);
		putValue(NAME, controller.tr("Workflow-Dokumentation"));
		putValue(SMALL_ICON, controller.getLauncher().getGraphic().getGraphicsWorkFlow().getWorkflow().getIconSearch());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(getValue(NAME).toString(),
				controller.tr(SHORT_DESCRIPTION_DEFAULT)));

		// Stays disabled until update() finds a selected ProjectQuery that has at least one
		// workflow.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Relies on getCurrentQuery() being non-null; update() enables the action only in that
		// case.
		List<Workflow> allWorkflows = controller.getCurrentQuery().getAllWorkflows();

		// An empty list opens no dialog.
		if (!allWorkflows.isEmpty())
		new WorkflowDokumentationDialog(allWorkflows, controller.getLauncher(), controller.getGui());
	}

	@Override
	public void update() {
		boolean enabled = false;

		Object treeSelection = controller.getTreeSelection();
		// There are three outcomes, each with its own tooltip: a ProjectQuery is selected and has
		// workflows (enabled), it is selected but has none (disabled, 'no workflows' text), or
		// anything else, including no selection (disabled, default hint).
		if (treeSelection != null && (treeSelection instanceof ProjectQuery) && controller.getCurrentQuery() != null) {
			if (controller.getCurrentQuery().getAllWorkflows().size() > 0){
				enabled = true;
				putValue(SHORT_DESCRIPTION,
						StringUtils.createToolTip(
								getValue(NAME).toString(),
								controller
								.tr("Dokumentation zu allen aktiven und abgeschlossenen Workflows ansehen.")));
			} else
				putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(getValue(NAME).toString(),
						controller.tr("Es sind keine Workflows vorhanden.")));
		} else
			putValue(SHORT_DESCRIPTION,
					StringUtils.createToolTip(getValue(NAME).toString(), controller.tr(SHORT_DESCRIPTION_DEFAULT)));

		// Applied once at the end, so each path leaves the action disabled unless the first branch
		// set the flag.
		setEnabled(enabled);
	}
}
