/*
 * Service that forwards each call unchanged to the injected SpracheRepository, adding no caching,
 * filtering or checks. Its results, including empty Optionals and how a null iso2 is handled, are
 * exactly the repository's.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.services;

import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;
import de.belnevex.emps.server.admileoweb.modules.sprache.repositories.SpracheRepository;

import java.util.Collection;
import java.util.Optional;

import javax.inject.Inject;

public class SpracheServiceImpl implements SpracheService {

	private final SpracheRepository spracheRepository;

	/**
	 * Receives whatever SpracheRepository implementation the injector has bound.
	 */
	@Inject
	public SpracheServiceImpl(final SpracheRepository spracheRepository) {
		this.spracheRepository = spracheRepository;
	}

	@Override
	public Optional<Sprache> find(long id) {
		return spracheRepository.find(id);
	}

	@Override
	public Optional<Sprache> findByIso2(String iso2) {
		return spracheRepository.findByIso2(iso2);
	}

	@Override
	public Collection<Sprache> getAll() {
		return spracheRepository.getAll();
	}

}
