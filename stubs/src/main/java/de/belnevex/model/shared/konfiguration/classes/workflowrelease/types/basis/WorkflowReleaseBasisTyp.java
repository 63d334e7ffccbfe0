// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.workflowrelease.types.basis.WorkflowReleaseBasisTyp (not available): the content type "WorkflowReleaseBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.workflowrelease.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface WorkflowReleaseBasisTyp extends ContentTypeModel {
}
