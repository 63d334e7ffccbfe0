/*
 * Registers the transient root node for reports, BerichtRootCls, in the KONFIGURATION domain. Like
 * BereicheContentAdapter, it has no persistent bean and receives only a string id. None of its
 * overrides read that id, so every instance gets BerichtRootBasisTyp and the same root icon.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.berichte.BerichtRootCls;
import de.belnevex.model.shared.konfiguration.classes.berichte.types.BerichtRootBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class BerichtRootContentAdapter extends AbstractTransientContentAdapter<BerichtRootCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<BerichtRootCls> getContentClassModel() {
		return BerichtRootCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(BerichtRootBasisTyp.class);
	}

	/**
	 * This is a dedicated root icon, not the document icon used for individual reports.
	 */
	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/konfiguration/Dokumentenkategorie_Wurzel.png");
	}
}
