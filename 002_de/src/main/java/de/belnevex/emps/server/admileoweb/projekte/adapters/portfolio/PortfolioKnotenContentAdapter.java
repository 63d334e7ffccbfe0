/*
 * Maps the PortfolioKnotenImpl entity to the PortfolioKnotenCls content class model in the
 * PROJEKTE domain. Unlike the other content adapters, its content types depend on where the node
 * sits: a node with no parent is treated as the root and gets a different type set than its
 * descendants. The icon path is constant.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.portfolio;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.PortfolioKnotenImpl;
import de.belnevex.model.shared.projekte.classes.portfolioknoten.PortfolioKnotenCls;
import de.belnevex.model.shared.projekte.classes.portfolioknoten.types.basis.PortfolioKnotenBasisTyp;
import de.belnevex.model.shared.projekte.classes.portfolioknoten.types.basis.PortfolioKnotenProjektTyp;
import de.belnevex.model.shared.projekte.classes.portfolioknoten.types.root.PortfolioKnotenRootTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class PortfolioKnotenContentAdapter extends AbstractContentAdapter<PortfolioKnotenImpl, PortfolioKnotenCls> {

	@Override
	public Domains getDomainId() {
		return Domains.PROJEKTE;
	}

	@Override
	protected Class<PortfolioKnotenCls> getContentClassModel() {
		return PortfolioKnotenCls.class;
	}

	@Override
	protected Class<PortfolioKnotenImpl> getPersistentObject() {
		return PortfolioKnotenImpl.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(PortfolioKnotenImpl source) {
	    final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
        // The parent check alone chooses the case. For example, a node whose getParent() is null
        // gets {PortfolioKnotenRootTyp}, while any child node gets {PortfolioKnotenBasisTyp,
        // PortfolioKnotenProjektTyp}. The root type and the child types never appear together.
        if (source.getParent() != null) {
            contentTypeIds.add(PortfolioKnotenBasisTyp.class);
            contentTypeIds.add(PortfolioKnotenProjektTyp.class);
        } else {
            contentTypeIds.add(PortfolioKnotenRootTyp.class);
        }
        return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(PortfolioKnotenImpl sourceBean) {
		// This is the same fixed path as OrdnungsknotenContentAdapter, so portfolio nodes and
		// order nodes share one icon.
		return Optional.of("icons/projects/order.png");
	}
}
