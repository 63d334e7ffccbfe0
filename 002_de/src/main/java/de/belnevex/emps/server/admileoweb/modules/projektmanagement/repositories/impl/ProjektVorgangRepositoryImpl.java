/*
 * Reads and creates project Vorgang records through the SystemAdapter, with creation driven
 * entirely by a ProjektVorgangBuilder that supplies the full field map.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektVorgangRepository;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektVorgangRepositoryImpl implements ProjektVorgangRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ProjektVorgangRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<ProjektVorgang> getAll() {
        return systemAdapter.getAll(ProjektVorgangImpl.class);
    }

    @Override
    public Optional<ProjektVorgang> find(long id) {
        return systemAdapter.find(ProjektVorgangImpl.class, id);
    }

    @Override
    public ProjektVorgang create(final ProjektVorgangBuilder builder) {
        // Which columns are set, and with what values, is decided only by the builder's map; this
        // method adds and checks nothing before handing it to createObject.
        Map<String, Object> map = builder.toMap();
        return systemAdapter.createObject(ProjektVorgangImpl.class, map);
    }
}
