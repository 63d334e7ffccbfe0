/*
 * Declares lookup of a WebTeam by id, wrapped in Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebTeam;

import java.util.Optional;

public interface TeamService {

    Optional<WebTeam> get(long id);

}
