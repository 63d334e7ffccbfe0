/*
 * Describes EinstellungenCls content in the KONFIGURATION domain. The content is addressed by a
 * String id and no persistent class stands behind it. Both per-id hooks ignore that id and return
 * constants, the single content type EinstellungenTyp and a fixed cog icon path, so every id
 * resolves to the same description.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.einstellungen;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.einstellungen.EinstellungenCls;
import de.belnevex.model.shared.konfiguration.classes.einstellungen.types.EinstellungenTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class EinstellungenContentAdapter extends AbstractTransientContentAdapter<EinstellungenCls> {


	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<EinstellungenCls> getContentClassModel() {
		return EinstellungenCls.class;
	}

	/**
	 * Collections.singleton gives an immutable set, so the result cannot be extended in place by
	 * callers.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(EinstellungenTyp.class);
	}

    @Override
    protected Optional<String> getIconUrl(String id) {
        return Optional.of("icons/konfiguration/cog.png");
    }

}
