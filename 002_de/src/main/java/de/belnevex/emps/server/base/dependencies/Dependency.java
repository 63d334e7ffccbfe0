package de.belnevex.emps.server.base.dependencies;

import java.util.List;

/**
 * The ids of the objects that refer to one object, as found for a dependency key.
 */
public class Dependency {

	private final DependencyKey key;
	/**
	 * Ids of the referring objects, kept as passed and not copied.
	 */
	private final List<Long> dependencies;

	public Dependency(DependencyKey key, List<Long> dependencies) {
		this.key = key;
		this.dependencies = dependencies;
	}

	public DependencyKey getKey() {
		return key;
	}

	public List<Long> getDependencies() {
		return dependencies;
	}

	@Override
	public String toString() {
		return key + " " + dependencies;
	}
}
