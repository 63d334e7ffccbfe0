package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link VorgangStatus}.
 */
public interface VorgangStatusRepository {

	/**
	 * Findet alle Vorgangsstatusse.
	 *
	 * @return Liste von Vorgangsstatusse
	 */
	List<VorgangStatus> getAll();

	/**
	 * Findet einen Vorgangsstatus anhand des Namens
	 *
	 * @param name Name des Status
	 * @return Optional für den Vorgangsstatus.
	 */
	Optional<VorgangStatus> findByName(String name);

	/**
	 * Findet einen Vorgangsstatus anhand des Identifier.
	 *
	 * @param id Identifier
	 * @return Optional für den Vorgangsstatus.
	 */
	Optional<VorgangStatus> find(long id);

	/**
	 * Erstellt einen Vorgangsstatus.
	 *
	 * @param name Name des Status.
	 *
	 * @return Vorgangsstatus
	 */
	VorgangStatus create(String name);

	/**
	 * Findet alle Zuordnungen von Vorgangsstatus zu Projekten.
	 */
	List<XVorgangStatusProjekt> getAllXVorgangStatusProjekt();
}
