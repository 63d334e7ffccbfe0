// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.unternehmen.types.unternehmenbasis.UnternehmenRootTyp (not available): the content type "UnternehmenRootTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.unternehmen.types.unternehmenbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface UnternehmenRootTyp extends ContentTypeModel {
}
