// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.projektelement.types.basis.ProjektElementBasisTyp (not available): the content type "ProjektElementBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.projektelement.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProjektElementBasisTyp extends ContentTypeModel {
}
