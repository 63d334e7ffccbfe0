// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektkopf.types.basis.ProjektKopfBasisTyp (not available): the content type "ProjektKopfBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektkopf.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektKopfBasisTyp extends ContentTypeModel {
}
