/*
 * Implements AnredeRepository through the injected SystemAdapter. The adapter is given the
 * data-model class Salutation for listing, lookup and creation, while callers see Anrede results.
 * The adapter reference is the only state.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Anrede;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AnredeRepository;
import de.belnevex.emps.server.dataModel.Salutation;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class AnredeRepositoryImpl implements AnredeRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public AnredeRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Anrede> getAll() {
        return systemAdapter.getAll(Salutation.class);
    }

    @Override
    public Optional<Anrede> find(long id) {
        return systemAdapter.find(Salutation.class, id);
    }

    @Override
    public Anrede create() {
        // Seeds the new salutation with name set to an empty string and is_male set to true before
        // createObject is called.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", "");
        map.put("is_male", true);
        return systemAdapter.createObject(Salutation.class, map);
    }
}
