/*
 * Declares lookup, creation and deletion of Scrum epics; a new epic hangs either below a backlog
 * or below another epic, depending on the create overload.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von {@link ScrumEpic}s
 *
 */
public interface ScrumEpicRepository {

	Optional<ScrumEpic> find(long id);
	List<ScrumEpic> getAll();

	boolean canDeleteEpic(ScrumEpic epic);

	void deleteEpic(ScrumEpic epic);

	ScrumEpic create(ScrumBacklog backlog, String name, String beschreibung);

	/**
	 * Second overload links the new epic to an existing epic (scrum_epic_id) instead of to a
	 * backlog.
	 */
	ScrumEpic create(ScrumEpic scrumEpic, String name, String beschreibung);
}
