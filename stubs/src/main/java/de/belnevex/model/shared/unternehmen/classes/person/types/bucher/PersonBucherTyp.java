// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.bucher.PersonBucherTyp (not available): the content type "PersonBucherTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types.bucher;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PersonBucherTyp extends ContentTypeModel {
}
