/*
 * Holds one cached dependency result in two forms: a list that keeps order and duplicates for
 * callers, and a set for the contains checks done during reverse invalidation.
 */
package de.belnevex.emps.server.base.dependencies;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DependencyList<T> {
    private final List<T> dependenciesAsList = new ArrayList<>();
    private final Set<T> dependenciesAsSet = new HashSet<>();

    /**
     * Both collections are filled by copying, so later changes to the caller's list do not reach
     * the cache.
     */
    DependencyList(List<T> dependencies) {
        dependenciesAsList.addAll(dependencies);
        dependenciesAsSet.addAll(dependencies);
    }

    public List<T> asUnmodifiableList() {
        return Collections.unmodifiableList(dependenciesAsList);
    }

    public boolean contains(T id) {
        return dependenciesAsSet.contains(id);
    }

    public static <T> DependencyList<T> fromList(List<T> dependencies) {
        if (dependencies == null) {
            return new DependencyList<T>(Collections.emptyList());
        }
        return new DependencyList<T>(dependencies);
    }

}
