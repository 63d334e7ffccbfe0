/*
 * Lookup contract for Sprache objects: by id or iso2, each returning Optional when absent, or all
 * at once.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.repositories;

import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;

import java.util.Collection;
import java.util.Optional;

public interface SpracheRepository {

	Optional<Sprache> find(long id);

	Optional<Sprache> findByIso2(String iso2);

	Collection<Sprache> getAll();
}
