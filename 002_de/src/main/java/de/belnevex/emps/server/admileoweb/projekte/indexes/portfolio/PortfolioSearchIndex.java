/*
 * Scores portfolio nodes and project heads for the search by whether they appear in the portfolio
 * navigation tree. The constructor fetches that tree's model once from the DataServer, registers
 * one scoring function per search adapter and sorts hits by name. Each scoring function turns the
 * persistent object into a content object key of its model class in the PROJEKTE domain and asks
 * the tree model whether it contains that key.
 */
package de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.emps.server.admileoweb.navigation.NavigationTreeConstants;
import de.belnevex.emps.server.admileoweb.navigation.model.NavigationTreeModel;
import de.belnevex.emps.server.admileoweb.projekte.adapters.portfolio.PortfolioKnotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektkopf.ProjektKopfSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.projekte.classes.portfolioknoten.PortfolioKnotenCls;
import de.belnevex.model.shared.projekte.classes.projektkopf.ProjektKopfCls;

import javax.inject.Inject;

/**
 * Search index over the portfolio navigation tree: portfolio nodes and project heads score 1 when
 * they are in that tree, else 0.
 */
@SearchIndex
public class PortfolioSearchIndex extends AbstractAdmileoSearchIndex {

	/**
	 * Fetched once at construction and kept, so every scoring call asks the same model instance.
	 */
	private final NavigationTreeModel navigationTreeModel;

	@Inject
	public PortfolioSearchIndex(DataServer dataServer,
			PortfolioKnotenSearchAdapter portfolioKnotenAdapter,
			ProjektKopfSearchAdapter projektKopfAdapter) {
		this.navigationTreeModel = dataServer.getNavigationTreeModule().getModelService().getNavigationTreeModel(NavigationTreeConstants.PORTFOLIO_NAVIGATION_TREE_DATASOURCE_ID);

		// Each adapter is paired with the check for its own class; swapping them would build keys
		// of the wrong model class for the objects found.
		addSearchAdapter(portfolioKnotenAdapter, this::checkCreatePortfolioKnoten);
		addSearchAdapter(projektKopfAdapter, this::checkCreateProjektKopf);
		addSortInstruction("name");
	}

	public Float checkCreatePortfolioKnoten(IAbstractPersistentEMPSObject object) {
		ContentObjectKey contentObjectKey = createContentObjectKey(Domains.PROJEKTE, PortfolioKnotenCls.class, object);
		return navigationTreeModel.contains(contentObjectKey) ? 1.0f : 0.0f;
	}

	public Float checkCreateProjektKopf(IAbstractPersistentEMPSObject object) {
		ContentObjectKey contentObjectKey = createContentObjectKey(Domains.PROJEKTE, ProjektKopfCls.class, object);
		return navigationTreeModel.contains(contentObjectKey) ? 1.0f : 0.0f;
	}
}
