/*
 * Identifies one cached dependency query of an object: the target class it looks up, optionally
 * the attribute used to select matches and the attributes used to sort them. Instances are
 * immutable and serve as inner cache keys, so equals and hashCode cover all three fields; the
 * invalidation utilities match on target class and, where given, attribute.
 */
package de.belnevex.emps.server.base.dependencies;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Optional;

public class DependencyKey {
    private final Class<? extends PersistentEMPSObject> targetClass;
    private final String dependencyAttribute;
    private final List<String> sortAttributes;

    /**
     * Absent optionals are stored as null, which the getters, equals, hashCode and the attribute
     * matching in DependencyCacheHandlerUtils treat as not set. Only the target class is required;
     * a null class fails with NullPointerException.
     */
    DependencyKey(
            Class<? extends PersistentEMPSObject> targetClass,
            Optional<String> dependencyAttribute,
            Optional<List<String>> sortAttributes) {
        super();
        Preconditions.checkNotNull(targetClass);
        this.targetClass = targetClass;
        this.dependencyAttribute = dependencyAttribute.orElse(null);
        this.sortAttributes = sortAttributes.orElse(null);

    }

    DependencyKey(Class<? extends PersistentEMPSObject> targetClass, String dependencyAttribute) {
        this(targetClass, Optional.ofNullable(dependencyAttribute), Optional.empty());
    }

    DependencyKey(Class<? extends PersistentEMPSObject> targetClass, List<String> sortAttributes) {
        this(targetClass, Optional.empty(), Optional.ofNullable(sortAttributes));
    }

    DependencyKey(Class<? extends PersistentEMPSObject> targetClass) {
        this(targetClass, Optional.empty(), Optional.empty());
    }

    public String getDependencyAttribute() {
        return dependencyAttribute;
    }

    public List<String> getSortAttributes() {
        return sortAttributes;
    }

    public Class<? extends PersistentEMPSObject> getTargetClass() {
        return targetClass;
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        // Null fields contribute 0, keeping hashCode consistent with equals, which treats two
        // nulls as equal.
        result = PRIME * result + ((dependencyAttribute == null) ? 0 : dependencyAttribute.hashCode());
        result = PRIME * result + ((sortAttributes == null) ? 0 : sortAttributes.hashCode());
        result = PRIME * result + ((targetClass == null) ? 0 : targetClass.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        DependencyKey other = (DependencyKey) obj;
        // Attribute comparison here is case-sensitive, so keys differing only in case are separate
        // cache entries even though invalidation by attribute ignores case.
        if (dependencyAttribute == null) {
            if (other.dependencyAttribute != null) {
                return false;
            }
        } else if (!dependencyAttribute.equals(other.dependencyAttribute)) {
            return false;
        }
        // Sort attributes compare as lists, so order matters: [name, date] and [date, name] give
        // different keys.
        if (sortAttributes == null) {
            if (other.sortAttributes != null) {
                return false;
            }
        } else if (!sortAttributes.equals(other.sortAttributes)) {
            return false;
        }
        if (targetClass == null) {
            if (other.targetClass != null) {
                return false;
            }
        } else if (!targetClass.equals(other.targetClass)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return getTargetClass() + " => " + getDependencyAttribute() + " order by " + getSortAttributes();
    }

}
