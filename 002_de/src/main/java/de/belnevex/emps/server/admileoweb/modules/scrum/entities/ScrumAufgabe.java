/*
 * Read and write view of a task under a user story: name, description, author, last editor,
 * creation and edit dates, its comments and status transitions, and its current status.
 * ScrumUserStoryHandlerImpl.moveData re-attaches task copies through setUserStory.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface ScrumAufgabe {

	List<ScrumStatusUebergang> getAllStatusUebergaenge();

	List<ScrumKommentar> getAllKommentare();

	Optional<Person> getAutor();

	Optional<Person> getLetzterBearbeiter();

	void setLetzterBearbeiter(Person letzterBearbeiter);

	/**
	 * Returned directly, unlike the Optional story link on comments and status transitions.
	 */
	ScrumUserStory getUserStory();

	void setUserStory(ScrumUserStory userStory);

	long getId();

	String getName();

	void setName(String name);

	String getBeschreibung();

	void setBeschreibung(String beschreibung);

	DateUtil getErstelldatum();

	Optional<DateUtil> getBearbeitungsdatum();

	void setBearbeitungsdatum(DateUtil bearbeitungsdatum);

	Map<String, Object> getObjectData();

	ScrumStatus getCurrentStatus();
}
