// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden.KundenAktivTyp (not available): the content type "KundenAktivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.kunden;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface KundenAktivTyp extends ContentTypeModel {
}
