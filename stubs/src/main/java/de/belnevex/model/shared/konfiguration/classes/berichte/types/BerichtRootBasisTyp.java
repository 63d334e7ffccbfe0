// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.berichte.types.BerichtRootBasisTyp (not available): the content type "BerichtRootBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.berichte.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BerichtRootBasisTyp extends ContentTypeModel {
}
