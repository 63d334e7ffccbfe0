/*
 * Declares the operations on Scrum statuses: listing, lookup by id, creation from a name and a
 * farbcode string, and a deletability check alongside the delete.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von {@link de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus}s
 *
 */
public interface ScrumStatusRepository {

	List<ScrumStatus> getAll();

	Optional<ScrumStatus> find(long id);

	ScrumStatus create(String name, String farbcode);

	boolean canDeleteStatus(ScrumStatus status);

	void deleteStatus(ScrumStatus status);

}
