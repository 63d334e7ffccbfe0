// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.fremdleistungslieferanten.FremdleistungsLieferantenAktivTyp (not available): the content type "FremdleistungsLieferantenAktivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.fremdleistungslieferanten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface FremdleistungsLieferantenAktivTyp extends ContentTypeModel {
}
