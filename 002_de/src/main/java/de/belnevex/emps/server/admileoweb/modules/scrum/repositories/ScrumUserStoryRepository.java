/*
 * Declares lookup, creation, copying and deletion of Scrum user stories. A story is created in a
 * backlog, optionally below a parent epic, or in a sprint, always with author, name, beschreibung,
 * a ScrumUserStoryPrioritaet, a user description, storypoints and an int priority. Copies are made
 * either unchanged or attached to another backlog.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von {@link de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory}s
 *
 */
public interface ScrumUserStoryRepository {

	Optional<ScrumUserStory> find(long id);

	List<ScrumUserStory> getAll();

	/**
	 * storypoints is a boxed Integer and may be null, while priority is a primitive int kept apart
	 * from the ScrumUserStoryPrioritaet value.
	 */
	ScrumUserStory create(ScrumBacklog backlog, Person autor, String name, String beschreibung,
			ScrumUserStoryPrioritaet prioritaet, String userDescription, Integer storypoints,
			int priority);

	/**
	 * Same as the backlog variant plus a parent epic.
	 */
	ScrumUserStory create(ScrumEpic parentEpic, ScrumBacklog backlog, Person autor, String name, String beschreibung,
			ScrumUserStoryPrioritaet prioritaet, String userDescription, Integer storypoints,
			int priority);

	/**
	 * The sprint variant takes a WebPerson author, whereas both backlog variants take a Person
	 * from the data model.
	 */
	ScrumUserStory create(ScrumSprint sprint, WebPerson autor, String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet,String userDescription, Integer storypoints, int priority);

	boolean canDelete(ScrumUserStory userStory);

	void delete(ScrumUserStory userStory);

	ScrumUserStory copy(ScrumUserStory userStory);

	/**
	 * Copies a story but attaches the copy to the given backlog.
	 */
	ScrumUserStory copyWithNewBacklog(ScrumUserStory userStory, ScrumBacklog projekt);
}
