/*
 * Exposes AustritteCls objects as transient content of the UNTERNEHMEN domain, keyed by a plain
 * string id instead of a persisted bean. The id never influences the result: each call yields a
 * new set holding only AustrittBasisTyp, and every object gets the same passive organisation icon.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.austritt;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.unternehmen.classes.austritte.AustritteCls;
import de.belnevex.model.shared.unternehmen.classes.austritte.types.AustrittBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AustrittContentAdapter extends AbstractTransientContentAdapter<AustritteCls> {
	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}

	@Override
	protected Class<AustritteCls> getContentClassModel() {
		return AustritteCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(AustrittBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		// The same icon path is returned by NeueContentAdapter, so both kinds of object look alike
		// in the UI.
		return Optional.of("icons/persons/orga_passiv.png");
	}
}
