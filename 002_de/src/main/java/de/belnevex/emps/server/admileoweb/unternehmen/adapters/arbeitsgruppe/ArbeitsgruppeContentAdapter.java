/*
 * Exposes ArbeitsgruppeImpl records as ArbeitsgruppeCls content objects in the UNTERNEHMEN domain,
 * naming the persistent class, the content class, the content types and the icon.
 * ArbeitsgruppeSearchAdapter takes this adapter as a type parameter.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.ArbeitsgruppeImpl;
import de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.ArbeitsgruppeCls;
import de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.types.ArbeitsgruppeBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ArbeitsgruppeContentAdapter extends AbstractContentAdapter<ArbeitsgruppeImpl, ArbeitsgruppeCls> {

	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}	
	
	@Override
	protected Class<ArbeitsgruppeCls> getContentClassModel() {
		return ArbeitsgruppeCls.class;
	}
	
	@Override
	protected Class<ArbeitsgruppeImpl> getPersistentObject() {
		return ArbeitsgruppeImpl.class;
	}

	/**
	 * Every record gets exactly one content type, ArbeitsgruppeBasisTyp, in a new set built on
	 * each call.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final ArbeitsgruppeImpl source) {
		final var contentTypeIds = new HashSet<Class<? extends ContentTypeModel>>();
		contentTypeIds.add(ArbeitsgruppeBasisTyp.class);
		return contentTypeIds;
	}
	
	
	/**
	 * The icon path is fixed and never depends on the record, so the returned Optional is never
	 * empty.
	 */
	@Override
	protected Optional<String> getIconUrl(final ArbeitsgruppeImpl sourceBean) {
		return Optional.of("icons/persons/orga_team.png");
	}	
}
