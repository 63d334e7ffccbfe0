/*
 * Builds a Swing action that adds a new element of a fixed type, with an optional subtype, to the
 * workflow currently shown. createInstance resolves the int constants to data server objects,
 * chooses a 32 by 32 icon by the type constant, and labels the action with the translated type
 * name followed by the translated "anlegen". The action starts disabled, so the editor must enable
 * it. The target workflow is a mutable field that the editor swaps through setWorkflow, and
 * actionPerformed does nothing while it or the resolved type is null.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.ui.IconsWorkFlow;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Adds an element of one type (and edge layout subtype) to the workflow shown in the editor. The
 * types are given by their Java constants: 2 passive message, 3 active message, 4 action,
 * 5 decision, 6 split, 7 and-join, 8 or-join.
 */
public class NewElementAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	/**
	 * Null when the data server knows no type for the given constant; the action then never
	 * creates anything.
	 */
	private final WorkflowElementType elementType;
	private final WorkflowElementSubtype elementSubtype;
	private Workflow workflow;

	public static NewElementAction createInstance(Workflow workflow, int elementType, Integer elementSubtype, LauncherInterface launcher) {
		DataServer dataServer = launcher.getDataserver();
		WorkflowElementType type = dataServer.getObjectsByJavaConstant(WorkflowElementType.class, elementType);
		// A null subtype constant stays null and is passed as-is to createElement.
		WorkflowElementSubtype subtype = elementSubtype == null ? null : dataServer.getObjectsByJavaConstant(WorkflowElementSubtype.class, elementSubtype);
		IconsWorkFlow icons = launcher.getGraphic().getGraphicsWorkFlow();
		Icon icon;
		// The switch uses the raw int constant, not the resolved type, so an unlisted constant
		// still gets an action, only without an icon.
		switch (elementType) {
		case WorkflowElementType.NACHRICHT_PASSIV:
			icon = icons.getMessagePassive().scaleIcon(32, 32);
			break;
		case WorkflowElementType.NACHRICHT_AKTIV:
			icon = icons.getMessageActive().scaleIcon(32, 32);
			break;
		case WorkflowElementType.AKTION:
			icon = icons.getActivity().scaleIcon(32, 32);
			break;
		case WorkflowElementType.ENTSCHEIDUNG:
			icon = icons.getDecision().scaleIcon(32, 32);
			break;
		case WorkflowElementType.VERTEILER:
			icon = icons.getSplit().scaleIcon(32, 32);
			break;
		case WorkflowElementType.UND_SAMMLER:
			icon = icons.getAndJoin().scaleIcon(32, 32);
			break;
		case WorkflowElementType.ODER_SAMMLER:
			icon = icons.getOrJoin().scaleIcon(32, 32);
			break;
		default:
			icon = null;
			break;
		}
		// Avoids dereferencing a null type when building the label.
		String name = type == null ? "" : type.getName();
		NewElementAction action = new NewElementAction(type, subtype, launcher.getTranslator().translate(name) + " " + launcher.getTranslator().translate("anlegen"), icon);
		action.setWorkflow(workflow);
		return action;
	}

	private NewElementAction(WorkflowElementType elementType, WorkflowElementSubtype elementSubtype, String name, Icon icon) {
		super(name, icon);
		// The tooltip repeats the label.
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.elementType = elementType;
		this.elementSubtype = elementSubtype;
		// Enabling is left to the caller, for example once a workflow is shown.
		setEnabled(false);
	}

	/** The workflow new elements are added to; null when no workflow is shown. */
	public void setWorkflow(Workflow workflow) {
		this.workflow = workflow;
	}

	public WorkflowElementType getElementType() {
		return elementType;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The new element is named after the type's untranslated name, unlike the action's label.
		if (workflow != null && elementType != null) {
			// The editor draws an element around its position, so a new one starts near the top left
			// corner.
			workflow.createElement(elementType, elementSubtype, elementType.getName()).setPosition(50, 50);
		}
	}
}
