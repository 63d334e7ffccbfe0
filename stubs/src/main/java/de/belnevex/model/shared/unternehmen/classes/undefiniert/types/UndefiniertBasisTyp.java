// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.undefiniert.types.UndefiniertBasisTyp (not available): the content type "UndefiniertBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.undefiniert.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface UndefiniertBasisTyp extends ContentTypeModel {
}
