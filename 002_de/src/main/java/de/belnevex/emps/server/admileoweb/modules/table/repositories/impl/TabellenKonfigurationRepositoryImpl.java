/*
 * Reads and creates table configurations through the injected SystemAdapter, always passing
 * TabellenKonfigurationImpl as the persistent class. Each lookup and each creation goes straight
 * to the adapter. Filtering by key happens in memory, after every configuration has been loaded.
 */
package de.belnevex.emps.server.admileoweb.modules.table.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.table.entities.TabellenKonfiguration;
import de.belnevex.emps.server.admileoweb.modules.table.entities.impl.TabellenKonfigurationImpl;
import de.belnevex.emps.server.admileoweb.modules.table.repositories.TabellenKonfigurationRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class TabellenKonfigurationRepositoryImpl implements TabellenKonfigurationRepository {
	
	private final SystemAdapter systemAdapter;
	
	@Inject
	public TabellenKonfigurationRepositoryImpl(SystemAdapter systemAdapter) {
		this.systemAdapter = systemAdapter;
	}

	@Override
	public List<TabellenKonfiguration> getAll() {
		return systemAdapter.getAll(TabellenKonfigurationImpl.class);
	}
	
	@Override
	public Optional<TabellenKonfiguration> find(Long id) {
		return systemAdapter.find(TabellenKonfigurationImpl.class, id);
	}

	@Override
	public TabellenKonfigurationImpl create(String name, String key) {
		// Initial values reach the adapter as a map with the entries "name" and "key".
		HashMap<String, Object> map = new HashMap<>();
		map.put("name", name);
		map.put("key", key);
		return systemAdapter.createObject(TabellenKonfigurationImpl.class, map);
	}

	@Override
	public List<TabellenKonfiguration> getAllByKey(String key) {
		// Keys are compared with String.equals, which is exact and case-sensitive: for key "a", a
		// stored key "a" is kept and "A" is dropped. If nothing matches, the result is an empty
		// list.
		return systemAdapter.getAll(TabellenKonfigurationImpl.class).stream().filter(konfig -> konfig.getKey().equals(key)).collect(Collectors.toList());
	}
	
}
