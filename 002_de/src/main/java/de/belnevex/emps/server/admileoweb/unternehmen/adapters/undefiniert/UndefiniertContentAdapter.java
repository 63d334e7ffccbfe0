/*
 * Describes UndefiniertCls to the content framework as a transient content adapter under the
 * UNTERNEHMEN domain, with one content type, UndefiniertBasisTyp, and one fixed icon. The id
 * passed to the per-object methods is never read, so every object of this class gets the same type
 * set and icon.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.undefiniert;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.unternehmen.classes.undefiniert.UndefiniertCls;
import de.belnevex.model.shared.unternehmen.classes.undefiniert.types.UndefiniertBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class UndefiniertContentAdapter extends AbstractTransientContentAdapter<UndefiniertCls> {
	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}

	@Override
	protected Class<UndefiniertCls> getContentClassModel() {
		return UndefiniertCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		// Each call builds a new mutable set, so a caller that changes the returned set does not
		// affect later calls.
		final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(UndefiniertBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/persons/orga_passiv.png");
	}
}
