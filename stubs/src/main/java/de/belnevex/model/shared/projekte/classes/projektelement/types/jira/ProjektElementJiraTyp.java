// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.types.jira.ProjektElementJiraTyp (not available): the content type "ProjektElementJiraTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement.types.jira;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektElementJiraTyp extends ContentTypeModel {
}
