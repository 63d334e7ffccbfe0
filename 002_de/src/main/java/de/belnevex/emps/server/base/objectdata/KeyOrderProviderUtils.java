package de.belnevex.emps.server.base.objectdata;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the order of the attributes of a type from its keys.
 */
final class KeyOrderProviderUtils {

	private KeyOrderProviderUtils() {
	}

	/**
	 * Each key mapped to its position in the list; null for an unknown type (no keys).
	 */
	static Map<String, Integer> createKeyOrder(final List<String> keys) {
		if (keys == null) {
			return null;
		}
		// Twice the key count stays under the default load factor, so the map never rehashes while
		// being filled.
		final Map<String, Integer> order = new HashMap<>(keys.size() * 2);
		for (int i = 0; i < keys.size(); i++) {
			// A duplicate key keeps its last position, e.g. [a, b, a] gives a=2, b=1.
			order.put(keys.get(i), i);
		}
		return Collections.unmodifiableMap(order);
	}
}
