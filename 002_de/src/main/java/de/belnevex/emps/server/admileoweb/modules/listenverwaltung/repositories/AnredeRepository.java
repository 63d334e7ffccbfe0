/*
 * Declares listing, lookup by numeric id and argument-free creation of Anrede entities.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Anrede;

import java.util.List;
import java.util.Optional;

public interface AnredeRepository {
    List<Anrede> getAll();

    Optional<Anrede> find(long id);

    Anrede create();
}
