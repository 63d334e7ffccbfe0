// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.eigene.EigeneTyp (not available): the content type "EigeneTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types.eigene;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface EigeneTyp extends ContentTypeModel {
}
