/*
 * Maps the persistent KontoElement entity to the KontoElementCls content class model in the
 * PROJEKTE domain through overrides of AbstractContentAdapter. Its content-type set is fixed and
 * does not depend on the entity's state.
 */
package de.belnevex.emps.server.admileoweb.projekte.adapters.kontoelement;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.model.shared.projekte.classes.kontoelement.KontoElementCls;
import de.belnevex.model.shared.projekte.classes.kontoelement.types.kontoelementbasis.KontoElementBasisTyp;

import java.util.HashSet;
import java.util.Set;

@ContentAdapter
public class KontoElementContentAdapter extends AbstractContentAdapter<KontoElement, KontoElementCls> {

	@Override
	public Domains getDomainId() {
		return Domains.PROJEKTE;
	}

	@Override
	protected Class<KontoElementCls> getContentClassModel() {
		return KontoElementCls.class;
	}

	@Override
	protected Class<KontoElement> getPersistentObject() {
		return KontoElement.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(KontoElement source) {
		// A new set is built on each call. Every KontoElement gets exactly one type,
		// KontoElementBasisTyp, and the source argument is never read.
		final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(KontoElementBasisTyp.class);
		return contentTypeIds;
	}
}
