/*
 * Exposes absence types as AbwesenheitsartCls content objects in the UNTERNEHMEN domain with no
 * persistent class behind them. Each object is identified only by a String id, and getName
 * resolves that id against the data server supplied by injection. The content types and the icon
 * are the same for every id.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.abwesenheitsart;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.helper.AbwesenheitsartClsId;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.model.shared.unternehmen.classes.abwesenheitsart.AbwesenheitsartCls;
import de.belnevex.model.shared.unternehmen.classes.abwesenheitsart.types.AbwesenheitsartBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

@ContentAdapter
public class AbwesenheitsartContentAdapter extends AbstractTransientContentAdapter<AbwesenheitsartCls> {
	
	private final DataServer dataServer;

	@Inject
	public AbwesenheitsartContentAdapter(final DataServer dataServer) {
		this.dataServer = dataServer;
	}

	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}	
	
	@Override
	protected Class<AbwesenheitsartCls> getContentClassModel() {
		return AbwesenheitsartCls.class;
	}
	/**
	 * The id is ignored, and each call returns a new set holding only AbwesenheitsartBasisTyp.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final String id) {
		final var contentTypeIds = new HashSet<Class<? extends ContentTypeModel>>();
		contentTypeIds.add(AbwesenheitsartBasisTyp.class);
		return contentTypeIds;
	}
	
	@Override
	protected String getName(String id) {
		// The id is decoded into an AbwesenheitsartClsId and looked up through the data server.
		// When no AbwesenheitsartImVertrag is found, the name falls back to an empty string rather
		// than null.
		final Optional<AbwesenheitsartImVertrag> abwesenheitsart = AbwesenheitsartClsId.fromContentObjectId(dataServer, id).getAbwesenheitsart();
		if(abwesenheitsart.isPresent()) {
			return abwesenheitsart.get().getName();
		}
		return "";
	}
	
	@Override
	protected Optional<String> getIconUrl(final String id) {
		return Optional.of("icons/persons/orga_passiv.png");
	}	

}
