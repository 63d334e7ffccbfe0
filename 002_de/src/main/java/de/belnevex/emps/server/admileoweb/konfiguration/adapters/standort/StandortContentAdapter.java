/*
 * Adapts persisted Location records into content objects of class StandortCls in the KONFIGURATION
 * domain. The generic base class gets the persistent class and the model class through two
 * overrides. Every Location reports the single content type StandortBasisTyp and the same folder
 * icon, whatever its data.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.model.shared.konfiguration.classes.standort.StandortCls;
import de.belnevex.model.shared.konfiguration.classes.standort.types.standort.StandortBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class StandortContentAdapter extends AbstractContentAdapter<Location, StandortCls> {

	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<StandortCls> getContentClassModel() {
		return StandortCls.class;
	}

	@Override
	protected Class<Location> getPersistentObject() {
		return Location.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(Location source) {
		// The source argument is never read, so each Location, even a null one, gets this
		// immutable one-element set.
		return Collections.singleton(StandortBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(Location sourceBean) {
		return Optional.of("icons/anything/folder.png");
	}
}
