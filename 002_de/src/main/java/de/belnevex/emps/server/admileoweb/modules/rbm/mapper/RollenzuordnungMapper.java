/*
 * Wraps rbm model Rollenzuordnung objects into RbmRollenzuordnungRest instances. Each wrapper
 * receives both the injected SystemAdapter and a RekursionTypMapper, so it can convert recursion
 * types itself.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.mapper;

import de.belnevex.admileo.rbm.model.Rollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl.RbmRollenzuordnungRest;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RollenzuordnungMapper {

	private final SystemAdapter systemAdapter;
	/**
	 * This class does not call it; it is only passed on to every wrapper it creates.
	 */
	private final RekursionTypMapper rekursionTypMapper;

	@Inject
	public RollenzuordnungMapper(SystemAdapter systemAdapter, RekursionTypMapper rekursionTypMapper) {
		this.systemAdapter = systemAdapter;
		this.rekursionTypMapper = rekursionTypMapper;
	}

	public RbmRollenzuordnung map(Rollenzuordnung rollenzuordnung) {
		return new RbmRollenzuordnungRest(systemAdapter, rollenzuordnung, rekursionTypMapper);
	}

	public List<RbmRollenzuordnung> map(List<Rollenzuordnung> rollenzuordnungen) {
		List<RbmRollenzuordnung> result = new ArrayList<>();
		// A null list returns an empty mutable list; otherwise there is one wrapper per element,
		// in input order.
		if (rollenzuordnungen == null) {
			return result;
		}
		for (Rollenzuordnung rollenzuordnung : rollenzuordnungen) {
			RbmRollenzuordnung map = map(rollenzuordnung);
			result.add(map);
		}

		return result;
	}

}
