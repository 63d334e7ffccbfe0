package de.belnevex.emps.server.base;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

/**
 * Object stores without a database for the tests: every call answers the default value of its return
 * type (null, 0, false), so a data server or persistent object built on it reads nothing and writes nothing.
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
		return (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class }, (proxy, method, args) -> {
			if (server && method.getName().equals("isServer")) {
				return true;
			}
			Class<?> type = method.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}
}
