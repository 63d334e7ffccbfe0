/*
 * Writes an edited table cell's text as a WorkflowElement's name, and asks the workflow model of
 * the given WfEdit whether an element may be edited.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.setvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

public class SetValueWfElementName implements SetValue {

    private final WfEdit wfEdit;

    public SetValueWfElementName(WfEdit wfEdit) {
        this.wfEdit = wfEdit;
    }

    @Override
    public void setValue(Object context, Object value) {
        if(context instanceof WorkflowElement && value instanceof String) {
            WorkflowElement element = (WorkflowElement) context;
            String newValue = (String) value;

            // The setter runs only when the name really changes; an element with no name yet is
            // always written, and a non-element context or non-String value is silently ignored.
            if(element.getName() == null || !element.getName().equals(newValue)) {
                element.setName(newValue);
            }
        }
    }

    @Override
    public boolean isEditable(Object context) {
        if(context instanceof WorkflowElement) {
            WorkflowElement element = (WorkflowElement) context;
            return wfEdit.getWorkflowModel().isElementEditable(element);
        }
        return false;
    }
}
