/*
 * Records, for each dependency id, which object ids hold a cached list naming it, and uses that
 * index to remove cached entries when a dependency changes.
 */
package de.belnevex.emps.server.base.dependencies;

import com.google.common.cache.Cache;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ReverseDependencyMap<T> {
    /**
     * Keyed by dependency id, valued by the ids whose lists contain it; a plain HashMap guarded by
     * the synchronized methods.
     */
    Map<T, Set<T>> dependencyMap = new HashMap<>();

    public void clear(T id) {
        // this set id is invalidated
        // can be ignored
    }

    public synchronized void addDependencies(T id, List<T> dependencies) {
        if (dependencies == null) {
            return;
        }
        for (T otherId : dependencies) {
            Set<T> set = dependencyMap.computeIfAbsent(otherId, anId -> new HashSet<T>());
            set.add(id);
        }
    }

    public synchronized void clearDependantsReverse(
            Cache<T, Cache<DependencyKey, DependencyList<T>>> cache,
            Class<?> clazz,
            T id) {
        // we only care about values which have the written ID in their list of ids.
        Set<T> set = dependencyMap.get(id);
        // Example: after addDependencies(A, [X, Y]), X maps to {A}; clearDependantsReverse(cache,
        // C, X) then looks in A's inner cache and removes entries whose key targets C and whose
        // list contains X, leaving other classes' entries intact.
        if (set != null) {
            set.stream()
                    .map(dep -> cache.getIfPresent(dep))
                    .filter(Objects::nonNull)
                    .map(Cache::asMap)
                    .map(Map::entrySet)
                    .forEach(
                            v -> v.removeIf(
                                    p -> p.getKey().getTargetClass().equals(clazz) && p.getValue().contains(id)));

        }
    }

}
