/*
 * Fetches Location records as Standort through the SystemAdapter: one by id, all of them, or those
 * of one location type, selected by a condition string.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Standort;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.StandortRepository;
import de.belnevex.emps.server.dataModel.Location;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class StandortRepositoryImpl implements StandortRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public StandortRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<Standort> find(long id) {
        return systemAdapter.find(Location.class, id);
    }

    @Override
    public List<Standort> getAll() {
        return systemAdapter.getAll(Location.class);
    }

    @Override
    public List<Standort> getAllByStandorttyp(long standortTypId) {
        // The type id is joined into the condition, so type 3 gives the condition
        // "a_location_type_id=3"; as a primitive long it cannot be null.
        return systemAdapter.getAll(Location.class, "a_location_type_id=" + standortTypId);
    }

}
