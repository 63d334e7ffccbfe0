/*
 * Implements ReligionRepository by passing each call to the injected SystemAdapter with the
 * data-model class Religion, returning WebReligion results to callers. The adapter reference is
 * the only state.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebReligion;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.ReligionRepository;
import de.belnevex.emps.server.dataModel.organisation.stammdaten.Religion;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ReligionRepositoryImpl implements ReligionRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public ReligionRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<WebReligion> getAll() {
        return systemAdapter.getAll(Religion.class);
    }

    @Override
    public Optional<WebReligion> find(long id) {
        return systemAdapter.find(Religion.class, id);
    }

    @Override
    public WebReligion create() {
        // createObject receives an empty map, so no attribute values are supplied from this
        // method.
        HashMap<String, Object> map = new HashMap<>();
        return systemAdapter.createObject(Religion.class, map);
    }
}
