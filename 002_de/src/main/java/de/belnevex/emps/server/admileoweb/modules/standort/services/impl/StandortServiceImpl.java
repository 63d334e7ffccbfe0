/*
 * Serves location queries by passing each call straight to the injected StandortRepository and
 * returning its results unchanged. Extending PersistentAdmileoObject requires the
 * creation-notification and logging-target hooks, and both return empty lists here.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.services.impl;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.Standort;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.StandortRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class StandortServiceImpl extends PersistentAdmileoObject implements StandortService {

    /**
     * The repository is set once by injection and is the only state; nothing is cached.
     */
    private final StandortRepository standortRepository;


    @Inject
    public StandortServiceImpl(StandortRepository standortRepository) {
        this.standortRepository = standortRepository;
    }

    @Override
    public Optional<Standort> find(long tid) {
        // tid is passed on as the record id without a check, so every call reaches the repository.
        return standortRepository.find(tid);
    }

    @Override
    public List<Standort> getAll() {
        return standortRepository.getAll();
    }

    @Override
    public List<Standort> getAllByStandorttyp(long standorttypId) {
        return standortRepository.getAllByStandorttyp(standorttypId);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Arrays.asList() with no arguments gives a fixed-size empty list, so adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList();
    }
}
