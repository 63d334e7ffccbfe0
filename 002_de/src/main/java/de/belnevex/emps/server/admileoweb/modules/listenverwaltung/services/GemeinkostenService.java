/*
 * Service contract for Gemeinkosten: list all, look one up by id as an Optional, or create one
 * from a description.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.services;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;

import java.util.List;
import java.util.Optional;

public interface GemeinkostenService {
    List<Gemeinkosten> getAll();
    Optional<Gemeinkosten> get(long id);

    Gemeinkosten create(String beschreibung);

}
