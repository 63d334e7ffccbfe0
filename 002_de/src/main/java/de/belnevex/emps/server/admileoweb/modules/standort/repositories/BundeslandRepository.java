/*
 * Looks up Bundesland entries by id or lists all of them. The importer matches header names
 * against this list.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.Bundesland;

import java.util.List;
import java.util.Optional;

public interface BundeslandRepository {
    public Optional<Bundesland> find(long id);
    public List<Bundesland> getAllBundesland();
}
