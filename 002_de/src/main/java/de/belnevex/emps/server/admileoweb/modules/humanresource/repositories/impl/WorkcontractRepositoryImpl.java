/*
 * Finds Workcontract objects by id by delegating to the injected SystemAdapter. It adds no logic
 * of its own.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.WorkcontractRepository;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.util.Optional;

import javax.inject.Inject;

public class WorkcontractRepositoryImpl implements WorkcontractRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public WorkcontractRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<Workcontract> get(long id) {
    // The data-model class is used directly as both the query type and the result type.
    return systemAdapter.find(Workcontract.class, id);
  }
}
