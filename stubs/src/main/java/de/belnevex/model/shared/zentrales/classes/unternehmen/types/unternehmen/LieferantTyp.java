// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.unternehmen.LieferantTyp (not available): the content type "LieferantTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.unternehmen;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface LieferantTyp extends ContentTypeModel {
}
