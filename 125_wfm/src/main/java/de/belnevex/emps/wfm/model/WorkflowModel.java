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

/**
 * Model fuer Workflow-Anzeige.
 * <p>
 * Implementiert das Interface {@link EMPSObjectListener}, welches Events des EmpsProxies wiederspiegelt.
 */
public class WorkflowModel implements EMPSObjectListener {

	/**
	 * Das Workflow fuer welches das Modell aktiv ist.
	 */
	private Workflow workFlow;

	/**
	 * Elemente des Workflows.
	 */
	private Collection<WorkflowElement> nodes;

	/**
	 * Kanten des Workflows
	 */
	private Collection<WorkflowEdge> edges;

	/**
	 * Observer
	 */
	private List<WorkflowChangeListener> listener;

	/**
	 * Memoized depth per element, seeded with the start element at 0 whenever the workflow is set
	 * and whenever elements or edges change.
	 */
	private final HashMap<WorkflowElement, Integer> elem2depth = new HashMap<WorkflowElement, Integer>();

	private final boolean isDevel;

	/**
	 * Konstruktor fuer Workflow-Modell.
	 * 
	 * @param workFlow
	 *            Workflow fuer das das Modell verwendet werden soll.
	 */
	public WorkflowModel(final Workflow workFlow) {
		// isDevel is assigned after setWorkFlow, which does not read it.
		setWorkFlow(workFlow);
		isDevel = false;
	}

	/**
	 * Setet den anzuzeigenden Workflow neu. Das alter Workflow wird nicht mehr verwendet.
	 * 
	 * @param workFlow
	 *            Anzuzeigendes Workflow
	 */
	public void setWorkFlow(final Workflow workFlow) {
		// The listener must be detached from the old workflow and from every cached node and edge,
		// or the old objects keep notifying this model.
		if (this.workFlow != null) {
			this.workFlow.removeEMPSObjectListener(this);

			// alte Referenzen raus
			for (WorkflowElement elem : getNodes()) {
				elem.removeEMPSObjectListener(this);
			}
			for (WorkflowEdge edge : getEdges()) {
				edge.removeEMPSObjectListener(this);
			}
		}

		this.workFlow = workFlow;
		/** Neues Workflow ueberwachen. */
		if (this.workFlow != null) {
			this.workFlow.addEMPSObjectListener(this);

			// lazy on demand
			nodes = null;
			edges = null;

			nodes = getNodes();
			edges = getEdges();

			resetDepthCache();
		} else {
			// The shared immutable empty lists mean objectCreated would throw on add while no
			// workflow is set.
			nodes = Collections.emptyList();
			edges = Collections.emptyList();
		}

		fireWorkFlowChanged();
	}

	/**
	 * Liefert alle Kanten dieses Workflows zurueck.
	 * 
	 * @return Collection mit allen Kanten des Workflows
	 */
	public Collection<WorkflowEdge> getEdges() {
		// The collection is copied into a LinkedList so the model can add and remove edges from
		// events without touching the workflow's own list. The same applies to getNodes.
		if (edges == null) {
			edges = new LinkedList<WorkflowEdge>(workFlow.getEdges());
			/* alle Kanten dieses Workflows werden mit diesem Model zusammen verbunden */
			for (WorkflowEdge edge : edges) {
				edge.addEMPSObjectListener(this);
			}
		}
		return edges;
	}

	/**
	 * Liefert alle Elemente dieses Workflows zurueck. Wird kein Workflow verwendet, so wird eine komplett leere
	 * Collection zurueck geliefert.
	 * 
	 * @return Elemente des Workflows
	 */
	public Collection<WorkflowElement> getNodes() {
		if (nodes == null) {
			nodes = new LinkedList<WorkflowElement>(workFlow.getElements());
			/* alle Knoten dieses Workflows werden mit dem Model verknuepft */
			for (WorkflowElement node : nodes) {
				node.addEMPSObjectListener(this);
			}
		}
		return nodes;
	}

	/**
	 * Liefert die Vorgaengerknoten des uebergeben Elements im Workflowgraphen zurueck.
	 * 
	 * @param element
	 *            Uebegebens Element
	 * @return Vorgaengerknoten des Elements
	 */
	public List<WorkflowElement> getPredecessorsForNode(WorkflowElement element) {
		List<WorkflowElement> predecessors = new ArrayList<WorkflowElement>();
		// Only edges whose successor is this element count as incoming, since getAllEdges returns
		// both directions.
		final List<WorkflowEdge> edges = element.getAllEdges();
		for (WorkflowEdge edge : edges) {
			if (edge.getSucessor().equals(element)) {
				predecessors.add(edge.getPredecessor());
			}
		}
		return predecessors;
	}

