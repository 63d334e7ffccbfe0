// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.portfolioknoten.types.basis.PortfolioKnotenProjektTyp (not available): the content type "PortfolioKnotenProjektTyp" of the web modules.
package de.belnevex.model.shared.projekte.classes.portfolioknoten.types.basis;

import de.belnevex.context.shared.model.contenttype.ContentTypeModel;

public interface PortfolioKnotenProjektTyp extends ContentTypeModel {
}
