/*
 * Implements BearbeiterService by delegating both lookups to the injected BearbeiterRepository,
 * adding no logic. As a PersistentAdmileoObject it is created on the object store from the
 * SystemAdapter and reports no creation-notification or logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Bearbeiter;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.BearbeiterRepository;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.BearbeiterService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class BearbeiterServiceImpl extends PersistentAdmileoObject implements BearbeiterService {

    /**
     * Assigned once in the constructor and read by find and getAll.
     */
    private BearbeiterRepository bearbeiterRepository;

    @Inject
    public BearbeiterServiceImpl(final SystemAdapter systemAdapter,
                                 final BearbeiterRepository bearbeiterRepository) {
        super(systemAdapter.getObjectStore());
        this.bearbeiterRepository = bearbeiterRepository;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // No persistent objects are notified when this one is created.
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // This object has no logging targets.
        return Collections.emptyList();
    }

    @Override
    public Optional<Bearbeiter> find(long bearbeiterId) {
        // The Optional comes straight from the repository, which decides how a missing id is
        // reported.
        return bearbeiterRepository.find(bearbeiterId);
    }

    @Override
    public List<Bearbeiter> getAll() {
        // Returns the repository's list unchanged.
        return bearbeiterRepository.getAll();
    }
}
