/*
 * Creates, lists and fetches per-fiscal-year overhead values of a project through SystemAdapter,
 * with GemeinkostenGeschaeftsjahrImpl as the concrete class. Unlike the other repositories here,
 * create checks its three reference arguments for null first. It then stores their getId() values
 * rather than the objects, together with a primitive double amount.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.GemeinkostenGeschaeftsjahr;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.GemeinkostenGeschaeftsjahrImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.GemeinkostenGeschaeftsjahrRepository;
import de.belnevex.emps.server.dataModel.Geschaeftsjahr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class GemeinkostenGeschaeftsjahrRepositoryImpl
		implements GemeinkostenGeschaeftsjahrRepository {

	/**
	 * Assigned once in the constructor and not reassigned by any method here.
	 */
	private SystemAdapter systemAdapter;

	@Inject
	public GemeinkostenGeschaeftsjahrRepositoryImpl(
			SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public List<GemeinkostenGeschaeftsjahr> getAll() {
		return systemAdapter.getAll(GemeinkostenGeschaeftsjahrImpl.class);
	}

	/**
	 * Takes a primitive long, so a null id cannot reach the adapter through this method.
	 */
	@Override
	public Optional<GemeinkostenGeschaeftsjahr> get(long id) {
		return systemAdapter.find(GemeinkostenGeschaeftsjahrImpl.class, id);
	}

	@Override
	public GemeinkostenGeschaeftsjahr create(ProjektKopf projektKopf,
			Gemeinkosten gemeinkosten, Geschaeftsjahr geschaeftsjahr, double value) {

		// Each requireNonNull throws NullPointerException before the map is built, so a missing
		// project, overhead type or fiscal year creates nothing. The checks also keep the getId()
		// calls below from failing with a less clear error.
		Objects.requireNonNull(projektKopf);
		Objects.requireNonNull(gemeinkosten);
		Objects.requireNonNull(geschaeftsjahr);
		Map<String, Object> map = new HashMap<>();
		// Ids are stored, not entity objects. The "a_gemeinkosten_id" key carries the prefix the
		// adapter expects for this field.
		map.put("projekt_kopf_id", projektKopf.getId());
		map.put("a_gemeinkosten_id", gemeinkosten.getId());
		map.put("geschaeftsjahr_id", geschaeftsjahr.getId());
		// value is a primitive double, so the entry is always present; 0.0 is stored as a real
		// value, not treated as absent.
		map.put("value", value);

		return systemAdapter.createObject(GemeinkostenGeschaeftsjahrImpl.class,
				map);
	}

}
