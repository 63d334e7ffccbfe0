package de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebKontoElement;

import java.util.List;
import java.util.Optional;

/**
 * Repository für Kostenartensystem sowie für das {@link WebKontoElement}.
 */
public interface KontoElementRepository {
	
	/**
	 * Findet alle Kostenarten.
	 */
	List<WebKontoElement> getAll();
	
	/**
	 * Findet eine bestimmte Kostenart.
	 * @param id Identifier für eine Kostenart.
	 * @return Optional für die Kostenart.
	 */
	Optional<WebKontoElement> find(long id);
}
