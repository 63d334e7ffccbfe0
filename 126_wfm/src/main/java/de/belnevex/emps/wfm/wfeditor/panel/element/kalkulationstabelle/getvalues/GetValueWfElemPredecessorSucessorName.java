/*
 * Shows the name of one end of an edge, chosen at construction: true reads the predecessor and
 * false the successor. A null edge, end or name yields an empty string.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public class GetValueWfElemPredecessorSucessorName extends GetValue {

	private final WorkflowEdge edge;
	private final boolean isPredecessor;
	/**
	 * Overwritten by each getValue call with the end just looked up.
	 */
	private WorkflowElement elem;

	public GetValueWfElemPredecessorSucessorName(WorkflowEdge edge, boolean predcessor)
	{
		this.edge = edge;
		isPredecessor = predcessor;

	}

	@Override
	public String getValue() {
		if(edge != null)
		{
			elem = isPredecessor ? edge.getPredecessor() : edge.getSucessor();

			return ((elem != null) && (elem.getName() != null)) ? elem.getName() : "";
		}
		return "";

	}



}
