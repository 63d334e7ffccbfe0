// Replacement for the maker's library class de.belnevex.base.SoftHashMap (not available): a hash map whose values are held by soft references, so they may be dropped when memory runs short.
package de.belnevex.base;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SoftHashMap<K, V> extends AbstractMap<K, V> {

	private static final class SoftValue<K, V> extends SoftReference<V> {
		private final K key;

		SoftValue(K key, V value, ReferenceQueue<? super V> queue) {
			super(value, queue);
			this.key = key;
		}
	}

	private final Map<K, SoftValue<K, V>> map = new HashMap<>();
	private final ReferenceQueue<V> queue = new ReferenceQueue<>();

	/** removes the entries whose values were collected */
	@SuppressWarnings("unchecked")
	private void expunge() {
		SoftValue<K, V> sv;
		while ((sv = (SoftValue<K, V>) queue.poll()) != null) {
			if (map.get(sv.key) == sv) {
				map.remove(sv.key);
			}
		}
	}

	@Override
	public synchronized V get(Object key) {
		expunge();
		SoftValue<K, V> sv = map.get(key);
		return sv == null ? null : sv.get();
	}

	@Override
	public synchronized V put(K key, V value) {
		expunge();
		SoftValue<K, V> old = map.put(key, new SoftValue<>(key, value, queue));
		return old == null ? null : old.get();
	}

	@Override
	public synchronized V remove(Object key) {
		expunge();
		SoftValue<K, V> old = map.remove(key);
		return old == null ? null : old.get();
	}

	@Override
	public synchronized boolean containsKey(Object key) {
		return get(key) != null;
	}

	@Override
	public synchronized void clear() {
		map.clear();
		expunge();
	}

	@Override
	public synchronized int size() {
		expunge();
		return map.size();
	}

	/** a snapshot of the entries whose values are still there */
	@Override
	public synchronized Set<Map.Entry<K, V>> entrySet() {
		expunge();
		Set<Map.Entry<K, V>> ret = new LinkedHashSet<>();
		for (Map.Entry<K, SoftValue<K, V>> e : map.entrySet()) {
			V v = e.getValue().get();
			if (v != null) {
				ret.add(new SimpleImmutableEntry<>(e.getKey(), v));
			}
		}
		return ret;
	}
}
