/*
 * Implements AbwesenheitsartAnTagRepository by passing each of its three calls to the injected
 * SystemAdapter. Each call names the data-model class AbwesenheitsartAnTag, which tells the
 * adapter which stored type to read or create, while callers receive WebAbwesenheitsartAnTag
 * results. The class holds no state beyond the adapter reference.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.WebAbwesenheitsartAnTag;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.repositories.AbwesenheitsartAnTagRepository;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class AbwesenheitsartAnTagRepositoryImpl implements AbwesenheitsartAnTagRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public AbwesenheitsartAnTagRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<WebAbwesenheitsartAnTag> getAll() {
        return systemAdapter.getAll(AbwesenheitsartAnTag.class);
    }

    @Override
    public Optional<WebAbwesenheitsartAnTag> find(long id) {
        return systemAdapter.find(AbwesenheitsartAnTag.class, id);
    }

    @Override
    public WebAbwesenheitsartAnTag create() {
        // The new object is created with both bezahlt and buchungspflicht set to false in the map
        // handed to createObject.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bezahlt", false);
        map.put("buchungspflicht", false);
        return systemAdapter.createObject(AbwesenheitsartAnTag.class, map);
    }
}
