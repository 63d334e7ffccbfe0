/*
 * Declares listing, id lookup and name-based creation of Gemeinkosten entities; unlike the sibling
 * repositories, lookup here is named get rather than find.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;

import java.util.List;
import java.util.Optional;

public interface GemeinkostenRepository {
    List<Gemeinkosten> getAll();

    Optional<Gemeinkosten> get(long gemeinkostenId);

    Gemeinkosten create(String name);
}
