/*
 * Declares lookup, listing, creation and deletion of ScrumUserStoryHistory entries, with a
 * deletability check next to the delete.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStoryHistory;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von
 * {@link de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStoryHistory}s
 *
 */
public interface ScrumUserStoryHistoryRepository {

	Optional<ScrumUserStoryHistory> find(long id);
	List<ScrumUserStoryHistory> getAll();

	/**
	 * Unlike the other repositories' create methods, this one takes no arguments.
	 */
	ScrumUserStoryHistory create();

	boolean canDeleteUserStoryHistory(ScrumUserStoryHistory userStoryHistory);

	void deleteUserStoryHistory(ScrumUserStoryHistory userStoryHistory);
}
