/*
 * Implements AbwesenheitsartImVertragRepository by passing each call to the injected
 * SystemAdapter. It names the data-model class AbwesenheitsartImVertrag so the adapter knows which
 * stored type to list, find or create, and callers get WebAbwesenheitsartImVertrag results back.
 * The adapter reference is the only state.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartImVertrag;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AbwesenheitsartImVertragRepository;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class AbwesenheitsartImVertragRepositoryImpl implements AbwesenheitsartImVertragRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public AbwesenheitsartImVertragRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<WebAbwesenheitsartImVertrag> getAll() {
        return systemAdapter.getAll(AbwesenheitsartImVertrag.class);
    }

    @Override
    public Optional<WebAbwesenheitsartImVertrag> find(long id) {
        return systemAdapter.find(AbwesenheitsartImVertrag.class, id);
    }

    @Override
    public WebAbwesenheitsartImVertrag create() {
        // createObject receives an empty map, so no attribute values are supplied from this
        // method.
        HashMap<String, Object> map = new HashMap<>();
        return systemAdapter.createObject(AbwesenheitsartImVertrag.class, map);
    }
}
