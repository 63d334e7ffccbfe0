/*
 * Maps the persistent AbwesenheitsartImVertrag entity onto the AbwesenheitsartImVertragCls content
 * model in the KONFIGURATION domain. AbwesenheitsartImVertragSearchAdapter names this class as its
 * second type argument. Neither bean hook reads its source bean, so every entity gets the same
 * single content type and the generic folder icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.model.shared.konfiguration.classes.abwesenheitsartImVertrag.AbwesenheitsartImVertragCls;
import de.belnevex.model.shared.konfiguration.classes.abwesenheitsartImVertrag.types.basis.AbwesenheitsartImVertragBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AbwesenheitsartImVertragContentAdapter extends AbstractContentAdapter<AbwesenheitsartImVertrag, AbwesenheitsartImVertragCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<AbwesenheitsartImVertragCls> getContentClassModel() {
		return AbwesenheitsartImVertragCls.class;
	}

	@Override
	protected Class<AbwesenheitsartImVertrag> getPersistentObject() {
		return AbwesenheitsartImVertrag.class;
	}

	/**
	 * Creates a new mutable HashSet per call, so the caller owns the result and may extend it. The
	 * set holds exactly one entry, AbwesenheitsartImVertragBasisTyp.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(AbwesenheitsartImVertrag sourceBean) {
		final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(AbwesenheitsartImVertragBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(AbwesenheitsartImVertrag sourceBean) {
		return Optional.of("icons/anything/folder.png");
	}
}
