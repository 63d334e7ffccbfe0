/*
 * Implements AuftragService by passing each lookup straight to the injected AuftragRepository,
 * with no filtering or caching of its own. It also extends PersistentAdmileoObject, built on the
 * object store taken from the SystemAdapter, and answers that base class's hooks with empty lists.
 */
package de.belnevex.emps.server.admileoweb.modules.auftrag.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.auftrag.entities.Auftrag;
import de.belnevex.emps.server.admileoweb.modules.auftrag.repositories.AuftragRepository;
import de.belnevex.emps.server.admileoweb.modules.auftrag.services.AuftragService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class AuftragServiceImpl extends PersistentAdmileoObject implements AuftragService {

    private final AuftragRepository auftragRepository;

    @Inject
    public AuftragServiceImpl(final SystemAdapter systemAdapter,
                              final AuftragRepository auftragRepository) {
        super(systemAdapter.getObjectStore());
        this.auftragRepository = auftragRepository;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // No other persistent objects are notified when this one is created.
        return Collections.emptyList();
    }

    @Override
    public Optional<Auftrag> find(long auftragId) {
        // The result comes unchanged from the repository, so how a missing id is handled is
        // decided there.
        return auftragRepository.find(auftragId);
    }

    @Override
    public List<Auftrag> getAll() {
        // Returns the repository's list as is, with no copy, sort or filter here.
        return auftragRepository.getAll();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Arrays.asList() with no arguments yields an empty fixed-size list, so this object has no
        // logging targets.
        return Arrays.asList();
    }
}
