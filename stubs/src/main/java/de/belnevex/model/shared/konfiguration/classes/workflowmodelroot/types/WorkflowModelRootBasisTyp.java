// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.workflowmodelroot.types.WorkflowModelRootBasisTyp (not available): the content type "WorkflowModelRootBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.workflowmodelroot.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface WorkflowModelRootBasisTyp extends ContentTypeModel {
}
