// Replacement for the maker's model library interface de.belnevex.model.shared.unternehmen.classes.person.types.zeitkonto.ZeitkontoTyp (not available): the content type "ZeitkontoTyp" of the web modules.
package de.belnevex.model.shared.unternehmen.classes.person.types.zeitkonto;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ZeitkontoTyp extends ContentTypeModel {
}
