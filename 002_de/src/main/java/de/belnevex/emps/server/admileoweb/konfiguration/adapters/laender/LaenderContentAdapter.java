/*
 * Describes LaenderCls content in the KONFIGURATION domain, keyed by a String id and tied to no
 * persistent class. The id hooks return fixed values, the single content type LaenderBasisTyp and
 * one icon path, so no id changes the outcome.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.laender;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.laender.LaenderCls;
import de.belnevex.model.shared.konfiguration.classes.laender.types.LaenderBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class LaenderContentAdapter extends AbstractTransientContentAdapter<LaenderCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<LaenderCls> getContentClassModel() {
		return LaenderCls.class;
	}

	/**
	 * The singleton set is immutable and is the same for any id, since the id is not consulted.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(LaenderBasisTyp.class);
	}

    @Override
    protected Optional<String> getIconUrl(String id) {
        return Optional.of("icons/konfiguration/language.png");
    }

}
