package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.sprache.entities.Sprache;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link Angebotskalkulation}.
 */
public interface AngebotskalkulationRepository {

	/**
	 * Erzeugt eine Angebotskalkulation mit den Werten.
	 */
	Angebotskalkulation create(String name, Sprache bezugssprache, ProjektKopf projekt, LocalDate gueltigVon, LocalDate gueltigBis, WebPerson ersteller, WebPerson bearbeiter, String kommentar, int version);

	/**
	 * Findet alle Angebotskalkulationen.
	 */
	List<Angebotskalkulation> getAll();

	/**
	 * Findet eine bestimmte Angebotskalkulation.
	 *
	 * @param angebotskalkulationId Identifier für die Angebotskalkulation.
	 * @return Optional für die Angebotskalkulation.
	 */
	Optional<Angebotskalkulation> find(Long angebotskalkulationId);

}
