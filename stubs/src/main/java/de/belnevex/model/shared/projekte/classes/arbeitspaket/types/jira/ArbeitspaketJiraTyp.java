// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.arbeitspaket.types.jira.ArbeitspaketJiraTyp (not available): the content type "ArbeitspaketJiraTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.arbeitspaket.types.jira;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ArbeitspaketJiraTyp extends ContentTypeModel {
}
