/*
 * Service contract for Sprachen records: lookup by id or iso2 as Optional, or list all.
 */
package de.belnevex.emps.server.admileoweb.modules.sprache.services;

import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.Collection;
import java.util.Optional;

public interface SprachenFreigegebenService {

	Optional<Sprachen> find(long id);

	Optional<Sprachen> findByIso2(String iso2);

	Collection<Sprachen> getAll();
}
