/*
 * Epic that nests through a parent epic and child epics, holds user stories and may belong to a
 * backlog.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import java.util.List;
import java.util.Optional;

public interface ScrumEpic {

	List<ScrumUserStory> getAllUserStories();

	List<ScrumEpic> getAllEpics();

	Optional<ScrumBacklog> getBacklog();

	void setBacklog(ScrumBacklog backlog);

	Optional<ScrumEpic> getParentEpic();

	void setParentEpic(ScrumEpic parentEpic);

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	/**
	 * ScrumUserStoryHandlerImpl.create for an epic throws when this is empty.
	 */
	Optional<ScrumBacklog> getRootBacklog();
}
