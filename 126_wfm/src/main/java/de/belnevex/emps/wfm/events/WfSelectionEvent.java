/*
 * Event that hands a selection on to listeners: the selected workflow elements, the selected
 * workflow edges and a flag saying whether the selection is still being adjusted, all set once in
 * the constructor and read back through getters.
 */
package de.belnevex.emps.wfm.events;

import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.util.EventObject;
import java.util.List;

public class WfSelectionEvent extends EventObject {
	private final List<WorkflowElement> selectedNodes;
	private final List<WorkflowEdge> selectedEdges;
	private final boolean valueIsAdjusting;

	/**
	 *
	 * @param source der eventauslöser
	 */
	public WfSelectionEvent(Object source, List<WorkflowElement> selectedNodes, List<WorkflowEdge> selectedEdges, boolean valueIsAdjusting) {
		// Both lists are stored as passed in, not copied, so changes the sender makes to them
		// later show through the getters.
		super(source);
		this.selectedNodes = selectedNodes;
		this.selectedEdges = selectedEdges;
		this.valueIsAdjusting = valueIsAdjusting;
	}

	public List<WorkflowEdge> getSelectedEdges() {
		return selectedEdges;
	}

	public List<WorkflowElement> getSelectedNodes() {
		return selectedNodes;
	}

	public boolean getValueIsAdjusting() {
		return valueIsAdjusting;
	}
}
