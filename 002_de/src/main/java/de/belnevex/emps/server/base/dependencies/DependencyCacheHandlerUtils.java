/*
 * Provides the selective invalidation both handler implementations apply to their two-level
 * caches; each method touches only the inner cache of the given id and does nothing when that id
 * has none.
 */
package de.belnevex.emps.server.base.dependencies;

import com.google.common.cache.Cache;

import org.apache.commons.lang3.StringUtils;

public class DependencyCacheHandlerUtils {

    private DependencyCacheHandlerUtils() {
        // avoid instantiation of utility class
    }

    public static <T> void clearDependants(Cache<T, Cache<DependencyKey, DependencyList<T>>> cache, T id, Class<?> clazz) {
        Cache<DependencyKey, DependencyList<T>> cacheForId = cache.getIfPresent(id);
        if (cacheForId != null) {
            cacheForId.asMap().entrySet().removeIf(entry -> entry.getKey().getTargetClass().equals(clazz));
        }
    }

    public static <T> void clearDependants(Cache<T, Cache<DependencyKey, DependencyList<T>>> cache, T id, Class<?> clazz, String attribute) {
        Cache<DependencyKey, DependencyList<T>> cacheForId = cache.getIfPresent(id);
        if (cacheForId != null) {
            // A key is removed when its target class equals clazz and the attributes match; a null
            // on either side counts as a match, so attribute null clears every key of that class,
            // and otherwise "Owner" matches "owner".
            cacheForId.asMap().keySet().removeIf(entry -> entry.getTargetClass().equals(clazz) && isDependencyAttributeEqual(attribute, entry));
        }
    }

    private static boolean isDependencyAttributeEqual(String attribute, DependencyKey entry) {
        return attribute == null || entry.getDependencyAttribute() == null || StringUtils.equalsIgnoreCase(entry.getDependencyAttribute(), attribute);
    }

}
