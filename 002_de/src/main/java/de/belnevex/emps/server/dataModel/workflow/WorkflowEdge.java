/*
 * Models a directed edge from one workflow element (predecessor) to another (successor) and serves
 * it to the generic graph code as a GraphEdge. The owning workflow is always read through the
 * predecessor, so most calls here need a predecessor to be set first. Creating the edge, changing
 * either end and deleting or removing it each call invalidateAdjacencyMatrix on that workflow, so
 * the workflow rebuilds its cached adjacency data on next use. Weights and the traversal test read
 * the status and type of both end elements.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.util.graph.EmpsGraph;
import de.belnevex.base.util.graph.GraphEdge;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.WorkflowEdgeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WorkflowEdge extends WorkflowEdgeBean implements GraphEdge {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation the object store's DataServer, the owning workflow and both end elements are
		// notified.
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()), getWorkflow(), getPredecessor(),
				getSucessor());
	}

	@Override
	protected void fireObjectCreate() {
		super.fireObjectCreate();
		// The matrix is invalidated only after the superclass has finished creating the edge.
		getWorkflow().invalidateAdjacencyMatrix();
	}

	@Override
	public String getName() {
		// Gives "" while either end is missing; otherwise "A<-yes->B" for elements A and B with
		// choice "yes", or "A<-->B" when no choice name is set.
		String name = "";
		if ((getPredecessor() != null) && (getSucessor() != null)) {
			name = getPredecessor().getName() + "<-" + (getChoiceName() != null ? getChoiceName() : "") + "->"
					+ getSucessor().getName();
		}
		return name;
	}

	@Override
	public String toString() {
		return getName();
	}

	private Workflow getWorkflow() {
		return getPredecessor().getWorkflow();
	}

	@Override
	public WorkflowElement getPredecessor() {
		return (WorkflowElement) super.getPredecessorId();
	}

	@Override
	public WorkflowElement getSucessor() {
		return (WorkflowElement) super.getSuccessorId();
	}

	public boolean isDirected() {
		return true;
	}

	public EmpsGraph getGraph() {
		return getWorkflow();
	}

	@Override
	public void removeFromSystem() {
		// The workflow is read before the superclass call, so the invalidation afterwards does not
		// have to read the edge's references once it is removed.
		Workflow workflow = getWorkflow();
		super.removeFromSystem();

		onDelete(workflow);
	}

	@Override
	public void delete() {
		// The workflow is captured before deleting, as in removeFromSystem.
		Workflow workflow = getWorkflow();
		super.delete();

		onDelete(workflow);
	}

	private void onDelete(Workflow workflow) {
		workflow.invalidateAdjacencyMatrix();
	}

	public int getWeight() {
		// Edges into an interactive successor cost 5 and all others 1, so a path through two
		// interactive elements weighs 10 against 2 for two plain steps.
		if (getSucessor().isInteractive()) {
			return 5;
		}
		return 1;
	}

	public boolean wasTraversed() {
		boolean predecessorOk = false;
		boolean sucessorOk = false;

		WorkflowElement predecessor = getPredecessor();
		WorkflowElementStatus predecessorStatus = predecessor.getStatus();

		// The predecessor must be finished; if it is a decision, this edge must also be the chosen
		// branch, so an unchosen branch of a finished decision is never counted as traversed.
		if (predecessorStatus.isAbgeschlossen()) {
			if (predecessor.getType().isEntscheidung()) {
				predecessorOk = getIsChosen();
			} else {
				predecessorOk = true;
			}
		} else {
			predecessorOk = false;
		}

		WorkflowElement sucessor = getSucessor();
		WorkflowElementStatus sucessorStatus = sucessor.getStatus();
		// The successor only has to have started: AKTIV or ABGESCHLOSSEN both pass.
		sucessorOk = sucessorStatus.isAbgeschlossen() || sucessorStatus.isAktiv();

		return predecessorOk && sucessorOk;
	}

	public void setSucessor(WorkflowElement newSucessor) {
		// getWorkflow reads the predecessor, so the predecessor must be set before the successor.
		if (newSucessor.getWorkflow() != getWorkflow()) {
			throw new RuntimeException("trying to connect elements from different workflows");
		}

		super.setSuccessorId(newSucessor);
		getWorkflow().invalidateAdjacencyMatrix();
	}

	public void setPredecessor(WorkflowElement newPredecessor) {
		// The workflow check is skipped while no predecessor is set, so the first predecessor may
		// come from any workflow.
		if ((getPredecessor() != null) && (newPredecessor.getWorkflow() != getWorkflow())) {
			throw new RuntimeException("trying to connect elements from different workflows");
		}

		super.setPredecessorId(newPredecessor);
		// getWorkflow now reads the new predecessor, so the new predecessor's workflow is the one
		// invalidated.
		getWorkflow().invalidateAdjacencyMatrix();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSuccessorId(
			DeletionCheckResultEntry parent) {
		// Deleting an element this edge points to is not blocked because of this edge.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPredecessorId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
