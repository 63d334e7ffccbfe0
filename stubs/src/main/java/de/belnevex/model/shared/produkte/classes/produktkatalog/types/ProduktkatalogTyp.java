// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.produktkatalog.types.ProduktkatalogTyp (not available): the content type "ProduktkatalogTyp" of the web modules.
package de.belnevex.model.shared.produkte.classes.produktkatalog.types;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface ProduktkatalogTyp extends ContentTypeModel {
}
