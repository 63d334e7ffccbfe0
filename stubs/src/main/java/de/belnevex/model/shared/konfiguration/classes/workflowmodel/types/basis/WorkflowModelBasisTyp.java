// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.workflowmodel.types.basis.WorkflowModelBasisTyp (not available): the content type "WorkflowModelBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.workflowmodel.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface WorkflowModelBasisTyp extends ContentTypeModel {
}
