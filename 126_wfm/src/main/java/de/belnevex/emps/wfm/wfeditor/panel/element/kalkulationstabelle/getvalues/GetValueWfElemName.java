/*
 * Returns an element's name for a table cell, or an empty string when the element or its name is
 * null.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public class GetValueWfElemName extends GetValue {

    private final WorkflowElement element;

    public GetValueWfElemName(WorkflowElement elem) {
        element = elem;
    }

    @Override
    public String getValue() {
        if (element != null) {
            return (element.getName() != null) ? element.getName() : "";
        }
        return "";
    }

}
