/*
 * Finds WebTeam objects by id through the injected SystemAdapter. It holds no other state.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.TeamRepository;

import java.util.Optional;

import javax.inject.Inject;

public class TeamRepositoryImpl implements TeamRepository {

  private final SystemAdapter systemAdapter;

  @Inject
  public TeamRepositoryImpl(SystemAdapter systemAdapter) {
    this.systemAdapter = systemAdapter;
  }

  @Override
  public Optional<WebTeam> get(long id) {
    // The adapter's Optional is returned unchanged, so an unknown id is handled entirely by
    // SystemAdapter.find.
    return systemAdapter.find(WebTeam.class, id);
  }
}
