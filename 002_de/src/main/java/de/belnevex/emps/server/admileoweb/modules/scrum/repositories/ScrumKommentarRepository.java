/*
 * Declares lookup, creation, copying and deletion of comments on Scrum tasks, each created from
 * text, the owning ScrumAufgabe and the writing WebPerson, with a separate deletability check.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;

import java.util.List;
import java.util.Optional;

/**
 * Repository zum Laden von {@link ScrumKommentar}s
 *
 */
public interface ScrumKommentarRepository {

	Optional<ScrumKommentar> find(long id);
	List<ScrumKommentar> getAll();

	/**
	 * The text comes first here, unlike the entity-first order of the other repositories' create
	 * methods.
	 */
	ScrumKommentar create(String text, ScrumAufgabe aufgabe, WebPerson person);

	boolean canDeleteKommentar(ScrumKommentar  kommentar);
	void deleteKommentar(ScrumKommentar  kommentar);

	ScrumKommentar copy(ScrumKommentar kommentar);
}
