/*
 * Registers the transient BereicheCls content object in the KONFIGURATION domain. It has no
 * persistent bean, so the inherited transient adapter passes only a string id to the overrides.
 * The content type and the icon stay the same whatever that id is.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bereiche;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.bereiche.BereicheCls;
import de.belnevex.model.shared.konfiguration.classes.bereiche.types.basis.BereicheBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class BereicheContentAdapter extends AbstractTransientContentAdapter<BereicheCls> {
	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<BereicheCls> getContentClassModel() {
		return BereicheCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(BereicheBasisTyp.class);
	}
	/**
	 * This uses the same icon path as BereichContentAdapter, so the collection node and its
	 * entries look alike.
	 */
	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/projects/order.png");
	}

}
