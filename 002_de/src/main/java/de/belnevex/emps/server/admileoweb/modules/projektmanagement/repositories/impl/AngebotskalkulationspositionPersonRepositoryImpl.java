/*
 * Stores and finds the person assignments of an offer calculation position through SystemAdapter,
 * with AngebotskalkulationspositionPersonImpl as the concrete class. create converts the Duration
 * argument to a minute count before it goes into the map, and passes the position and person
 * objects themselves rather than their ids.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationspositionPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.AngebotskalkulationspositionPersonImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.AngebotskalkulationspositionPersonRepository;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class AngebotskalkulationspositionPersonRepositoryImpl implements AngebotskalkulationspositionPersonRepository {

	private final SystemAdapter systemAdapter;
	
	@Inject
	public AngebotskalkulationspositionPersonRepositoryImpl(
			SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	/**
	 * Lookup by id only; no getAll is offered here, unlike the sibling repositories.
	 */
	@Override
	public Optional<AngebotskalkulationspositionPerson> find(
			Long angebotskalkulationspositionPersonId) {
		return systemAdapter.find(AngebotskalkulationspositionPersonImpl.class, angebotskalkulationspositionPersonId);
	}

	@Override
	public AngebotskalkulationspositionPersonImpl create(
			Angebotskalkulationsposition angebotskalkulationsposition,
			WebPerson person, Double menge, Duration duration, Double herstellkosten) {
		
		Map<String, Object> map = new HashMap<>();
		map.put("angebotskalkulationsposition_id", angebotskalkulationsposition);
		map.put("person_id", person);
		map.put("menge", menge);
		// The adapter gets a plain number from getMinutenAbsolut rather than the Duration object,
		// and a null duration stays null instead of throwing. The same conversion is used for
		// "dauer" in AngebotskalkulationspositionRepositoryImpl.
		map.put("dauer", duration != null ? duration.getMinutenAbsolut() : null);
		// menge and herstellkosten are boxed Doubles put in unchecked, so null values pass through
		// to createObject.
		map.put("herstellkosten", herstellkosten);
		
		return systemAdapter.createObject(AngebotskalkulationspositionPersonImpl.class, map);
	}

}
