// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.workflowmodel.WorkflowModelCls (not available): the content class "WorkflowModelCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.workflowmodel;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface WorkflowModelCls extends ContentClassModel {
}
