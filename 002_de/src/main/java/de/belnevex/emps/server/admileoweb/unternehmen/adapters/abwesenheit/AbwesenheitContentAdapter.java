/*
 * Exposes Urlaub records as AbwesenheitCls content objects in the UNTERNEHMEN domain. It names the
 * persistent class and the content class, and picks the content types for each record.
 */
package de.belnevex.emps.server.admileoweb.unternehmen.adapters.abwesenheit;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.model.shared.unternehmen.classes.abwesenheit.AbwesenheitCls;
import de.belnevex.model.shared.unternehmen.classes.abwesenheit.types.AbwesenheitBasisTyp;
import de.belnevex.model.shared.unternehmen.classes.abwesenheit.types.AbwesenheitUrlaubTyp;

import java.util.HashSet;
import java.util.Set;

@ContentAdapter
public class AbwesenheitContentAdapter extends AbstractContentAdapter<Urlaub, AbwesenheitCls> {

	@Override
	public Domains getDomainId() {
		return Domains.UNTERNEHMEN;
	}	
	
	@Override
	protected Class<AbwesenheitCls> getContentClassModel() {
		return AbwesenheitCls.class;
	}
	
	@Override
	protected Class<Urlaub> getPersistentObject() {
		return Urlaub.class;
	}

	/**
	 * Every record gets AbwesenheitBasisTyp. AbwesenheitUrlaubTyp is added only when the record's
	 * absence type for the day reports isUrlaub, so the returned set holds either one or two
	 * classes.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(final Urlaub source) {
		final var contentTypes = new HashSet<Class<? extends ContentTypeModel>>();
		contentTypes.add(AbwesenheitBasisTyp.class);
		if(source.getAbwesenheitsartAnTag().isUrlaub()){
			contentTypes.add(AbwesenheitUrlaubTyp.class);
		}
		return contentTypes;
	}
}
