// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden.KundenRootTyp (not available): the content type "KundenRootTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface KundenRootTyp extends ContentTypeModel {
}
