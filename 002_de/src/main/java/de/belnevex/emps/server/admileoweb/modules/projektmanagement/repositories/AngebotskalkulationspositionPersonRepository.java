package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulationsposition;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationspositionPerson;

import java.util.Optional;

/**
 * Repository für {@link AngebotskalkulationspositionPerson}.
 */
public interface AngebotskalkulationspositionPersonRepository {
	
	/**
	 * Findet eine bestimmte Person einer Angebotskalkulationsposition.
	 */
	Optional<AngebotskalkulationspositionPerson> find(Long angebotskalkulationspositionPersonId);
	
	/**
	 * Erzeugt eine Person für eine Angebotskalkulationsposition.
	 */
	AngebotskalkulationspositionPerson create(Angebotskalkulationsposition angebotskalkulationsposition, WebPerson person,
			Double dauerInTagen, Duration dauer, Double gesamtkostenInEuro);
}
