/*
 * Service that passes every call straight to the injected SprachenFreigegebenRepository. With
 * SprachenFreigegebenRepositoryImpl bound, results therefore carry its is_freigegeben filtering
 * and its empty Optional for a null iso2.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.services;

import de.belnevex.emps.server.admileoweb.modules.sprache.repositories.SprachenFreigegebenRepository;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;

public class SprachenFreigegebenServiceImpl implements SprachenFreigegebenService {

	private final SprachenFreigegebenRepository sprachenFreigegebenRepository;

	/**
	 * The repository comes from whatever binding the injector holds; this class only stores it and
	 * keeps no other state.
	 */
	@Inject
	public SprachenFreigegebenServiceImpl(final SprachenFreigegebenRepository sprachenFreigegebenRepository) {
		this.sprachenFreigegebenRepository = sprachenFreigegebenRepository;
	}

	@Override
	public Optional<Sprachen> find(long id) {
		return sprachenFreigegebenRepository.find(id);
	}

	@Override
	public Optional<Sprachen> findByIso2(String iso2) {
		return sprachenFreigegebenRepository.findByIso2(iso2);
	}

	@Override
	public Collection<Sprachen> getAll() {
		return sprachenFreigegebenRepository.getAll();
	}

}
