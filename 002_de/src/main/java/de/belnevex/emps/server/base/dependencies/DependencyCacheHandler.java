package de.belnevex.emps.server.base.dependencies;

import java.util.List;
import java.util.Optional;

/**
 * Cache of dependency id lists per object id and DependencyKey. Implementations decide how long
 * entries live; callers must clear entries when the objects they describe change.
 */
public interface DependencyCacheHandler<T> {
    /**
     * Caches dependencies which can only be removed by explicit cache invalidation. should be used
     * for any default dependencies which transcend time.
     *
     * @param id
     * @param key
     * @param dependencies
     */
    public void addPersistentDependency(T id, DependencyKey key, List<T> dependencies);

    /**
     * Caches dependencies with a time out.
     *
     * @param id
     * @param key
     * @param dependencies
     */
    public void addDependency(T id, DependencyKey key, List<T> dependencies);

    /**
     * Obtains dependencies from cache.
     *
     * @param id
     * @param key
     * @return
     */
    public Optional<List<T>> getDependants(T id, DependencyKey key);

    /**
     * Should be used whenever the original object itself has changed. should clear any dependencies from obtained from the object.
     *
     * @param id
     */
    public void clearDependants(T id);

    /**
     * Should be used whenever an object has been created / changed / deleted. Should be used to clear any data referring to that
     * type of object. Clear all dependencies of original which had expected {@param type}
     *
     * @param id
     * @param type
     */
    public void clearDependants(T id, Class<?> type);

    /**
     * Should be used whenever an object has changed. Will clear all dependencies that are being searched by their corresponding
     * string in the where clause.
     *
     * @param id
     * @param targetClass
     * @param dependencyAttribute
     */
    public void clearDependants(T id, Class<?> targetClass, String dependencyAttribute);

    /**
     * clears all dependency caches which are in the id to which this query relates;
     *
     * @param id
     */
    public void clearDependantsReverse(T id, Class<?> type);

}
