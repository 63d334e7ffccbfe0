/*
 * Read-only lookup of Auftrag entities: one by id as an Optional, or all of them as a list.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.services;

import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Auftrag;

import java.util.List;
import java.util.Optional;

public interface AuftragService {
    Optional<Auftrag> find(long auftragId);

    List<Auftrag> getAll();
}
