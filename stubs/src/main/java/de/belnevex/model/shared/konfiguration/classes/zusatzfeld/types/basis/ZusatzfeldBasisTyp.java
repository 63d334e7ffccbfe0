// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.zusatzfeld.types.basis.ZusatzfeldBasisTyp (not available): the content type "ZusatzfeldBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.zusatzfeld.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ZusatzfeldBasisTyp extends ContentTypeModel {
}
