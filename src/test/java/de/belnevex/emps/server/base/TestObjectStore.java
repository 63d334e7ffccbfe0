package de.belnevex.emps.server.base;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Object stores without a database for the tests: they keep the attributes set on them and are equal only
 * to themselves; every other call answers the default value of its return type (null, 0, false), so a data
 * server or persistent object built on one reads nothing and writes nothing.
 */
public final class TestObjectStore {

	private TestObjectStore() {
	}

	/** A client-side store. */
	public static ObjectStore withoutDatabase() {
		return create(false);
	}

	/** A store that says it runs on the server (isServer), for code that acts only there. */
	public static ObjectStore serverWithoutDatabase() {
		return create(true);
	}

	private static ObjectStore create(boolean server) {
		Map<Object, Object> attributes = new HashMap<>();
		// Only the methods named below behave; every other ObjectStore method answers a default.
		return (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class },
				(proxy, method, args) -> switch (method.getName()) {
				case "isServer" -> server;
				case "setAttribute" -> attributes.put(args[0], args[1]);
				case "getAttribute" -> attributes.get(args[0]);
				// Identity hashCode and equals keep a store usable as a map key and equal only to
				// itself. The default branch would answer 0 and false for these.
				case "hashCode" -> System.identityHashCode(proxy);
				case "equals" -> proxy == args[0];
				default -> {
					Class<?> type = method.getReturnType();
					// Element 0 of a new one-element array is the primitive's default (0, false).
					// A null would fail on unboxing for a primitive return type. void and object
					// types get null.
					yield type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				}
				});
	}
}