	/**
	 * Liefert alle nachfogner deruebergebenen Elementes zurueck.
	 * 
	 * @param element
	 * @return Liste mit allen Nachfolgern
	 */
	public List<WorkflowElement> getSuccessorsForNode(WorkflowElement element) {
		List<WorkflowElement> successors = new ArrayList<WorkflowElement>();
		final List<WorkflowEdge> edges = element.getAllEdges();
		for (WorkflowEdge edge : edges) {
			if (edge.getPredecessor().equals(element)) {
				successors.add(edge.getSucessor());
			}
		}
		return successors;
	}

	/**
	 * Hilfmethode um ein Element fuer die Baumerzeugung um die Anzahl von parent notes in der Baumdarstellung einzurueckene.
	 * 
	 * @param element
	 * @return Anzahl der Vorgaengerelementen in der Baumdartsellung
	 */
	public int getDepth(WorkflowElement element) {
		// A cached depth is returned as is. The start element always hits this cache with 0.
		if (elem2depth.containsKey(element)) {
			return elem2depth.get(element);
		}

		List<WorkflowElement> parents = getPredecessorsForNode(element);
		// An element without predecessors other than the start element gets depth 0 and is not
		// cached.
		if (parents.isEmpty()) {
			return 0;
		}

		int depth = 0;
		elem2depth.put(element, 0);
		for (WorkflowElement parentElement : parents) {
			// Depth is the longest path: one more than the deepest parent. Parents at 0 and 2 give
			// 3. A cycle stops at the provisional entry of an element still being computed.
			depth = Math.max(depth, getDepth(parentElement));
		}
		elem2depth.put(element, ++depth);
		return depth;
	}

	/**
	 * Fuegt einen Observer dem Model hinzu. Dieser wird ueber Aenderungen im Model informiert.
	 * 
	 * @param changeListener
	 *            Observer
	 */
	public void addWorkflowModelListener(final WorkflowChangeListener changeListener) {
		// The listener list is created lazily and is not synchronized. Adding the same listener
		// twice causes it to be notified twice.
		getListener().add(changeListener);
	}

	/**
	 * Entfernt einen Observer aus dem Model. Dieser wird nicht mehr ueber Aenderungen im Model informiert.
	 * 
	 * @param changeListener
	 *            Observer zum entfernen
	 */
	public void removeWorkflowModelListener(final WorkflowChangeListener changeListener) {
		getListener().remove(changeListener);
	}

	/**
	 * Observerliste fuer das Model.
	 * 
	 * @return Observerliste
	 */
	private List<WorkflowChangeListener> getListener() {
		if (listener == null) {
			listener = new LinkedList<WorkflowChangeListener>();
		}
		return listener;
	}

	/**
	 * Informiert alle Observer ueber die Positionsaenderung eines Elementes.
	 * 
	 * @param element
	 */
	private void firePositionChanged(final WorkflowElement element) {
		for (WorkflowChangeListener changeListener : getListener()) {
			changeListener.positionChanged(element);
		}
	}

	/**
	 * Informiert alle Observer das ein Element dem Workflow hinzugefuegt wurde.
	 * 
	 * @param elem
	 */
	protected void fireElementAdded(final WorkflowElement elem) {
		for (WorkflowChangeListener changeListener : getListener()) {
			changeListener.elementAdded(elem);
		}
	}

	/**
	 * Informiert alle Observer das ein Element aus dem Workflow entfernt wurde.
	 * 
	 * @param elem
	 */
	protected void fireElementRemoved(final WorkflowElement elem) {
		for (WorkflowChangeListener changeListener : getListener()) {
			changeListener.elementRemoved(elem);
		}
	}

	/**
	 * Informiert alle Observer das eine Kante aus dem Workflow entfernt wurde.
	 * 
	 * @param edge
	 */
	protected void fireEdgeRemoved(final WorkflowEdge edge) {
		for (WorkflowChangeListener changeListener : getListener()) {
			changeListener.edgeRemoved(edge);
		}
	}

