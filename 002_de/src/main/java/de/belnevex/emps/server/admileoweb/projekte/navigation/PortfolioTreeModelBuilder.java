/*
 * Builds the portfolio navigation tree from PortfolioKnotenImpl objects: getRoot loads all
 * portfolio nodes and takes the first whose parent is null, and getChildren expands only portfolio
 * node keys, adding keys for their subnodes and then their project heads. Project heads are
 * leaves, since getChildren has no branch for their class.
 */
package de.belnevex.emps.server.admileoweb.projekte.navigation;

import de.belnevex.admileo.ap.annotations.server.NavigationTreeModelBuilder;
import de.belnevex.context.shared.contentobject.ContentObjectKey;
import de.belnevex.context.shared.model.contentclass.ContentClassModel;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.PortfolioKnotenImpl;
import de.belnevex.emps.server.admileoweb.navigation.builder.impl.DefaultTreeModelBuilder;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.model.shared.projekte.classes.portfolioknoten.PortfolioKnotenCls;
import de.belnevex.model.shared.projekte.classes.projektkopf.ProjektKopfCls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;


/**
 * Navigation tree of the portfolio: the portfolio node without parent as root, below each node its
 * subnodes and then its project heads.
 */
@NavigationTreeModelBuilder(dataSourceId = "projekte_PortfolioNavControllerDS")
public class PortfolioTreeModelBuilder extends DefaultTreeModelBuilder {

	@Override
	public Optional<ContentObjectKey> getRoot() {
		// All nodes are loaded and filtered in memory; if several have no parent, the one the data
		// server returns first becomes the root, and with none the tree has no root.
		return getDataServer().getAll(PortfolioKnotenImpl.class, null, null).stream()
				.filter(knoten -> knoten.getParent() == null)
				.findFirst()
				.map(knoten -> createKey((IAbstractPersistentEMPSObject) knoten));
	}

	@Override
	public List<ContentObjectKey> getChildren(ContentObjectKey contentObjectKey) {
		final List<ContentObjectKey> result = new ArrayList<>();
		if (contentObjectKey.isModelClass(PortfolioKnotenCls.class)) {
			findPersistentObject(PortfolioKnotenImpl.class, contentObjectKey).ifPresent(knoten -> {
				// Subnodes are added before project heads, so they appear first under the node.
				knoten.getPortfolioKnotenChildren().forEach(child -> result.add(createKey((IAbstractPersistentEMPSObject) child)));
				knoten.getProjektKopfChildren().forEach(child -> result.add(createKey((IAbstractPersistentEMPSObject) child)));
			});
		}
		return result;
	}

	@Override
	protected Collection<Class<? extends ContentClassModel>> getContentClasses() {
		return Arrays.asList(PortfolioKnotenCls.class, ProjektKopfCls.class);
	}
}
