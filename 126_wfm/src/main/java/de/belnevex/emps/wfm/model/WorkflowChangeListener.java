/*
 * Callbacks through which listeners of a workflow model learn of moved, renamed, added or removed
 * elements, of added, removed or changed edges, and of a replaced workflow.
 */
package de.belnevex.emps.wfm.model;

import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public interface WorkflowChangeListener {
	public void positionChanged(WorkflowElement element);
	public void elementNameChanged(WorkflowElement element);
	public void elementAdded(WorkflowElement element);
	public void elementRemoved(WorkflowElement element);
	public void edgeRemoved(WorkflowEdge edge);
	public void edgeAdded(WorkflowEdge edge);
	public void workflowChanged();
	public void edgeChanged(WorkflowEdge edge);
}
