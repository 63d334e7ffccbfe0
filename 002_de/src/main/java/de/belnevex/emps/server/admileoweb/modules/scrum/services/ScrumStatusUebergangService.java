/*
 * Declares operations for status transitions: lookup, listing all or by task id, creating a
 * transition for a task or a user story, deletion with a prior check, and finding the latest
 * transition of a task.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

import java.util.List;
import java.util.Optional;

public interface ScrumStatusUebergangService {
	Optional<ScrumStatusUebergang> find(long id);
	List<ScrumStatusUebergang> getAll();
	/**
	 * Task ids are passed as boxed Long here and in getLatestStatusUebergang, but find takes a
	 * primitive long.
	 */
	List<ScrumStatusUebergang> getAllByAufgabeId(Long aufgabeId);
	ScrumStatusUebergang create(ScrumAufgabe aufgabe, ScrumStatus status, WebPerson person, String kommentar);
	/**
	 * This overload records a transition for a user story; the one above does so for a task.
	 */
	ScrumStatusUebergang create(ScrumUserStory story, ScrumStatus status, WebPerson person, String kommentar);
	void deleteStatusUebergang(ScrumStatusUebergang statusUebergang);
	/**
	 * The parameter is named zuordnung but takes a ScrumStatusUebergang.
	 */
	boolean canDeleteStatusUebergang(ScrumStatusUebergang zuordnung);
	Optional<ScrumStatusUebergang> getLatestStatusUebergang(Long aufgabeId);
}
