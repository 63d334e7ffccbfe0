// Replacement for the maker's model library interface de.belnevex.model.shared.projekte.classes.portfolioknoten.PortfolioKnotenCls (not available): the content class "PortfolioKnotenCls" of the web modules.
package de.belnevex.model.shared.projekte.classes.portfolioknoten;

import de.belnevex.context.shared.model.contentclass.ContentClassModel;

public interface PortfolioKnotenCls extends ContentClassModel {
}
