package de.belnevex.emps.mle.data;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.pm.MleGeschaeftsbereich;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.TestObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

/**
 * A list category of MLE selected in the client's tree: the category is a virtual object without an
 * object store, and the actions ask it whether it is a Java constant object.
 */
class AbstractCategoryTest {

	@Test
	void selectedCategoryIsNoJavaConstantObject() {
		// Registering listeners only reports success here, so the category can be built on a store
		// without a database.
		DataServer dataServer = new DataServer(TestObjectStore.withoutDatabase()) {
			@Override
			public boolean addEMPSObjectListener(EMPSObjectListener listener) {
				return true;
			}
		};
		Translator translator = new Translator();
		// The proxy answers only getDataserver and getTranslator. Any other method gets its return
		// type's default, or null for objects and void.
		LauncherInterface launcher = (LauncherInterface) Proxy.newProxyInstance(LauncherInterface.class.getClassLoader(),
				new Class<?>[] { LauncherInterface.class }, (p, m, a) -> {
					if (m.getName().equals("getDataserver")) {
						return dataServer;
					}
					if (m.getName().equals("getTranslator")) {
						return translator;
					}
					Class<?> type = m.getReturnType();
					// A one-element array of a primitive type holds that type's default (0 or
					// false). Returning null for a primitive return type would make the proxy
					// throw NullPointerException on unboxing.
					return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
				});

		AbstractCategory<?> category = MleGeschaeftsbereich.getInstance(Geschaeftsbereich.class, launcher);

		// The category is passed as its own argument, the way the selected tree object reaches the
		// actions.
		assertFalse(category.isJavaConstantObject(category));
	}
}
