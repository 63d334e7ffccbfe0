/*
 * Lists and creates certificates through the injected SystemAdapter, using the ZertifikatImpl
 * data-model class for both. create builds an attribute map holding the name, the validity dates
 * converted with DateUtil, and the person.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Zertifikat;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.ZertifikatRepository;
import de.belnevex.emps.server.dataModel.organisation.ZertifikatImpl;

import java.time.LocalDate;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ZertifikatRepositoryImpl implements ZertifikatRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public ZertifikatRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Collection<Zertifikat> getAllZertifikate() {
    // All ZertifikatImpl objects are returned as the adapter supplies them, typed as a Collection
    // of the entity interface.
    return systemAdapter.getAll(ZertifikatImpl.class);
  }

  @Override
  public ZertifikatImpl create(String name, LocalDate gueltigAb, LocalDate gueltigBis, WebPerson person) {
    // No argument is checked here, so a null person or date reaches DateUtil or the map without
    // any check.
    Map<String, Object> map = new HashMap<>();
    map.put("gueltig_ab", DateUtil.fromLocalDate(gueltigAb));
    map.put("gueltig_bis", DateUtil.fromLocalDate(gueltigBis));
    map.put("name", name);
    // The WebPerson object itself is stored under this key, not its id.
    map.put("person_id", person);
    return systemAdapter.createObject(ZertifikatImpl.class, map);
  }
}
