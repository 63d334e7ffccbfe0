// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.unternehmen.types.unternehmenbasis.UnternehmenBasisTyp (not available): the content type "UnternehmenBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.unternehmen.types.unternehmenbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface UnternehmenBasisTyp extends ContentTypeModel {
}
