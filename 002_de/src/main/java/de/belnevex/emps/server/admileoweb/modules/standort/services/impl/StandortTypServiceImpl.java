/*
 * Lists location types by delegating to the injected StandortTypRepository. Its two
 * PersistentAdmileoObject hooks return empty lists, so it names no objects to notify of creation
 * and no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.services.impl;

import de.belnevex.emps.server.admileoweb.modules.standort.entities.StandortTyp;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.StandortTypRepository;
import de.belnevex.emps.server.admileoweb.modules.standort.services.StandortTypService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class StandortTypServiceImpl extends PersistentAdmileoObject implements StandortTypService {

    private final StandortTypRepository standortTypRepository;

    @Inject
    public StandortTypServiceImpl(StandortTypRepository standortTypRepository) {
        this.standortTypRepository = standortTypRepository;
    }

    @Override
    public List<StandortTyp> getAll() {
        // Nothing is cached, so each call returns what the repository gives at that moment.
        return standortTypRepository.getAll();
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // A fixed-size empty list; adding to it throws UnsupportedOperationException.
        return Arrays.asList();
    }
}
