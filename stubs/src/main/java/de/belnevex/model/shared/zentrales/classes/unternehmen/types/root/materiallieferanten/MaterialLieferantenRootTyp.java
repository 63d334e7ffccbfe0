// Replacement for the maker's model library interface de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.materiallieferanten.MaterialLieferantenRootTyp (not available): the content type "MaterialLieferantenRootTyp" of the web modules.
package de.belnevex.model.shared.zentrales.classes.unternehmen.types.root.materiallieferanten;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface MaterialLieferantenRootTyp extends ContentTypeModel {
}
