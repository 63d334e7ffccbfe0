/*
 * Creates persistent objects by reflection. It prefers a constructor whose only parameter is an
 * ObjectStore, passing in the store given to this factory, and otherwise uses the no-argument
 * constructor.
 */
package de.belnevex.emps.server.base.factory;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Optional;

public class PersistentEMPSObjectFactoryDefaultImpl implements PersistentEMPSObjectFactory {

	private final ObjectStore objectStore;

	public PersistentEMPSObjectFactoryDefaultImpl(final ObjectStore objectStore) {
		this.objectStore = objectStore;
	}

	@Override
	public <T extends PersistentEMPSObject> T createInstance(final Class<T> clazz)
			throws InvocationTargetException {
		T result;
		try {
			// Declared constructors of any visibility are searched. A class cannot declare two
			// constructors with the same parameter list, so at most one can match.
			final Optional<Constructor<?>> constructor = Arrays.stream(clazz.getDeclaredConstructors())
					.filter(c -> Arrays.equals(c.getParameterTypes(), new Class<?>[]{ObjectStore.class}))
					.findAny();
			if (constructor.isPresent()) {
				result = (T) constructor.get().newInstance(objectStore);
			} else {
				// When there is no ObjectStore constructor, a no-argument one must exist.
				// Otherwise the NoSuchMethodException is wrapped below.
				result = clazz.getDeclaredConstructor().newInstance();
			}
		} catch (final IllegalAccessException | InstantiationException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			// Every reflective failure is rewrapped with the class name in the message. This
			// includes an exception thrown inside the constructor itself.
			throw new InvocationTargetException(e, "Error instantiating object of class <<" + clazz.getName() + ">>");
		}
		return result;
	}
}
