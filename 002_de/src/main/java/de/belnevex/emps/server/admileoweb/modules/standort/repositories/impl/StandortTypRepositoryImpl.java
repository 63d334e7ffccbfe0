/*
 * Lists all location types by asking the SystemAdapter for every LocationType record and returning
 * them as StandortTyp without mapping.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.StandortTyp;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.StandortTypRepository;
import de.belnevex.emps.server.dataModel.LocationType;

import java.util.List;

import javax.inject.Inject;

public class StandortTypRepositoryImpl implements StandortTypRepository {

    /**
     * The adapter is set once by injection and is the class's only state.
     */
    private final SystemAdapter systemAdapter;

    @Inject
    public StandortTypRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<StandortTyp> getAll() {
        return systemAdapter.getAll(LocationType.class);
    }
}
