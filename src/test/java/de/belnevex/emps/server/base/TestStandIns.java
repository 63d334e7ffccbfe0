package de.belnevex.emps.server.base;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import sun.misc.Unsafe;

/**
 * Stand-ins for the tests: an interface (a launcher, a module) that answers only what the test gives it, an
 * object made without its constructor, and a persistent object that tells no one of its creation.
 */
public final class TestStandIns {

	private TestStandIns() {
	}

	/** An implementation of the interface whose every call answers the default value of its return type (null, 0, false). */
	public static <T> T of(Class<T> type) {
		return of(type, methode -> null);
	}

	/**
	 * An implementation of the interface whose calls answer what antworten gives for the method's name (a
	 * {@code Map.of(...)::get} or a lambda); where that is null, the default value of the return type.
	 */
	public static <T> T of(Class<T> type, Function<String, ?> antworten) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			Object antwort = antworten.apply(method.getName());
			if (antwort != null) {
				return antwort;
			}
			Class<?> rueckgabe = method.getReturnType();
			return rueckgabe.isPrimitive() && rueckgabe != void.class ? Array.get(Array.newInstance(rueckgabe, 1), 0) : null;
		}));
	}

	/** An instance of the class made without running a constructor, so it builds no window and writes no file. */
	public static <T> T unconstructed(Class<T> type) throws ReflectiveOperationException {
		Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
		theUnsafe.setAccessible(true);
		return type.cast(((Unsafe) theUnsafe.get(null)).allocateInstance(type));
	}

	/** A persistent object of a subtype of its own, with nothing to notify of its creation and nowhere to log. */
	public static PersistentEMPSObject persistentObject() {
		return new PersistentEMPSObject() {
			private static final long serialVersionUID = 1L;

			@Override
			protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
				return null;
			}

			@Override
			public List<? extends PersistentEMPSObject> getLoggingTargets() {
				return null;
			}
		};
	}
}
