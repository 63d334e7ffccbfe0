package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationZentralerZuschlag;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link AngebotskalkulationZentralerZuschlag}.
 */
public interface AngebotskalkulationZentralerZuschlagRepository {

	/**
	 * Erzeugt einen neuen Zuschlag für eine Angebotskalkulation.
	 */
	AngebotskalkulationZentralerZuschlag create(Angebotskalkulation angebotskalkulation, String bezeichnung, Double zuschlag);

	/**
	 * Findet alle zentralen Zuschläge.
	 */
	List<AngebotskalkulationZentralerZuschlag> getAll();

	/**
	 * Findet einen bestimmten zentralen Zuschlag.
	 *
	 * @param angebotskalkulationszentralerzuschlagsId Identifier für den Zuschlag.
	 * @return Optional für den zentralen Zuschlag.
	 */
	Optional<AngebotskalkulationZentralerZuschlag> find(Long angebotskalkulationszentralerzuschlagsId);

}
