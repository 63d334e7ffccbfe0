// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.austritte.types.AustrittBasisTyp (not available): the content type "AustrittBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.austritte.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface AustrittBasisTyp extends ContentTypeModel {
}
