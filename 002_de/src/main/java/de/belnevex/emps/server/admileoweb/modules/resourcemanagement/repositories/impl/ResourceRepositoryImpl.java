/*
 * Loads and creates resources through the injected SystemAdapter, asking it for ResourceImpl rows
 * in full, by id, or filtered by company id. create packs name, description and company id into a
 * column map for the adapter.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl.ResourceImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ResourceRepository;
import de.belnevex.emps.server.dataModel.Company;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ResourceRepositoryImpl implements ResourceRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ResourceRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Resource> getAll() {
        return this.systemAdapter.getAll(ResourceImpl.class);
    }

    @Override
    public List<Resource> findByCompany(Company company) {
        // Filters on the company id, so id 7 gives "company_id=7". Unlike the reservation query,
        // no ordering is passed, so the list comes back in whatever order the adapter returns.
        return this.systemAdapter.getAll(ResourceImpl.class, "company_id=" + company.getId());
    }

    @Override
    public Optional<Resource> find(long id) {
        return this.systemAdapter.find(ResourceImpl.class, id);
    }

    @Override
    public Resource create(String name, String beschreibung, Company company) {
        java.util.Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("beschreibung", beschreibung);
        // Only the company's id is stored, not the object, so a null company throws
        // NullPointerException here before the adapter is called.
        map.put("company_id", company.getId());

        return this.systemAdapter.createObject(ResourceImpl.class, map);
    }

}
