/*
 * Caches dependency lists per object in two Guava caches of the same two-level shape, keyed first
 * by object id and then by DependencyKey. Persistent entries sit in size-bounded inner caches and
 * stay until evicted by size or cleared; timed entries go to inner caches that drop an entry five
 * minutes after its last access. Lookups consult the persistent cache before the timed one, and
 * every clear is applied to both caches. Each add also feeds reverseDependencyMap so
 * clearDependantsReverse can find entries in either cache that list a changed id.
 */
package de.belnevex.emps.server.base.dependencies;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

public class DependencyCacheHandlerServerImpl<T> implements DependencyCacheHandler<T> {

    private static final int PERSISTENT_CACHE_SIZE = 1_000_000;
    private static final int VOLATILE_CACHE_SIZE = 10_000_000;
    private static final int VOLATILE_CACHE_EXPIRATION_MINUTES = 5;
    /**
     * The outer caches cap how many object ids are held; an evicted id loses all its inner entries
     * at once.
     */
    Cache<T, Cache<DependencyKey, DependencyList<T>>> persistentCache = CacheBuilder.newBuilder().maximumSize(PERSISTENT_CACHE_SIZE).build();
    Cache<T, Cache<DependencyKey, DependencyList<T>>> volatileCache = CacheBuilder.newBuilder().maximumSize(VOLATILE_CACHE_SIZE).build();
    ReverseDependencyMap<T> reverseDependencyMap = new ReverseDependencyMap<>();

    /**
     * Read-only lookup that, unlike getPersistentCacheForObject, never creates an inner cache for
     * an unknown id.
     */
    private Optional<Cache<DependencyKey, DependencyList<T>>> optPersistentCacheForObject(T id) {
        Cache<DependencyKey, DependencyList<T>> persistentCacheForObject = persistentCache.getIfPresent(id);
        return Optional.ofNullable(persistentCacheForObject);
    }

    private Cache<DependencyKey, DependencyList<T>> getPersistentCacheForObject(T id) {
        try {
            return persistentCache.get(id, this::buildPersistentCacheForObject);
        } catch (ExecutionException e) {
            throw new IllegalStateException("FATAL error while creating cache", e);
        }
    }

    private Cache<DependencyKey, DependencyList<T>> buildPersistentCacheForObject() {
        return CacheBuilder.newBuilder().maximumSize(PERSISTENT_CACHE_SIZE).build();
    }

    private Cache<DependencyKey, DependencyList<T>> getVolatileCacheForObject(T id) {
        try {
            return volatileCache.get(id, this::buildVolatileCacheForObject);
        } catch (ExecutionException e) {
            throw new IllegalStateException("FATAL error while creating cache", e);
        }
    }

    private Cache<DependencyKey, DependencyList<T>> buildVolatileCacheForObject() {
        return CacheBuilder.newBuilder().expireAfterAccess(Duration.ofMinutes(VOLATILE_CACHE_EXPIRATION_MINUTES)).build();
    }

    @Override
    public void addPersistentDependency(T id, DependencyKey key, List<T> dependencies) {
        getPersistentCacheForObject(id).put(key, DependencyList.fromList(dependencies));
        reverseDependencyMap.addDependencies(id, dependencies);
    }

    @Override
    public void addDependency(T id, DependencyKey key, List<T> dependencies) {
        // Removes any persistent entry for the same key first; since getDependants prefers the
        // persistent cache, leaving it would hide the new timed value.
        optPersistentCacheForObject(id).ifPresent(cache -> cache.invalidate(key));
        // With null dependencies no timed entry is written, so an earlier timed entry for the key,
        // if not yet expired, remains readable.
        if (dependencies != null) {
            getVolatileCacheForObject(id).put(key, DependencyList.fromList(dependencies));
        }
        reverseDependencyMap.addDependencies(id, dependencies);
    }

    @Override
    public Optional<List<T>> getDependants(T id, DependencyKey key) {
        // Falls back to the timed cache only when id has no persistent inner cache or it lacks
        // key; that fallback creates an empty timed inner cache for id if none exists.
        return Optional.ofNullable(optPersistentCacheForObject(id)
                .flatMap(cache -> Optional.ofNullable(cache.getIfPresent(key)))
                .orElseGet(() -> getVolatileCacheForObject(id).getIfPresent(key)))
                .map(DependencyList::asUnmodifiableList);
    }

    @Override
    public void clearDependants(T id) {
        // Drops the whole inner caches for id instead of emptying them, so the next add builds
        // fresh ones.
        this.persistentCache.invalidate(id);
        this.volatileCache.invalidate(id);
        reverseDependencyMap.clear(id);
    }

    @Override
    public void clearDependants(T id, Class<?> clazz) {
        DependencyCacheHandlerUtils.clearDependants(this.persistentCache, id, clazz);
        DependencyCacheHandlerUtils.clearDependants(this.volatileCache, id, clazz);
        reverseDependencyMap.clear(id);
    }

    @Override
    public void clearDependants(T id, Class<?> clazz, String attribute) {
        DependencyCacheHandlerUtils.clearDependants(this.persistentCache, id, clazz, attribute);
        DependencyCacheHandlerUtils.clearDependants(this.volatileCache, id, clazz, attribute);
        reverseDependencyMap.clear(id);
    }

    @Override
    public void clearDependantsReverse(T id, Class<?> clazz) {
        reverseDependencyMap.clearDependantsReverse(persistentCache, clazz, id);
        reverseDependencyMap.clearDependantsReverse(volatileCache, clazz, id);
    }

}
