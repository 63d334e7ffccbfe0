/*
 * Exposes ArbeitsgruppeRootCls as a transient content object in the UNTERNEHMEN domain. It is
 * identified by a String id with no persistent class behind it, and neither its content type nor
 * its icon varies with the id.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.ArbeitsgruppeRootCls;
import de.belnevex.model.shared.unternehmen.classes.arbeitsgruppen.types.ArbeitsgruppeRootBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class ArbeitsgruppeRootContentAdapter extends AbstractTransientContentAdapter<ArbeitsgruppeRootCls> {


	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}	
	
	@Override
	protected Class<ArbeitsgruppeRootCls> getContentClassModel() {
		return ArbeitsgruppeRootCls.class;
	}
	/**
	 * The id is ignored, and each call returns a new set holding only ArbeitsgruppeRootBasisTyp.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final String id) {
		final var contentTypeIds = new HashSet<Class<? extends ContentTypeModel>>();
		contentTypeIds.add(ArbeitsgruppeRootBasisTyp.class);
		return contentTypeIds;
	}
	

	/**
	 * The same folder icon is used for every id, so the Optional is never empty.
	 */
	@Override
	protected Optional<String> getIconUrl(final String id) {
		return Optional.of("icons/anything/folder.png");
	}		

}
