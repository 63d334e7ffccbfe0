// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.basis.PersonBasisTyp (not available): the content type "PersonBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PersonBasisTyp extends ContentTypeModel {
}
