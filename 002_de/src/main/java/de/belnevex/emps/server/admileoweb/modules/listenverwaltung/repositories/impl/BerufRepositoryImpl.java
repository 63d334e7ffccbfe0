/*
 * Implements BerufRepository by passing each call to the injected SystemAdapter with the
 * data-model class Beruf, returning WebBeruf results to callers. The adapter reference is the only
 * state.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebBeruf;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.BerufRepository;
import de.belnevex.emps.server.dataModel.Beruf;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class BerufRepositoryImpl implements BerufRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public BerufRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<WebBeruf> getAll() {
        return systemAdapter.getAll(Beruf.class);
    }

    @Override
    public Optional<WebBeruf> find(long id) {
        return systemAdapter.find(Beruf.class, id);
    }

    @Override
    public WebBeruf create() {
        // createObject receives an empty map, so no attribute values are supplied from this
        // method.
        HashMap<String, Object> map = new HashMap<>();
        return systemAdapter.createObject(Beruf.class, map);
    }
}
