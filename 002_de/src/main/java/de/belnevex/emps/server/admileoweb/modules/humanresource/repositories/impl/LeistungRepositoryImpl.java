/*
 * Looks up Leistung records by id through the injected SystemAdapter, which performs the actual
 * lookup. The query is made against the Stundenbuchung data-model class.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Leistung;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.LeistungRepository;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.util.Optional;

import javax.inject.Inject;

public class LeistungRepositoryImpl implements LeistungRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public LeistungRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<Leistung> find(long id) {
    // The adapter's Optional is returned directly, so a missing id is reported however
    // SystemAdapter.find reports it.
    return systemAdapter.find(Stundenbuchung.class, id);
  }
}
