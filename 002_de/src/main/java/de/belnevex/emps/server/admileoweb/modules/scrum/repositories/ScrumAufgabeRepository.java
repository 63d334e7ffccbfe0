/*
 * Declares how Scrum tasks (ScrumAufgabe) are looked up, created under a user story, copied and
 * deleted. canDeleteAufgabe only answers whether deletion is allowed, while deleteAufgabe performs
 * it. ScrumAufgabeRepositoryImpl implements it on top of a SystemAdapter.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von {@link de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe}s
 *
 */
public interface ScrumAufgabeRepository
{
	Optional<ScrumAufgabe> find(long id);
	List<ScrumAufgabe> getAll();

	boolean canDeleteAufgabe(ScrumAufgabe aufgabe);
	void deleteAufgabe(ScrumAufgabe aufgabe);

	ScrumAufgabe create(ScrumUserStory scrumUserStory, WebPerson autor, String name, String beschreibung, WebPerson bearbeiter);

	/**
	 * Returns a new task built from the source task's object data with the id left out.
	 */
	ScrumAufgabe copy(ScrumAufgabe aufgabe);
}
