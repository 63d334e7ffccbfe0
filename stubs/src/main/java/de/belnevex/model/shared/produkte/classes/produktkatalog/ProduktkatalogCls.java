// Replacement for the maker's model library interface de.belnevex.model.shared.produkte.classes.produktkatalog.ProduktkatalogCls (not available): the content class "ProduktkatalogCls" of the web modules.
package de.belnevex.model.shared.produkte.classes.produktkatalog;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface ProduktkatalogCls extends ContentClassModel {
}
