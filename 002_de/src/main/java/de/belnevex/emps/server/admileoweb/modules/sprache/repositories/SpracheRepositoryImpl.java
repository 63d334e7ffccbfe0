/*
 * Reads Sprache objects through the injected SystemAdapter, which supplies Sprachen records;
 * single lookups wrap their result in Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.repositories;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class SpracheRepositoryImpl implements SpracheRepository {

	private final SystemAdapter systemAdapter;

	@Inject
	public SpracheRepositoryImpl(final SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public Optional<Sprache> find(long id) {
		// Each Sprachen result is cast to Sprache, so Sprachen must implement Sprache or the map
		// step throws ClassCastException.
		return systemAdapter.find(Sprachen.class, id)
				.map(Sprache.class::cast);
	}

	@Override
	public Optional<Sprache> findByIso2(String iso2) {
		// Loads every record and filters in memory; Objects.equals lets a null iso2 match records
		// whose code is null, and findAny returns any one of several matches.
		return getAll().stream()
				.filter(x -> Objects.equals(x.getIso2(), iso2))
				.findAny();
	}

	@Override
	public Collection<Sprache> getAll() {
		return systemAdapter.getAll(Sprachen.class);
	}

}
