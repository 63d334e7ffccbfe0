/*
 * Reports whether an element carries script code. It returns the fixed, untranslated text Code
 * vorhanden for non-empty code, -- for null or empty code, and an empty string when there is no
 * element.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public class GetValueWfElemHasGroovyCode extends GetValue {
	private final WorkflowElement elem;

	public GetValueWfElemHasGroovyCode(WorkflowElement element)
	{
		elem = element;
	}

	@Override
	public String getValue() {
		if(elem != null)
		{
			String code = elem.getGroovyCode();
			return (code != null && !code.isEmpty() ) ? "Code vorhanden" : "--";
		}
		return "";

	}

}
