// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.workflowrelease.WorkflowReleaseCls (not available): the content class "WorkflowReleaseCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.workflowrelease;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface WorkflowReleaseCls extends ContentClassModel {
}
