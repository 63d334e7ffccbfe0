package de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Brueckentag;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.BrueckentagRepository;
import de.belnevex.emps.server.dataModel.Brueckentage;

import java.util.List;

import javax.inject.Inject;

/**
 * Repository for Brueckentage records, reading them through the shared SystemAdapter.
 */
public class BrueckentagRepositoryImpl implements BrueckentagRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public BrueckentagRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Brueckentag> getAll() {
        return systemAdapter.getAll(Brueckentage.class);
    }

    @Override
    public List<Brueckentag> getForLocation(String locationId) {
        // The text id is parsed as a decimal long. A null, empty or non-numeric value throws
        // NumberFormatException before any lookup.
        return getForLocation(Long.valueOf(locationId));
    }

    public List<Brueckentag> getForLocation(Long locationId) {
        // The filter is built from the id, so id 42 gives "location_id=42".
        return systemAdapter.getAll(Brueckentage.class, "location_id=" + locationId);
    }
}
