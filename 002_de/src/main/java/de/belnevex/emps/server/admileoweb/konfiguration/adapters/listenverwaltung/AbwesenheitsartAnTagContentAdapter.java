/*
 * Maps the persistent AbwesenheitsartAnTag entity onto the AbwesenheitsartAnTagCls content model
 * in the KONFIGURATION domain. AbwesenheitsartAnTagSearchAdapter names this class as its second
 * type argument. Neither bean hook reads its source bean, so every entity gets the same content
 * type and the generic folder icon path.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.model.shared.konfiguration.classes.abwesenheitsartAmTag.AbwesenheitsartAnTagCls;
import de.belnevex.model.shared.konfiguration.classes.abwesenheitsartAmTag.types.basis.AbwesenheitsartAnTagBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AbwesenheitsartAnTagContentAdapter extends AbstractContentAdapter<AbwesenheitsartAnTag, AbwesenheitsartAnTagCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<AbwesenheitsartAnTagCls> getContentClassModel() {
		return AbwesenheitsartAnTagCls.class;
	}

	@Override
	protected Class<AbwesenheitsartAnTag> getPersistentObject() {
		return AbwesenheitsartAnTag.class;
	}

	/**
	 * Builds a fresh mutable HashSet on each call, so a caller may add to the returned set without
	 * affecting later calls. The set holds exactly one entry, AbwesenheitsartAnTagBasisTyp.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(AbwesenheitsartAnTag sourceBean) {
		final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(AbwesenheitsartAnTagBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(AbwesenheitsartAnTag sourceBean) {
		return Optional.of("icons/anything/folder.png");
	}
}
