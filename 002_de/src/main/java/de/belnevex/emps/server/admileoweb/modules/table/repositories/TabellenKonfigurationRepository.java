/*
 * Data access contract for table configurations: list all of them, list those with one key, look
 * one up by id, or create one from a name and a key.
 */
package de.belnevex.emps.server.admileoweb.modules.table.repositories;

import de.belnevex.emps.server.admileoweb.modules.table.entities.TabellenKonfiguration;

import java.util.List;
import java.util.Optional;

public interface TabellenKonfigurationRepository {
	
	List<TabellenKonfiguration> getAll();
	
	List<TabellenKonfiguration> getAllByKey(String key);
	
	Optional<TabellenKonfiguration> find(Long id);
	
	TabellenKonfiguration create(String name, String key);
}
