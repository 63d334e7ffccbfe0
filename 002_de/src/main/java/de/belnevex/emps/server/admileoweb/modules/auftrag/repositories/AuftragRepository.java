/*
 * Lookup for Auftrag objects: one by id as an Optional, or all of them as a list.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.repositories;

import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Auftrag;

import java.util.List;
import java.util.Optional;

public interface AuftragRepository {
    Optional<Auftrag> find(long id);

    List<Auftrag> getAll();
}
