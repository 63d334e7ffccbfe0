/*
 * Serves Bundesland lookups by passing the State record class to the shared SystemAdapter, for one
 * record by id or for all of them.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Bundesland;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.BundeslandRepository;
import de.belnevex.emps.server.dataModel.State;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class BundeslandRepositoryImpl implements BundeslandRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public BundeslandRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<Bundesland> find(long id) {
        // There is no mapping step as in toBrueckentage; the adapter's generic result is returned
        // as it comes.
        return systemAdapter.find(State.class, id);
    }

    @Override
    public List<Bundesland> getAllBundesland() {
        return systemAdapter.getAll(State.class);
    }
}
