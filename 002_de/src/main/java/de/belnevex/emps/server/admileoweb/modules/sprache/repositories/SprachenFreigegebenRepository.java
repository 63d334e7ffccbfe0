/*
 * Lookup contract returning Sprachen data-model records directly: by id or iso2 as Optional, or
 * all.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.repositories;

import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collection;
import java.util.Optional;

public interface SprachenFreigegebenRepository {

	Optional<Sprachen> find(long id);

	Optional<Sprachen> findByIso2(String iso2);

	Collection<Sprachen> getAll();
}
