/*
 * Keeps dependency lists per object in one unbounded two-level Guava cache: the outer level is
 * keyed by object id, the inner by DependencyKey, and each entry is wrapped in a DependencyList.
 * Every add also records the reverse link in reverseDependencyMap, which clearDependantsReverse
 * later uses to find which objects' entries mention a changed id. Timed and persistent additions
 * are stored alike, so entries leave only through the clear methods.
 */
package de.belnevex.emps.server.base.dependencies;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;

public class DependencyCacheHandlerClientImpl<T> implements DependencyCacheHandler<T> {

    Cache<T, Cache<DependencyKey, DependencyList<T>>> cache = CacheBuilder.newBuilder().build();
    ReverseDependencyMap<T> reverseDependencyMap = new ReverseDependencyMap<>();

    /**
     * Returns the inner cache for id, creating and storing an empty one on first use, so even
     * reads and clears leave an inner cache behind; a failure while building is rethrown as
     * IllegalStateException.
     */
    private Cache<DependencyKey, DependencyList<T>> getCacheForObject(T id) {
        try {
            return cache.get(id, this::buildCacheForObject);
        } catch (ExecutionException e) {
            throw new IllegalStateException("FATAL error while creating cache", e);
        }
    }

    private Cache<DependencyKey, DependencyList<T>> buildCacheForObject() {
        return CacheBuilder.newBuilder().build();
    }

    @Override
    public void addPersistentDependency(T id, DependencyKey key, List<T> dependencies) {
        getCacheForObject(id).put(key, DependencyList.fromList(dependencies));
        reverseDependencyMap.addDependencies(id, dependencies);
    }

    @Override
    public void addDependency(T id, DependencyKey key, List<T> dependencies) {
        addPersistentDependency(id, key, dependencies);
    }

    @Override
    public Optional<List<T>> getDependants(T id, DependencyKey key) {
        return Optional.ofNullable(getCacheForObject(id).getIfPresent(key)).map(DependencyList::asUnmodifiableList);
    }

    @Override
    public void clearDependants(T id) {
        getCacheForObject(id).invalidateAll();
        reverseDependencyMap.clear(id);
    }

    @Override
    public void clearDependants(T id, Class<?> clazz) {
        DependencyCacheHandlerUtils.clearDependants(this.cache, id, clazz);
        reverseDependencyMap.clear(id);
    }

    @Override
    public void clearDependants(T id, Class<?> clazz, String attribute) {
        DependencyCacheHandlerUtils.clearDependants(this.cache, id, clazz, attribute);
        reverseDependencyMap.clear(id);
    }

    @Override
    public void clearDependantsReverse(T id, Class<?> clazz) {
        reverseDependencyMap.clearDependantsReverse(cache, clazz, id);
    }

}
