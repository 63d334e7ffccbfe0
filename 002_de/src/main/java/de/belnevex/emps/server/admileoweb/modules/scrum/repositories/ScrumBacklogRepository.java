/*
 * Declares lookup and creation of Scrum backlogs, either from a ProjektVorgang with name and
 * beschreibung or as a copy of another backlog, plus a deletability check next to the delete
 * itself.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von {@link ScrumBacklog}s
 *
 */
public interface ScrumBacklogRepository {

	Optional<ScrumBacklog> find(long id);
	List<ScrumBacklog> getAll();

	ScrumBacklog create(ProjektVorgang ScrumProject, String name, String beschreibung);

	/**
	 * Copy overload: the implementation rebuilds a backlog from the original's object data without
	 * its id.
	 */
	ScrumBacklog create(ScrumBacklog original);

	void deleteBacklog(ScrumBacklog backlog);
	boolean canDeleteBacklog(ScrumBacklog backlog);
}
