/*
 * Offers a fluent way to assemble DependencyKey instances, whose constructors are package-private:
 * start with forClass, optionally set attribute and sortAttributes, then call build. Setters wrap
 * null as empty, so passing null resets a field; a null class is only rejected when build reaches
 * the DependencyKey constructor.
 */
package de.belnevex.emps.server.base.dependencies;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Optional;

public class DependencyKeyBuilder {

    private final Class<? extends PersistentEMPSObject> clazz;
    private Optional<String> dependencyAttribute = Optional.empty();
    private Optional<List<String>> sortAttributes = Optional.empty();

    public static DependencyKeyBuilder forClass(Class<? extends PersistentEMPSObject> clazz) {
        return new DependencyKeyBuilder(clazz);
    }

    /**
     * Key for the base class with no attribute and no sort order.
     */
    public static DependencyKey empty() {
        return forClass(PersistentEMPSObject.class).build();
    }

    DependencyKeyBuilder(Class<? extends PersistentEMPSObject> clazz) {
        this.clazz = clazz;
    }

    public DependencyKeyBuilder attribute(String dependencyAttribute) {
        this.dependencyAttribute = Optional.ofNullable(dependencyAttribute);
        return this;
    }

    public DependencyKeyBuilder sortAttributes(List<String> sortAttributes) {
        this.sortAttributes = Optional.ofNullable(sortAttributes);
        return this;
    }

    public DependencyKey build() {
        return new DependencyKey(clazz, dependencyAttribute, sortAttributes);
    }
}
