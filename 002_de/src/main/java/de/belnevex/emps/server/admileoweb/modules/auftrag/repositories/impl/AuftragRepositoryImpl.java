/*
 * Answers Auftrag lookups through the injected SystemAdapter by querying the persistent class
 * AuftragImpl and exposing the results as Auftrag.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Auftrag;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.AuftragRepository;
import de.belnevex.emps.server.dataModel.auftraege.einfach.AuftragImpl;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class AuftragRepositoryImpl implements AuftragRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public AuftragRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<Auftrag> find(long id) {
        // Optional is invariant in its type, so the found object is cast to Auftrag inside map; an
        // empty result passes through as empty.
        return systemAdapter.find(AuftragImpl.class, id).map(Auftrag.class::cast);
    }

    @Override
    public List<Auftrag> getAll() {
        // The adapter's list is returned as it comes, with no filtering or copying here.
        return systemAdapter.getAll(AuftragImpl.class);
    }
}
