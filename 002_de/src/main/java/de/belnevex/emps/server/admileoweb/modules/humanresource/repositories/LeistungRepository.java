/*
 * Looks up a work record by id and returns an Optional that is empty when none matches.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Leistung;

import java.util.Optional;

public interface LeistungRepository {

    Optional<Leistung> find(long id);

}
