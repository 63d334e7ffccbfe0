/*
 * Looks up Abwesenheit records by id through the injected SystemAdapter, which does all of the
 * storage work. The lookup itself is made against the Urlaub data-model class.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.AbwesenheitRepository;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.util.Optional;

import javax.inject.Inject;

public class AbwesenheitRepositoryImpl implements AbwesenheitRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public AbwesenheitRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<Abwesenheit> find(long id) {
    // The Optional comes straight from SystemAdapter.find. Nothing is filtered or converted here,
    // so an unknown id gives whatever that call returns.
    return systemAdapter.find(Urlaub.class, id);
  }
}
