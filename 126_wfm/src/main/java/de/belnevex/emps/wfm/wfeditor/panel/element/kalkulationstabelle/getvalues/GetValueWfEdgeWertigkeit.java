/*
 * Renders an edge's rating as translated text, using the same mapping as
 * KantenWertigkeit.fromBoolean: null gives neutral, true gives positiv and false gives negativ. A
 * null edge gives an untranslated empty string.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;

public class GetValueWfEdgeWertigkeit extends GetValue {

	private final WorkflowEdge edge;
	private final Translator translator;

	public GetValueWfEdgeWertigkeit(WorkflowEdge edge, Translator tr)
	{
		this.edge = edge;
		translator = tr;
	}

	@Override
	public String getValue() {
		if(edge != null)
		{
			if(edge.getIsPositiv() == null)
			{
				return translator.translate("neutral");
			}
			// Only reached with a non-null flag, so the unboxing cannot fail.
			if(edge.getIsPositiv())
			{
				return translator.translate("positiv");
			}
			return translator.translate("negativ");

		}
		return "";

	}

}
