/*
 * Fetches a team by id as an Optional that is empty when no team matches.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;

import java.util.Optional;

public interface TeamRepository {
    Optional<WebTeam> get(long id);
}
