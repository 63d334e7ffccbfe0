/*
 * Implements GemeinkostenRepository through the injected SystemAdapter. Unlike the sibling
 * repositories, it hands the adapter the entity implementation class GemeinkostenImpl itself
 * rather than a separate data-model class, and callers receive it typed as Gemeinkosten.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Gemeinkosten;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.GemeinkostenImpl;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.GemeinkostenRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class GemeinkostenRepositoryImpl implements GemeinkostenRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public GemeinkostenRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Gemeinkosten> getAll() {
        return systemAdapter.getAll(GemeinkostenImpl.class);
    }

    @Override
    public Optional<Gemeinkosten> get(long gemeinkostenId) {
        return systemAdapter.find(GemeinkostenImpl.class, gemeinkostenId);
    }

    @Override
    public Gemeinkosten create(String name) {
        // A null name throws NullPointerException here, before the map is built, so no object is
        // created.
        Objects.requireNonNull(name);

        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        return systemAdapter.createObject(GemeinkostenImpl.class, map);
    }
}
