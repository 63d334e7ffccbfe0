/*
 * Defines an immutable value key that pairs a target class with an optional dependency attribute
 * name and an optional list of sort attribute names. Instances are compared by value over all
 * three fields, so equal keys can stand in for one another in hash-based maps.
 */
package de.belnevex.emps.server.base.dependencies;

import java.util.List;

/**
 * A null dependency attribute or null sort list means that part is absent, and null is compared as
 * a distinct value in equals and hashCode.
 */
public class DependencyKey {
	private final Class targetClass;
	private final String dependencyAttribute;
	private final List<String> sortAttributes;

	/**
	 * Stores the sort list by reference, so its contents must not change while the key is used in
	 * a hash map, or its hash code shifts.
	 */
	DependencyKey(final Class targetClass, final String dependencyAttribute, final List<String> sortAttributes) {
		this.targetClass = targetClass;
		this.dependencyAttribute = dependencyAttribute;
		this.sortAttributes = sortAttributes;
	}
	DependencyKey(final Class targetClass, final String dependencyAttribute) {
		this(targetClass, dependencyAttribute, null);
	}
	DependencyKey(final Class targetClass, final List<String> sortAttributes) {
		this(targetClass, null, sortAttributes);
	}
	DependencyKey(final Class targetClass) {
		this(targetClass, null, null);
	}

	public String getDependencyAttribute() {
		return dependencyAttribute;
	}
	public List<String> getSortAttributes() {
		return sortAttributes;
	}
	public Class getTargetClass() {
		return targetClass;
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		// Combines the three fields in a fixed order with the usual 31 multiplier, with null
		// counting as 0.
		result = PRIME * result + (dependencyAttribute == null ? 0 : dependencyAttribute.hashCode());
		result = PRIME * result + (sortAttributes == null ? 0 : sortAttributes.hashCode());
		result = PRIME * result + (targetClass == null ? 0 : targetClass.hashCode());
		return result;
	}
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final DependencyKey other = (DependencyKey) obj;
		// Two nulls are equal here, so keys built by the shorter constructors match each other
		// when their class is the same.
		if (dependencyAttribute == null) {
			if (other.dependencyAttribute != null)
				return false;
		}
		else if (!dependencyAttribute.equals(other.dependencyAttribute))
			return false;
		if (sortAttributes == null) {
			if (other.sortAttributes != null)
				return false;
		}
		else if (!sortAttributes.equals(other.sortAttributes))
			return false;
		if (targetClass == null) {
			if (other.targetClass != null)
				return false;
		}
		else if (!targetClass.equals(other.targetClass))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// With only a class set, this prints something like "class X => null order by null".
		return "" + getTargetClass() + " => " + getDependencyAttribute() + " order by " + getSortAttributes();
	}


}
