// Replacement for the maker's utility class de.belnevex.commons.collection.SoftHashMapComplete (not available): a hash map whose values are held softly, so the garbage collector may drop entries under memory pressure.
package de.belnevex.commons.collection;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Values are held through soft references on one queue; get, put, remove, size and entrySet first
 * drop entries whose value the collector cleared, unless the key was put again since.
 */
public class SoftHashMapComplete<K, V> extends AbstractMap<K, V> {

	private final Map<K, Entry<K, V>> map = new HashMap<>();
	private final ReferenceQueue<V> queue = new ReferenceQueue<>();

	private static final class Entry<K, V> extends SoftReference<V> {
		final K key;

		Entry(K key, V value, ReferenceQueue<V> queue) {
			super(value, queue);
			this.key = key;
		}
	}

	@SuppressWarnings("unchecked")
	private void expunge() {
		Reference<? extends V> ref;
		while ((ref = queue.poll()) != null) {
			Entry<K, V> entry = (Entry<K, V>) ref;
			if (map.get(entry.key) == entry) {
				map.remove(entry.key);
			}
		}
	}

	@Override
	public V get(Object key) {
		expunge();
		Entry<K, V> entry = map.get(key);
		return entry == null ? null : entry.get();
	}

	@Override
	public V put(K key, V value) {
		expunge();
		Entry<K, V> old = map.put(key, new Entry<>(key, value, queue));
		return old == null ? null : old.get();
	}

	@Override
	public V remove(Object key) {
		expunge();
		Entry<K, V> old = map.remove(key);
		return old == null ? null : old.get();
	}

	@Override
	public void clear() {
		map.clear();
		expunge();
	}

	@Override
	public int size() {
		expunge();
		return map.size();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		expunge();
		Set<Map.Entry<K, V>> entries = new LinkedHashSet<>();
		for (Entry<K, V> entry : map.values()) {
			V value = entry.get();
			if (value != null) {
				entries.add(new SimpleEntry<>(entry.key, value));
			}
		}
		return entries;
	}
}
