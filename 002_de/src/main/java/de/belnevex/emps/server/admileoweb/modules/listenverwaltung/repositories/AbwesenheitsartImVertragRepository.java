/*
 * Declares the lookup and creation operations for WebAbwesenheitsartImVertrag entities: list all,
 * find one by numeric id, or create a new one without arguments.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories;

import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartImVertrag;

import java.util.List;
import java.util.Optional;

public interface AbwesenheitsartImVertragRepository {
    List<WebAbwesenheitsartImVertrag> getAll();

    Optional<WebAbwesenheitsartImVertrag> find(long id);

    WebAbwesenheitsartImVertrag create();
}
