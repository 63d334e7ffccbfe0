/*
 * Looks up PersoenlicheAufgabe objects by id through the injected SystemAdapter. The repository
 * keeps no state of its own beyond that adapter reference.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.PersoenlicheAufgabeRepository;
import de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben.PersoenlicheAufgabe;

import java.util.Optional;

import javax.inject.Inject;

public class PersoenlicheAufgabeRepositoryImpl implements PersoenlicheAufgabeRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public PersoenlicheAufgabeRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<PersoenlicheAufgabe> find(long id) {
    // The query uses the same class as the return type, and the adapter's Optional passes through
    // unchanged.
    return systemAdapter.find(PersoenlicheAufgabe.class, id);
  }
}
