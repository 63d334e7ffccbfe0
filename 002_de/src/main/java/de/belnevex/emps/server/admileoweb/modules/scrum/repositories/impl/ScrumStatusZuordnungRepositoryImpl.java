/*
 * Creates and looks up ScrumStatusZuordnung records through the injected SystemAdapter, with
 * ScrumStatusZuordnungImpl as the stored type. Each record holds a project, a status and an
 * integer index. One create overload builds the attributes from its arguments. The other
 * duplicates an existing record from its stored object data.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl.ScrumStatusZuordnungImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusZuordnungRepository;
import de.belnevex.emps.server.base.MappedMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumStatusZuordnungRepositoryImpl implements ScrumStatusZuordnungRepository {
	private final SystemAdapter systemAdapter;

	@Inject
	public ScrumStatusZuordnungRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<ScrumStatusZuordnung> find(long id) {
		return systemAdapter.find(ScrumStatusZuordnungImpl.class, id);
	}

	@Override
	public ScrumStatusZuordnung create(ProjektVorgang projektVorgang, ScrumStatus scrumStatus, int index) {
		// Project and status must be non-null and fail with NullPointerException otherwise, while
		// the int index cannot be null.
		Preconditions.checkNotNull(projektVorgang);
		Preconditions.checkNotNull(scrumStatus);

		Map<String, Object> objectData = new HashMap<>();
		objectData.put("projekt_vorgang_id", projektVorgang);
		objectData.put("scrum_status_id", scrumStatus);
		// The index is stored as given, with no range or uniqueness check here, so callers decide
		// the positions.
		objectData.put("index", index);
		return systemAdapter.createObject(ScrumStatusZuordnungImpl.class, objectData);
	}

	@Override
	public ScrumStatusZuordnung create(ScrumStatusZuordnung original) {
		Preconditions.checkNotNull(original);
		// Unlike the other methods, this one has no instanceof check beforehand, so an original of
		// another implementation ends in ClassCastException at this cast.
		ScrumStatusZuordnungImpl cast = (ScrumStatusZuordnungImpl) original;

		MappedMap<String> objectData = cast.getObjectData();
		// Removing "id" from the object data means createObject receives no key from the original,
		// while all other values, such as index, are reused as they are.
		objectData.remove("id");

		return systemAdapter.createObject(ScrumStatusZuordnungImpl.class, objectData);

	}

}
