// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.PersonEigeneTyp (not available): the content type "PersonEigeneTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PersonEigeneTyp extends ContentTypeModel {
}
