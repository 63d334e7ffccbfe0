// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.kontoelement.types.kontoelementbasis.KontoElementBasisTyp (not available): the content type "KontoElementBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.kontoelement.types.kontoelementbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface KontoElementBasisTyp extends ContentTypeModel {
}
