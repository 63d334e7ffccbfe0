// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.materiallieferanten.MaterialLieferantenArchivTyp (not available): the content type "MaterialLieferantenArchivTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.materiallieferanten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface MaterialLieferantenArchivTyp extends ContentTypeModel {
}
