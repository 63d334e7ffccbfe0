/*
 * Mirrors one Workflow for the editor. It keeps its own lists of the workflow's elements and edges
 * and registers itself as EMPSObjectListener on the workflow and on each loaded or created element
 * and edge. It turns the resulting callbacks into WorkflowChangeListener events, updating the
 * lists on creation and deletion. Element depths are computed on demand and cached in elem2depth,
 * which a new workflow, creations, deletions and relinked edges clear.
 */
package de.belnevex.emps.wfm.model;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class WorkflowModel implements EMPSObjectListener {
	private Workflow workFlow;
	/**
	 * Lazily filled copies of the workflow's elements and edges. Null means not loaded yet, and
	 * getNodes or getEdges then copy them and register this model on each item.
	 */
	private Collection<WorkflowElement> nodes;
	private Collection<WorkflowEdge> edges;

	private List<WorkflowChangeListener> listener;
	// FIXME: Mal schauen wie das an den richtigen Orten aktualisiert wird!?!
	private final HashMap<WorkflowElement, Integer> elem2depth = new HashMap<>();

	private final boolean isDevel;

	/**
	 * setWorkFlow runs before any listener can be registered, so its workflowChanged reaches
	 * nobody.
	 */
	public WorkflowModel(final Workflow workFlow) {
		setWorkFlow(workFlow);
		this.isDevel = false;
	}

	public void setWorkFlow(final Workflow workFlow) {
		// Unregisters from the previous workflow and from the elements and edges loaded for it
		// before the lists are replaced.
		if (this.workFlow != null) {
			this.workFlow.removeEMPSObjectListener(this);
			for (WorkflowElement elem : getNodes()) {
				elem.removeEMPSObjectListener(this);
			}
			for (WorkflowEdge edge : getEdges()) {
				edge.removeEMPSObjectListener(this);
			}
		}
		this.workFlow = workFlow;
		if (this.workFlow != null) {
			this.workFlow.addEMPSObjectListener(this);
			// Clearing both lists makes getNodes and getEdges copy the new workflow's contents and
			// register on each item; otherwise the old lists would be returned.
			nodes = null;
			edges = null;

			nodes = getNodes();
			edges = getEdges();
			resetDepthCache();
		} else {
			nodes = Collections.<WorkflowElement>emptyList();
			edges = Collections.<WorkflowEdge>emptyList();
		}
		fireWorkFlowChanged();
	}

	public Collection<WorkflowEdge> getEdges() {
		// The first call copies the workflow's edges into a LinkedList and listens on each; later
		// calls return that same list, which objectCreated and objectDeleted keep in step.
		// workFlow must be non-null at that point.
		if (edges == null) {
			edges = new LinkedList<WorkflowEdge>(workFlow.getEdges());
			for (WorkflowEdge edge : edges) {
				edge.addEMPSObjectListener(this);
			}
		}
		return edges;
	}

	public Collection<WorkflowElement> getNodes() {
		if (nodes == null) {
			nodes = new LinkedList<WorkflowElement>(workFlow.getElements());
			for (WorkflowElement node : nodes) {
				node.addEMPSObjectListener(this);
			}
		}
		return nodes;
	}

	/**
	 * Liefert alle im Workflow enthaltenen Vorgänger für EIN spezifisches Element.
	 *
	 * @param element
	 *            WorkflowElement
	 * @return List<WorkflowElement> Liste an Vorgängerobjekten
	 */
	public List<WorkflowElement> getPredecessorsForNode(WorkflowElement element) {
		List<WorkflowElement> predecessors = new ArrayList<WorkflowElement>();

		// Reads the element's own edges, not this model's edge list. Each edge ending at the
		// element adds its start, so two parallel edges add the same predecessor twice, and a
		// self-loop adds the element itself.
		List<WorkflowEdge> edges = element.getAllEdges();

		for (WorkflowEdge edge : edges) {
			if (edge.getSucessor().equals(element)) {
				predecessors.add(edge.getPredecessor());
			}
		}

		return predecessors;
	}

	/**
	 * Liefert alle im Workflow enthaltenen Nachfolger für EIN spezifisches Element.
	 *
	 * @param element
	 *            WorkflowElement
	 * @return List<WorkflowElement> Liste an Nachfolgerobjekten
	 */
	public List<WorkflowElement> getSuccessorsForNode(WorkflowElement element) {
		List<WorkflowElement> successors = new ArrayList<WorkflowElement>();

		List<WorkflowEdge> edges = element.getAllEdges();

		for (WorkflowEdge edge : edges) {
			if (edge.getPredecessor().equals(element)) {
				successors.add(edge.getSucessor());
			}
		}

		return successors;
	}

	/**
	 * Liefert für ein spezifisches Element die Hierachiertiefe aus dem Model.
	 *
	 * @param element
	 *            WorkflowElement
	 * @return int die Tiefe des Elemenets
	 */
	public int getDepth(WorkflowElement element) {
		// Depth is the longest predecessor chain plus one, cached per element. Example:
		// predecessors at depths 0 and 2 give depth 3. A back edge of a cycle meets the provisional
		// entry of an element still being computed, which ends the recursion.
		if (elem2depth.containsKey(element)) {
			return elem2depth.get(element);
		}
		List<WorkflowElement> parents = getPredecessorsForNode(element);
		// Elements without predecessors get 0 without a cache entry; only the start element is
		// stored, by resetDepthCache.
		if (parents.isEmpty()) {
			return 0;
		}
		int depth = 0;
		elem2depth.put(element, depth);
		for (WorkflowElement parentElement : parents) {
			depth = Math.max(depth, getDepth(parentElement));
		}
		++depth;
		// The final value replaces the provisional 0, so later calls for this element are answered
		// from the cache.
		elem2depth.put(element, depth);
		return depth;
	}

	/**
	 * The list allows duplicates: a listener added twice gets every event twice, and each remove
	 * drops one copy.
	 */
	public void addWorkflowModelListener(final WorkflowChangeListener l) {
		getListener().add(l);
	}

	public void removeWorkflowModelListener(final WorkflowChangeListener l) {
		getListener().remove(l);
	}

	private List<WorkflowChangeListener> getListener() {
		if (listener == null) {
			listener = new LinkedList<WorkflowChangeListener>();
		}
		return listener;
	}

	private void firePositionChanged(final WorkflowElement element) {
		// Listeners are called synchronously in registration order; one that throws stops delivery
		// to those after it.
		for (WorkflowChangeListener l : getListener()) {
			l.positionChanged(element);
		}
	}

	protected void fireElementAdded(WorkflowElement elem) {
		for (WorkflowChangeListener l : getListener()) {
			l.elementAdded(elem);
		}
	}

	protected void fireElementRemoved(WorkflowElement elem) {
		for (WorkflowChangeListener l : getListener()) {
			l.elementRemoved(elem);
		}
	}

	protected void fireEdgeRemoved(WorkflowEdge edge) {
		for (WorkflowChangeListener l : getListener()) {
			l.edgeRemoved(edge);
		}
	}

	protected void fireEdgeAdded(WorkflowEdge edge) {
		for (WorkflowChangeListener l : getListener()) {
			l.edgeAdded(edge);
		}
	}

	private void fireWorkFlowChanged() {
		for (WorkflowChangeListener l : getListener()) {
			l.workflowChanged();
		}
	}

	private void fireEdgeChanged(final WorkflowEdge edge) {
		for (WorkflowChangeListener l : getListener()) {
			l.edgeChanged(edge);
		}
	}

	public void changedPosition(final WorkflowElement elem, final Point newPosition) {
		firePositionChanged(elem);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only x_pos and y_pos are forwarded for elements. On an edge, a new predecessor_id or
		// successor_id clears the depth cache and is reported as a removal followed by an addition
		// of the same edge; any other edge attribute becomes edgeChanged. The workflow's own
		// attributes are not forwarded.
		if (theObject instanceof WorkflowElement
				&& (attribute.equalsIgnoreCase("x_pos") || attribute.equalsIgnoreCase("y_pos"))) {
			WorkflowElement elem = (WorkflowElement) theObject;
			firePositionChanged(elem);
		} else if (theObject instanceof WorkflowEdge) {
			WorkflowEdge workflowEdge = (WorkflowEdge) theObject;
			if (attribute.equalsIgnoreCase("predecessor_id") || attribute.equalsIgnoreCase("successor_id")) {
				resetDepthCache();
				fireEdgeRemoved(workflowEdge);
				fireEdgeAdded(workflowEdge);
			} else {
				fireEdgeChanged(workflowEdge);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// The depth cache is cleared for every created object. Elements are appended without a
		// contains check, while an edge already in the list is ignored and fires nothing.
		resetDepthCache();
		if (theObject instanceof WorkflowElement) {
			WorkflowElement workflowElement = (WorkflowElement) theObject;
			getNodes().add(workflowElement);
			workflowElement.addEMPSObjectListener(this);
			fireElementAdded(workflowElement);
		} else if (theObject instanceof WorkflowEdge) {
			WorkflowEdge edge = (WorkflowEdge) theObject;
			if (!getEdges().contains(edge)) {
				getEdges().add(edge);
				edge.addEMPSObjectListener(this);
				fireEdgeAdded(edge);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// As in objectCreated, an element is removed and reported unconditionally, while an edge
		// not in the list is ignored.
		resetDepthCache();
		if (theObject instanceof WorkflowElement) {
			WorkflowElement workflowElement = (WorkflowElement) theObject;

			getNodes().remove(workflowElement);
			workflowElement.removeEMPSObjectListener(this);
			fireElementRemoved(workflowElement);
		} else if (theObject instanceof WorkflowEdge) {
			WorkflowEdge edge = (WorkflowEdge) theObject;
			if (getEdges().contains(edge)) {
				getEdges().remove(edge);
				edge.removeEMPSObjectListener(this);
				fireEdgeRemoved(edge);
			}
		}
	}

	/**
	 * Das Workflow darf bearbeitet werden, wenn es abstrakt und eine Planversion ist.
	 */
	public boolean isWorkflowEditable() {
		if (workFlow == null) {
			return false;
		}
		return workFlow.isAbstractWorkflow() && workFlow.getIsPlanversion();
	}

	public boolean isElementEditable(final WorkflowElement element) {
		return isWorkflowEditable();
	}

	public boolean isEdgeEditable(final WorkflowEdge edge) {
		return isWorkflowEditable();
	}

	public Workflow getWorkflow() {
		return workFlow;
	}

	/**
	 * After every clear the start element is pinned at depth 0, so getDepth returns 0 for it even
	 * when edges lead into it.
	 */
	private void resetDepthCache() {
		elem2depth.clear();
		if (workFlow != null) {
			elem2depth.put(workFlow.getStartElement(), 0);
		}
	}
}
