// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.neue.types.NeueBasisTyp (not available): the content type "NeueBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.neue.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface NeueBasisTyp extends ContentTypeModel {
}
