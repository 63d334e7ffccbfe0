/*
 * Declares storage for status transitions (ScrumStatusUebergang), each created from a new
 * ScrumStatus, the acting WebPerson and a comment against either a task or a user story. Besides
 * id lookup and full listing, transitions can be fetched per task id, copied, and deleted after a
 * separate deletability check.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusUebergang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von Statusübergängen eines
 * {@link de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe}
 *
 */
public interface ScrumStatusUebergangRepository {

	Optional<ScrumStatusUebergang> find(long id);
	List<ScrumStatusUebergang> getAll();
	/**
	 * Unlike find, takes the id boxed as Long.
	 */
	List<ScrumStatusUebergang> getAllByAufgabeId(Long aufgabeId);

	ScrumStatusUebergang create(ScrumAufgabe aufgabe, ScrumStatus neuStatus, WebPerson bearbeiterPerson, String kommentar);

	/**
	 * User story overload; the remaining parameters match the task variant.
	 */
	ScrumStatusUebergang create(ScrumUserStory userStory, ScrumStatus neuStatus, WebPerson bearbeiterPerson,
			String kommentar);

	void deleteStatusUebergang(ScrumStatusUebergang uebergang);

	boolean canDeleteStatusUebergang(ScrumStatusUebergang uebergang);

	ScrumStatusUebergang copy(ScrumStatusUebergang scrumStatusUebergang);
}
