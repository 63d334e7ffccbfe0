/*
 * Swing action that starts the workflow assigned to the current query's type, shared per
 * AamController through createOrGetAction. update() sets the enabled state and tooltip from four
 * inputs: the tree selection, basis-data flag getBool(34), the query's abstract workflow, and
 * whether a workflow for the current type already exists. actionPerformed re-checks the start
 * conditions and asks the controller to instantiate the workflow. It then refreshes both itself
 * and ShowWorkflowDokumentationAction on a later turn of the event queue.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.workflows;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.aam.gui.common.AbstractAamAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Startet einen Workflow zum aktuellen Vorgang.
 *
 *
 */
public class StartWorkflowAction extends AbstractAamAction {
	public static String MABID = setEMPSModulAbbildId("$Vorgang.A_Aktionen.A_StartWF");
	private static String SHORT_DESCRIPTION_DEFAULT = new TranslatableString(
			"Bitte f\u00fcr diese Aktion zuerst einen Vorgang ausw\u00e4hlen.").getString();

	/**
	 * One instance per controller, so the panel's button and any other users see the same enabled
	 * state.
	 */
	private static HashMap<AamController, StartWorkflowAction> controler2instance = new HashMap<AamController, StartWorkflowAction>();

	public static StartWorkflowAction createOrGetAction(AamController controller) {
		StartWorkflowAction ret = controler2instance.get(controller);
		if (ret == null) {
			ret = new StartWorkflowAction(controller);
			controler2instance.put(controller, ret);
		}
		return ret;
	}

	private StartWorkflowAction(AamController controller) {
		super(controller, true);
		putValue(NAME, controller.tr("Workflow starten"));
		putValue(SMALL_ICON, controller.getLauncher().getGraphic().getGraphicsWorkFlow().getWorkflow().getIconAdd());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(getValue(NAME).toString(),
				controller.tr(SHORT_DESCRIPTION_DEFAULT)));

		// Disabled until the first update() call.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ProjectQuery currentQuery = controller.getCurrentQuery();
		// Re-checks the workflow conditions at click time: a query must exist, it must have an
		// abstract workflow, and no workflow may yet exist for its current type. If the state
		// changed after the last update(), nothing is started.
		if (currentQuery != null && currentQuery.getCurrentAbstractWorkflow() != null && !currentQuery.hasWorkflowForCurrentType()) {


			controller.tryInstanciateWorkflow(currentQuery, controller.getGui());
			// Disabled at once, so a second click cannot fire before the refresh; the deferred
			// update() enables it again only if its conditions still hold.
			setEnabled(false);
			// Deferred with invokeLater so both actions re-read the query after the current event
			// has finished. The documentation action then counts the new workflow and can become
			// enabled.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					update();
					ShowWorkflowDokumentationAction.createOrGetAction(controller).update();
				}
			});

		}
	}

	@Override
	public void update() {
		boolean enabled = false;
		Object treeSelection = controller.getTreeSelection();
		if (treeSelection != null && (treeSelection instanceof ProjectQuery) && controller.getCurrentQuery() != null) {
			ProjectQuery currentQuery = controller.getCurrentQuery();
			Workflow currentAbstractWorkflow = currentQuery.getCurrentAbstractWorkflow();
			// Tested first. When getBool(34) returns false, the action stays disabled with the
			// 'processing closed' tooltip, whatever workflow is assigned.
			if (!controller.getBasisData().getBool(34))
				putValue(SHORT_DESCRIPTION,
						StringUtils.createToolTip(getValue(NAME).toString(),
								controller
										.tr("<html>Workflow kann nicht gestartet werden,<br> da die Bearbeitung des Vorgangs abgeschossen ist.</html>")));
			else if (currentAbstractWorkflow != null) {
				// With an abstract workflow assigned, an existing workflow for the current type
				// blocks a second start. Otherwise the tooltip names the workflow, for example
				// 'Workflow <b>X</b> starten.'
				if (currentQuery.hasWorkflowForCurrentType())
					putValue(SHORT_DESCRIPTION,
							StringUtils.createToolTip(getValue(NAME).toString(),
									controller
											.tr("<html>Workflow kann nicht gestartet werden,<br> es ist bereits ein Workflow f\u00fcr diesen Vorgang aktiv.</html>")));
				else {
					putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(getValue(NAME).toString(),
									String.format(
											controller.tr("<html>Workflow <b>%s</b> starten.</html>"),
											currentAbstractWorkflow.getName())));
					// The only branch that enables the action.
					enabled = true;
				}
			} else {
				putValue(SHORT_DESCRIPTION,
						StringUtils.createToolTip(getValue(NAME).toString(),
								controller
										.tr("<html>Workflow kann nicht gestartet werden,<br> da diesem Vorgangstyp kein Workflow zugeordnet ist.</html>")));
			}
		} else
			putValue(SHORT_DESCRIPTION,
					StringUtils.createToolTip(getValue(NAME).toString(), controller.tr(SHORT_DESCRIPTION_DEFAULT)));

		setEnabled(enabled);
	}
}
