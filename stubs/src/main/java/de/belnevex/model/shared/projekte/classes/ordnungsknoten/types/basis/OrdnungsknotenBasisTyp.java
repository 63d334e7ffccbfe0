// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.ordnungsknoten.types.basis.OrdnungsknotenBasisTyp (not available): the content type "OrdnungsknotenBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.ordnungsknoten.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface OrdnungsknotenBasisTyp extends ContentTypeModel {
}
