/*
 * Implements KostenstelleRepository by passing each call to the injected SystemAdapter with the
 * data-model class Costcentre, returning WebKostenstelle results. Both create overloads fill the
 * same two map keys, nummer and verantwortlicher_id, and differ only in where the values come
 * from.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebKostenstelle;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.KostenstelleRepository;
import de.belnevex.emps.server.dataModel.Costcentre;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class KostenstelleRepositoryImpl implements KostenstelleRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public KostenstelleRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<WebKostenstelle> getAll() {
        return systemAdapter.getAll(Costcentre.class);
    }

    @Override
    public Optional<WebKostenstelle> find(long id) {
        return systemAdapter.find(Costcentre.class, id);
    }

    @Override
    public WebKostenstelle create() {
        // The argument-free overload puts an empty string under both nummer and
        // verantwortlicher_id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nummer", "");
        map.put("verantwortlicher_id", "");
        return systemAdapter.createObject(Costcentre.class, map);
    }

    @Override
    public WebKostenstelle create(Long personId, String nummer) {
        // The arguments are not checked, so a null personId or nummer goes into the map as a null
        // value, which HashMap accepts.
        HashMap<String, Object> map = new HashMap<>();
        map.put("nummer", nummer);
        map.put("verantwortlicher_id", personId);
        return systemAdapter.createObject(Costcentre.class, map);
    }
}
