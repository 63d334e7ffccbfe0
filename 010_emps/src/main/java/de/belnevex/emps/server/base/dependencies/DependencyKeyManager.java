package de.belnevex.emps.server.base.dependencies;

import de.belnevex.emps.server.base.KeyManager;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Optional;

/**
 * Creates {@link DependencyKey} instances.
 *
 */
public class DependencyKeyManager {
	/**
	 * These key managers are never read; every get below builds a new key instead of reusing one.
	 */
	private final KeyManager<String> parentStrings = new KeyManager<String>();
	private final KeyManager<List<String>> orderAttributes = new KeyManager<List<String>>();
	private final KeyManager<DependencyKey> keys = new KeyManager<DependencyKey>();

	/**
	 * @param type The class that is to be selected
	 * @param order The order attributes
	 * @return The Key
	 */
	public DependencyKey get(final Class type, final List<String> order) {
		// Each call returns a new instance, so callers must compare keys with equals, never with
		// ==.
		return new DependencyKey(type, order);
	}
	/**
	 * @param name The class that is to be selected
	 * @param parentString The name of the dependency attribute
	 * @param order The order attributes
	 * @return The Key
	 */
	public DependencyKey get(final Class<?> name, final String parentString,
			final List<String> order) {
		return new DependencyKey((Class<? extends PersistentEMPSObject>) name, Optional.ofNullable(parentString), Optional.ofNullable(order));
	}
	/**
	 * @param dest The class that is to be selected
	 * @return The key
	 */
	public DependencyKey get(final Class dest) {
		return new DependencyKey(dest);
	}
	/**
	 * @param type The class that is to be selected
	 * @param parentDescriptor The name of the dependency attribute
	 * @return The Key
	 */
	public DependencyKey get(final Class type, final String parentDescriptor) {
		return new DependencyKey(type, parentDescriptor);
	}

	// singleton
	private DependencyKeyManager() {

	}

	private static DependencyKeyManager instance = null;
	/**
	 * Lazy creation is not synchronized; two threads calling this at once can each build an
	 * instance. Only one stays in the field, but the instances hold no state, so the extra one is
	 * harmless.
	 */
	public static DependencyKeyManager getInstance() {
		if(instance == null) {
			instance = new DependencyKeyManager();
		}
		return instance;
	}
}
