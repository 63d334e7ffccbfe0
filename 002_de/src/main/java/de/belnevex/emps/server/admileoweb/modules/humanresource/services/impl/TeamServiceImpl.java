/*
 * Answers team lookups by id by handing each call straight to the injected TeamRepository, so
 * whatever Optional the repository returns, an empty one included, passes through unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;
import de.belnevex.emps.server.admileoweb.modules.humanresource.repositories.TeamRepository;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.TeamService;

import java.util.Optional;

import javax.inject.Inject;

/**
 * Thin service over the team repository.
 */
public class TeamServiceImpl implements TeamService {

	private final TeamRepository repo;

	@Inject
	public TeamServiceImpl(TeamRepository repo) {
		this.repo = repo;
	}

	@Override
	public Optional<WebTeam> get(long id) {
		return repo.get(id);
	}

}
