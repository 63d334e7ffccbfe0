/*
 * Exposes NeueCls objects as transient content of the UNTERNEHMEN domain, keyed by a string id
 * that never affects the result. Each call returns a new set holding only NeueBasisTyp, and every
 * object shows the passive organisation icon that AustrittContentAdapter also uses.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.neue;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.unternehmen.classes.neue.NeueCls;
import de.belnevex.model.shared.unternehmen.classes.neue.types.NeueBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class NeueContentAdapter extends AbstractTransientContentAdapter<NeueCls> {
	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}

	@Override
	protected Class<NeueCls> getContentClassModel() {
		return NeueCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		// Because a new HashSet is built per call, a caller can modify the returned set without
		// affecting later calls.
		Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(NeueBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/persons/orga_passiv.png");
	}
}
