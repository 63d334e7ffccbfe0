/*
 * Read-only lookup of Bearbeiter entities: one by id as an Optional, or the complete list.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.services;

import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;

import java.util.List;
import java.util.Optional;

public interface BearbeiterService {
    Optional<Bearbeiter> find(long bearbeiterId);

    List<Bearbeiter> getAll();
}
