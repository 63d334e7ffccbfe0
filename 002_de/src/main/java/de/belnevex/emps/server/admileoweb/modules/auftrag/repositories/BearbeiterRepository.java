/*
 * Lookup for Bearbeiter objects: one by id as an Optional, or all of them as a list.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.repositories;

import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;

import java.util.List;
import java.util.Optional;

public interface BearbeiterRepository {
    Optional<Bearbeiter> find(long id);

    List<Bearbeiter> getAll();
}
