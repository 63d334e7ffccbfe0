// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.plz.types.PostleitzahlBasisTyp (not available): the content type "PostleitzahlBasisTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.plz.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PostleitzahlBasisTyp extends ContentTypeModel {
}
