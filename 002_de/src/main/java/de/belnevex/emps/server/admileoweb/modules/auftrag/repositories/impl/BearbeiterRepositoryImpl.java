/*
 * Answers Bearbeiter lookups through the injected SystemAdapter by querying the persistent class
 * BearbeiterImpl and exposing the results as Bearbeiter.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.BearbeiterRepository;
import de.belnevex.emps.server.dataModel.auftraege.einfach.BearbeiterImpl;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class BearbeiterRepositoryImpl implements BearbeiterRepository {
    private final SystemAdapter systemAdapter;

    @Inject
    public BearbeiterRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public Optional<Bearbeiter> find(long bearbeiterId) {
        // The cast inside map turns the adapter's result into Optional<Bearbeiter>; when no object
        // has this id the Optional stays empty.
        return systemAdapter.find(BearbeiterImpl.class, bearbeiterId).map(Bearbeiter.class::cast);
    }

    @Override
    public List<Bearbeiter> getAll() {
        // The adapter's list is returned directly, so its order and contents are whatever the
        // adapter supplies.
        return systemAdapter.getAll(BearbeiterImpl.class);
    }
}
