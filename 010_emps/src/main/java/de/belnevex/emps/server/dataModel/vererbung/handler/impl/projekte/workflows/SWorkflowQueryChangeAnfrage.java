package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows;

import de.belnevex.emps.server.dataModel.workflow.Workflow;

/**
 * Serialisierbare Repräsentation des Objektes {@link de.belnevex.emps.server.dataModel.workflow.Workflow}
 * für die Vererbung. Für den Klient ist nur die ID relevant, um dann das {@link de.belnevex.emps.server.dataModel.workflow.Workflow}
 * übe {@link de.belnevex.emps.server.dataModel.DataServer#getObject(Long)} handhabbar zu machen.
 *
 */
public class SWorkflowQueryChangeAnfrage extends SWorkflow {

	/**
	 * Fixed so that client and server agree on the serialized form; changing it makes instances
	 * written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -5388779341297238762L;

	/**
	 * Adds no state. The subclass type marks the workflow for the Anfrage process type, as
	 * distinct from the other query-change types.
	 */
	public SWorkflowQueryChangeAnfrage(Workflow object) {
		super(object);
	}
}
