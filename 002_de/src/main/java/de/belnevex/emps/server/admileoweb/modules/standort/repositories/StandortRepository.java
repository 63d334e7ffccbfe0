/*
 * Finds locations by id or type, or lists all. The importer matches sheet names against getAll.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.Standort;

import java.util.List;
import java.util.Optional;

public interface StandortRepository {
    public Optional<Standort> find(long id);
    public List<Standort> getAllByStandorttyp(long standorttyp);


    List<Standort> getAll();
}
