package de.belnevex.emps.tke.view.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * The tree of the activity-key editor on the client: its invisible root is built without an object
 * store, and the tree takes it as a root without a stored id.
 */
class TkeTreeModelTest {

	@Test
	void treeTakesItsRootThatHasNoObjectStore() {
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
		};
		// Each method but getDataserver answers with the zero of its primitive return type, or
		// null otherwise; a proxy handler returning null for a primitive return type makes the
		// call throw NullPointerException.
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
				new Class<?>[] { LauncherInterface.class }, (p, m, a) -> {
					if (m.getName().equals("getDataserver")) {
						return dataServer;
					}
					Class<?> type = m.getReturnType();
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});

		RootTaetigkeitsEditor root = (RootTaetigkeitsEditor) new TkeTreeModel(launcher).getRoot();

		// The invisible root has id -1, as no object store gave it a stored id.
		assertEquals(-1, root.getId());
	}
}
