// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.ordnungsknoten.types.ordnungsknotenbasis.OrdnungsknotenBasisTyp (not available): the content type "OrdnungsknotenBasisTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.ordnungsknoten.types.ordnungsknotenbasis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface OrdnungsknotenBasisTyp extends ContentTypeModel {
}
