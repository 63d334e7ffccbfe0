/*
 * Builds the workflow editor's fixed, non-floating toolbar from the editor reached through the
 * canvas, and updates the element actions when a workflow is shown. The constructor always adds a
 * 32-pixel split-pane button. Only when the editor reports admin mode does it create the workflow,
 * element, edge, layout, copy/delete and remaining editing actions and add them as icon-only
 * buttons, grouped by separators. In non-admin mode those action fields stay null, which is why
 * setWorkflow checks the list first. setWorkflow derives enablement from the current workflow
 * model, so it must run again after editability changes.
 */
package de.belnevex.emps.wfm.wfeditor;

import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.wfeditor.actions.AllignHorizontalAction;
import de.belnevex.emps.wfm.wfeditor.actions.AllignVerticallAction;
import de.belnevex.emps.wfm.wfeditor.actions.CopyWfElementsAction;
import de.belnevex.emps.wfm.wfeditor.actions.DebugWorkflowPlatzhalterAction;
import de.belnevex.emps.wfm.wfeditor.actions.DeleteWfElementsAction;
import de.belnevex.emps.wfm.wfeditor.actions.DeleteWorkflowAction;
import de.belnevex.emps.wfm.wfeditor.actions.FindShortestPathAction;
import de.belnevex.emps.wfm.wfeditor.actions.NewEdgeAction;
import de.belnevex.emps.wfm.wfeditor.actions.NewElementAction;
import de.belnevex.emps.wfm.wfeditor.actions.NewWorkflowAction;
import de.belnevex.emps.wfm.wfeditor.actions.SetPlanungWorkflow;
import de.belnevex.emps.wfm.wfeditor.actions.ShowAdjacencyAction;
import de.belnevex.emps.wfm.wfeditor.actions.VerifyWorkflowAction;

import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JToolBar;

public class WfEditMenuBar extends JToolBar {

	private static final long serialVersionUID = 581737996844546873L;
	/**
	 * Holds the node-creating actions in button order; null unless the editor is in admin mode.
	 */
	private List<NewElementAction> newElemActions;

	private NewWorkflowAction newWorkflow;
	private DeleteWorkflowAction deleteWorkflow;

	private NewElementAction newAction;
	private NewElementAction newDecision;
	private NewElementAction newOrJoin;
	private NewElementAction newAndJoin;
	private NewElementAction newSplit;
	private NewElementAction newMessageActive;
	private NewElementAction newMessagePassive;
	private NewEdgeAction newEdgeAction;
	private AllignHorizontalAction allignHorizontalAction;
	private AllignVerticallAction allignVerticalAction;
	private CopyWfElementsAction copyWfElementsAction;
	private DeleteWfElementsAction deleteWfElementsAction;

	private FindShortestPathAction shortestPathAction;

	private VerifyWorkflowAction verifyWorkflowAction;
	private ShowAdjacencyAction adjacencyAction;

	private SetPlanungWorkflow setPlanungWorkflow;
	private DebugWorkflowPlatzhalterAction workflowPlatzhalterAction;

	/**
	 * Read once from the launcher; decides whether the shortest-path, adjacency and placeholder
	 * buttons are added.
	 */
	private final boolean isDevelMode;
	private final SplitPaneQuickResizeButton splitPaneQuickResizeButton;
	private final WfEdit wfEditor;
	private final LauncherInterface launcher;

