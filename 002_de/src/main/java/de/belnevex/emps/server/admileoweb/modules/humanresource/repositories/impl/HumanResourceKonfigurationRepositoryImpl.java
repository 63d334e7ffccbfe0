/*
 * Reads and creates Konfiguration records, exposed as HumanResourceKonfiguration, through the
 * injected SystemAdapter. Lookups go through a private helper that scans every Konfiguration for a
 * matching name. Creation builds an attribute map holding a name and a date.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.HumanResourceKonfiguration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.HumanResourceKonfigurationRepository;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class HumanResourceKonfigurationRepositoryImpl implements HumanResourceKonfigurationRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public HumanResourceKonfigurationRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<HumanResourceKonfiguration> findKonfigurationZeitkontoGesperrt() {
    // Passes a fixed configuration name to the helper. An empty Optional means no record with that
    // exact name exists.
    return findKonfigurationByName("orga.zeitkonto.aendern.verbotenVorDatum");
  }

  @Override
  public HumanResourceKonfiguration createKonfigZeit(String name, LocalDate date) {
    // Null checks come first, so a missing name or date throws before DateUtil or the adapter is
    // called.
    Preconditions.checkNotNull(name); Preconditions.checkNotNull(date);
    HashMap<String, Object> map = new HashMap<>();
    map.put("name", name);
    // The LocalDate is converted with DateUtil before it is stored under the "zeit" attribute.
    map.put("zeit", DateUtil.fromLocalDate(date));
    return systemAdapter.createObject(Konfiguration.class, map);
  }

  private Optional<HumanResourceKonfiguration> findKonfigurationByName(String name) {
    // This is a linear scan over all Konfiguration objects. Objects.equals also matches a null
    // name safely. If names repeat, only the first match is returned, and the cast throws if a
    // match is not a HumanResourceKonfiguration.
    return systemAdapter.getAll(Konfiguration.class).stream()
            .filter(elem -> Objects.equals(elem.getName(), name))
            .map(HumanResourceKonfiguration.class::cast)
            .findFirst();
  }
}
