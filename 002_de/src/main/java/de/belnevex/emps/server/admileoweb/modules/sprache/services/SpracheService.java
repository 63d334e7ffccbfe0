/*
 * Service contract for Sprache: lookup by id or iso2 as Optional, plus listing all.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.services;

import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;

import java.util.Collection;
import java.util.Optional;

public interface SpracheService {

	Optional<Sprache> find(long id);

	Optional<Sprache> findByIso2(String iso2);

	Collection<Sprache> getAll();
}
