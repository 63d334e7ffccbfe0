/*
 * Maps the persistent Salutation entity onto the AnredeCls content model in the KONFIGURATION
 * domain. Each hook returns a constant, so every Salutation gets the content type AnredeBasisTyp
 * and the generic folder icon path whatever its field values.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.model.shared.konfiguration.classes.anrede.AnredeCls;
import de.belnevex.model.shared.konfiguration.classes.anrede.types.anredebasis.AnredeBasisTyp;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class AnredeContentAdapter extends AbstractContentAdapter<Salutation, AnredeCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<AnredeCls> getContentClassModel() {
		return AnredeCls.class;
	}

	@Override
	protected Class<Salutation> getPersistentObject() {
		return Salutation.class;
	}

	/**
	 * A new mutable HashSet is built on each call, so callers may add types without changing what
	 * later calls return.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Salutation sourceBean) {
		final Set<Class<? extends ContentTypeModel>> contentTypeIds = new HashSet<>();
		contentTypeIds.add(AnredeBasisTyp.class);
		return contentTypeIds;
	}

	@Override
	protected Optional<String> getIconUrl(Salutation sourceBean) {
		return Optional.of("icons/anything/folder.png");
	}
}
