/*
 * Registers persisted report records (Bericht) as KONFIGURATION-domain content objects of class
 * BerichtCls, with the single BerichtBasisTyp type and a fixed document icon. There is no name
 * override, so naming is left to the inherited AbstractContentAdapter behaviour.
 * BerichtSearchAdapter uses this adapter for its result entries.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.model.shared.konfiguration.classes.berichte.BerichtCls;
import de.belnevex.model.shared.konfiguration.classes.berichte.types.BerichtBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class BerichtContentAdapter extends AbstractContentAdapter<Bericht, BerichtCls> {
	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<BerichtCls> getContentClassModel() {
		return BerichtCls.class;
	}

	@Override
	protected Class<Bericht> getPersistentObject() {
		return Bericht.class;
	}

	/**
	 * The bean argument is ignored, so every report maps to the same basis type.
	 */
	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Bericht sourceBean) {
		return Collections.singleton(BerichtBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(Bericht sourceBean) {
		return Optional.of("icons/anything/Dokument.png");
	}
}
