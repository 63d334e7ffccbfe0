/*
 * Records a decision on a requested absence or on a request to cancel one, then advances the
 * matching workflows. Both public methods set the new state first. They then look up the workflow
 * of the relevant type on the person from getPerson_2. For each active workflow of the absence
 * whose parent is that workflow, workflowFortfuehren marks the chosen edges of active decision
 * elements, closes every active element for the deciding person and marks its messages done.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.IUrlaub.StornoZustand;
import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowType;

import java.util.List;

public class AbwesenheitEntscheidenHandler {

	private final DataServer dataServer;

	public AbwesenheitEntscheidenHandler(final DataServer dataServer) {
		this.dataServer = dataServer;
	}

	public void beantragteAbwesenheitEntscheiden(final Person genehmigendePerson, final Urlaub urlaub,
			final boolean genehmigt) {
		Preconditions.checkNotNull(urlaub, "invalid urlaub");
		Preconditions.checkNotNull(genehmigendePerson, "invalid person");

		final WorkflowType workflowType = urlaub.getWorkflowType(false);

		final Zustand aktuellerZustand = urlaub.getZustandEnum();

		if (genehmigt) {
			// Approving a GEPLANT absence moves it to ZURKENNTNIS and approving any other state
			// moves it to GENEHMIGT; rejecting always gives ABGELEHNT, whatever the current state.
			if (Zustand.GEPLANT.equals(aktuellerZustand)) {
				urlaub.setZustand(Zustand.ZURKENNTNIS);

			} else {
				urlaub.setZustand(Zustand.GENEHMIGT);
			}
		} else {
			urlaub.setZustand(Zustand.ABGELEHNT);
		}

		// Without a workflow type, only the state changes.
		if (workflowType != null) {
			// TODO WICHTIG Pruefen, ob es mehrere offene Workflows vom entsprechenden Typ gibt

                Workflow abstractWorkflow = urlaub.getPerson_2().getWorkflow(workflowType);
			
			if (abstractWorkflow != null) {
				// Only child workflows of the person's workflow with an active status are
				// advanced; others on the absence are left untouched.
				urlaub.getWorkflow().stream().filter(workflow -> abstractWorkflow.equals(workflow.getParent()))
						.filter(workflow -> workflow.getStatus().isAktiv())
						.forEach(workflow -> workflowFortfuehren(genehmigendePerson, genehmigt, workflow));
			}

		}
	}

	public void beantragteStornierungEntscheiden(final Person genehmigendePerson, final Urlaub urlaub,
			final boolean genehmigt) {
		Preconditions.checkNotNull(urlaub, "invalid urlaub");
		Preconditions.checkNotNull(genehmigendePerson, "invalid person");

		// Read before the update below, because determineWorkflowType only yields a type for
		// BEANTRAGT, a state the update always replaces.
		final StornoZustand aktuellerStornoZustand = urlaub.getStornoZustandEnum();

		if (genehmigt) {
			urlaub.setStornoZustand(StornoZustand.GENEHMIGT);
		} else {
			urlaub.setStornoZustand(StornoZustand.ABGELEHNT);
		}

		final WorkflowType workflowType = determineWorkflowType(aktuellerStornoZustand);

		if (workflowType != null) {
			// TODO WICHTIG Pruefen, ob es mehrere offene Workflows vom entsprechenden Typ gibt

            Workflow abstractWorkflow = urlaub.getPerson_2().getWorkflow(workflowType);
			
			if (abstractWorkflow != null) {
				urlaub.getWorkflow().stream().filter(workflow -> abstractWorkflow.equals(workflow.getParent()))
						.filter(workflow -> workflow.getStatus().isAktiv())
						.forEach(workflow -> workflowFortfuehren(genehmigendePerson, genehmigt, workflow));
			}
		}
	}

	private void workflowFortfuehren(final Person person, final boolean genehmigt, final Workflow workflow) {
		final List<WorkflowElement> workflowElements = workflow.getElements();

		// Only elements that are still active are decided and closed.
		workflowElements.stream().filter(elem -> elem.getStatus().isAktiv()).forEach(elem -> {

			if (elem.getType().isEntscheidung()) {
				final List<WorkflowEdge> outgoingEdges = elem.getOutgoingEdges();

				if (genehmigt) {
					// Edges with a null isPositiv are chosen on both outcomes; approval
					// additionally chooses the positive edges, rejection the negative ones.
					outgoingEdges.stream().filter(edge -> {
						final Boolean isPositiv = edge.getIsPositiv();
						return isPositiv == null || isPositiv;
					}).forEach(edge -> edge.setIsChosen(true));
				} else {
					outgoingEdges.stream().filter(edge -> {
						final Boolean isPositiv = edge.getIsPositiv();
						return isPositiv == null || !isPositiv;
					}).forEach(edge -> edge.setIsChosen(true));
				}
			}

			// Every active element is closed, decision or not.
			elem.setAbgeschlossen(person);

			elem.getMeldungen().stream().forEach(Meldung::setMeldeAktionErledigt);
		});
	}

	private WorkflowType determineWorkflowType(final StornoZustand zustand) {
		// A null state throws NullPointerException from the switch; every state other than
		// BEANTRAGT yields null, so no workflow is advanced.
		switch (zustand) {
		case BEANTRAGT:
			return dataServer.getObjectsByJavaConstant(WorkflowType.class, WorkflowType.URLAUB_STORNIEREN);
		default:
			return null;
		}
	}

}
