/*
 * Adapts persisted LocationType records into content objects of class StandortTypCls in the
 * KONFIGURATION domain. The persistent class and the model class are handed to the generic base
 * class through overrides. Each record, regardless of its content, reports the single type
 * StandortTypBasisTyp and the folder icon.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort;

import de.belnevex.admileo.ap.annotations.server.ContentAdapter;
import de.belnevex.context.shared.model.Domains;
import de.belnevex.context.shared.model.contenttype.ContentTypeModel;
import de.belnevex.emps.server.admileoweb.contentobject.adapter.AbstractContentAdapter;
import de.belnevex.emps.server.dataModel.LocationType;
import de.belnevex.model.shared.konfiguration.classes.standort.StandortTypCls;
import de.belnevex.model.shared.konfiguration.classes.standort.types.root.StandortTypBasisTyp;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

@ContentAdapter
public class StandortTypContentAdapter extends AbstractContentAdapter<LocationType, StandortTypCls> {
	@Override
	public Domains getDomainId() {
		return Domains.KONFIGURATION;
	}

	@Override
	protected Class<LocationType> getPersistentObject() {
		return LocationType.class;
	}

	@Override
	protected Class<StandortTypCls> getContentClassModel() {
		return StandortTypCls.class;
	}

	@Override
	protected Set<Class<? extends ContentTypeModel>> getContentTypes(LocationType sourceBean) {
		// sourceBean is not read, so even a null bean yields this immutable one-element set.
		return Collections.singleton(StandortTypBasisTyp.class);
	}

	@Override
	protected Optional<String> getIconUrl(LocationType sourceBean) {
		return Optional.of("icons/anything/folder.png");
	}
}
