// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.workflowmodelroot.WorkflowModelRootCls (not available): the content class "WorkflowModelRootCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.workflowmodelroot;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface WorkflowModelRootCls extends ContentClassModel {
}
