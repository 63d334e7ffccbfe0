/*
 * Supplies a transient content node of class StandortRootCls in the KONFIGURATION domain,
 * identified only by a String id rather than by a persisted record. Every answer is fixed:
 * whatever id arrives, the node has the single content type StandorteRootTyp, the name Standorte
 * and the folder icon.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractTransientContentAdapter;
import de.belnevex.model.shared.konfiguration.classes.standort.StandortRootCls;
import de.belnevex.model.shared.konfiguration.classes.standort.types.root.StandorteRootTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class StandortRootContentAdapter extends AbstractTransientContentAdapter<StandortRootCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<StandortRootCls> getContentClassModel() {
		return StandortRootCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(String id) {
		return Collections.singleton(StandorteRootTyp.class);
	}

	@Override
	protected String getName(String id) {
		// The id is not read here, so any id, including null, gets the same name.
		return new TranslatableString("Standorte").toString();
	}

	@Override
	protected Optional<String> getIconUrl(String id) {
		return Optional.of("icons/anything/folder.png");
	}

}
