// Replacement for the maker's utility library interface de.belnevex.base.util.cache.CacheableObject (not available): marks objects that are kept in a Cache.
package de.belnevex.base.util.cache;

public interface CacheableObject {
}
