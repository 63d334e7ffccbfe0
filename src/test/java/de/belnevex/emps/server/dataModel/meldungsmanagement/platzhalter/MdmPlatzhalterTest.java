package de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import org.junit.jupiter.api.Test;

/**
 * The placeholders of the message management (MDM) and the message kinds that use them: a stored
 * message text refers to a placeholder by the token "%&lt;unique number&gt;$s", so the numbers must
 * be unique (the server checks this when it starts its message management); each placeholder that
 * a message kind offers must yield its value generator, set to that placeholder (one generator
 * class can serve several placeholders).
 */
class MdmPlatzhalterTest {

	private final DataServer server = new DataServer(objectStoreWithoutDatabase()) {
	};

	private static ObjectStore objectStoreWithoutDatabase() {
		// every call answers the default value of its return type
		return (ObjectStore) Proxy.newProxyInstance(ObjectStore.class.getClassLoader(), new Class<?>[] { ObjectStore.class }, (proxy, method, args) -> {
			Class<?> type = method.getReturnType();
			return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
		});
	}

	@Test
	void numbersAreUniqueAndGiveTheTokenOfTheStoredTexts() {
		assertDoesNotThrow(MdmPlatzhalter::checkEindeutigeNummern);

		assertEquals("%2$s", MdmPlatzhalter.SEHR_GEEHRTE_R_FRAU_HERR.getPlatzhalterEindeutig());
		assertEquals("%203$s", MdmPlatzhalter.STE_JOB_DAUER.getPlatzhalterEindeutig());
		assertEquals("{%Dauer der Ausfuehrung%}", MdmPlatzhalter.STE_JOB_DAUER.getPlatzhalterView());
	}

	@Test
	void everyPlaceholderOfEveryMessageKindYieldsItsGeneratorSetToThatPlaceholder() {
		for (MdmActionType art : MdmActionType.values()) {
			for (MdmPlatzhalterInterface platzhalter : art.getPlatzhalterList()) {
				MdmPlatzhalterGeneratorViewerAbstract generator = platzhalter.getRealPlatzhalterInstance(server);

				assertNotNull(generator, art + ": " + platzhalter);
				assertSame(((MdmPlatzhalter) platzhalter).getRealPlatzhalterClass(), generator.getClass(), art + ": " + platzhalter);
				assertSame(platzhalter, generator.getType(), art + ": " + platzhalter);
			}
		}
	}
}