	/**
	 * Informiert alle Observer das eine Kante dem Workflow hinzugefuegt wurde.
	 * 
	 * @param edge
	 */
	protected void fireEdgeAdded(final WorkflowEdge edge) {
		for (WorkflowChangeListener changeListener : getListener()) {
			changeListener.edgeAdded(edge);
		}
	}

	/**
	 * Informiert alle Observer das sich das Workflow geaendert hat.
	 */
	private void fireWorkFlowChanged() {
		for (WorkflowChangeListener changeListener : getListener()) {
			changeListener.workflowChanged();
		}
	}

	/**
	 * Informiert alle Observer das sic eine Kante geaendert hat.
	 * 
	 * @param edge
	 */
	private void fireEdgeChanged(final WorkflowEdge edge) {
		for (WorkflowChangeListener changeListener : getListener()) {
			changeListener.edgeChanged(edge);
		}
	}

	/**
	 * Meldet die Positionsaenderung eines Elementes an alle Observer.
	 * 
	 * @param elem
	 * @param newPosition
	 */
	public void changedPosition(final WorkflowElement elem, final Point newPosition) {
		firePositionChanged(elem);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {
		// Only coordinate changes of elements are forwarded. Other element attributes produce no
		// event here.
		if (theObject instanceof WorkflowElement &&
						(attribute.equalsIgnoreCase("x_pos") || attribute.equalsIgnoreCase("y_pos"))) {
			// Positionsaenderung eines Elementes an die Observer melden
			final WorkflowElement elem = (WorkflowElement) theObject;
			firePositionChanged(elem);
		} else if ((theObject instanceof WorkflowEdge)) {
			final WorkflowEdge workflowEdge = (WorkflowEdge) theObject;
			// When an endpoint is rewired, it is reported as a removal followed by an addition, so
			// listeners can drop the old connection before drawing the new one.
			if (attribute.equalsIgnoreCase("predecessor_id") || attribute.equalsIgnoreCase("successor_id")) {
				resetDepthCache();
				fireEdgeRemoved(workflowEdge);
				fireEdgeAdded(workflowEdge);
			} else {
				this.fireEdgeChanged(workflowEdge);
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
		resetDepthCache();
		if (theObject instanceof WorkflowElement) {
			final WorkflowElement workflowElement = (WorkflowElement) theObject;
			// Elements are added without checking for duplicates, unlike edges below. A repeated
			// create event adds the element twice and registers the listener again.
			getNodes().add(workflowElement);
			workflowElement.addEMPSObjectListener(this);
			this.fireElementAdded(workflowElement);
		} else if (theObject instanceof WorkflowEdge) {
			final WorkflowEdge edge = (WorkflowEdge) theObject;
			if (!getEdges().contains(edge)) {
				getEdges().add(edge);
				edge.addEMPSObjectListener(this);
				this.fireEdgeAdded(edge);
			}
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		resetDepthCache();
		if (theObject instanceof WorkflowElement) {
			WorkflowElement workflowElement = (WorkflowElement) theObject;
			getNodes().remove(workflowElement);
			workflowElement.removeEMPSObjectListener(this);
			this.fireElementRemoved(workflowElement);
		} else if (theObject instanceof WorkflowEdge) {
			final WorkflowEdge edge = (WorkflowEdge) theObject;
			if (getEdges().contains(edge)) {
				getEdges().remove(edge);
				edge.removeEMPSObjectListener(this);
				this.fireEdgeRemoved(edge);
			}
		}
	}

	/**
	 * @return true wenn Workflow bearbeitet werden kann, false ansonsten
	 */
	public boolean isWorkflowEditable() {
		if (workFlow == null) {
			return false;
		}
		// Only abstract workflows in plan version can be edited. Element and edge editability
		// below follow this rule directly.
		return workFlow.isAbstractWorkflow() && workFlow.getIsPlanversion();
	}

	/**
	 * @param element
	 * @return true wenn Element editiert werden kann, ansonsten false
	 */
	public boolean isElementEditable(WorkflowElement element) {
		return isWorkflowEditable();
	}

	/**
	 * @param edge
	 * @return true wenn Kante generell editiert werden kann, false ansonsten
	 */
	public boolean isEdgeEditable(WorkflowEdge edge) {
		return isWorkflowEditable();
	}

	public Workflow getWorkflow() {
		return workFlow;
	}

	private void resetDepthCache() {
		elem2depth.clear();
		if (workFlow != null) {
			elem2depth.put(workFlow.getStartElement(), 0);
		}
	}
}
