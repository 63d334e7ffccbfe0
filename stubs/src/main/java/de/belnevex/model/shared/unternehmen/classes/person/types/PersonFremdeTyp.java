// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.PersonFremdeTyp (not available): the content type "PersonFremdeTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PersonFremdeTyp extends ContentTypeModel {
}
