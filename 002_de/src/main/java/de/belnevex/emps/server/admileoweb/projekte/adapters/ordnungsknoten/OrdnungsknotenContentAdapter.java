/*
 * Maps the persistent Ordnungsknoten entity to the OrdnungsknotenCls content class model in the
 * PROJEKTE domain by overriding AbstractContentAdapter hooks. Besides the fixed content-type set,
 * it supplies a constant icon path. OrdnungsknotenSearchAdapter names this class as its content
 * adapter type parameter.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.model.shared.projekte.classes.ordnungsknoten.OrdnungsknotenCls;
import de.belnevex.model.shared.projekte.classes.ordnungsknoten.types.basis.OrdnungsknotenBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class OrdnungsknotenContentAdapter extends AbstractContentAdapter<Ordnungsknoten, OrdnungsknotenCls> {

	@Override
	public Domains getDomainId() {
		return Domains.PROJEKTE;
	}

	@Override
	protected Class<OrdnungsknotenCls> getContentClassModel() {
		return OrdnungsknotenCls.class;
	}

	@Override
	protected Class<Ordnungsknoten> getPersistentObject() {
		return Ordnungsknoten.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Ordnungsknoten source) {
		// The set is independent of the node's fields: each Ordnungsknoten gets only
		// OrdnungsknotenBasisTyp, in a fresh set per call.
		final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(OrdnungsknotenBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(Ordnungsknoten sourceBean) {
		// Optional.of means an icon is always present, and every node gets the same relative path.
		// PortfolioKnotenContentAdapter returns this same path as well.
		return Optional.of("icons/projects/order.png");
	}
}
