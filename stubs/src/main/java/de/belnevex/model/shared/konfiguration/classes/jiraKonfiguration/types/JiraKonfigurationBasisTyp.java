// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.jiraKonfiguration.types.JiraKonfigurationBasisTyp (not available): the content type "JiraKonfigurationBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.jiraKonfiguration.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface JiraKonfigurationBasisTyp extends ContentTypeModel {
}
