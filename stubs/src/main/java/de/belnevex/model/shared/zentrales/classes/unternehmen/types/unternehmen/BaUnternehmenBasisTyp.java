// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.unternehmen.BaUnternehmenBasisTyp (not available): the content type "BaUnternehmenBasisTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.unternehmen;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BaUnternehmenBasisTyp extends ContentTypeModel {
}
