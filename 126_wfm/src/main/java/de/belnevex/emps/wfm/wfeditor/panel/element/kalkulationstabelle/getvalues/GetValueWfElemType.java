/*
 * Returns the name of an element's type, or an empty string; getType is dereferenced unchecked, so
 * only a null element or a null name is covered.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

public class GetValueWfElemType extends GetValue {

    private final WorkflowElement elem;

    public GetValueWfElemType(WorkflowElement element) {
        elem = element;
    }

    @Override
    public String getValue() {
        if (elem != null) {
            return (elem.getType().getName() != null) ? elem.getType().getName() : "";
        }
        return "";

    }

}
