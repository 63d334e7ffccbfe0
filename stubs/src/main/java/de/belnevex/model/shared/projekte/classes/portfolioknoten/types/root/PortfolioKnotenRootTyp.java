// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.portfolioknoten.types.root.PortfolioKnotenRootTyp (not available): the content type "PortfolioKnotenRootTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.portfolioknoten.types.root;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PortfolioKnotenRootTyp extends ContentTypeModel {
}
