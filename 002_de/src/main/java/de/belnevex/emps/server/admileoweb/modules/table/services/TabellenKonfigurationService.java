/*
 * Service-level contract for table configurations, with the same four operations as the
 * repository: list all, list by key, find by id, and create.
 */
package de.belnevex.emps.server.admileoweb.modules.table.services;

import de.belnevex.emps.server.admileoweb.modules.table.entities.TabellenKonfiguration;

import java.util.List;
import java.util.Optional;

public interface TabellenKonfigurationService {
	
	List<TabellenKonfiguration> getAll();
	
	List<TabellenKonfiguration> getAllByKey(String key);
	
	Optional<TabellenKonfiguration> find(Long id);
	
	TabellenKonfiguration create(String name, String key);
}
