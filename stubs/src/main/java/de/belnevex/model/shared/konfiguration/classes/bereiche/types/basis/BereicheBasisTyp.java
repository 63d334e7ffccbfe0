// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.bereiche.types.basis.BereicheBasisTyp (not available): the content type "BereicheBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.bereiche.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BereicheBasisTyp extends ContentTypeModel {
}
