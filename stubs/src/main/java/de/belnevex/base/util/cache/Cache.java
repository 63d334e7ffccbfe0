// Replacement for the maker's utility library class de.belnevex.base.util.cache.Cache (not available): a map that keeps at most a maximum number of entries, dropping the least recently used, and counts its hits and misses.
package de.belnevex.base.util.cache;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Cache<K, V> extends AbstractMap<K, V> {
	private final int maxSize;
	private final int spareSize;
	private final int minSize;
	private final Map<K, V> map = Collections.synchronizedMap(new LinkedHashMap<K, V>(16, 0.75f, true));
	private final AtomicLong hits = new AtomicLong();
	private final AtomicLong misses = new AtomicLong();
	private final AtomicLong overflows = new AtomicLong();
	private final AtomicLong removed = new AtomicLong();

	public Cache(int maxSize, int spareSize, int minSize) {
		this.maxSize = maxSize;
		this.spareSize = spareSize;
		this.minSize = minSize;
	}

	@Override
	public V get(Object key) {
		V value = map.get(key);
		(value != null ? hits : misses).incrementAndGet();
		return value;
	}

	@Override
	public V put(K key, V value) {
		synchronized (map) {
			V old = map.put(key, value);
			if (map.size() > maxSize) {
				overflows.incrementAndGet();
				int target = Math.max(minSize, maxSize - spareSize);
				Iterator<K> it = map.keySet().iterator();
				while (map.size() > target && it.hasNext()) {
					if (it.next() != key) {
						it.remove();
						removed.incrementAndGet();
					}
				}
			}
			return old;
		}
	}

	@Override
	public V remove(Object key) {
		return map.remove(key);
	}

	@Override
	public boolean containsKey(Object key) {
		return map.containsKey(key);
	}

	@Override
	public int size() {
		return map.size();
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		return map.entrySet();
	}

	public CacheStatistics getStatistics() {
		return new CacheStatistics() {
			@Override
			public int getObjectsInCache() {
				return map.size();
			}

			@Override
			public long getTotalCacheHits() {
				return hits.get();
			}

			@Override
			public long getTotalCacheMisses() {
				return misses.get();
			}

			@Override
			public long getTotalCacheOverflow() {
				return overflows.get();
			}

			@Override
			public long getCacheRemove() {
				return removed.get();
			}

			@Override
			public int getCacheMaxSize() {
				return maxSize;
			}

			@Override
			public int getCacheSpareSize() {
				return spareSize;
			}

			@Override
			public int getCacheMinSize() {
				return minSize;
			}

			@Override
			public void clear() {
				hits.set(0);
				misses.set(0);
				overflows.set(0);
				removed.set(0);
			}
		};
	}
}
