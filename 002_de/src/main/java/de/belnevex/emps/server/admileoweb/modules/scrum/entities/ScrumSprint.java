/*
 * Sprint tied to a ProjektVorgang and a project, holding user stories, a creation date and
 * optional start, end and provisional end dates, plus a flag telling whether it is accomplished.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;

import java.util.List;
import java.util.Optional;

public interface ScrumSprint {

	/**
	 * ScrumUserStoryHandlerImpl.create for a sprint passes the size of this list to the
	 * repository.
	 */
	List<ScrumUserStory> getAllUserStories();

	ProjektVorgang getProjektVorgang();

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	DateUtil getErstelldatum();

	void setErstelldatum(DateUtil erstelldatum);

	void setStartDatum(DateUtil startDatum);

	Optional<DateUtil> getStartDatum();

	void setEndDatum(DateUtil endDatum);

	Optional<DateUtil> getEndDatum();

	/**
	 * Kept separately from getEndDatum, so either can be set without the other.
	 */
	Optional<DateUtil> getVorlaeufigesEndDatum();

	void setVorlaeufigesEndDatum(DateUtil vorlaeufigesEndDatum);

	boolean isSprintAccomplished();

	ProjektKopf getProjekt();
}
