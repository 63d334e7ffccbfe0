/*
 * Builds the key order of a type from the ObjectStore on its first request and serves it from a
 * cache on later ones.
 */
package de.belnevex.emps.server.base.objectdata;

import de.belnevex.emps.server.base.ObjectStore;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Erzeugt die Schlüssel-Reihenfolge eines Typs erst bei Bedarf und hält sie danach im Cache.
 */
public class KeyOrderProviderLazyImpl implements KeyOrderProvider {

	private final ObjectStore objectStore;
	private final Map<String, Map<String, Integer>> keyOrderCache = new ConcurrentHashMap<>();
	
	public KeyOrderProviderLazyImpl(final ObjectStore objectStore) {
		this.objectStore = objectStore;
	}
	
	@Override
	public Map<String, Integer> getKeyOrder(final String type) {
		Map<String, Integer> order = keyOrderCache.get(type);
		if(order == null) {
			order = getKeyOrderImpl(type);
			// Stored so that later calls for the same type skip the ObjectStore.
			keyOrderCache.put(type, order);
		}
		return order;
	}
	
	private Map<String, Integer> getKeyOrderImpl(final String type) {
		// Each cache miss queries the ObjectStore for the key list of that type, which
		// createKeyOrder turns into the order.
		final List<String> keys = objectStore.getObjectKeys(type);
		return KeyOrderProviderUtils.createKeyOrder(keys);
	}
}
