// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.jiraKonfiguration.JiraKonfigurationCls (not available): the content class "JiraKonfigurationCls" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.jiraKonfiguration;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface JiraKonfigurationCls extends ContentClassModel {
}
