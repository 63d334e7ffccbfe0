// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.bucher.BucherTyp (not available): the content type "BucherTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types.bucher;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BucherTyp extends ContentTypeModel {
}
