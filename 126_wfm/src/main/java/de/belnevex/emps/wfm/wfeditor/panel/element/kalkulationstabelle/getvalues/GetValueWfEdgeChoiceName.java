/*
 * Reads an edge's choice name for a table cell, returning an empty string when the edge or its
 * choice name is null.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;

public class GetValueWfEdgeChoiceName extends GetValue {

	private final WorkflowEdge edge;

	public GetValueWfEdgeChoiceName(WorkflowEdge edge)
	{
		this.edge = edge;
	}

	@Override
	public Object getValue() {
		if(edge != null)
		{
			return (edge.getChoiceName() != null) ? edge.getChoiceName() : "";
		}
		return "";

	}



}
