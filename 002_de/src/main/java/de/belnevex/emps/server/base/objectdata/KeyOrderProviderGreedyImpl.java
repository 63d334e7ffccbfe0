/*
 * Builds the key orders of all types once, at construction, from the keys that the
 * ClientObjectStore reports.
 */
package de.belnevex.emps.server.base.objectdata;

import de.belnevex.emps.server.base.ClientObjectStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class KeyOrderProviderGreedyImpl implements KeyOrderProvider {

	
	private Map<String, Map<String, Integer>> keyOrder = new ConcurrentHashMap<>();
	
	/**
	 * @param objectStore liefert die Schlüssel aller Objekt-Typen, aus denen die Reihenfolgen sofort erzeugt werden.
	 */
	public KeyOrderProviderGreedyImpl(final ClientObjectStore objectStore) {
		// Replaces the initial map; afterwards lookups only read it.
		keyOrder = objectStore.getAllObjectKeys()
			.entrySet()
			.stream()
			.collect(Collectors.toMap(e -> e.getKey(), e -> KeyOrderProviderUtils.createKeyOrder(e.getValue())));
	}

	@Override
	public Map<String, Integer> getKeyOrder(String type) {
		// A type unknown at construction yields null, and nothing is loaded later.
		return keyOrder.get(type);
	}

}
