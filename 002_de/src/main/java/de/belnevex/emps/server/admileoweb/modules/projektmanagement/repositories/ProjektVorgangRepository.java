package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.builder.ProjektVorgangBuilder;

import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link ProjektVorgang}.
 */
public interface ProjektVorgangRepository {

	/**
	 * Findet alle Projektvorgänge.
	 *
	 * @return Liste von Projektvorgänge
	 */
	List<ProjektVorgang> getAll();

	/**
	 * Findet einen bestimmten Projektvorgang.
	 *
	 * @param id Id des Projektvorganges
	 * @return Optional für den Projektvorgang
	 */
	Optional<ProjektVorgang> find(long id);

	/**
	 * Erzeugt einen Projektvorgang aus dem builder.
	 *
	 * @param builder Baut den Projektvorgang
	 * @return Projektvorgang
	 */
	ProjektVorgang create(ProjektVorgangBuilder builder);
}
