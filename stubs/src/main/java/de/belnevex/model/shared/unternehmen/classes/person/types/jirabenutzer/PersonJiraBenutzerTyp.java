// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.jirabenutzer.PersonJiraBenutzerTyp (not available): the content type "PersonJiraBenutzerTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types.jirabenutzer;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PersonJiraBenutzerTyp extends ContentTypeModel {
}
