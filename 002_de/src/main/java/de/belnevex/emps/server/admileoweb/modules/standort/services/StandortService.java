/*
 * Declares location lookups: one by id as an Optional, those of one location type, and all of
 * them.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.services;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.Standort;

import java.util.List;
import java.util.Optional;

public interface StandortService {
    Optional<Standort> find(long tid);
    List<Standort> getAllByStandorttyp(long standorttypId);
    List<Standort> getAll();
}
