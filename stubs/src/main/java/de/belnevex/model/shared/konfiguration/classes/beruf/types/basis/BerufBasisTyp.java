// Replacement for the maker's model library interface de.belnevex.model.shared.konfiguration.classes.beruf.types.basis.BerufBasisTyp (not available): the content type "BerufBasisTyp" of the web modules.
package de.belnevex.model.shared.konfiguration.classes.beruf.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface BerufBasisTyp extends ContentTypeModel {
}
