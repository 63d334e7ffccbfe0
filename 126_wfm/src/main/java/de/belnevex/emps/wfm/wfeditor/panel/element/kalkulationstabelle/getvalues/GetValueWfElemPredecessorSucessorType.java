package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

/**
 * The neighbour picked here is null-checked; an edge missing that end point yields an empty
 * value in getValue.
 */
public class GetValueWfElemPredecessorSucessorType extends GetValue {

	private final WorkflowEdge edge;
	private final boolean isPredecesssor;

	public GetValueWfElemPredecessorSucessorType(WorkflowEdge edge, boolean predcessor)
	{
		this.edge = edge;
		isPredecesssor = predcessor;

	}

	@Override
	public String getValue() {
		if(edge != null)
		{
			WorkflowElement elem = isPredecesssor ? edge.getPredecessor() : edge.getSucessor();
			return (elem != null && elem.getType().getName() != null) ? elem.getType().getName() : "";
		}
		return "";

	}

}
