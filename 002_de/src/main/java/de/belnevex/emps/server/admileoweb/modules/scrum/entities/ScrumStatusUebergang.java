/*
 * Records a change to a status, with a comment, an optional editor and optional links to a task or
 * a user story.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Map;
import java.util.Optional;

public interface ScrumStatusUebergang {

	/**
	 * The status reached by this transition.
	 */
	ScrumStatus getStatus();

	void setStatus(ScrumStatus status);

	String getKommentar();

	void setKommentar(String kommentar);

	Optional<Person> getBearbeiter();

	void setBearbeiter(Person bearbeiter);

	Optional<ScrumAufgabe> getAufgabe();

	void setAufgabe(ScrumAufgabe aufgabe);

	Optional<ScrumUserStory> getUserStory();

	void setUserStory(ScrumUserStory userStory);

	long getId();

	/**
	 * The date is read here and written through setBearbeitungsdatum.
	 */
	DateUtil getDatum();

	void setBearbeitungsdatum(DateUtil bearbeitungsdatum);

	Map<String, Object> getObjectData();
}
