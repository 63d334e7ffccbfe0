/*
 * Contract for a selection of drawable workflow elements and edges. Implementations select or
 * deselect single objects, clear the selection, or extend it by a single object, a list or a
 * GraphPath of workflow elements. They announce changes through fireSelectionChanged to the
 * WfEditCanvasSelectionListener instances added here, and setValueIsAdjusting takes an adjusting
 * flag.
 */
package de.belnevex.emps.wfm.model;

import de.belnevex.base.util.graph.GraphPath;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.wfedge.WfEdge;
import de.belnevex.emps.wfm.wfelements.WfDrawableObject;

import java.util.List;

public interface WfSelectionModel {
	
	public void clearSelection();
	public void setValueIsAdjusting(boolean valueIsAdjusting);
	
	public void addSelectionListener(WfEditCanvasSelectionListener listener);
	public void removeSelectionListener(WfEditCanvasSelectionListener listener);
	public List<WfEditCanvasSelectionListener> getSelectionListener();
	
	public void fireSelectionChanged(List<WorkflowElement> elements, List<WorkflowEdge> edges);

	public void extendSelection(GraphPath<WorkflowElement> graphPath);
	public void extendElementSelection(List<WfDrawableObject> gState);
	public void extendElementSelection(WfDrawableObject gState);
	public void extendEdgeSelection(List<WfEdge> edgesToSelect);
	public void extendEdgeSelection(WfEdge wfEdge);
	
	public void selectEdge(WfEdge wfEdge, boolean b);
	public void selectElement(WfDrawableObject element, boolean selected);
}
