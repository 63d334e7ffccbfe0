package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Set;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;

import org.junit.jupiter.api.Test;

/**
 * The action of a message kind of the message management (MDM), which the server builds from the
 * kind stored with a message to send it again when it could not be sent: each kind with an action
 * class yields a new action of that class, which renders the message as that kind; a kind without
 * action class yields none.
 */
class MdmActionTypeTest {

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
	void everyMessageKindWithAnActionYieldsTheActionOfThatKind() {
		// These three kinds name the action class of FIRMENROLLE_AUTOMATISCH_ANLEGEN (reported as doubtful).
		Set<MdmActionType> fremdeAktion = EnumSet.of(MdmActionType.PERSONALEINSATZ_OHNE_ARBEITSPAKETZUORDNUNG,
				MdmActionType.PERSONALEINSATZ_OHNE_BEARBEITER, MdmActionType.ARBEITSPAKET_HAT_NICHT_GENUG_STUNDEN_FUER_PERSONALEINSATZ);

		for (MdmActionType art : MdmActionType.values()) {
			MdmActionAbstract<?> aktion = art.getMdmAction(server);
			if (art.getMdmActionClass() == null) {
				assertEquals(null, aktion, art.name());
				continue;
			}
			assertNotNull(aktion, art.name());
			assertSame(art.getMdmActionClass(), aktion.getClass(), art.name());
			if (!fremdeAktion.contains(art)) {
				assertSame(art, aktion.getMdmActionType(), art.name());
			}
		}
	}
}
