/*
 * Comment text with author and date, linked through Optional references to a user story or a task.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Map;
import java.util.Optional;

public interface ScrumKommentar {

	Optional<ScrumUserStory> getUserStory();

	void setUserStory(ScrumUserStory userStory);

	Optional<ScrumAufgabe> getAufgabe();

	void setAufgabe(ScrumAufgabe aufgabe);

	Optional<Person> getAutor();

	void setAutor(Person autor);

	long getId();

	String getKommentar();

	void setKommentar(String kommentar);

	DateUtil getDatum();

	void setDatum(DateUtil datum);

	Map<String, Object> getObjectData();
}