	public WfEditMenuBar(LauncherInterface launcher, WfEditCanvas canvas) {
		this.launcher = launcher;
		setFloatable(false);
		isDevelMode = launcher.getDeveloperMode();
		wfEditor = canvas.getWfEditor();
		final boolean isAdminWfEdit = wfEditor.isAdminWfe();
		if (isAdminWfEdit) {
			newWorkflow = NewWorkflowAction.getOrCreateInstance(wfEditor, launcher);
			deleteWorkflow = DeleteWorkflowAction.getOrCreateInstance(wfEditor, launcher);

			// LinkedList keeps insertion order, so the order of the add calls below is the
			// left-to-right order of the element buttons.
			newElemActions = new LinkedList<>();

			// Parameter: Elementtyp, Elementsubtyp
			newDecision = NewElementAction.createInstance(null,
					                                      WorkflowElementType.ENTSCHEIDUNG,
					                                      WorkflowElementSubtype.SIMPLE_DECISION,
					                                      launcher);
			newElemActions.add(newDecision);

			// The second argument is the element type and the third the element subtype; null means
			// no subtype.
			newAction = NewElementAction.createInstance(null, WorkflowElementType.AKTION, WorkflowElementSubtype.SIMPLE_ACTION, launcher);
			newElemActions.add(newAction);

			newMessageActive = NewElementAction.createInstance(null, WorkflowElementType.NACHRICHT_AKTIV, WorkflowElementSubtype.SIMPLE_MESSAGE_ACTIVE, launcher);
			newElemActions.add(newMessageActive);

			newMessagePassive = NewElementAction.createInstance(null, WorkflowElementType.NACHRICHT_PASSIV, null, launcher);
			newElemActions.add(newMessagePassive);

			newSplit = NewElementAction.createInstance(null, WorkflowElementType.VERTEILER, null, launcher);
			newElemActions.add(newSplit);

			newOrJoin = NewElementAction.createInstance(null, WorkflowElementType.ODER_SAMMLER, null, launcher);
			newElemActions.add(newOrJoin);

			newAndJoin = NewElementAction.createInstance(null, WorkflowElementType.UND_SAMMLER, null, launcher);
			newElemActions.add(newAndJoin);

			newEdgeAction = NewEdgeAction.createNewEdgeAction(canvas, launcher.getTranslator());

			// The align actions register themselves as selection listeners on this canvas and
			// start disabled.
			allignHorizontalAction = AllignHorizontalAction
					.createAllignHorizontalAction(canvas,
							launcher.getTranslator());

			allignVerticalAction = AllignVerticallAction.createAllignVerticallAction(canvas,launcher.getTranslator());

			copyWfElementsAction = CopyWfElementsAction.createCopyWfElementsAction(canvas, launcher);

			deleteWfElementsAction = DeleteWfElementsAction.createDeleteWfElementsAction(canvas, launcher);

			shortestPathAction = FindShortestPathAction.createFindShortestPathAction(canvas, launcher);

			verifyWorkflowAction = VerifyWorkflowAction.createInstance(wfEditor, launcher);

			adjacencyAction = ShowAdjacencyAction.createInstance(wfEditor, launcher);

			setPlanungWorkflow = SetPlanungWorkflow.getOrCreateInstance(wfEditor, launcher);

			workflowPlatzhalterAction = DebugWorkflowPlatzhalterAction.createInstance(wfEditor, launcher);
		}
		// Created in both modes and always the first toolbar entry; it is given the editor's
		// tree/canvas split pane.
		splitPaneQuickResizeButton = new SplitPaneQuickResizeButton(wfEditor.getTreeCanvasSplitPane(), launcher, launcher.getGraphic(), launcher.getTranslator());
		splitPaneQuickResizeButton.setName(launcher.getTranslator().translate("Navigationsbaum"));
		// Preferred, actual and minimum size are all fixed at 32x32 so this button matches the
		// 32-pixel action icons.
		splitPaneQuickResizeButton.setPreferredSize(new Dimension(32, 32));
		splitPaneQuickResizeButton.setSize(new Dimension(32, 32));
		splitPaneQuickResizeButton.setMinimumSize(new Dimension(32, 32));

		// Built in both modes but passed on only in the non-admin branch, where the module id
		// carries the calling person's context.
		ModulabbildArgs modulAbbildArgs = ModulabbildArgs.context(wfEditor.getCallingPerson());

		if (isAdminWfEdit) {
			splitPaneQuickResizeButton.setEMPSModulAbbildId("M_WFM.D_Admin", new ModulabbildArgs[] {});
		}
		else {
			splitPaneQuickResizeButton.setEMPSModulAbbildId("M_WFM.D_Pers", new ModulabbildArgs[] {modulAbbildArgs});
		}

		add(splitPaneQuickResizeButton);
		if (isAdminWfEdit) {
			addSeparator();
			// From here on the module id is set on each returned JMABButton; the create/delete
			// pair shares one id and the editing buttons share another.
			createToolBarButton(newWorkflow, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_AnlegenLoeschen", new ModulabbildArgs[] {});
			createToolBarButton(deleteWorkflow, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_AnlegenLoeschen", new ModulabbildArgs[] {});
			addSeparator();
			createToolBarButton(setPlanungWorkflow, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			for (NewElementAction action : newElemActions) {
				createToolBarButton(action, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			}
			addSeparator();
			createToolBarButton(newEdgeAction, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			addSeparator();
			createToolBarButton(allignHorizontalAction, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			createToolBarButton(allignVerticalAction, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			addSeparator();
			createToolBarButton(copyWfElementsAction, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			createToolBarButton(deleteWfElementsAction, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			addSeparator();
			// Developer-only buttons get no module-id call, unlike the rest; the shortest-path
			// action is built for every admin editor but shown only here.
			if (isDevelMode) {
				createToolBarButton(shortestPathAction, this);
			}
			createToolBarButton(verifyWorkflowAction, this).setEMPSModulAbbildId("M_WFM.D_Admin.A_WfEditieren", new ModulabbildArgs[] {});
			if (isDevelMode) {
				createToolBarButton(adjacencyAction, this);
				createToolBarButton(workflowPlatzhalterAction, this);
			}
		}
	}

	/**
	 * Passes the workflow to every node-creation action and recomputes enablement from the model's
	 * editable flag; for a non-admin toolbar the list is null and nothing happens. Example:
	 * editable model, workflow null gives typed element actions enabled, edge action disabled.
	 */
	public void setWorkflow(Workflow workflow) {
		final boolean wfEditable = this.wfEditor.getWorkflowModel().isWorkflowEditable();
		if (newElemActions != null) {
			for (NewElementAction action: newElemActions) {
				action.setWorkflow(workflow);
				// An action is enabled only if the workflow is editable and it has an element
				// type; a null type keeps its button disabled.
				action.setEnabled((wfEditable && action.getElementType() != null));
			}
			newEdgeAction.setEnabled(wfEditable && workflow != null);
			// Horizontal alignment is switched off here and comes back only through the action's
			// own selection listener, once two or more nodes are selected in an editable workflow.
			allignHorizontalAction.setEnabled(false);
		}
	}

	/**
	 * Wraps the action in a JMABButton, appends it to the given toolbar and returns it so callers
	 * can chain the module-id setter. Clearing the text leaves only the icon; the shown actions
	 * copy their name into SHORT_DESCRIPTION, which Swing shows as tooltip.
	 */
	private JMABButton createToolBarButton(Action action, JToolBar tb) {
		JMABButton button = new JMABButton(launcher, action);
		button.setText(null);
		tb.add(button);
		return button;
	}

}
