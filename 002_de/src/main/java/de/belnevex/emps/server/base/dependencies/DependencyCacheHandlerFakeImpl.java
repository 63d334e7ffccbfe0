/*
 * Implements the dependency cache contract without storing anything: every add and clear call
 * returns at once and getDependants always answers Optional.empty(), so callers see a cache miss
 * on every lookup and must load dependencies themselves.
 */
package de.belnevex.emps.server.base.dependencies;

import java.util.List;
import java.util.Optional;

public class DependencyCacheHandlerFakeImpl<T> implements DependencyCacheHandler<T> {

    @Override
    public void addPersistentDependency(T id, DependencyKey key, List<T> dependencies) {
        // do nothing;
    }

    @Override
    public void addDependency(T id, DependencyKey key, List<T> dependencies) {
        // do nothing;
    }

    /**
     * Empty rather than null, so callers can use Optional methods just as with the storing
     * handlers.
     */
    @Override
    public Optional<List<T>> getDependants(T id, DependencyKey key) {
        // do nothing;
        return Optional.empty();
    }

    @Override
    public void clearDependants(T id) {
        // do nothing;
    }

    @Override
    public void clearDependants(T id, Class<?> clazz) {
        // do nothing;
    }

    @Override
    public void clearDependants(T id, Class<?> clazz, String attribute) {
        // do nothing;
    }

    @Override
    public void clearDependantsReverse(T id, Class<?> clazz) {
        // do nothing;
    }
}
