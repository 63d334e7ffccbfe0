// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden.KundenArchivTyp (not available): the content type "KundenArchivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface KundenArchivTyp extends ContentTypeModel {
}
