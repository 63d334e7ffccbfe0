// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.fremdleistungslieferanten.FremdleistungsLieferantenArchivTyp (not available): the content type "FremdleistungsLieferantenArchivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.fremdleistungslieferanten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface FremdleistungsLieferantenArchivTyp extends ContentTypeModel {
}
