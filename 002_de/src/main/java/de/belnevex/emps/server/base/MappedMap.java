/*
 * Presents a list of values as a map: each key's position comes from a key order, and a key counts
 * as absent when it has no position or its position lies at or past the end of the list. The key
 * order and the list may be shared with other maps, so each is copied before this map first writes
 * to it, and only the copy is changed.
 */
package de.belnevex.emps.server.base;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A map over a list of values, where a shared key order tells the position of each key's value.
 * The values keep their positions, so they can also be read by index through {@link #values()}.
 *
 * @param <K> type of the keys
 */
public class MappedMap<K> extends AbstractMap<K, Object> {

	private Map<K, Integer> keyOrder;
	private List<Object> values;
	private boolean ownKeyOrder;
	private boolean ownValues;

	@SuppressWarnings("unchecked")
	public MappedMap(Map<K, Integer> keyOrder, List<?> values) {
		this.keyOrder = keyOrder;
		this.values = (List<Object>) values;
	}

	private Integer indexOf(Object key) {
		Integer index = keyOrder.get(key);
		return index != null && index < values.size() ? index : null;
	}

	@Override
	public Object get(Object key) {
		Integer index = indexOf(key);
		return index == null ? null : values.get(index);
	}

	@Override
	public boolean containsKey(Object key) {
		return indexOf(key) != null;
	}

	@Override
	public Object put(K key, Object value) {
		if (!ownValues) {
			// The list is copied even when the write only replaces an existing value, so a list
			// shared with other maps is never changed through this one.
			values = new ArrayList<>(values);
			ownValues = true;
		}
		Integer index = indexOf(key);
		if (index == null) {
			ownKeyOrder();
			// The new key goes after the highest position any key holds, with nulls filling the
			// gap, so it never takes a slot that belongs to a key past the end of the list; e.g.
			// positions {a:0, b:3} over two values give end 4, the list grows to four and the new
			// key gets position 4.
			int end = keyOrder.values().stream().filter(i -> i != null).mapToInt(i -> i + 1).max().orElse(0);
			while (values.size() < end) {
				values.add(null);
			}
			keyOrder.put(key, values.size());
			values.add(value);
			return null;
		}
		return values.set(index, value);
	}

	/**
	 * Removes the key; the other values keep their positions.
	 */
	@Override
	public Object remove(Object key) {
		Integer index = indexOf(key);
		if (index == null) {
			return null;
		}
		// Only the key is dropped. Its value stays in the list, so the other keys' positions still
		// match, and it is returned.
		ownKeyOrder();
		keyOrder.remove(key);
		return values.get(index);
	}

	private void ownKeyOrder() {
		if (!ownKeyOrder) {
			keyOrder = new HashMap<>(keyOrder);
			ownKeyOrder = true;
		}
	}

	/**
	 * The values in the order of their positions.
	 */
	@Override
	public List<Object> values() {
		return values;
	}

	@Override
	public Set<Map.Entry<K, Object>> entrySet() {
		return new AbstractSet<Map.Entry<K, Object>>() {

			private List<Map.Entry<K, Object>> entries() {
				return keyOrder.entrySet().stream()
						.filter(e -> e.getValue() != null && e.getValue() < values.size())
						.sorted(Map.Entry.comparingByValue())
						.map(e -> (Map.Entry<K, Object>) new SimpleEntry<K, Object>(e.getKey(), values.get(e.getValue())))
						.collect(Collectors.toList());
			}

			@Override
			public Iterator<Map.Entry<K, Object>> iterator() {
				return entries().iterator();
			}

			@Override
			public int size() {
				return (int) keyOrder.values().stream().filter(i -> i != null && i < values.size()).count();
			}
		};
	}
}
