// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.bereich.types.basis.BereichBasisTyp (not available): the content type "BereichBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.bereich.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BereichBasisTyp extends ContentTypeModel {
}
