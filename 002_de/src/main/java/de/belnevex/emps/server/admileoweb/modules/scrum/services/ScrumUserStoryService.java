/*
 * Declares user story operations: lookup, creation under a backlog, epic or sprint, sorted
 * recursive listing, placing a story at the head or tail of a backlog or sprint, listing all
 * stories, and getting a priority's name.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.model.server.i18n.projekte.ProjSrvConstants;

import java.util.List;
import java.util.Optional;

public interface ScrumUserStoryService {
	Optional<ScrumUserStory> find(long id);
	/**
	 * Unlike ScrumUserStoryRepository.create, none of these overloads takes a position, so the
	 * caller does not choose where the story lands.
	 */
	ScrumUserStory create(ScrumBacklog backlog, Person ersteller, String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet, String akzeptanzkriterien,
			Integer schaetzwert);
	ScrumUserStory create(ScrumEpic overEpic, Person ersteller, String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet, String akzeptanzkriterien,
			Integer schaetzwert);
	/**
	 * The sprint variant takes a WebPerson as creator; the backlog and epic variants take a
	 * Person.
	 */
	ScrumUserStory create(ScrumSprint sprint, WebPerson webPerson, String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet, String akzeptanzkriterien,
			Integer schaetzwert);
	List<ScrumUserStory> getAllUserStoriesRekursivSorted(ScrumBacklog backlog);
	/**
	 * Head and tail variants exist for both backlogs and sprints; these two take a backlog and the
	 * next two take a sprint.
	 */
	void insertStoryToHead(ScrumUserStory story, ScrumBacklog scrumBacklog);
	void insertStoryToTail(ScrumUserStory story, ScrumBacklog scrumBacklog);
	void insertStoryToHead(ScrumUserStory story, ScrumSprint scrumSprint);
	void insertStoryToTail(ScrumUserStory story, ScrumSprint scrumSprint);
	List<ScrumUserStory> getAllUserStories();
	/**
	 * The priority's name is resolved against the ProjSrvConstants passed in, not a fixed text.
	 */
	String getNameFor(ScrumUserStoryPrioritaet prioritaet, ProjSrvConstants projSrvConstants);
}
