/*
 * Writes an edited table cell's text as a WorkflowEdge's choice name, and asks the workflow model
 * of the given WfEdit whether an edge may be edited.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.setvalues;

import de.belnevex.emps.base.ui.kalkulationsTabelle.base.SetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowEdge;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

public class SetValueWfEdgeChoiceName implements SetValue {

    private final WfEdit wfEdit;

    public SetValueWfEdgeChoiceName(WfEdit wfEdit) {
        this.wfEdit = wfEdit;
    }

    @Override
    public void setValue(Object context, Object value) {
        if(context instanceof WorkflowEdge && value instanceof String) {
            WorkflowEdge edge = (WorkflowEdge) context;
            String newValue = (String) value;

            // The setter runs only when the name really changes; an edge with no name yet is
            // always written, and a non-edge context or non-String value is silently ignored.
            if(edge.getChoiceName() == null || !edge.getChoiceName().equals(newValue)) {
                edge.setChoiceName(newValue);
            }
        }
    }

    @Override
    public boolean isEditable(Object context) {
        if(context instanceof WorkflowEdge) {
            WorkflowEdge edge = (WorkflowEdge) context;
            return wfEdit.getWorkflowModel().isEdgeEditable(edge);
        }
        return false;
    }
}
