/*
 * Gives read access to Firma entities by delegating to the injected SystemAdapter. It queries the
 * Company data-model class for both the single lookup and the full listing.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Firma;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.FirmaRepository;
import de.belnevex.emps.server.dataModel.Company;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class FirmaRepositoryImpl implements FirmaRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public FirmaRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<Firma> find(long id) {
    return systemAdapter.find(Company.class, id);
  }

  @Override
  public List<Firma> getAll() {
    // The adapter's list is returned as it is, with no copy or filtering.
    return systemAdapter.getAll(Company.class);
  }
}
