// Replacement for the maker's utility library interface de.belnevex.base.util.cache.CacheStatistics (not available): figures of an object cache (size, hits, misses, evictions).
package de.belnevex.base.util.cache;

import java.io.Serializable;

public interface CacheStatistics extends Serializable {

	int getObjectsInCache();

	long getTotalCacheHits();

	long getTotalCacheMisses();

	/** Times the cache reached its maximum size. */
	long getTotalCacheOverflow();

	/** Entries removed to make room. */
	long getCacheRemove();

	int getCacheMaxSize();

	/** Entries freed at once when the maximum is reached. */
	int getCacheSpareSize();

	/** Entries that are never removed to make room. */
	int getCacheMinSize();

	/** Resets the counters. */
	void clear();
}
