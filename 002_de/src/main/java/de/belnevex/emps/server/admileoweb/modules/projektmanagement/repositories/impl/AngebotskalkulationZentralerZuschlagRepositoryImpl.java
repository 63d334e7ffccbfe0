/*
 * Creates, lists and finds central surcharges of an offer calculation by delegating to
 * SystemAdapter with AngebotskalkulationZentralerZuschlagImpl as the concrete class. create builds
 * a three-entry map (parent calculation, name, price) and hands it to createObject, while getAll
 * and find pass the class straight through.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationZentralerZuschlag;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationZentralerZuschlagImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationZentralerZuschlagRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class AngebotskalkulationZentralerZuschlagRepositoryImpl implements AngebotskalkulationZentralerZuschlagRepository {

	private final SystemAdapter systemAdapter;
	
	@Inject
	public AngebotskalkulationZentralerZuschlagRepositoryImpl(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	/**
	 * The return type is narrowed to the Impl class, so callers of this class get the concrete
	 * type while the interface declares its own. A null preis is stored as null, since the Double
	 * is put into the map unchecked.
	 */
	@Override
	public AngebotskalkulationZentralerZuschlagImpl create(
			Angebotskalkulation angebotskalkulation, String name, Double preis) {
		Map<String, Object> map = new HashMap<>();
		// The parent calculation object is stored under the _id key, not its numeric id.
		map.put("angebotskalkulation_id", angebotskalkulation);
		map.put("name", name);
		map.put("preis", preis);
		return systemAdapter.createObject(AngebotskalkulationZentralerZuschlagImpl.class, map);
	}

	@Override
	public List<AngebotskalkulationZentralerZuschlag> getAll() {
		return systemAdapter.getAll(AngebotskalkulationZentralerZuschlagImpl.class);
	}

	@Override
	public Optional<AngebotskalkulationZentralerZuschlag> find(Long angebotskalkulationZentralerZuschlagId) {
		return systemAdapter.find(AngebotskalkulationZentralerZuschlagImpl.class, angebotskalkulationZentralerZuschlagId);
	}

}
