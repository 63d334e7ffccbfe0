/*
 * Describes an element's action type. It returns the subtype's name when one is set, the
 * translated word standard for an interactive element without a subtype, and an empty string for
 * any other element or for none.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.kalkulationstabelle.getvalues;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;

public class GetValueWfElemSubType extends GetValue {

    private final Translator translator;
    private final WorkflowElement element;

    public GetValueWfElemSubType(WorkflowElement elem, Translator tr) {
        element = elem;
        translator = tr;
    }

    @Override
    public String getValue() {

        if (element != null) {

            WorkflowElementSubtype subType = element.getSubtype();

            if (subType != null) {
                // The name is returned as is and may be null; the fallbacks apply only when there
                // is no subtype.
                return subType.getName();
            }
            else if (element.isInteractive()) {
                // Interaktives Element, welches aber keinen Aktionstyp hat
                return translator.translate("standard");
            }
            else {
                return "";
            }
        }
        return "";
    }
}
