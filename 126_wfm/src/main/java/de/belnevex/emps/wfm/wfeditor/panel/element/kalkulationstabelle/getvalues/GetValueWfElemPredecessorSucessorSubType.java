/*
 * Shows the action type of one end of an edge. Each call hands the predecessor or successor to a
 * new GetValueWfElemSubType, which also turns a missing end into an empty string.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public class GetValueWfElemPredecessorSucessorSubType extends GetValue {

	private final WorkflowEdge edge;
	private final Translator translator;
	private final boolean isPredecessor;

	public GetValueWfElemPredecessorSucessorSubType(WorkflowEdge edge, boolean predecessor, Translator tr)
	{
		this.edge = edge;
		this.isPredecessor = predecessor;
		translator = tr;
	}

	@Override
	public String getValue() {
		if(edge != null)
		{
			WorkflowElement elem = isPredecessor ? edge.getPredecessor() : edge.getSucessor();
			return new GetValueWfElemSubType(elem, translator).getValue();
		}
		return "";

	}

}
