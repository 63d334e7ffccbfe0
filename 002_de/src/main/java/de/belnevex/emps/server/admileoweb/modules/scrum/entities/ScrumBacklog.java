/*
 * Backlog tied to a ProjektVorgang and a project, holding epics and user stories along with a name
 * and description.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.util.List;

public interface ScrumBacklog {

	long getId();

	ProjektVorgang getProjektVorgang();

	void setProjektVorgang(ProjektVorgang projektVorgang);

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	List<ScrumEpic> getAllEpics();

	/**
	 * ScrumUserStoryHandlerImpl does not use this list for counting; it matches stories through
	 * the backlog service instead.
	 */
	List<ScrumUserStory> getAllUserStories();

	ProjektKopf getProjekt();
}
