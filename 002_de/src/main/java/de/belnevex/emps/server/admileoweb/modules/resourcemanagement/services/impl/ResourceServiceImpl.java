/*
 * Exposes resource lookup and creation by delegating each call unchanged to ResourceRepository,
 * with no checks or filtering of its own. It is also a PersistentAdmileoObject built on the
 * adapter's object store, and it reports no notification or logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ResourceRepository;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ResourceService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ResourceServiceImpl extends PersistentAdmileoObject implements ResourceService {

    private final ResourceRepository resourceRepository;

    @Inject
    public ResourceServiceImpl(SystemAdapter systemAdapter, ResourceRepository resourceRepository) {
        // Only the object store is taken from the adapter, for the base class. All data access
        // goes through the repository.
        super(systemAdapter.getObjectStore());
        this.resourceRepository = resourceRepository;
    }

    @Override
    public List<Resource> findByCompany(Company company) {
        return this.resourceRepository.findByCompany(company);
    }

    @Override
    public Optional<Resource> find(long id) {
        return this.resourceRepository.find(id);
    }

    @Override
    public Resource create(String name, String beschreibung, Company company) {
        // No validation happens here. A null company fails in the repository when its id is read.
        return this.resourceRepository.create(name, beschreibung, company);
    }

    /**
     * Returns an immutable empty list, so the base class gets no objects to notify on creation.
     * getLoggingTargets below likewise returns none.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Collections.emptyList();
    }
}
