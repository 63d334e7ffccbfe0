/*
 * Looks up ScrumStatus by id or name. findByNameOrCreate returns a status directly instead of an
 * Optional.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;

import java.util.List;
import java.util.Optional;

public interface ScrumStatusService {

    Optional<ScrumStatus> find(Long id);

    List<ScrumStatus> getAll();

    Optional<ScrumStatus> findByName(String name);

    ScrumStatus findByNameOrCreate(String name);

}
